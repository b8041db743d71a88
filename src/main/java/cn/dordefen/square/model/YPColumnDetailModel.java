/*
 * Loads a column's detail and its feed items in pages, and keeps the items in one running list.
 * load starts over, and loadMore asks for the page after the last item held. Both set up the
 * request and call loadInner, and handleParsedData merges the reply. The hasLoadingMore flag set
 * by each call tells the handler whether to clear feedList first. userDict gathers users from
 * every reply and is passed with each feed item to YPSquareModel.handleCommentListAndLikeList.
 */
package cn.dordefen.square.model;

import android.content.Context;

import cn.dordefen.base.YPAPPBaseModel;
import cn.dordefen.baselib.framework.YPBaseEntity;
import cn.dordefen.common.StringUtils;
import cn.dordefen.square.YPSquareModel;
import cn.dordefen.square.squareentity.YPFeedItemEntity;
import cn.dordefen.square.squareentity.YPSquareItemEntity;
import cn.dordefen.square.squareentity.YPUserListEntity;

import java.util.ArrayList;
import java.util.HashMap;

public class YPColumnDetailModel extends YPAPPBaseModel
{
	public YPSquareItemEntity dataEntity;
	
	public HashMap<String, YPUserListEntity> userDict = new HashMap<String, YPUserListEntity>();
	public ArrayList<YPFeedItemEntity> feedList = new ArrayList<YPFeedItemEntity>();
	public boolean hasMore;
	
	private boolean hasLoadingMore; //false——Refresh, true——loadingMore
	
	public YPColumnDetailModel(Context con)
	{
		super(con);
	}
 
	//第一次load，加载数据
	public void load(String id,String categoryID)
	{
		hasLoadingMore = false; //false——Refresh, true——loadingMore
		
		setShortRequestAddress("c/cm/column/getcolumndetail");
		setParseDataClassType(YPSquareItemEntity.class);//将所要解析的原始json数据传给YPSquareItemEntity
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("id", id);
		
		// category_id is sent only when given; a null categoryID leaves it out of the request.
		if (categoryID != null) {
			params.put("category_id", categoryID);
		}		
		
		setParams(params);
		loadInner();
	}
	
	public void loadMore(String id,String categoryID)
	{
		hasLoadingMore = true;
		
		setShortRequestAddress("c/cm/column/getcolumndetail");
		setParseDataClassType(YPSquareItemEntity.class);//将所要解析的原始json数据传给YPSquareItemEntity

		HashMap<String, String> params = new HashMap<String, String>();//http请求的键值对
		
		// Needs at least one item in feedList from an earlier load; with an empty list get(-1)
		// throws IndexOutOfBoundsException.
		YPFeedItemEntity lastEntity = feedList.get(feedList.size() - 1);//获取feedList中的最后一项，从它之后继续加载
		if(categoryID != null)
		{
			params.put("category_id", categoryID);
		}
		params.put("last_id", lastEntity.fid);//位于feedList数组中的最后一个数据，通过它的fid，可以找到feed_list中的下一个
		params.put("id", id);
		
		setParams(params);
		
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
		//dataEntity是YPSquareItemEntity的一个实例化
		if(parsedData instanceof YPSquareItemEntity)
		{
			dataEntity = (YPSquareItemEntity)parsedData;
			
			if(dataEntity.user_list != null)
			{
				for (YPUserListEntity e : dataEntity.user_list) 
				{
					userDict.put(e.user_id, e);
				}
			}	
			
			//判断是否还有更多数据
			try 
			{
				// A has_more of "2" sets hasMore true and "0" sets it false; an empty or
				// unparsable value, whose exception is caught below, leaves the previous hasMore
				// unchanged.
				if (!StringUtils.isEmpty(dataEntity.has_more)) {
					hasMore = Integer.parseInt(dataEntity.has_more) > 0;
				}
			}
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			
			if(hasLoadingMore == false)
			{
				feedList.clear();	
			}
			
			if (dataEntity.feed_list != null)
			{
				for (YPFeedItemEntity feedItem : dataEntity.feed_list) 
				{
					YPSquareModel.handleCommentListAndLikeList(feedItem,userDict);
				}
				
				feedList.addAll(dataEntity.feed_list);
			}				
			
			// Points the entity at the accumulated list, so after a 10-item load and a 10-item
			// loadMore, dataEntity.feed_list holds all 20.
			dataEntity.feed_list = feedList;
		}
	}	
}
