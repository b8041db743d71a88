/*
 * Feeds the feed items of a YPSquareItemEntity into rows that all use the column_feed layout and
 * YPColumnDetailViewHolder. setData swaps the whole entity and refreshes. Each bind stamps the row
 * index onto its feed item, and setItemDate later uses that index to put an updated item back in
 * the same place.
 */
package cn.dordefen.home.boutiquecourse;

import android.content.Context;
import android.view.View;

import cn.dordefen.baselib.ui.YPBaseAdapter;
import cn.dordefen.baselib.ui.YPBaseViewHolder;
import cn.dordefen.square.column.YPColumnDetailViewHolder;
import cn.dordefen.square.squareentity.YPFeedItemEntity;
import cn.dordefen.square.squareentity.YPSquareItemEntity;

import m.dordefen.cn.R;

public class YPNewColumnAdapter extends YPBaseAdapter {
    private YPSquareItemEntity dataEntity;
    public YPNewColumnAdapter(Context context) {
        super(context);
    }

    public void setData(YPSquareItemEntity itemEntity) {

        dataEntity=itemEntity;
        notifyDataSetChanged();
    }

    /**
     * Needs setData to have run with a non-null feed_list, and the item's stored row must still be
     * valid. The list size stays the same.
     */
    public void setItemDate(YPFeedItemEntity ItemDataEntity) {

        dataEntity.feed_list.remove(ItemDataEntity.row);
        dataEntity.feed_list.add(ItemDataEntity.row,ItemDataEntity);
        notifyDataSetChanged();
    }

    @Override
    public int getLayoutId(int section, int row) {
        return R.layout.column_feed;
    }

    @Override
    public int getRowCount(int section) {
        // Zero rows until data with a feed_list has been set.
        if (dataEntity != null && dataEntity.feed_list != null) {
            return dataEntity.feed_list.size();
        }
        return 0;
    }

    @Override
    public YPBaseViewHolder getViewHolder(int section, int row, View view) {
        return new YPColumnDetailViewHolder(view, context);
    }

    @Override
    public void viewHolderNeedUpdateData(int section, int row, YPBaseViewHolder vh) {
        YPFeedItemEntity entity = dataEntity.feed_list.get(row);
        entity.row = row;
        vh.setData(entity);
    }
}
