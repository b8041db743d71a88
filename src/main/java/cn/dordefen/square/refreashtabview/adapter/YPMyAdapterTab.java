/*
 * Maps each tab of the user's own paged view to the fragment class it shows and its title string
 * resource. tabIndex is the lookup key, and fromTabIndex scans the constants for the first one
 * with a matching index. Declaration order differs from index order, since PAGE_TAB5 has index 0,
 * so values() order is not tab order. fragmentId is always copied from the same index.
 */
package cn.dordefen.square.refreashtabview.adapter;

import android.support.v4.app.Fragment;

import cn.dordefen.square.refreashtabview.fragment.YPHonorFragment;
import cn.dordefen.square.refreashtabview.fragment.YPMyLessonListFragment;
import cn.dordefen.square.refreashtabview.fragment.YPMyPublishListFragment;

import m.dordefen.cn.R;

public enum YPMyAdapterTab {
    PAGE_TAB3(1,   YPMyLessonListFragment.class, R.string.page_tab1),
    PAGE_TAB4(  2,   YPMyPublishListFragment.class, R.string.page_tab2),
    PAGE_TAB5( 0,   YPHonorFragment.class, R.string.page_tab8);
    /**
     * Int ID for page tab
     */
    public final int tabIndex;
    /**
     * Int ID for page adapter fragment
     */
    public final int fragmentId;
    /**
     * {@link Class} for page adapter fragment
     */
    public final Class<? extends Fragment> clazz;
    /**
     * String Resource ID for page tab title
     */
    public final int resId;

    /**
     * fragmentId is not a separate argument; it always equals tab_index.
     */
    private YPMyAdapterTab(final int tab_index, final Class<? extends Fragment> clazz, final int resId) {
        this.tabIndex = tab_index;
        this.clazz = clazz;
        this.resId = resId;
        this.fragmentId = tab_index;
    }

    /**
     * Returns null for an index no constant has; for example 0 gives PAGE_TAB5, 1 gives PAGE_TAB3,
     * and 3 gives null.
     */
    public static final YPMyAdapterTab fromTabIndex(final int tabIndex) {

        YPMyAdapterTab tabReturn = null;
        for (final YPMyAdapterTab tab : YPMyAdapterTab.values()) {
            if (tab.tabIndex == tabIndex) {
                tabReturn = tab;
                break;
            }
        }
        return tabReturn;
    }
}
