/*
 * Holds feed items for a single-section list. setData replaces the whole list; setItemDate swaps
 * one item by its row. viewHolderNeedUpdateData stamps each item with its row as it is bound, and
 * later swaps depend on that. isLogin starts from the account manager, may be changed by the
 * activity, and is copied into each holder when it is bound.
 */
package cn.dordefen.square.rightnow;

import android.content.Context;
import android.view.View;

import cn.dordefen.baselib.ui.YPBaseAdapter;
import cn.dordefen.baselib.ui.YPBaseViewHolder;
import cn.dordefen.common.YPAccountManager;
import cn.dordefen.square.YPSquareFeedViewHolder;
import cn.dordefen.square.squareentity.YPFeedItemEntity;

import java.util.ArrayList;

import m.dordefen.cn.R;

public class YPRightNowAdapter extends YPBaseAdapter {

	private ArrayList<YPFeedItemEntity> list = new ArrayList<YPFeedItemEntity>();

	public boolean isLogin = YPAccountManager.getInstance().isLogin();
	public YPRightNowAdapter(Context context) {
		super(context);

	}

	public void setData(ArrayList<YPFeedItemEntity> newList) {
		// A null list leaves the current rows unchanged.
		if (newList != null) {
			list.clear();
			list.addAll(newList);
			notifyDataSetChanged();
		}
	}

	public void setItemDate(YPFeedItemEntity ItemDataEntity) {
		// Uses the item's row both to remove the old entry and to insert the new one, so row must
		// be a valid index.
		list.remove(ItemDataEntity.row);
		list.add(ItemDataEntity.row, ItemDataEntity);
		notifyDataSetChanged();
	}

	@Override
	public YPBaseViewHolder getViewHolder(int section, int row,
			View convertView) {
		// Builds a new holder around the given convertView on every call.
		YPSquareFeedViewHolder holder = new YPSquareFeedViewHolder(convertView,context);
		holder.setState(1);
		return holder;
	}

	@Override
	public int getRowCount(int section) {
		return list.size();
	}

	@Override
	public int getLayoutId(int section, int row) {
		return R.layout.square_feed;
	}

	@Override
	public void viewHolderNeedUpdateData(int section, int row, YPBaseViewHolder holder) {
		YPFeedItemEntity feed = list.get(row);
		// Records the position on the item so a reloaded copy can be put back at the same place.
		feed.row = row;
		if (holder instanceof YPSquareFeedViewHolder) {
			YPSquareFeedViewHolder feedHolder = (YPSquareFeedViewHolder) holder;
			feedHolder.isLogin = isLogin;
			feedHolder.setData(feed);
		}
	}

}
