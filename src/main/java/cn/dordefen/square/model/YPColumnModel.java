/*
 * Pages through the column list. load fetches the first page without parameters, and loadMore
 * sends the id of the last column held as last_id. handleParsedData appends each reply's list to
 * columnlist, clearing it first unless the reply answers loadMore. hasMore follows the reply's
 * has_more field.
 */
package cn.dordefen.square.model;

import android.content.Context;

import cn.dordefen.base.YPAPPBaseModel;
import cn.dordefen.baselib.framework.YPBaseEntity;
import cn.dordefen.common.StringUtils;
import cn.dordefen.square.squareentity.YPHeadListEntity;
import cn.dordefen.square.squareentity.YPNewHeadEntity;

import java.util.ArrayList;
import java.util.HashMap;

public class YPColumnModel extends YPAPPBaseModel
{
	public YPNewHeadEntity dataEntity;
	
	public ArrayList<YPHeadListEntity> columnlist = new ArrayList<YPHeadListEntity>();
	
	public boolean hasMore;
	
	private boolean hasLoadingMore; //false——Refresh, true——loadingMore
	
	public YPColumnModel(Context con)
	{
		super(con);
	}
 
	//第一次load，加载数据
	public void load()
	{
		hasLoadingMore = false; //false——Refresh, true——loadingMore
		
		setShortRequestAddress("c/cm/column/getcolumnlist");
		setParseDataClassType(YPNewHeadEntity.class);//将所要解析的原始json数据传给YPNewHeadEntity
		setParams(null);
		loadInner();
	}
	
	public void loadMore()
	{
		hasLoadingMore = true;
		
		setShortRequestAddress("c/cm/column/getcolumnlist");
		setParseDataClassType(YPNewHeadEntity.class);//将所要解析的原始json数据传给YPNewHeadEntity

		HashMap<String, String> params = new HashMap<String, String>();//http请求的键值对
		
		// Needs a non-empty columnlist from an earlier load; an empty one makes get(-1) throw.
		YPHeadListEntity lastColumnEntity = columnlist.get(columnlist.size() - 1);//获取columnlist中的最后一项，从它之后继续加载
		
		params.put("last_id", lastColumnEntity.id);
		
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
		//dataEntity是YPNewHeadEntity的一个实例化
		if(parsedData instanceof YPNewHeadEntity)
		{
			dataEntity = (YPNewHeadEntity)parsedData;
			
			//判断是否还有更多数据
			if (!StringUtils.isEmpty(dataEntity.has_more))
			{
				try
				{
					hasMore = Integer.parseInt(dataEntity.has_more) > 0;
					
				}
				catch (NumberFormatException e)
				{
					e.printStackTrace();
				}
			}
			
			if(hasLoadingMore == false)
			{
				columnlist.clear();	
			}
			
			if (dataEntity.list != null)
			{
				columnlist.addAll(dataEntity.list);
			}				
			
			// Replaces the page's list with the accumulated one, so readers of dataEntity see
			// every column loaded so far.
			dataEntity.list = columnlist;		
		}
	}	
}
