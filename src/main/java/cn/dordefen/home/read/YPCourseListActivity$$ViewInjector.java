/*
 * Binds the course list screen's views and click handlers from its layout, and clears them again.
 * inject looks up each required view by id and casts it into the matching field on the target. For
 * the back image, the right title text and the bottom bar, it installs a listener that forwards
 * the click to the target's OnClick. reset nulls the six view fields and leaves the listeners on
 * the views.
 */
package cn.dordefen.home.read;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dordefen.baselib.ui.XListView;

import m.dordefen.cn.R;

//课程列表
public class YPCourseListActivity$$ViewInjector<T extends YPCourseListActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is required, so a missing id raises an error that quotes the description string
   * naming the field or method. Each view is cast into its field right after its lookup.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_course_listView, "field 'xListView'");
    target.xListView = finder.castView(view, R.id.activity_course_listView, "field 'xListView'");
    view = finder.findRequiredView(source, R.id.title_txt, "field 'title'");
    target.title = finder.castView(view, R.id.title_txt, "field 'title'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'rightTxt' and method 'OnClick'");
    target.rightTxt = finder.castView(view, R.id.title_right, "field 'rightTxt'");
    // ButterKnife's debouncing listener drops repeat clicks that arrive before the previous one
    // has been handled, so one tap opens at most one screen or web page.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    // The bottom bar gets both a field and a click handler. setBottom in the activity later
    // disables it once the course has a comment card.
    view = finder.findRequiredView(source, R.id.activity_course_bottom_layout, "field 'bottom' and method 'OnClick'");
    target.bottom = finder.castView(view, R.id.activity_course_bottom_layout, "field 'bottom'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.activity_course_bottom_txt1, "field 'txt1'");
    target.txt1 = finder.castView(view, R.id.activity_course_bottom_txt1, "field 'txt1'");
    view = finder.findRequiredView(source, R.id.activity_course_bottom_txt2, "field 'txt2'");
    target.txt2 = finder.castView(view, R.id.activity_course_bottom_txt2, "field 'txt2'");
    // back_img has no field on the target, so only its click handler is bound and reset has
    // nothing to clear for it.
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
   * The listeners stay attached to the views, and the target fields are reset to null.
   */
  @Override public void reset(T target) {
    target.xListView = null;
    target.title = null;
    target.rightTxt = null;
    target.bottom = null;
    target.txt1 = null;
    target.txt2 = null;
  }
}
