/*
 * Response wrapper whose msg_list holds the per-category reminder entries.
 */
package cn.dordefen.message.messageentity;

import cn.dordefen.baselib.framework.YPBaseEntity;

/**
 * Message Model 实体类
 */
public class YPRemindEntity extends YPBaseEntity {
    public YPMessageTypeEntity msg_list;
}
