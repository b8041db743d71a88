/*
 * Fills YPRightNowActivity's listView field with the activity_right_now_list view when
 * ButterKnife.inject runs. It casts that view to XListView, and reset sets the field back to null.
 */
package cn.dordefen.square.rightnow;

import android.view.View;

import butterknife.ButterKnife;

import cn.dordefen.baselib.ui.XListView;

import m.dordefen.cn.R;

public class YPRightNowActivity$$ViewInjector<T extends YPRightNowActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.activity_right_now_list, "field 'listView'");
    target.listView = (XListView) finder.castView(view, R.id.activity_right_now_list, "field 'listView'");
  }

  @Override public void reset(T target) {
    target.listView = null;
  }
}
