/*
 * Binds the course intro activity's views to its fields and routes clicks on two of them to its
 * OnClick handler, then clears the same fields on reset. Each lookup goes through
 * findRequiredView, so every one of the four ids must be present in the inflated layout when
 * inject runs.
 */
package cn.dordefen.home.read;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dordefen.baselib.ui.XListView;

import m.dordefen.cn.R;

public class YPCourseIntroActivity$$ViewInjector<T extends YPCourseIntroActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_course_intro_listView, "field 'xListView'");
    target.xListView = (XListView) finder.castView(view, R.id.activity_course_intro_listView, "field 'xListView'");
    view = finder.findRequiredView(source, R.id.title_txt, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.title_txt, "field 'title'");
    view = finder.findRequiredView(source, R.id.activity_course_intro_homeWork, "field 'homeWork' and method 'OnClick'");
    target.homeWork = (TextView) finder.castView(view, R.id.activity_course_intro_homeWork, "field 'homeWork'");
    // homeWork gets both its field and a click listener. The debouncing listener collapses rapid
    // repeated taps into one OnClick call.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    // back_img is bound only for clicks, so no field keeps a reference to it.
    view = finder.findRequiredView(source, R.id.back_img, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
  }

  /**
   * Only the three injected fields are nulled here; the click listeners set in inject stay on
   * their views.
   */
  @Override public void reset(T target) {
    target.xListView = null;
    target.title = null;
    target.homeWork = null;
  }
}
