/*
 * One lesson entry in YPCourseListEntity.courseList. None of its fields are read in this code, and
 * status and relate_record_id are stored as Number.
 */
package cn.dordefen.home.read;

import cn.dordefen.baselib.framework.YPBaseEntity;

public class YPCourseListItemEntity extends YPBaseEntity {
    public String sub_cs_name;
    public String plan_date;
    public String course_img;
    public String sub_cs_id;
    public String cs_id;
    public String sub_cs_intro;
    public String create_time;
    public String update_time;
    public String ext;
    public String pos_id;
    public Number status;

    public String content;
    public Number relate_record_id;//关联的跟读ID
    public String en_sub_cs_name;
}
