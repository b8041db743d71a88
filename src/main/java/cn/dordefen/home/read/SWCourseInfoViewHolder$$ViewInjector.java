/*
 * Looks up each annotated view of an SWCourseInfoViewHolder by its layout id and casts it into the
 * matching field. It also routes clicks on the play and teach views to the holder's OnClick. reset
 * nulls the same nine fields.
 */
package cn.dordefen.home.read;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import m.dordefen.cn.R;

public class SWCourseInfoViewHolder$$ViewInjector<T extends SWCourseInfoViewHolder> implements Injector<T> {
  /**
   * findRequiredView fails when an id is missing from source, so every listed view must exist in
   * the inflated layout. Each message string names the field or method reported in that failure.
   */
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pagerview, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.pagerview, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.activity_reading_play, "field 'btnPlay' and method 'OnClick'");
    target.btnPlay = finder.castView(view, R.id.activity_reading_play, "field 'btnPlay'");
    // The debouncing listener filters rapid repeat clicks before passing the tapped view to
    // OnClick, which tells play from teach by the view's id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.activity_reading_reading_layout, "field 'readingLayout'");
    target.readingLayout = finder.castView(view, R.id.activity_reading_reading_layout, "field 'readingLayout'");
    view = finder.findRequiredView(source, R.id.activity_reading_indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.activity_reading_indicator, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.activity_reading_teach, "field 'teach' and method 'OnClick'");
    target.teach = finder.castView(view, R.id.activity_reading_teach, "field 'teach'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.activity_reading_content, "field 'content'");
    target.content = finder.castView(view, R.id.activity_reading_content, "field 'content'");
    view = finder.findRequiredView(source, R.id.activity_reading_duration, "field 'durationTxt'");
    target.durationTxt = finder.castView(view, R.id.activity_reading_duration, "field 'durationTxt'");
    view = finder.findRequiredView(source, R.id.activity_reading_en_content, "field 'enContent'");
    target.enContent = finder.castView(view, R.id.activity_reading_en_content, "field 'enContent'");
    view = finder.findRequiredView(source, R.id.activity_reading_progress, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.activity_reading_progress, "field 'progressBar'");
  }

  /**
   * Only the view references are dropped; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void reset(T target) {
    target.mViewPager = null;
    target.btnPlay = null;
    target.readingLayout = null;
    target.indicator = null;
    target.teach = null;
    target.content = null;
    target.durationTxt = null;
    target.enContent = null;
    target.progressBar = null;
  }
}
