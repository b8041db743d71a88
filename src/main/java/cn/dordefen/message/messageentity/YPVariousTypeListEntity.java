package cn.dordefen.message.messageentity;

import cn.dordefen.baselib.framework.YPBaseEntity;

/**
 * 消息Item里的ContentEntity下面List的实体
 */
public class YPVariousTypeListEntity extends YPBaseEntity{
    /**选课反馈**/
    public String text;
    /**活动反馈 || 关注通知**/
    public String url,fid;
    /**欢迎语**/
    public String welcome_text;
    /**评论反馈 动态标题**/
    public String comment_text,feed_title;
    /** 关注成功**/
    public String user_id , key;

}
