/*
 * Binds YPLearnTimeActivity's seven views by id when ButterKnife.inject runs. next and the four
 * option labels get a field plus a DebouncingOnClickListener that forwards to OnClick, while
 * seekBar and portrait get only a field. reset sets all seven fields back to null.
 */
package cn.dordefen.my.babyinfo;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dordefen.commonUI.RoundImageView;

import m.dordefen.cn.R;

public class YPLearnTimeActivity$$ViewInjector<T extends YPLearnTimeActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description text if the layout lacks the id, so layout ids
    // and field names must stay in step.
    view = finder.findRequiredView(source, R.id.activity_learn_time_next, "field 'next' and method 'OnClick'");
    target.next = finder.castView(view, R.id.activity_learn_time_next, "field 'next'");
    // Debouncing ignores a click that comes before the previous one has been handled, so a rapid
    // double tap on next calls OnClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    // The seek bar gets no click listener here; the activity registers itself as the bar's change
    // listener in onCreate instead.
    view = finder.findRequiredView(source, R.id.activity_learn_time_seekbar, "field 'seekBar'");
    target.seekBar = finder.castView(view, R.id.activity_learn_time_seekbar, "field 'seekBar'");
    view = finder.findRequiredView(source, R.id.activity_learn_time_first, "field 'first' and method 'OnClick'");
    target.first = finder.castView(view, R.id.activity_learn_time_first, "field 'first'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.activity_learn_time_second, "field 'second' and method 'OnClick'");
    target.second = finder.castView(view, R.id.activity_learn_time_second, "field 'second'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.activity_learn_time_thirdly, "field 'thirdly' and method 'OnClick'");
    target.thirdly = finder.castView(view, R.id.activity_learn_time_thirdly, "field 'thirdly'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.activity_learn_time_fourthly, "field 'fourthly' and method 'OnClick'");
    target.fourthly = finder.castView(view, R.id.activity_learn_time_fourthly, "field 'fourthly'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    // portrait is only bound here; onCreate loads the current user's image into it.
    view = finder.findRequiredView(source, R.id.activity_learn_time_portrait, "field 'portrait'");
    target.portrait = finder.castView(view, R.id.activity_learn_time_portrait, "field 'portrait'");
  }

  /**
   * Clears every bound field; the click listeners remain on the views.
   */
  @Override public void reset(T target) {
    target.next = null;
    target.seekBar = null;
    target.first = null;
    target.second = null;
    target.thirdly = null;
    target.fourthly = null;
    target.portrait = null;
  }
}
