package cn.dordefen.square.model;

import android.content.Context;
import android.text.TextUtils;

import cn.dordefen.base.YPAPPBaseModel;
import cn.dordefen.baselib.framework.YPBaseEntity;
import cn.dordefen.square.YPSquareModel;
import cn.dordefen.square.squareentity.YPFeedItemEntity;
import cn.dordefen.square.squareentity.YPSquareEntity;
import cn.dordefen.square.squareentity.YPUserListEntity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Single feed detail. userDict resolves the feed's comments and likes.
 */
public class YPFeedDetailModel extends YPAPPBaseModel
{

	public YPSquareEntity squareEntity;
	/**
	 * Not cleared between loads, so users from earlier feeds remain.
	 */
	public HashMap<String, YPUserListEntity> userDict = new HashMap<String, YPUserListEntity>();
	/**
	 * The entities whose detail is being reloaded, oldest first. Replies may come in any order, so
	 * each is matched by fid to the entity that asked for it.
	 */
	private final ArrayList<YPFeedItemEntity> requesters = new ArrayList<YPFeedItemEntity>();

	public YPFeedDetailModel(Context con) {
		super(con);
	}


	public void load(String fid)
	{
		setShortRequestAddress("c/cm/feed/feedDetail");
		setParseDataClassType(YPSquareEntity.class);
		HashMap<String, String> pp = new HashMap<String, String>();
		pp.put("fid", fid);
		setParams(pp);
		loadInner();
	}

	/**
	 * Reloads the requester's feed and keeps the requester for takeRequester.
	 */
	public void load(YPFeedItemEntity requester)
	{
		requesters.add(requester);
		load(requester.fid);
	}

	/**
	 * The entity that asked for the reply's feed, or fallback when none is waiting for it.
	 */
	public YPFeedItemEntity takeRequester(YPFeedItemEntity reply, YPFeedItemEntity fallback)
	{
		for (int i = 0; i < requesters.size(); i++) {
			if (TextUtils.equals(requesters.get(i).fid, reply.fid)) {
				return requesters.remove(i);
			}
		}
		return fallback;
	}
	@Override
	public void handleUnParsedData(Object unParsedData)
	{
		
	}

	@Override
	public void handleParsedData(YPBaseEntity parsedData)
	{
		if(parsedData instanceof YPSquareEntity)
		{
			squareEntity = (YPSquareEntity)parsedData;
			if(squareEntity.feedDetail != null)
			{
				// Users are collected before the feed is resolved against them.
				if(squareEntity.feedDetail.user_list!= null && squareEntity.feedDetail.user_list.size() > 0 )
				{
					for (YPUserListEntity u : squareEntity.feedDetail.user_list) 
					{
						userDict.put(u.user_id, u);
					}
				}
				if(squareEntity.feedDetail.feed_list != null && squareEntity.feedDetail.feed_list.size() > 0 )
				{
					// Only the first feed item is resolved.
					YPSquareModel.handleCommentListAndLikeList(squareEntity.feedDetail.feed_list.get(0), userDict);
				}
			}
			
			
			
		}
	}	

}
