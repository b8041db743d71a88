/*
 * Binds YPColumnDetailActivity's xListView field to the view with id activity_column_detail_list
 * during ButterKnife injection, and sets it back to null on reset.
 */
package cn.dordefen.square.column;

import android.view.View;

import butterknife.ButterKnife;

import cn.dordefen.baselib.ui.XListView;

import m.dordefen.cn.R;

public class YPColumnDetailActivity$$ViewInjector<T extends YPColumnDetailActivity>
    implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Throws, naming the field, when the layout lacks this id.
    view = (View) finder.findRequiredView(source, R.id.activity_column_detail_list, "field 'xListView'");
    target.xListView = (XListView) finder.castView(view, R.id.activity_column_detail_list, "field 'xListView'");
  }

  @Override public void reset(T target) {
    target.xListView = null;
  }
}
