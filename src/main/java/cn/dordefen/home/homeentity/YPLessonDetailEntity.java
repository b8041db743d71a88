/*
 * Lesson detail reached through YPLessonItemEntity.lesson_detail; every value, including duration,
 * element_count and is_free, is a String, so numeric use needs parsing, and cs_en_img reuses the
 * general YPStringEntity holder.
 */
package cn.dordefen.home.homeentity;

import cn.dordefen.baselib.framework.YPBaseEntity;

public class YPLessonDetailEntity extends YPBaseEntity {
    public String lesson_type;
    public String duration;
    public String lesson_name;
    public String lesson_type_desc;
    public String episode_name;
    public String episode_id;
    public String cs_id;
    public String sub_cs_id;
    public String content;
    public String en_content;
    public String en_name;
    public String cs_en_id;
    public String is_free; //"0表示收费课，1表示免费课"
    public String ext;
    public String pkg_url;
    public String element_count;
    public YPStringEntity cs_en_img;
}
