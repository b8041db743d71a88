/*
 * Fills the four ButterKnife view fields of YPHomeMainViewHolder. inject looks up each view by id
 * in source and casts it into the matching field; the quoted field name goes into the error if a
 * required view is missing. reset sets the same four fields back to null.
 */
package cn.dordefen.home;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import m.dordefen.cn.R;

public class YPHomeMainViewHolder$$ViewInjector<T extends cn.dordefen.home.YPHomeMainViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_main_title, "field 'title'");
    target.title = finder.castView(view, R.id.home_main_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.home_main_episode_desc, "field 'episodeDesc'");
    target.episodeDesc = finder.castView(view, R.id.home_main_episode_desc, "field 'episodeDesc'");
    view = finder.findRequiredView(source, R.id.home_main_viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.home_main_viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.home_main_root, "field 'root'");
    target.root = finder.castView(view, R.id.home_main_root, "field 'root'");
  }

  /**
   * Nulling the fields drops the holder's references to the row's views.
   */
  @Override public void reset(T target) {
    target.title = null;
    target.episodeDesc = null;
    target.viewPager = null;
    target.root = null;
  }
}
