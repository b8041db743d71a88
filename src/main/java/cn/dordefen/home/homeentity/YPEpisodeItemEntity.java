package cn.dordefen.home.homeentity;

import cn.dordefen.baselib.framework.YPBaseEntity;

/**
 * One episode row. Shared by YPHomeEntity.episode_list and YPEpisodeListEntity.list.
 */
public class YPEpisodeItemEntity extends YPBaseEntity {
    public String pic; // 图片
    public String status; // 状态:unlock|doing|done
    public String episode_desc; // 小节描述
    public String episode_pic; // 图片
    public String episode_pic_big; // 图片
    public String episode_id; // 小节id
    public String title; // 标题
    public String membership; // 会员：free|quarter|half|year
    public String msg; // string, 男神课只展示学习时长，不展示完成/总数数据
    public String lesson_count;
    /**
     * tag and show_status are boxed Number, so they can be null and need intValue() before
     * comparing.
     */
    public Number tag;//new integer,是否NEW标签，1是new，0不是
    /**
     * Primitive int, so it reads 0 when never set.
     */
    public int row;
    public String show_msg;// string, 展示学习时长/完成/总数数据
    public Number show_status;//new integer，小节显示样式；1：显示圣物，2：显示马克穿衣服,3 展示暗黑骑士动态头像，4 展示哪里神王头像哪里神王，5，展示主角，6,展示米加
    public String toast_msg;//提示气泡,在蓝色提示音旁边显示的气泡；
    public String limited_free;//0,1 限免标签
    public String lesson_learned;// 正确/总题数 0/5
    public String learned;// 对错文字，1，正确，0，错误
    public String episode_name; // 小节名
    public String episode_en_name; // 小节英文名
    public String episode_background; // 主题
    public Number last_cs_en_id;
    public Boolean is_member;
    public String url;
    public Number oper_status;
    public Boolean pkg_no_exists;
}
