/*
 * Response payload holding the featured lesson and the lesson list for the grid; either may be
 * null.
 */
package cn.dordefen.my.babyinfo;

import cn.dordefen.baselib.framework.YPBaseEntity;
import cn.dordefen.square.squareentity.YPHeadListEntity;

import java.util.ArrayList;

public class YPRecommendEntity extends YPBaseEntity{
    public YPMainLessonEntity main_lesson;
    public ArrayList<YPHeadListEntity> lesson_list;
}
