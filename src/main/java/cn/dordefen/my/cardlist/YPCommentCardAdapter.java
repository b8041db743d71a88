/*
 * Feeds a YPCommentCardEntity into YPBaseAdapter. setData stores the entity and notifies the list,
 * and getRowCount reports its card count, which is zero until data arrives or while cardList is
 * null. Every row uses the same layout, with a YPCommentCardViewHolder filled from cardList at
 * that row.
 */
package cn.dordefen.my.cardlist;

import android.content.Context;
import android.view.View;

import cn.dordefen.baselib.ui.YPBaseAdapter;
import cn.dordefen.baselib.ui.YPBaseViewHolder;

import m.dordefen.cn.R;

public class YPCommentCardAdapter extends YPBaseAdapter {
    private YPCommentCardEntity dataEntity;
    public YPCommentCardAdapter(Context c) {
        super(c);
    }
    public void setData(YPCommentCardEntity dataEntity) {
        this.dataEntity = dataEntity;
        this.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId(int section, int row)
    {
        return R.layout.comment_card_item;
    }

    @Override
    public YPBaseViewHolder getViewHolder(int section, int row, View convertView)
    {
        return new YPCommentCardViewHolder(convertView,context);
    }

    @Override
    public void viewHolderNeedUpdateData(int section, int row, YPBaseViewHolder holder)
    {
        // Expects the row to be below getRowCount, which implies that dataEntity and cardList are
        // non-null here.
        holder.setData(dataEntity.cardList.get(row));
    }

    @Override
    public int getRowCount(int section)
    {
        return dataEntity != null && dataEntity.cardList != null ? dataEntity.cardList.size() : 0;
    }
}
