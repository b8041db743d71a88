package cn.dordefen.message.messageentity;

import cn.dordefen.baselib.framework.YPBaseEntity;
import cn.dordefen.square.squareentity.YPUserListEntity;

/**
 * 消息（评论、点赞、系统通知、我的关注等）下Content 对象实体
 */
public class YPMessageContentEntity extends YPBaseEntity{
    /**
     * 消息下的sender_info对象
     */
    public YPUserListEntity sender_info;
    /**图片*/
    public String img;
    /**选课反馈*/
    public YPVariousTypeListEntity selection_list;
    /**活动反馈*/
    public YPVariousTypeListEntity activity_list;
    /**欢迎语+关注成功*/
    public YPVariousTypeListEntity welcome_list;
    /**成绩反馈*/
    public YPVariousTypeListEntity report_list;
    /**评论反馈*/
    public YPVariousTypeListEntity comment_list;
    /**点赞*/
    public YPVariousTypeListEntity like_list;
    /**我的关注*/
    public YPVariousTypeListEntity follow_list;
}
