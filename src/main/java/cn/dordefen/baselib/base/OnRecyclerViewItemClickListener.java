/*
 * Callback for a list item click, given its position, item and view.
 */
package cn.dordefen.baselib.base;

import android.view.View;

public interface OnRecyclerViewItemClickListener<T> {
    void onClick(int position, T t, View view);
}
