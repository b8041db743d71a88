package cn.dordefen.baselib.base;

import android.view.View;

/**
 * Row of a CommonAdapter; finds its child views once and keeps them.
 */
public class ViewHolder extends com.zhy.adapter.recyclerview.base.ViewHolder {

    public ViewHolder(View itemView) {
        super(itemView);
    }
}
