/*
 * Binds the calendar holder's views after its layout is inflated. inject looks up the flipper and
 * the month label by id and stores them on the target. It then gives the next-month and
 * previous-month buttons debounced click listeners that both call the target's Onclick with the
 * clicked view. reset clears only the two stored fields and leaves the listeners on the views.
 */
package cn.dordefen.square.usermainpage;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import m.dordefen.cn.R;

public class YPCalendarViewHolder$$ViewInjector<T extends YPCalendarViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife's findRequiredView throws when the id is absent from the source, and the quoted
    // text names the binding in that error.
    view = finder.findRequiredView(source, R.id.flipper, "field 'flipper'");
    target.flipper = finder.castView(view, R.id.flipper, "field 'flipper'");
    view = finder.findRequiredView(source, R.id.currentMonth, "field 'currentMonth'");
    target.currentMonth = finder.castView(view, R.id.currentMonth, "field 'currentMonth'");
    view = finder.findRequiredView(source, R.id.nextMonth, "method 'Onclick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.Onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.prevMonth, "method 'Onclick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.Onclick(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.flipper = null;
    target.currentMonth = null;
  }
}
