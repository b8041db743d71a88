/*
 * Gives the course page's list exactly one row, a grid layout whose view holder receives the whole
 * data entity. setData swaps the entity and redraws. Each bind passes the current entity, which is
 * null until setData is first called.
 */
package cn.dordefen.home.boutiquecourse;

import android.content.Context;
import android.view.View;

import cn.dordefen.baselib.ui.YPBaseAdapter;
import cn.dordefen.baselib.ui.YPBaseViewHolder;

import m.dordefen.cn.R;

public class YPActivityCourseAdapter extends YPBaseAdapter {

    public YPActivityCourseEntity dataEntity;

    public YPActivityCourseAdapter(Context context) {
        super(context);
    }
    

    public void setData(YPActivityCourseEntity d) {
        this.dataEntity = d;
        this.notifyDataSetChanged();
    }

    @Override
    public int getRowCount(int section) {
        return 1;
    }

    @Override
    public int getLayoutId(int section, int row) {
        return R.layout.activity_course_grid;
    }

    @Override
    public YPBaseViewHolder getViewHolder(int section, int row, View convertView) {
        return new YPActivityCourseViewHolder(convertView, this.context);
    }

    @Override
    public void viewHolderNeedUpdateData(int section, int row, YPBaseViewHolder holder) {
        holder.setData(this.dataEntity);
    }
}
