/*
 * Binds YPReadingActivity's layout views to its package-visible fields and wires clicks to its
 * OnClic handler. inject looks up each required view by id in the source and casts it into the
 * matching target field. For play, record, listen, back and submit it also attaches a listener
 * that forwards the clicked view to target.OnClic. reset nulls the fields that inject assigned, so
 * the fields are usable only between the two calls.
 */
package cn.dordefen.home.read;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import m.dordefen.cn.R;

public class YPReadingActivity$$ViewInjector<T extends YPReadingActivity> implements ButterKnife.Injector<T> {

  /**
   * findRequiredView fails when the id is absent from the layout, and the description string names
   * the field or method in that failure. The single local view is reassigned for each id, so each
   * setOnClickListener applies to the view looked up just before it.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_txt, "field 'title'");
    target.title = finder.castView(view, R.id.title_txt, "field 'title'");
    view = finder.findRequiredView(source, R.id.pagerview, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.pagerview, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.activity_reading_play, "field 'btnPlay' and method 'OnClic'");
    target.btnPlay = finder.castView(view, R.id.activity_reading_play, "field 'btnPlay'");
    // Clicks pass through DebouncingOnClickListener, which filters rapid repeat clicks, and then
    // reach OnClic with the clicked view, whose id OnClic switches on.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.OnClic(view);
        }
      });
    view = finder.findRequiredView(source, R.id.activity_reading_record, "field 'btnRecord' and method 'OnClic'");
    target.btnRecord = finder.castView(view, R.id.activity_reading_record, "field 'btnRecord'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.OnClic(view);
        }
      });
    view = finder.findRequiredView(source, R.id.activity_reading_listen, "field 'btnListen' and method 'OnClic'");
    target.btnListen = finder.castView(view, R.id.activity_reading_listen, "field 'btnListen'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.OnClic(view);
        }
      });
    view = finder.findRequiredView(source, R.id.activity_reading_listen_mask, "field 'listenMask'");
    target.listenMask = finder.castView(view, R.id.activity_reading_listen_mask, "field 'listenMask'");
    view = finder.findRequiredView(source, R.id.activity_reading_duration, "field 'durationTxt'");
    target.durationTxt = finder.castView(view, R.id.activity_reading_duration, "field 'durationTxt'");
    view = finder.findRequiredView(source, R.id.activity_reading_indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.activity_reading_indicator, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.activity_reading_en_content, "field 'enContent'");
    target.enContent = finder.castView(view, R.id.activity_reading_en_content, "field 'enContent'");
    view = finder.findRequiredView(source, R.id.activity_reading_content, "field 'content'");
    target.content = finder.castView(view, R.id.activity_reading_content, "field 'content'");
    view = finder.findRequiredView(source, R.id.activity_reading_reading_layout, "field 'readingLayout'");
    target.readingLayout = finder.castView(view, R.id.activity_reading_reading_layout, "field 'readingLayout'");
    view = finder.findRequiredView(source, R.id.activity_reading_progress, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.activity_reading_progress, "field 'progressBar'");
    // Back and submit are looked up only to attach the click handler, since the activity keeps no
    // field for either of them.
    view = finder.findRequiredView(source, R.id.back_img, "method 'OnClic'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.OnClic(view);
        }
      });
    view = finder.findRequiredView(source, R.id.activity_reading_submit, "method 'OnClic'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.OnClic(view);
        }
      });
  }

  /**
   * Clears the twelve view fields that inject set. The click listeners already attached to the
   * views are left in place.
   */
  @Override public void reset(T target) {
    target.title = null;
    target.mViewPager = null;
    target.btnPlay = null;
    target.btnRecord = null;
    target.btnListen = null;
    target.listenMask = null;
    target.durationTxt = null;
    target.indicator = null;
    target.enContent = null;
    target.content = null;
    target.readingLayout = null;
    target.progressBar = null;
  }
}
