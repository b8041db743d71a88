/*
 * Feeds the course screen's list a single row whose view holder receives the whole course entity.
 * setData replaces the entity and asks the list to redraw. Each holder is created with the course
 * id given at construction, and on update it gets the current entity, which is null until the
 * first successful load.
 */
package cn.dordefen.home.read;

import android.content.Context;
import android.view.View;

import cn.dordefen.baselib.ui.YPBaseAdapter;
import cn.dordefen.baselib.ui.YPBaseViewHolder;

import m.dordefen.cn.R;

public class YPCourseListAdapter extends YPBaseAdapter {

    private String cs_id;
    private YPCourseListEntity dataEntity;

    public YPCourseListAdapter(Context context, String cs_id) {
        super(context);
        this.cs_id = cs_id;
    }

    public void setData(YPCourseListEntity data) {
        dataEntity = data;
        notifyDataSetChanged();
    }


    @Override
    public int getLayoutId(int section, int row) {
        return R.layout.course_list;
    }

    @Override
    public int getRowCount(int section) {
        // Each section has exactly one row, which shows the whole course from the one entity.
        return 1;
    }

    @Override
    public YPBaseViewHolder getViewHolder(int section, int row, View view) {
        YPCourseListViewHolder viewholder = new YPCourseListViewHolder(view, context);
        // The holder gets the course id so that it can work with this course.
        viewholder.setCsId(cs_id);
        return viewholder;
    }

    @Override
    public void viewHolderNeedUpdateData(int section, int row, YPBaseViewHolder holder) {
        holder.setData(dataEntity);
    }
}
