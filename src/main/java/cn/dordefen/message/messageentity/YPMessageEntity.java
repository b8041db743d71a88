package cn.dordefen.message.messageentity;

import cn.dordefen.baselib.framework.YPBaseEntity;

import java.util.ArrayList;

/**
 * Message Model 实体类
 */
public class YPMessageEntity extends YPBaseEntity{
    /**消息列表数量**/
    public String msg_num;
    /**消息列表**/
    public ArrayList<YPMessageItemEntity> msg_list;
}
