/*
 * Parsed response for a course: title, header background, the category tabs and a list of activity
 * entries.
 */
package cn.dordefen.home.boutiquecourse;

import cn.dordefen.baselib.framework.YPBaseEntity;

import java.util.ArrayList;

public class YPActivityCourseEntity extends YPBaseEntity{
   public String has_more;

    public String course_name;
    public String background;

    public ArrayList<YPCourseEntity> category_list;
    public ArrayList<YPCourseEntity> activity_list;
}
