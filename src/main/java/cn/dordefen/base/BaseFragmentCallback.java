package cn.dordefen.base;

import android.widget.AbsListView;

/**
 * 回调接口
 */
public interface BaseFragmentCallback {
    /**
     * The meaning of tag, event and obj is set by each caller; obj may be any type.
     */
    void onCallback(String tag, int event, Object obj);

    /**
     * 滚动时回调
     *
     * @param view
     * @param firstVisibleItem
     * @param visibleItemCount
     * @param totalItemCount
     * @param state
     */
    void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int state);

    /**
     * 上下滑动回调
     *
     * @param isShow 是否显示
     * @param state
     * @param y      滑动距离
     */
    void onHeaderScroll(boolean isShow, int state, int y);
}
