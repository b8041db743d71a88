/*
 * Pages through the latest square feed. load fetches the newest page with empty parameters, and
 * loadMore asks for the items after the last fid held. handleParsedData reads the nested
 * latestFeedList, adds its users to userDict and updates hasMore. It then appends the feed items
 * to feedList, clearing it first for a fresh load as the hasLoadingMore flag says. The accumulated
 * list then replaces the page's feed_list.
 */
package cn.dordefen.square.model;

import android.content.Context;

import cn.dordefen.base.YPAPPBaseModel;
import cn.dordefen.baselib.framework.YPBaseEntity;
import cn.dordefen.common.StringUtils;
import cn.dordefen.square.YPSquareModel;
import cn.dordefen.square.squareentity.YPFeedItemEntity;
import cn.dordefen.square.squareentity.YPSquareEntity;
import cn.dordefen.square.squareentity.YPUserListEntity;

import java.util.ArrayList;
import java.util.HashMap;

public class YPRightNowModel extends YPAPPBaseModel
{
	public YPSquareEntity dataEntity;
	
	public HashMap<String, YPUserListEntity> userDict = new HashMap<String, YPUserListEntity>();
	public ArrayList<YPFeedItemEntity> feedList = new ArrayList<YPFeedItemEntity>();
	public boolean hasMore;
	
	private boolean hasLoadingMore; //false——Refresh, true——loadingMore
	
	public YPRightNowModel(Context con)
	{
		super(con);
	}
 
	//第一次load，加载数据
	public void load()
	{
		hasLoadingMore = false; //false——Refresh, true——loadingMore
		
		setShortRequestAddress("c/cm/square/now");
		setParseDataClassType(YPSquareEntity.class);//将所要解析的原始json数据传给YPSquareEntity
		
		// load clears any params left by loadMore.
		setParams(new HashMap<String, String>());
		loadInner();
	}
	
	public void loadMore()
	{
		hasLoadingMore = true;
		
		setShortRequestAddress("c/cm/square/now");
		
		HashMap<String, String> params = new HashMap<String, String>();//http请求的键值对

		// Needs feedList to hold at least one item from an earlier load; an empty list makes
		// get(-1) throw.
		YPFeedItemEntity lastEntity = feedList.get(feedList.size() - 1);//获取feedList中的最后一项，从它之后继续加载
		
		params.put("last_id", lastEntity.fid);//位于feedList数组中的最后一个数据，通过它的fid，可以找到feed_list中的下一个
		
		setParams(params);
		
		setParseDataClassType(YPSquareEntity.class);//将所要解析的原始json数据传给YPSquareEntity
		
		loadInner();

	}

	
	@Override
	public void handleUnParsedData(Object unParsedData)
	{
		//do nothing
	}

	@Override
	public void handleParsedData(YPBaseEntity parsedData)
	{
		//dataEntity是YPSquareEntity的一个实例化
		if(parsedData instanceof YPSquareEntity)
		{
			dataEntity = (YPSquareEntity)parsedData;
			
			// When latestFeedList or its user_list is missing, the whole update is skipped, so
			// feedList and hasMore keep their previous values.
			if(dataEntity.latestFeedList != null && dataEntity.latestFeedList.user_list != null)
			{
				for (YPUserListEntity e : dataEntity.latestFeedList.user_list) 
				{
					userDict.put(e.user_id, e);
				}
				
				//判断是否还有更多数据
				try 
				{
					// A has_more of "1" sets hasMore true and "0" sets it false; an empty or
					// non-numeric value leaves it unchanged.
					if (!StringUtils.isEmpty(dataEntity.latestFeedList.has_more)) {
						hasMore = Integer.parseInt(dataEntity.latestFeedList.has_more) > 0;
					}
				}
				catch (NumberFormatException e) 
				{
					e.printStackTrace();
				}
				
				if(hasLoadingMore == false)
				{
					feedList.clear();	
				}
				
				if (dataEntity.latestFeedList.feed_list != null)
				{
					for (YPFeedItemEntity feedItem : dataEntity.latestFeedList.feed_list) 
					{
						// Each item is given userDict, which holds the users of every page so far
						// because it is never cleared.
						YPSquareModel.handleCommentListAndLikeList(feedItem,userDict);
					}
					
					feedList.addAll(dataEntity.latestFeedList.feed_list);
				}				
				
				dataEntity.latestFeedList.feed_list = feedList;
			}
			
	
		}
	}	
}
