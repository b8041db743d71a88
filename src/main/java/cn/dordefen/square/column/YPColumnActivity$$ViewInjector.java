/*
 * Binds YPColumnActivity's xListView field to the view with id activity_column_XListView during
 * ButterKnife injection, and clears the field on reset.
 */
package cn.dordefen.square.column;

import android.view.View;

import butterknife.ButterKnife;

import cn.dordefen.baselib.ui.XListView;

import m.dordefen.cn.R;

public class YPColumnActivity$$ViewInjector<T extends YPColumnActivity>
    implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field in its message, when the id is absent from the
    // layout.
    view = (View) finder.findRequiredView(source, R.id.activity_column_XListView, "field 'xListView'");
    target.xListView = (XListView) finder.castView(view, R.id.activity_column_XListView, "field 'xListView'");
  }

  @Override public void reset(T target) {
    target.xListView = null;
  }
}
