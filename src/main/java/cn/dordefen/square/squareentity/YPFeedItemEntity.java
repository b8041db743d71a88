/*
 * Models one feed entry: its author, ids, type, status and timestamps, like and comment data, four
 * header sections of one shared type, a banner list, content and a related list.
 */
package cn.dordefen.square.squareentity;

import cn.dordefen.baselib.framework.YPBaseEntity;

import java.util.ArrayList;


public class YPFeedItemEntity extends YPBaseEntity {
    public String user_id;
    public YPUserListEntity user_info;

    public String fid;
    public String related_id;
    public String type;
    public String status;
    public String create_time;
    public String update_time;
    public String last_update_time;
    /**
     * Counts such as like_num and comment_num are held as strings, so arithmetic needs parsing
     * first.
     */
    public String like_num;
    public ArrayList<String> like_list_portrait;
    public ArrayList<String> like_list;
    public String comment_num;
    public ArrayList<YPCommentListEntity> comment_list;
    /**
     * These Boolean wrappers can be null, unlike the primitive isLast below, which defaults to
     * false.
     */
    public Boolean is_selected;
    public Boolean has_like;
    public YPNewHeadEntity banner;
    public YPNewHeadEntity activity;
    public YPNewHeadEntity columnlist;
    public YPNewHeadEntity starbaby;
    public ArrayList<YPBannerItemEntity> banner_list;
    public String updateType;
    public ArrayList<YPUserListEntity> likeList;
    public YPFeedContentEntity content;
    public boolean isLast;
    /**
     * A primitive int, so it reads 0 when never assigned.
     */
    public int row;


    public YPRelatedListEntity related_list;
}
