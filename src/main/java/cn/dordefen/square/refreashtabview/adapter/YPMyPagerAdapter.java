/*
 * Keeps SlidingPagerAdapter's cached tab fragments but takes its tabs from YPMyAdapterTab. All
 * three overrides must use this one enum, so that the positions, classes and titles line up.
 */
package cn.dordefen.square.refreashtabview.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

/**
 * Pager of the my page, one tab per YPMyAdapterTab.
 */
public class YPMyPagerAdapter extends SlidingPagerAdapter {

    public YPMyPagerAdapter(FragmentManager fm, Context context, ViewPager pager) {
        super(fm, context, pager);
    }

    @Override
    protected Class<? extends Fragment> getTabClass(int position) {
        return YPMyAdapterTab.fromTabIndex(position).clazz;
    }

    @Override
    protected int getTabTitle(int position) {
        return YPMyAdapterTab.fromTabIndex(position).resId;
    }

    @Override
    public int getCount() {
        // getCacheCount returns this same count, so all of these tabs stay alive.
        return YPMyAdapterTab.values().length;
    }
}
