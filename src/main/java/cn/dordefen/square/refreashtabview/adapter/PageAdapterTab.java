/*
 * Maps each tab of a paged view to the fragment class it shows and its title string resource.
 * tabIndex is the lookup key, and fromTabIndex scans the constants for the first one with a
 * matching index. Declaration order differs from index order, since PAGE_TAB3 has index 0, so
 * values() order is not tab order. fragmentId is always copied from the same index.
 */
package cn.dordefen.square.refreashtabview.adapter;

import android.support.v4.app.Fragment;

import cn.dordefen.square.refreashtabview.fragment.YPLessonListFragment;
import cn.dordefen.square.refreashtabview.fragment.YPOtherHonorFragment;
import cn.dordefen.square.refreashtabview.fragment.YPPublishListFragment;

import m.dordefen.cn.R;

public enum PageAdapterTab {

    /**
     * PAGE_TAB1 and PAGE_TAB3 use the same title resource, page_tab6.
     */
    PAGE_TAB1( 1,   YPLessonListFragment.class, R.string.page_tab6),
    PAGE_TAB3(0, YPOtherHonorFragment.class, R.string.page_tab6),
    PAGE_TAB2( 2,   YPPublishListFragment.class, R.string.page_tab7);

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
    private PageAdapterTab(final int tab_index, final Class<? extends Fragment> clazz, final int resId) {
        this.tabIndex = tab_index;
        this.clazz = clazz;
        this.resId = resId;
        this.fragmentId = tab_index;
    }

    /**
     * Returns null for an index no constant has; for example 0 gives PAGE_TAB3, 2 gives PAGE_TAB2,
     * and 5 gives null.
     */
    public static final PageAdapterTab fromTabIndex(final int tabIndex) {
        PageAdapterTab tabReturn = null;
        for (final PageAdapterTab tab : PageAdapterTab.values()) {
            if (tab.tabIndex == tabIndex) {
                tabReturn = tab;
                break;
            }
        }
        return tabReturn;
    }

}
