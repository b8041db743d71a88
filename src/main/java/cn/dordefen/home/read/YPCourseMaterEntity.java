/*
 * Parsed reply for one page of course materials; has_more is a numeric string, and last_id is the
 * cursor that loadMore sends back.
 */
package cn.dordefen.home.read;

import cn.dordefen.baselib.framework.YPBaseEntity;

import java.util.ArrayList;

public class YPCourseMaterEntity extends YPBaseEntity {
    public ArrayList<YPCourseMaterItemEntity> materialList;
    public String has_more;
    public String last_id;//这页的最後一条数据的ID
}
