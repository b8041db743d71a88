/*
 * Binds the material screen's list and title fields for ButterKnife. Clicks on the back image and
 * on the ranking view both go to the activity's single OnClick, which receives the clicked view so
 * it can switch on its id. reset clears only the two fields and leaves the listeners on the views.
 */
package cn.dordefen.home.read;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dordefen.baselib.ui.XListView;

import m.dordefen.cn.R;

public class YPCourseMaterActivity$$ViewInjector<T extends YPCourseMaterActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_course_mater_listView, "field 'xListView'");
    target.xListView = finder.castView(view, R.id.activity_course_mater_listView, "field 'xListView'");
    view = finder.findRequiredView(source, R.id.title_txt, "field 'title'");
    target.title = finder.castView(view, R.id.title_txt, "field 'title'");
    // The back and ranking views are required but stored in no field, so a layout missing either
    // id fails at injection.
    view = finder.findRequiredView(source, R.id.back_img, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(
            p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.activity_course_mater_rank, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(
            p0
          );
        }
      });
  }

  @Override public void reset(T target) {
    target.xListView = null;
    target.title = null;
  }
}
