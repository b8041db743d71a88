/*
 * Binds the four views of a continent row to the fields of a YPContinentViewHolder. inject looks
 * up each id in source, fails when one is missing, and casts it to the field's type. The quoted
 * strings name the field in that failure. reset clears the same four fields.
 */
package cn.dordefen.home;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import m.dordefen.cn.R;

public class YPContinentViewHolder$$ViewInjector<T extends cn.dordefen.home.YPContinentViewHolder> implements ButterKnife.Injector<T> {
    /**
     * The holder's constructor must run this before it touches title, layout, viewPager or
     * topLine.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.home_continent_name, "field 'title'");
        target.title = finder.castView(view, R.id.home_continent_name, "field 'title'");
        view = finder.findRequiredView(source, R.id.home_continent_layout, "field 'layout'");
        target.layout = finder.castView(view, R.id.home_continent_layout, "field 'layout'");
        view = finder.findRequiredView(source, R.id.home_continent_viewPage, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.home_continent_viewPage, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.home_continent_top_line, "field 'topLine'");
        target.topLine = finder.castView(view, R.id.home_continent_top_line, "field 'topLine'");
    }

    /**
     * Clears only the four bound fields.
     */
    @Override public void reset(T target) {
        target.title = null;
        target.layout = null;
        target.viewPager = null;
        target.topLine = null;
    }
}
