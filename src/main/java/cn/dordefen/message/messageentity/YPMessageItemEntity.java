package cn.dordefen.message.messageentity;

import cn.dordefen.baselib.framework.YPBaseEntity;

/**
 * List 下面的实体类
 */
public class YPMessageItemEntity extends YPBaseEntity{
    /**消息ID**/
    public String msg_id;
    /**发送人ID**/
    public String sender_id;
    /**接收者ID**/
    public String receiver_id;
    /**关联动态/评论ID**/
    public String related_id;
    /**消息类型  1：选课通知 2：活动通知 0：通用 3:系统通知（成绩） 4：评论 5：点赞 6：关注通知 7：关注成功**/
    public String msg_type;
    /**创建时间**/
    public String create_time;
    /**更新时间**/
    public String update_time;
    /** 消息内容 **/
    public YPMessageContentEntity content;
}
