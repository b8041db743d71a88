/*
 * Binds YPStudyViewHolder to its layout for ButterKnife. inject finds the four count text views by
 * id and stores them in the holder's fields. It then attaches a listener to each of the four
 * summary layouts that forwards the clicked view to the holder's onClick. reset clears only the
 * four text fields, leaving the click listeners on the views.
 */
package cn.dordefen.square.usermainpage;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import m.dordefen.cn.R;

public class YPStudyViewHolder$$ViewInjector<T extends YPStudyViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.study_summary_word_text, "field 'wordNum'");
    target.wordNum = finder.castView(view, R.id.study_summary_word_text, "field 'wordNum'");
    view = finder.findRequiredView(source, R.id.study_summary_phonic_text, "field 'phonicNum'");
    target.phonicNum = finder.castView(view, R.id.study_summary_phonic_text, "field 'phonicNum'");
    view = finder.findRequiredView(source, R.id.study_summary_sentence_text, "field 'sectenceNum'");
    target.sectenceNum = finder.castView(view, R.id.study_summary_sentence_text, "field 'sectenceNum'");
    view = finder.findRequiredView(source, R.id.study_summary_music_text, "field 'musicNum'");
    target.musicNum = finder.castView(view, R.id.study_summary_music_text, "field 'musicNum'");
    // Each layout is looked up as required too, so a layout missing any of the four fails during
    // injection.
    view = finder.findRequiredView(source, R.id.study_summary_word_layout, "method 'onClick'");
    // DebouncingOnClickListener ignores a repeat click that follows the previous one too quickly,
    // so a fast double tap starts onClick only once. It passes the clicked view along so onClick
    // can tell the four layouts apart by id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.study_summary_phonic_layout, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.study_summary_sentence_layout, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.study_summary_music_layout, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the fields are cleared; the listeners set in inject remain attached to the layouts.
   */
  @Override public void reset(T target) {
    target.wordNum = null;
    target.phonicNum = null;
    target.sectenceNum = null;
    target.musicNum = null;
  }
}
