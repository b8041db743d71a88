/*
 * Gathers a user's main page: lesson feed, published feed, personal info, achievements and study
 * data.
 */
package cn.dordefen.square.squareentity;

import cn.dordefen.baselib.framework.YPBaseEntity;

public class YPUserMainPageEntity extends YPBaseEntity{

    public YPUserLessonEntity lessonFeedList;
    public YPSquareItemEntity publishFeedList;
    public YPPersonalEntity personalInfo;
    public YPHonorEntity achievementData;
    public YPHeadEntity studyData;
}
