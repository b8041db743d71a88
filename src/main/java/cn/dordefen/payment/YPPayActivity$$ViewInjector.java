/*
 * Binds YPPayActivity's views and its back button. inject looks up the list view and the title by
 * resource id, casts each into the activity's field of the same role, and wires the back image to
 * the activity's OnClick; reset clears the two view fields.
 */
package cn.dordefen.payment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import m.dordefen.cn.R;

public class YPPayActivity$$ViewInjector<T extends cn.dordefen.payment.YPPayActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string is only used in the error raised when the required view is not
        // found in the layout.
        view = finder.findRequiredView(source, R.id.activity_pay_listView, "field 'xListView'");
        target.xListView = finder.castView(view, R.id.activity_pay_listView, "field 'xListView'");
        view = finder.findRequiredView(source, R.id.title_txt, "field 'title'");
        target.title = finder.castView(view, R.id.title_txt, "field 'title'");
        // The debouncing listener drops further clicks until the current one has been handled, so
        // a fast double tap calls OnClick once.
        view = finder.findRequiredView(source, R.id.back_img, "method 'OnClick'");
        view.setOnClickListener(
                    new DebouncingOnClickListener() {
                        @Override public void doClick(
                                              android.view.View p0
                                                  ) {
                                                              target.OnClick();
                                                                      }
                                                                            }
                                                                                  );
    }

    /**
     * Only the field references are cleared; the click listener set in inject stays on the view.
     */
    @Override public void reset(T target) {
                                       target.xListView = null;
                                               target.title = null;
                                                   }
}
