/*
 * Fetches an activity's feed from c/cm/activity/activity and accumulates it across requests using
 * the last item's fid as a cursor. load sends only the key and marks the next response as a fresh
 * list; loadMore sends the key plus the fid of the last loaded feed. handleParsedData adds users
 * to userDict, updates hasMore, resets or extends feedList, and then makes the entity's feed_list
 * refer to that accumulated list. Views holding dataEntity therefore always see every page loaded
 * so far.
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

public class YPActivityModel extends YPAPPBaseModel {
    public YPActivityEntity dataEntity;
    /**
     * Users keyed by user_id and kept across pages, so comment and like data on later feeds can
     * resolve them; a duplicate id replaces the earlier user.
     */
    public HashMap<String,YPUserListEntity> userDict = new HashMap<String,YPUserListEntity>();
    private boolean hasLoadingMore;//上啦加载状态
    public boolean hasMore;
    public ArrayList<YPFeedItemEntity> feedList = new ArrayList<YPFeedItemEntity>();//动态列表

    public YPActivityModel(Context context){
        super(context);
    }
    public void load(String key){
        hasLoadingMore=false;
        this.setShortRequestAddress("c/cm/activity/activity");
        this.setParseDataClassType(YPActivityEntity.class);
        HashMap<String,String> params = new HashMap<>();
        params.put("key",key);
        this.setParams(params);
        this.loadInner();
    }

    public void loadMore(String key) {
        hasLoadingMore=true;
        this.setShortRequestAddress("c/cm/activity/activity");
        HashMap<String,String> params = new HashMap<String,String>();
        // Cursor is the fid of the last loaded item; get(size()-1) throws
        // IndexOutOfBoundsException on an empty feedList, so call this only after a load has
        // returned feeds.
        YPFeedItemEntity feedItemEntity =  feedList.get(feedList.size()-1);
        params.put("key",key);
        params.put("fid",feedItemEntity.fid);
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
             if(dataEntity.user_list != null) {
                 for(YPUserListEntity user:dataEntity.user_list){
                     userDict.put(user.user_id,user);
                 }
                 // Non-numeric has_more is caught and logged here, leaving hasMore at its previous
                 // value, as it also stays when has_more is empty.
                 try{
                     if (!StringUtils.isEmpty(dataEntity.has_more)){
                         hasMore  = Integer.parseInt(dataEntity.has_more) > 0;
                     }
                 }catch (NumberFormatException e){
                     e.printStackTrace();
                 }

                 // A fresh load discards earlier pages; a loadMore response keeps them and appends
                 // after them.
                 if (!hasLoadingMore){
                     feedList.clear();
                 }

                 if (dataEntity.feed_list != null){
                     for(YPFeedItemEntity feed:dataEntity.feed_list){
                         YPSquareModel.handleCommentListAndLikeList(feed,userDict);
                     }
                     feedList.addAll(dataEntity.feed_list);
                 }
                 // From here on dataEntity.feed_list and feedList are the same list object.
                 dataEntity.feed_list = feedList;
             }
        }
    }

}
