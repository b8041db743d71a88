/*
 * Feeds a sectioned list for a user's main page: setData stores the square entity and a state
 * value, recomputes which section indices exist, and refreshes the list. Section 0 is always the
 * placeholder section drawn by YPMyPublishNullViewHolder, and a feed section follows only when
 * feed_list has entries, so the list has one or two sections. The base adapter then asks for rows,
 * layouts and view holders per section, and each holder receives the stored state; feed holders
 * also get the login flag read at construction.
 */
package cn.dordefen.square.usermainpage;

import android.content.Context;
import android.view.View;

import cn.dordefen.baselib.ui.YPBaseAdapter;
import cn.dordefen.baselib.ui.YPBaseViewHolder;
import cn.dordefen.common.YPAccountManager;
import cn.dordefen.my.YPMyPublishNullViewHolder;
import cn.dordefen.square.squareentity.YPFeedItemEntity;
import cn.dordefen.square.squareentity.YPSquareItemEntity;

import m.dordefen.cn.R;

public class YPUserMainAdapter extends YPBaseAdapter
{
	private YPSquareItemEntity dataEntity;
	/**
	 * Filled from YPAccountManager in the constructor and copied onto every feed view holder
	 * created in getViewHolder.
	 */
	public boolean isLogin;
	private int state ;

	/**
	 * Section indices rebuilt by noticeSection; SECTION_FEED is -1 when there are no feed items,
	 * so no real section number can match it.
	 */
	private int SECTION_COUNT;
	private int SECTION_NULL;
	private int SECTION_FEED;

	public YPUserMainAdapter(Context context)
	{
		super(context);
		isLogin = YPAccountManager.getInstance().isLogin();
	}

	public void setData(YPSquareItemEntity entity,int state)
	{
		this.dataEntity = entity;
		this.state = state;
		this.noticeSection();
		this.notifyDataSetChanged();
	}

	/**
	 * Swaps the item at entity.row in place, using the row index that viewHolderNeedUpdateData
	 * wrote onto it; dataEntity and its feed_list must already be set. Sections are not recomputed
	 * here because the item count stays the same.
	 */
	public void setItemData(YPFeedItemEntity entity,int state){
		this.state = state;
		dataEntity.feed_list.remove(entity.row);
		dataEntity.feed_list.add(entity.row,entity);
		this.notifyDataSetChanged();
	}

	private void noticeSection()
	{
		int section = 0;
		SECTION_NULL = section++;
		if(this.dataEntity != null && this.dataEntity.feed_list != null && this.dataEntity.feed_list.size()>0)
		{
			SECTION_FEED = section++;
		}else{
			SECTION_FEED = -1;
		}
		SECTION_COUNT = section;
	}

	@Override
	public int getSectionCount()
	{
		return SECTION_COUNT;
	}

	@Override
	public int getRowCount(int section)
	{
		if(section == SECTION_FEED && this.dataEntity!=null && this.dataEntity.feed_list!=null &&this.dataEntity.feed_list.size()>0){
			return this.dataEntity.feed_list.size();
		}else{
			// The placeholder section always reports one row so it has something to
			// draw.
			return 1;
		}

	}

	@Override
	public int getLayoutId(int section, int row)
	{
		if(section == SECTION_FEED){
			return R.layout.user_main_page_tab2;
		}else{
			return R.layout.myself_null_feed_layout;
		}

	}

	@Override
	public void viewHolderNeedUpdateData(int section, int row, YPBaseViewHolder vh)
	{
		if (section == SECTION_FEED && this.dataEntity != null && this.dataEntity.feed_list != null)
		{
			YPFeedItemEntity entity = dataEntity.feed_list.get(row);
			// Stamps the row on the entity so setItemData and the detail screen can find the item
			// again later.
			entity.row = row;
			vh.setData(entity);
			return;
		}
		// The placeholder section gets 3 when feed items exist and 2 when the feed list is empty
		// or missing.
		if (this.dataEntity != null && this.dataEntity.feed_list != null && this.dataEntity.feed_list.size() != 0)
		{
			int type = 3;
			vh.setData(type);
		} else
		{
			int type = 2;
			vh.setData(type);
		}
	}

	@Override
	public YPBaseViewHolder getViewHolder(int section, int row, View view)
	{
		YPBaseViewHolder vh = null;
		if (section == SECTION_FEED)
		{
			vh = new YPUserMainViewHolder(view, context);
			((YPUserMainViewHolder) vh).setState(state);
			((YPUserMainViewHolder) vh).isLogin = isLogin;
			return vh;
		} else
		{
			vh = new YPMyPublishNullViewHolder(view, context);
			((YPMyPublishNullViewHolder) vh).setState(state);
			return vh;
		}
	}

	@Override
	public int getLayoutType(int section, int row)
	{
		// View type 0 is the placeholder and 1 is a feed row, matching the two types declared in
		// getViewTypeCount.
		if (section == SECTION_NULL)
		{
			return 0;
		}
		return 1;

	}

	@Override
	public int getViewTypeCount()
	{
		return 2;
	}

}
