package cn.dordefen.square.refreashtabview.fragment;

import android.widget.AbsListView;

/**
 * Links the tabs of a pager to the header drawn over them: a tab reports its list scroll and pull
 * offset, and the host asks a newly shown tab to line its list up under the header.
 */
public interface ScrollTabHolder {

    /**
     * Scrolls the list so its content starts scrollHeight pixels from the top.
     */
    void adjustScroll(int scrollHeight);

    void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition);

    /**
     * value is the pull-to-refresh offset of the tab at pagePosition.
     */
    void onHeaderScroll(boolean isRefreashing, int value, int pagePosition);
}
