/*
 * Holds header and summary data: a user list, an activity list of banner items, ids, urls, rule
 * and background text, and many counts.
 */
package cn.dordefen.square.squareentity;

import cn.dordefen.baselib.framework.YPBaseEntity;

import java.util.ArrayList;

public class YPHeadEntity extends YPBaseEntity{
    public ArrayList<YPUserListEntity> user_list;
    public ArrayList<YPBannerItemEntity> activity_list;
    public String user_id;
    public String id;
    public String key;
    public String url;
    /**
     * Counts and times from here down are strings and stay null until assigned.
     */
    public String phonics_num;
    public String word_num;
    public String sentence_num;
    public String song_num;
    public String learn_time;
    public String day_num;
    public String lesson_num;
    public String star_num;
    public String flower_num;
    public String medal_num;
    public String activity_url;
    public String rule;
    public String background;
    public String now_url;
    public String star_url;
    public String introduction;
    public String join_num;
}
