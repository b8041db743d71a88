/*
 * Fetches the hot feed for an activity key from c/cm/activity/hot and builds up one feed list
 * across page-numbered requests. load resets the page counter to 0 and sends only the key;
 * loadMore increments the counter and sends it with the key, so pages are requested in order.
 * handleParsedData receives each parsed YPActivityEntity, adds its users to userDict, clears
 * feedList on a fresh load and appends the new feeds. It then points the entity's feed_list at
 * feedList, so anything reading dataEntity sees every loaded page.
 */
package cn.dordefen.square.activity;

import android.content.Context;

import cn.dordefen.base.YPAPPBaseModel;
import cn.dordefen.baselib.framework.YPBaseEntity;
import cn.dordefen.common.StringUtils;
import cn.dordefen.square.YPSquareModel;
import cn.dordefen.square.squareentity.YPFeedItemEntity;
import cn.dordefen.square.squareentity.YPUserListEntity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 活动 热门
 */
public class YPActivityHotModel extends YPAPPBaseModel {
    public YPActivityEntity dataEntity;
    /**
     * Users keyed by user_id, kept across loads so feeds on later pages can still resolve earlier
     * users; a repeated id overwrites the older entry.
     */
    public HashMap<String,YPUserListEntity> userDict = new HashMap<String,YPUserListEntity>();

    private int page;
    /**
     * True between loadMore and its response, telling handleParsedData to append rather than
     * replace.
     */
    private boolean hasLoadingMore;
    public boolean hasMore;
    public ArrayList<YPFeedItemEntity> feedList = new ArrayList<YPFeedItemEntity>();

    public YPActivityHotModel(Context context){
        super(context);
    }
    /**
     * Loads the first page. Because hasLoadingMore is reset to false, the response replaces feedList.
     */
    public void load(String key){
        hasLoadingMore=false;
        page=0;
        this.setShortRequestAddress("c/cm/activity/hot");
        this.setParseDataClassType(YPActivityEntity.class);
        HashMap<String,String> params = new HashMap<>();
        params.put("key",key);
        this.setParams(params);
        this.loadInner();
    }

    public void loadMore(String key) {
        hasLoadingMore=true;
        // After load the first loadMore sends page 1, the next sends 2, and so on.
        page++;
        this.setShortRequestAddress("c/cm/activity/hot");
        HashMap<String,String> params = new HashMap<String,String>();
        params.put("key", key);
        params.put("page", page + "");
        this.setParams(params);
        this.setParseDataClassType(YPActivityEntity.class);
        this.loadInner();
    }

    @Override
    public void handleUnParsedData(Object data) {

    }

    @Override
    public void handleParsedData(YPBaseEntity parsedData) {
        if (parsedData instanceof YPActivityEntity) {
            dataEntity = (YPActivityEntity) parsedData;
            if (!StringUtils.isEmpty(dataEntity.has_more)){
                // parseInt throws NumberFormatException on non-numeric text; when has_more is
                // empty, hasMore keeps its previous value.
                hasMore  = Integer.parseInt(dataEntity.has_more) > 0;
            }
            // Feeds are merged only when user_list is present; without it, feedList and the
            // entity's feed_list are left as they were.
            if(dataEntity.user_list != null) {
                for(YPUserListEntity user:dataEntity.user_list){
                    userDict.put(user.user_id,user);
                }
                if (!hasLoadingMore){
                    feedList.clear();
                }
                if  (dataEntity.feed_list!= null){
                    for(YPFeedItemEntity feed:dataEntity.feed_list){
                        YPSquareModel.handleCommentListAndLikeList(feed,userDict);
                    }
                    feedList.addAll(dataEntity.feed_list);
                }
                // The response's own list is replaced by the shared feedList, so both fields refer
                // to the same object afterward.
                dataEntity.feed_list = feedList;

            }
        }
    }

}
