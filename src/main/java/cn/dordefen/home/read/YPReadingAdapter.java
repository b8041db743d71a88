/*
 * Subclass of YPBaseAdapter whose overrides all return empty values: zero rows for every section,
 * layout id 0 and a null view holder. Updating a holder's data does nothing.
 */
package cn.dordefen.home.read;

import android.content.Context;
import android.view.View;

import cn.dordefen.baselib.ui.YPBaseAdapter;
import cn.dordefen.baselib.ui.YPBaseViewHolder;

public class YPReadingAdapter extends YPBaseAdapter {

    public YPReadingAdapter(Context context) {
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
    public void viewHolderNeedUpdateData(int section, int row, YPBaseViewHolder holder) {

    }

    @Override
    public YPBaseViewHolder getViewHolder(int section, int row, View convertView) {
        return null;
    }
}
