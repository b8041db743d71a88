/*
 * Splits a ranking entity into at most two list sections: a head section of one row whose holder
 * gets the whole entity, and an item section listing the entries from the fourth one on. setData
 * stores the entity and recomputes the section numbers before notifying, and every other callback
 * reads those numbers to decide row counts, layouts, holder types and view types.
 */
package cn.dordefen.home.rank;

import android.content.Context;
import android.view.View;

import cn.dordefen.baselib.ui.YPBaseAdapter;
import cn.dordefen.baselib.ui.YPBaseViewHolder;
import cn.dordefen.home.homeentity.YPRankItemEntity;
import cn.dordefen.home.homeentity.YPWeekRankEntity;

import m.dordefen.cn.R;

public class YPTotalRankAdapter extends YPBaseAdapter {

	public YPWeekRankEntity dataEntity;

	public YPTotalRankAdapter(Context context) {
		super(context);
	}

	/**
	 * The section numbers must be recomputed before notifyDataSetChanged, because the list queries
	 * getSectionCount and friends while redrawing.
	 */
	public void setData(YPWeekRankEntity data) {
		dataEntity = data;
		noticeSection();
		notifyDataSetChanged();
	}

	// 分段通知
	private void noticeSection() {

		// Present sections get consecutive numbers and absent ones get -1: 5 entries give head 0,
		// item 1, count 2; 2 entries give head 0, item -1, count 1; an empty list gives count 0. A
		// null entity leaves the previous values in place.
		int count = 0;

		if (dataEntity != null) {
			if (dataEntity.rank_list != null && dataEntity.rank_list.size() > 0) {
				SECTION_INDEX_RANK_HEAD = count;
				count++;
			} else {
				SECTION_INDEX_RANK_HEAD = -1;
			}

			if (dataEntity.rank_list != null && dataEntity.rank_list.size() > 3) {
				SECTION_INDEX_RANK_ITEM = count;
				count++;
			} else {
				SECTION_INDEX_RANK_ITEM = -1;
			}
			SECTION_COUNT = count;
		}
	}

	/**
	 * Before the first setData all three are 0, so the adapter reports no sections.
	 */
	public int SECTION_COUNT;

	public int SECTION_INDEX_RANK_HEAD;

	public int SECTION_INDEX_RANK_ITEM;

	@Override
	public int getSectionCount() {
		return SECTION_COUNT;
	}

	@Override
	public int getRowCount(int section) {
		// The item section skips the first three entries: 10 entries give 7 rows, and row r reads
		// rank_list.get(r + 3) further down. Every other section has one row.
		if (section == SECTION_INDEX_RANK_ITEM) {
			if (dataEntity.rank_list != null && dataEntity.rank_list.size() > 3) {
				return dataEntity.rank_list.size() - 3;
			} else {
				return 0;
			}
		}
		return 1;
	}

	@Override
	public int getLayoutId(int section, int row) {
		int rs = 0;
		if (section == SECTION_INDEX_RANK_HEAD)
			rs = R.layout.total_rank_head;
		else
			rs = R.layout.total_rank_list_item;
		return rs;
	}

	@Override
	public void viewHolderNeedUpdateData(int section, int row,
			YPBaseViewHolder viewHolder) {
		if (section == SECTION_INDEX_RANK_HEAD) {
			if (dataEntity.rank_list != null && dataEntity.rank_list.size() > 0) {
				viewHolder.setData(dataEntity);
			}
		} else if (section == SECTION_INDEX_RANK_ITEM) {
			if (dataEntity.rank_list != null && dataEntity.rank_list.size() > 3) {
				YPRankItemEntity data = dataEntity.rank_list.get(row + 3);
				viewHolder.setData(data);
			}
		}
	}

	@Override
	public YPBaseViewHolder getViewHolder(int section, int row, View convertView) {
		YPBaseViewHolder viewHolder = null;

		// The holder class chosen here, the layout from getLayoutId and the type from
		// getLayoutType all split on the same head test and must stay in step.
		if (section == SECTION_INDEX_RANK_HEAD) {
			viewHolder = new YPRankHeadViewHolder(convertView, context);
		} else {
			viewHolder = new YPRankItemViewHolder(convertView, context);
		}

		return viewHolder;
	}

	@Override
	public int getViewTypeCount() {
		// Two view types, matching the 0 and 1 returned by getLayoutType.
		return 2;
	}

	@Override
	public int getLayoutType(int section, int row) {
		if (section == SECTION_INDEX_RANK_HEAD)
			return 0;
		else
			return 1;
	}

}
