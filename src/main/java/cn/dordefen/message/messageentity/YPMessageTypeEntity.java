package cn.dordefen.message.messageentity;

import cn.dordefen.baselib.framework.YPBaseEntity;
import cn.dordefen.home.homeentity.YPStringEntity;

/**
 * 消息提醒Model 实体类
 * */
public class YPMessageTypeEntity extends YPBaseEntity{
    /**系统通知 评论 点赞 关注 */
    public YPStringEntity sys, comment, like, follow, report;
}
