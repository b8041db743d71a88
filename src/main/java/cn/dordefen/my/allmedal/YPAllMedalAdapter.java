/*
 * Fills a YPBaseAdapter list with one row per medal in a YPHonorEntity, each using honor_layout
 * and a YPMedalViewHolder. setData swaps the entity and asks the list to redraw. Before setData,
 * or while medal_list is null, the row count is 0. The section argument is ignored everywhere.
 */
package cn.dordefen.my.allmedal;

import android.content.Context;
import android.view.View;

import cn.dordefen.baselib.ui.YPBaseAdapter;
import cn.dordefen.baselib.ui.YPBaseViewHolder;
import cn.dordefen.square.squareentity.YPHonorEntity;
import cn.dordefen.square.usermainpage.YPMedalViewHolder;

import m.dordefen.cn.R;

public class YPAllMedalAdapter extends YPBaseAdapter {

    private YPHonorEntity dataEntity;

    public YPAllMedalAdapter(Context context) {
        super(context);
    }

    public void setData(YPHonorEntity dataEntity) {
        this.dataEntity = dataEntity;
        notifyDataSetChanged();
    }

    @Override
    public int getLayoutId(int section, int row) {
        return R.layout.honor_layout;
    }

    @Override
    public int getRowCount(int section) {
        return (dataEntity != null && dataEntity.medal_list != null) ? dataEntity.medal_list.size()
                : 0;
    }

    @Override
    public void viewHolderNeedUpdateData(int section, int row, YPBaseViewHolder holder) {
        if (dataEntity != null && dataEntity.medal_list != null) {
            // row comes from the range getRowCount reported for the same entity, so get(row) stays
            // in bounds until setData replaces it.
            holder.setData(dataEntity.medal_list.get(row));
        }
    }

    @Override
    public YPBaseViewHolder getViewHolder(int section, int row, View convertView) {
        return new YPMedalViewHolder(convertView, context);
    }
}
