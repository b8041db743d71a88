/*
 * Holds square list data: a has_more string, feed items, users, course categories, column info and
 * the current category id.
 */
package cn.dordefen.square.squareentity;

import cn.dordefen.baselib.framework.YPBaseEntity;
import cn.dordefen.home.boutiquecourse.YPCourseEntity;

import java.util.ArrayList;

public class YPSquareItemEntity extends YPBaseEntity{
    public String has_more;
    public ArrayList<YPFeedItemEntity> feed_list;
    public ArrayList<YPUserListEntity> user_list;
    public ArrayList<YPCourseEntity > column_category_list;
    public YPHeadListEntity column_info;
    public String current_category_id;
}
