/*
 * Lists the tabs of an activity page, each pairing a fragment class with a title string resource.
 * The constructor reuses the tab index as the fragment id, and fromTabIndex maps an index back to
 * its constant.
 */
package cn.dordefen.square.refreashtabview.adapter;

import android.support.v4.app.Fragment;

import cn.dordefen.square.refreashtabview.fragment.YPActivityRankFragment;
import cn.dordefen.square.refreashtabview.fragment.YPActivityRecordFragment;

import m.dordefen.cn.R;

public enum YPActivityAdapterTab {



    PAGE_TAB3(0,YPActivityRecordFragment.class,R.string.page_tab4),
    PAGE_TAB4(1, YPActivityRankFragment.class, R.string.page_tab5),
    ;

    /**
     * TAB页面索引
     */
    public final int tabIndex;

    /**
     * 显示的Fragment
     */
    public final Class<? extends Fragment> clazz;

    /**
     * TAB标题字符串资源id
     */
    public final int resId;

    /**
     * 显示的Fragment id
     */
    public final int fragmentId;

    /**
     * fragmentId is given the tab index, so the two are always equal.
     */
    YPActivityAdapterTab(int tabIndex,Class<? extends Fragment> aFragmentClass,int resId){
        this.tabIndex = tabIndex;
        this.clazz = aFragmentClass;
        this.resId=resId;
        this.fragmentId = tabIndex;
    }


    /**
     * 根据索引获取enum
     * @param aTabIndex TAB页面索引
     * @return 对应的enum，没有时为null
     */
    public static final YPActivityAdapterTab fromTabIndex(int aTabIndex){
        // Linear scan over values(); index 0 gives PAGE_TAB3, 1 gives PAGE_TAB4, any other index
        // such as 2 gives null, so callers must check for null.
        YPActivityAdapterTab r = null;
        for(YPActivityAdapterTab et : YPActivityAdapterTab.values()){
            if(et.tabIndex == aTabIndex){
                r = et;
                break;
            }
        }

        return r;
    }
}
