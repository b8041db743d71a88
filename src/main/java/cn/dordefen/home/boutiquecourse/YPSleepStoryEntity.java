/*
 * Holds one sleep story as parsed from the server: name, id, a random chapter id and its chapters.
 */
package cn.dordefen.home.boutiquecourse;

import cn.dordefen.baselib.framework.YPBaseEntity;

import java.util.ArrayList;

public class YPSleepStoryEntity extends YPBaseEntity {
    public String story_name;
    public String story_id;
    public String random_chapter_id;
    public ArrayList<YPStoryItemEntity> chapter_list;
}
