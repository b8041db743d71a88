/*
 * Feeds the home list from one in-memory list of episode entities. setData replaces the list and
 * refreshes, getRowCount reports its size, and viewHolderNeedUpdateData stamps each entity with
 * its row before passing it to a YPHomeViewHolder built on the home_item layout.
 */
package cn.dordefen.home;

import android.content.Context;
import android.view.View;

import cn.dordefen.baselib.ui.YPBaseAdapter;
import cn.dordefen.baselib.ui.YPBaseViewHolder;
import cn.dordefen.home.homeentity.YPEpisodeItemEntity;

import java.util.ArrayList;

import m.dordefen.cn.R;

/**
 * 首页 adapter
 */
public class YPHomeAdapter extends YPBaseAdapter {

    private ArrayList<YPEpisodeItemEntity> list = new ArrayList<>();

    public YPHomeAdapter(Context context) {
        super(context);
    }

    /**
     * A null argument is ignored and the current rows stay. The entries are copied into the held
     * list, so later changes to data_list don't reach the adapter.
     */
    public void setData(ArrayList<YPEpisodeItemEntity> data_list) {
        if (data_list != null) {
            list.clear();
            list.addAll(data_list);
            notifyDataSetChanged();
        }
    }

    @Override
    public YPBaseViewHolder getViewHolder(int section, int row, View convertView) {
        return new YPHomeViewHolder(convertView, context);
    }

    @Override
    public void viewHolderNeedUpdateData(int section, int row, YPBaseViewHolder viewHolder) {
        // section is not used, so row indexes the whole list and must be below list.size().
        YPEpisodeItemEntity itemEntity = list.get(row);
        itemEntity.row = row;
        viewHolder.setData(itemEntity);

    }

    @Override
    public int getRowCount(int section) {
        return list.size();
    }

    @Override
    public int getLayoutId(int section, int row) {
        return R.layout.home_item;
    }
}
