/*
 * Binds the three annotated views of YPContinentDetailActivity by resource id, casting each to its
 * field type. The click on the back view is routed to the activity's Onclick through ButterKnife's
 * debouncing listener. reset nulls the three fields again.
 */
package cn.dordefen.home.continentdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dordefen.baselib.ui.XListView;

import m.dordefen.cn.R;

public class YPContinentDetailActivity$$ViewInjector<T extends YPContinentDetailActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_continent_listView, "field 'xListView'");
    target.xListView = finder.castView(view, R.id.activity_continent_listView, "field 'xListView'");
    view = finder.findRequiredView(source, R.id.activity_continent_title, "field 'title'");
    target.title = finder.castView(view, R.id.activity_continent_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.activity_continent_back, "field 'back' and method 'Onclick'");
    target.back = finder.castView(view, R.id.activity_continent_back, "field 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.Onclick(p0);
        }
      });
  }

  /**
   * Clears only the field references; the click listener set in inject stays attached to the back
   * view.
   */
  @Override public void reset(T target) {
    target.xListView = null;
    target.title = null;
    target.back = null;
  }
}
