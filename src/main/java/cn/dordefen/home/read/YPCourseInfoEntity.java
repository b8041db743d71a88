/*
 * Plain data holder for one course-introduction record, filled from a parsed response through the
 * base entity type. The course-info view holder reads course_img, content, word_list, show_type,
 * full_audio_url and video_intro_url from it, checking each for null or empty before use.
 */
package cn.dordefen.home.read;

import cn.dordefen.baselib.framework.YPBaseEntity;

import java.util.ArrayList;

/**
 * The view holder reads show_type with intValue(): 1 selects the audio layout, 2 the video layout,
 * and null or any other value leaves the views unchanged.
 */
public class YPCourseInfoEntity extends YPBaseEntity{

    /**
     * 主键ID 学习结果用的
     */
    public String record_id;
    /**
     * 用户ID
     */
    public String user_id;
    /**
     * 学习计划ID
     */
    public String plan_id;
    /**
     * 章节ID 大章节的
     */
    public String cs_id;
    /**
     * 小节ID
     */
    public String sub_cs_id;
    /**
     * 课程封面
     */
    public String course_img;
    /**
     *课程标题
     */
    public String title;
    /**
     *课程简介
     */
    public String content;
    /**
     * 用户头像
     */
    public String user_portrait;
    /**
     * 用户名称
     */
    public String user_name;
    /**
     * 创建时间
     */
    public String create_time_show;
    /**
     * 点评最新点评
     */
    public YPWordItemEntity comment_info;
    /**
     * 评论点评和是否有老师点评 true:有，false:没
     */
    public Boolean has_comment_card;
    /**
     * 全文的音频地址
     */
    public String full_audio_url;
    /**
     * 课程介绍展示类型
     */
    public Number show_type;
    /**
     * 课程介绍视频地址
     */
    public String video_intro_url;
    /**
     * 课程列表
     */
    public ArrayList<YPWordItemEntity> courseList;
    /**
     * 课程课文列表
     */
    public ArrayList<YPWordItemEntity> readingInfo;
    /**
     * 课程总览列表
     */
    public ArrayList<YPWordItemEntity> readingList;
    /**
     * 阅读中重点单词
     */
    public ArrayList<YPWordItemEntity> word_list;
    /**
     * 更新时间
     */
    public String updata_time;
    /**
     * 状态
     */
    public String status;
}
