/*
 * Plain data holder for one course entry. In this package the grid cell reads key and background,
 * and a click reads url.
 */
package cn.dordefen.home.boutiquecourse;

import cn.dordefen.baselib.framework.YPBaseEntity;

public class YPCourseEntity extends YPBaseEntity {

    public String id;
    public String course_id;
    public String category_id;
    public String category_name;
    public String course_name;
    public String background;
    //链接地址
    public String url;

    public String introduction;

    public String key;

    public String current_status;

}
