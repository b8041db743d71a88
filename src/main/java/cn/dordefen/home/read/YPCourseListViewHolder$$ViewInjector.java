/*
 * Binds the course-list holder's views for ButterKnife. inject looks up each required view by id
 * in source, casts it to the holder's field type and stores it. It also wires a debounced click on
 * the reward image to the holder's OnClick. reset clears the same five fields so the holder no
 * longer refers to the views.
 */
package cn.dordefen.home.read;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import m.dordefen.cn.R;

public class YPCourseListViewHolder$$ViewInjector<T extends YPCourseListViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field if the id is absent from the
    // inflated layout, so every id here must exist in the item layout.
    view = finder.findRequiredView(source, R.id.course_list_gridView, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.course_list_gridView, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.course_list_top_award_progress, "field 'awardProgress'");
    target.awardProgress = finder.castView(view, R.id.course_list_top_award_progress, "field 'awardProgress'");
    view = finder.findRequiredView(source, R.id.course_list_top_award_text1, "field 'awardTxt1'");
    target.awardTxt1 = finder.castView(view, R.id.course_list_top_award_text1, "field 'awardTxt1'");
    view = finder.findRequiredView(source, R.id.course_list_top_award_text, "field 'awardTxt'");
    target.awardTxt = finder.castView(view, R.id.course_list_top_award_text, "field 'awardTxt'");
    view = finder.findRequiredView(source, R.id.course_list_reward_img, "field 'awardImg' and method 'OnClick'");
    target.awardImg = finder.castView(view, R.id.course_list_reward_img, "field 'awardImg'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(
          );
        }
      });
  }

  @Override public void reset(T target) {
    target.gridView = null;
    target.awardProgress = null;
    target.awardTxt1 = null;
    target.awardTxt = null;
    target.awardImg = null;
  }
}
