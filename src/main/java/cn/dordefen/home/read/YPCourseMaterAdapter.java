/*
 * Feeds material items to YPBaseAdapter's section-and-row scheme as one flat list. Every row uses
 * the course_mater_item layout and a YPCourseMaterViewHolder, and viewHolderNeedUpdateData passes
 * the item at that row to the holder's setData.
 */
package cn.dordefen.home.read;

import android.content.Context;
import android.view.View;

import cn.dordefen.baselib.ui.YPBaseAdapter;
import cn.dordefen.baselib.ui.YPBaseViewHolder;

import java.util.ArrayList;

import m.dordefen.cn.R;

public class YPCourseMaterAdapter extends YPBaseAdapter {

    private ArrayList<YPCourseMaterItemEntity> list = new ArrayList<>();

    public YPCourseMaterAdapter(Context context){
        super(context);
    }

    public void setData(ArrayList<YPCourseMaterItemEntity> list){
        // A null list is ignored and the current rows stay; otherwise the items are copied into
        // this adapter's own list before the redraw.
        if (list != null){
            this.list.clear();
            this.list.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutId(int section, int row) {
        return R.layout.course_mater_item;
    }

    @Override
    public int getRowCount(int section) {
        return list.size();
    }

    @Override
    public YPBaseViewHolder getViewHolder(int section, int row, View layoutView) {
        return new YPCourseMaterViewHolder(layoutView,context);
    }

    @Override
    public void viewHolderNeedUpdateData(int section, int row, YPBaseViewHolder viewHolder) {
        viewHolder.setData(list.get(row));
    }
}
