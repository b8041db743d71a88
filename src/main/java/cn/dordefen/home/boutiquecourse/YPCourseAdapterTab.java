/*
 * Maps each of three tabs to a tab index, the fragment class to show and a title string resource.
 * Declaration order does not match tabIndex (PAGE_TAB5 has 0), so lookups must go through
 * fromTabIndex rather than ordinal. fromTabIndex scans the values in order and returns null for an
 * unknown index. fragmentId always equals tabIndex.
 */
package cn.dordefen.home.boutiquecourse;

import android.support.v4.app.Fragment;

import cn.dordefen.square.refreashtabview.fragment.YPHonorFragment;
import cn.dordefen.square.refreashtabview.fragment.YPMyLessonListFragment;
import cn.dordefen.square.refreashtabview.fragment.YPMyPublishListFragment;

import m.dordefen.cn.R;

public enum YPCourseAdapterTab {
    PAGE_TAB3(1, YPMyLessonListFragment.class, R.string.page_tab1),
    PAGE_TAB4(2, YPMyPublishListFragment.class, R.string.page_tab2),
    //荣誉
    PAGE_TAB5(0, YPHonorFragment.class, R.string.page_tab8);
    //变量声明
    public final int tabIndex;
    public final Class<? extends Fragment> clazz;
    public final int resId;
    public final int fragmentId;

    //构造方法，注意参数
    private YPCourseAdapterTab(int tabIndex, Class<? extends Fragment> clazz, int resId) {
        this.tabIndex = tabIndex;
        this.clazz = clazz;
        this.resId = resId;
        fragmentId = tabIndex;
    }

    public static final YPCourseAdapterTab fromTabIndex(int tabIndex) {
        for (YPCourseAdapterTab contentTab : YPCourseAdapterTab.values()) {
            if (contentTab.tabIndex == tabIndex) {
                return contentTab;
            }
        }
        return null;
    }
}
