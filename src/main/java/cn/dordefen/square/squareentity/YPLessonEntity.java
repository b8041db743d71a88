/*
 * Holds lesson record items, a list of day strings and a has_more flag kept as a string.
 */
package cn.dordefen.square.squareentity;

import cn.dordefen.baselib.framework.YPBaseEntity;

import java.util.ArrayList;

public class YPLessonEntity extends YPBaseEntity{
    public ArrayList<YPLessonRecordItemEntity> record_list;
    public ArrayList<String> day_list;
    public String has_more;

}
