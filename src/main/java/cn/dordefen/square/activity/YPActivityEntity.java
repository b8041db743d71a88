/*
 * Response model for activity and topic requests: the activity header, a has_more count kept as
 * text, the users referenced by the feed, and the feed items.
 */
package cn.dordefen.square.activity;

import cn.dordefen.baselib.framework.YPBaseEntity;
import cn.dordefen.square.squareentity.YPFeedItemEntity;
import cn.dordefen.square.squareentity.YPHeadEntity;
import cn.dordefen.square.squareentity.YPUserListEntity;

import java.util.ArrayList;

/**
 * 活动和话题model
 */
public class YPActivityEntity extends YPBaseEntity{
    public YPHeadEntity activity;
    /**
     * Numeric text; the models read a value above zero as more items to fetch and skip it when
     * empty.
     */
    public String has_more;
    public ArrayList<YPUserListEntity> user_list;
    public ArrayList<YPFeedItemEntity> feed_list;
}
