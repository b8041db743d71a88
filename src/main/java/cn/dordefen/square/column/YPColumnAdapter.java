/*
 * Turns a list of column headers into rows of column_item_layout, each bound by a
 * YPColumnViewHolder. The adapter keeps its own list and copies incoming items into it.
 */
package cn.dordefen.square.column;

import android.content.Context;
import android.view.View;

import cn.dordefen.baselib.ui.YPBaseAdapter;
import cn.dordefen.baselib.ui.YPBaseViewHolder;
import cn.dordefen.square.squareentity.YPHeadListEntity;

import java.util.ArrayList;

import m.dordefen.cn.R;

/**
 * 专栏列表
 */
public class YPColumnAdapter extends YPBaseAdapter{
    public ArrayList<YPHeadListEntity> list = new ArrayList<>();
    public YPColumnAdapter(Context context) {
        super(context);
    }

    public void setData(ArrayList<YPHeadListEntity> list){
        // Null or empty input leaves the current rows; a non-empty list replaces them. Callers
        // must call notifyDataSetChanged themselves.
        if (list != null && list.size() > 0){
            this.list.clear();
            this.list.addAll(list);
        }
    }

    @Override
    public int getRowCount(int section) {
        // Zero rows until the first non-empty setData.
        return list.size();
    }

    @Override
    public int getLayoutId(int section, int row) {
        return R.layout.column_item_layout;
    }

    @Override
    public void viewHolderNeedUpdateData(int section, int row, YPBaseViewHolder holder) {
        holder.setData(list.get(row));
    }

    @Override
    public YPBaseViewHolder getViewHolder(int section, int row, View convertView) {
        return new YPColumnViewHolder(convertView,context);
    }
}
