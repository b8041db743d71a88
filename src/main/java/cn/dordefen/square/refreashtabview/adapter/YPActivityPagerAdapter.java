/*
 * Reuses SlidingPagerAdapter's fragment caching and only swaps its tab source to
 * YPActivityAdapterTab. The three overrides must read the same enum, so that each position's
 * count, fragment class and title agree.
 */
package cn.dordefen.square.refreashtabview.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

/**
 * Pager of the topic page, one tab per YPActivityAdapterTab.
 */
public class YPActivityPagerAdapter extends SlidingPagerAdapter {

    public YPActivityPagerAdapter(FragmentManager fm, Context context, ViewPager pager) {
        super(fm, context, pager);
    }

    @Override
    protected Class<? extends Fragment> getTabClass(int position) {
        return YPActivityAdapterTab.fromTabIndex(position).clazz;
    }

    @Override
    protected int getTabTitle(int position) {
        return YPActivityAdapterTab.fromTabIndex(position).resId;
    }

    @Override
    public int getCount() {
        // This count also sets the positions passed to fromTabIndex and the value returned by
        // getCacheCount.
        return YPActivityAdapterTab.values().length;
    }
}
