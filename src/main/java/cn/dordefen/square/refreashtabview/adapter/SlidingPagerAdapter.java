package cn.dordefen.square.refreashtabview.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import cn.dordefen.square.refreashtabview.fragment.ScrollTabHolder;
import cn.dordefen.square.refreashtabview.fragment.ScrollTabHolderFragment;

/**
 * Pager of another user's page, one tab per PageAdapterTab, in tabIndex order. Each tab's
 * fragment is made once, handed the scrolling listener and kept, so getItem returns the same
 * instance every time. Subclasses take their tabs from another enum.
 */
public class SlidingPagerAdapter extends FragmentPagerAdapter {

    private final Context context;
    private final SparseArrayCompat<ScrollTabHolder> scrollTabHolders = new SparseArrayCompat<ScrollTabHolder>();
    private ScrollTabHolder listener;

    public SlidingPagerAdapter(FragmentManager fm, Context context, ViewPager pager) {
        super(fm);
        this.context = context;
    }

    protected Class<? extends Fragment> getTabClass(int position) {
        return PageAdapterTab.fromTabIndex(position).clazz;
    }

    protected int getTabTitle(int position) {
        return PageAdapterTab.fromTabIndex(position).resId;
    }

    @Override
    public int getCount() {
        return PageAdapterTab.values().length;
    }

    public void setTabHolderScrollingListener(ScrollTabHolder listener) {
        this.listener = listener;
    }

    /**
     * All tabs are kept alive, so the pager's offscreen limit is the tab count.
     */
    public int getCacheCount() {
        return getCount();
    }

    /**
     * The tab fragments by page position.
     */
    public SparseArrayCompat<ScrollTabHolder> getScrollTabHolders() {
        return scrollTabHolders;
    }

    @Override
    public Fragment getItem(int position) {
        ScrollTabHolderFragment fragment = (ScrollTabHolderFragment) scrollTabHolders.get(position);
        if (fragment == null) {
            try {
                fragment = (ScrollTabHolderFragment) getTabClass(position).newInstance();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            fragment.setScrollTabHolder(listener);
            scrollTabHolders.put(position, fragment);
        }
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        if (item instanceof ScrollTabHolderFragment && scrollTabHolders.get(position) != item) {
            ScrollTabHolderFragment fragment = (ScrollTabHolderFragment) item;
            fragment.setScrollTabHolder(listener);
            scrollTabHolders.put(position, fragment);
        }
        return item;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(getTabTitle(position));
    }
}
