/*
 * Holds one course-intro response: a page of records, the reading result, course info, and the
 * paging values has_more and last_id as strings.
 */
package cn.dordefen.home.read;

import cn.dordefen.baselib.framework.YPBaseEntity;

import java.util.ArrayList;

public class YPCourseIntroEntity extends YPBaseEntity {

    public ArrayList<YPCourseInfoEntity> recordList ;
    public YPCourseInfoEntity readingResult ;
    public YPCourseInfoEntity courseInfo ;
    public String has_more ;
    public String last_id ;
}
