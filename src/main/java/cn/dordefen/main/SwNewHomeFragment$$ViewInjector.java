/*
 * Binds SwNewHomeFragment's two layout views, the course RecyclerView and the SwipeRefreshLayout,
 * into its fields and clears them again. inject must run before the fragment touches either field.
 */
package cn.dordefen.main;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import m.dordefen.cn.R;

public class SwNewHomeFragment$$ViewInjector<T extends SwNewHomeFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name if the id is absent from the inflated
    // layout.
    view = finder.findRequiredView(source, R.id.main_course_rv, "field 'mMainCourseRv'");
    target.mMainCourseRv = finder.castView(view, R.id.main_course_rv, "field 'mMainCourseRv'");
    view = finder.findRequiredView(source, R.id.main_new_home_swipe, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.main_new_home_swipe, "field 'mSwipeRefreshLayout'");
  }

  /**
   * Called through ButterKnife.reset in onDestroyView, so code that runs after that must expect
   * both fields to be null.
   */
  @Override public void reset(T target) {
    target.mMainCourseRv = null;
    target.mSwipeRefreshLayout = null;
  }
}
