/*
 * Binds the fragment's pull-to-refresh list by id from the inflated view passed as source. It
 * fails if the view is missing or has another type, and reset clears the field.
 */
package cn.dordefen.home.boutiquecourse;

import android.view.View;

import butterknife.ButterKnife;

import cn.dordefen.square.refreashtabview.refreash.PullToRefreshListView;

import m.dordefen.cn.R;

public class YPActivityCourseFragment$$ViewInjector<T extends cn.dordefen.home.boutiquecourse.YPActivityCourseFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.fragment_activity_course_listView, "field 'xListView'");
    target.xListView = (PullToRefreshListView) finder.castView(view, R.id.fragment_activity_course_listView, "field 'xListView'");
  }

  @Override public void reset(T target) {
    target.xListView = null;
  }
}
