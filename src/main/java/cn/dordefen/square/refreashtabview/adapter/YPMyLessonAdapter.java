/*
 * A section-based YPBaseAdapter whose overrides report zero rows and layout id 0, return no view
 * holder, and update nothing, so no section produces any row. The three public SECTION_ fields are
 * not assigned in this class and start at 0.
 */
package cn.dordefen.square.refreashtabview.adapter;

import android.content.Context;
import android.view.View;

import cn.dordefen.baselib.ui.YPBaseAdapter;
import cn.dordefen.baselib.ui.YPBaseViewHolder;

public class YPMyLessonAdapter extends YPBaseAdapter {

    public int SECTION_ACHIEVEMENT;
    public int SECTION_CALENDAR;
    public int SECTION_FEED_LIST;


    public YPMyLessonAdapter(Context context) {
        super(context);
    }

    @Override
    public int getRowCount(int section) {
        return 0;
    }

    @Override
    public int getLayoutId(int section, int row) {
        return 0;
    }

    @Override
    public YPBaseViewHolder getViewHolder(int section, int row, View convertView) {
        return null;
    }

    @Override
    public void viewHolderNeedUpdateData(int section, int row, YPBaseViewHolder holder) {

    }

}
