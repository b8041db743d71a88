/*
 * Pairs one user record with a lesson entity of records and days.
 */
package cn.dordefen.square.squareentity;

import cn.dordefen.baselib.framework.YPBaseEntity;

public class YPLessonFeedEntity extends YPBaseEntity{

    public YPUserListEntity user_info;
    public  YPLessonEntity lessonFeedList;
}
