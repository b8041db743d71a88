/*
 * Binds the column fragment's pull-to-refresh list. inject finds the required view with id
 * fragment_column_detail_listView in the source, casts it to PullToRefreshListView and stores it
 * in xListView. reset sets that field back to null.
 */
package cn.dordefen.home.boutiquecourse;

import android.view.View;

import butterknife.ButterKnife;

import cn.dordefen.square.refreashtabview.refreash.PullToRefreshListView;

import m.dordefen.cn.R;

public class YPColumnDetailFragment$$ViewInjector<T extends cn.dordefen.home.boutiquecourse.YPColumnDetailFragment> implements ButterKnife.Injector<T> {

  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.fragment_column_detail_listView, "field 'xListView'");
    target.xListView = (PullToRefreshListView) finder.castView(view, R.id.fragment_column_detail_listView, "field 'xListView'");
  }

  @Override public void reset(T target) {
    target.xListView = null;
  }
}
