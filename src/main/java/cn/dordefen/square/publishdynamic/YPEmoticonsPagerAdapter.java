/*
 * Splits the full emoticon list into ViewPager pages, each a GridView driven by
 * YPEmoticonsGridAdapter with the shared KeyClickListener. Each page holds 23 emoticons, leaving
 * the 24th cell for the delete key that the grid adapter appends. instantiateItem returns the
 * inflated page view itself as the page key, which is why isViewFromObject compares by identity
 * and destroyItem casts the key back to a View.
 */
package cn.dordefen.square.publishdynamic;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.ArrayList;

import m.dordefen.cn.R;

public class YPEmoticonsPagerAdapter extends PagerAdapter {

    //每页格数（含删除按键，为4行6列的布局）
    private static final int NO_OF_EMOTICONS_PER_PAGE = 24;

    private Context context;
    private ArrayList<Integer> emoticons;
    private YPEmoticonsGridAdapter.KeyClickListener listener;

    public YPEmoticonsPagerAdapter(Context context, ArrayList<Integer> emoticons, YPEmoticonsGridAdapter.KeyClickListener listener) {
        this.context = context;
        this.emoticons = emoticons;
        this.listener = listener;
    }

    @Override
    public boolean isViewFromObject(View v, Object obj) {
        return v == obj;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object idx) {
        ViewPager pager = (ViewPager) container;
        View view = (View) idx;
        pager.removeView(view);
    }

    @Override
    public int getCount() {
        // Pages needed at 23 emoticons each, rounded up: 50 emoticons give ceil(50 / 23.0) = 3
        // pages; an empty list gives 0.
        return (int) Math.ceil(emoticons.size()/(NO_OF_EMOTICONS_PER_PAGE - 1.0));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.emoticons_grid, null);
        int initialPosition = position * (NO_OF_EMOTICONS_PER_PAGE - 1);
        //本页的表情资源
        ArrayList<Integer> emoticonsInAPage = new ArrayList<>();
        // For 50 emoticons, page 2 starts at index 46 and stops at the end of the list, taking
        // indexes 46 to 49.
        for (int i = initialPosition; i < (initialPosition + NO_OF_EMOTICONS_PER_PAGE - 1) && i < emoticons.size(); i++) {
            emoticonsInAPage.add(emoticons.get(i));
        }
        GridView grid = (GridView) layout.findViewById(R.id.emoticons_grid);
        YPEmoticonsGridAdapter adapter = new YPEmoticonsGridAdapter(context, emoticonsInAPage, listener);
        grid.setAdapter(adapter);
        ViewPager pager = (ViewPager) container;
        pager.addView(layout);
        return layout;
    }
}
