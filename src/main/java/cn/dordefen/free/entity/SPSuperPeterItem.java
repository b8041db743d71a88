package cn.dordefen.free.entity;

import cn.dordefen.baselib.framework.YPBaseEntity;

/**
 * @Description:超级彼得动画item
 * @title SPSuperPeterItem
 * @Package cn.dordefen.free.entity
 */
public class SPSuperPeterItem extends YPBaseEntity {
    public String resource_id;//资源表的id
    public String cartoon_desc;//中文描述
    public String cartoon_en_desc;//英文描述
    /**
     * cartoon_mp4 and cartoon_mp4_hd hold separate normal and high-definition links. episode_no is
     * a String.
     */
    public String cartoon_mp4;//普通动画链接
    public String cartoon_mp4_hd;//高清动画链接
    public String video_course_unit_id;
    public String video_url;//视频地址
    public String id;
    public String thumbnail_url;//缩略图
    public String title;
    public String cartoon_pic;//图片
    public String episode_no;
}
