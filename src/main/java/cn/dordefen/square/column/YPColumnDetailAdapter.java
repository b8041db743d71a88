package cn.dordefen.square.column;

import android.content.Context;

import cn.dordefen.home.boutiquecourse.YPNewColumnAdapter;

/**
 * Feed rows of a column's detail page. The rows are the same as on the new column detail page, so
 * this is that adapter.
 */
public class YPColumnDetailAdapter extends YPNewColumnAdapter {

    public YPColumnDetailAdapter(Context context) {
        super(context);
    }
}
