/*
 * Binds the five home-screen views that YPNewHomeFragment marks with @InjectView. inject looks up
 * each resource id in the source and casts the view into the matching field. reset nulls those
 * same fields so the fragment stops holding the view references.
 */
package cn.dordefen.home;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dordefen.baselib.ui.XListView;

import m.dordefen.cn.R;

public class YPNewHomeFragment$$ViewInjector<T extends YPNewHomeFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, rather than returning null, when the id is absent from the inflated
    // layout. The quoted field name is what that failure message reports.
    view = finder.findRequiredView(source, R.id.fragment_home_time_text, "field 'timeText'");
    target.timeText = finder.castView(view, R.id.fragment_home_time_text, "field 'timeText'");
    view = finder.findRequiredView(source, R.id.fragment_home_reward_text, "field 'rewardText'");
    target.rewardText = finder.castView(view, R.id.fragment_home_reward_text, "field 'rewardText'");
    view = finder.findRequiredView(source, R.id.fragment_home_star_text, "field 'starText'");
    target.starText = finder.castView(view, R.id.fragment_home_star_text, "field 'starText'");
    view = finder.findRequiredView(source, R.id.fragment_home_flower_text, "field 'flowerTxt'");
    target.flowerTxt = finder.castView(view, R.id.fragment_home_flower_text, "field 'flowerTxt'");
    view = finder.findRequiredView(source, R.id.fragment_home_listView, "field 'xListView'");
    target.xListView = finder.castView(view, R.id.fragment_home_listView, "field 'xListView'");
  }

  /**
   * Clears exactly the fields that inject assigns, in the same set of five.
   */
  @Override public void reset(T target) {
    target.timeText = null;
    target.rewardText = null;
    target.starText = null;
    target.flowerTxt = null;
    target.xListView = null;
  }
}
