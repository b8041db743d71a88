/*
 * One entry of YPEpisodeDetailEntity.lesson_list, pairing a lesson's detail with its learner
 * count, status text and top learners.
 */
package cn.dordefen.home.homeentity;

import cn.dordefen.baselib.framework.YPBaseEntity;
import cn.dordefen.square.squareentity.YPUserListEntity;

import java.util.ArrayList;

public class YPLessonItemEntity extends YPBaseEntity {
    public String learn_num; // 总共学习人数
    public String lesson_status; //lesson状态 none|done|doing
    public YPLessonDetailEntity lesson_detail;
    public String lesson_status_msg;
    public ArrayList<YPUserListEntity> top_study_user;
    public YPStringEntity medal_num;
    /**
     * Primitive boolean, so it reads false whenever it is not set.
     */
    public boolean is_current;
}
