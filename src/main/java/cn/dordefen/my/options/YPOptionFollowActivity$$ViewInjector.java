/*
 * Binds the target activity's views. It looks up title_txt and back_img in the source, assigns
 * them to title and back, and wires back_img to call onClick; reset clears both fields.
 */
package cn.dordefen.my.options;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import m.dordefen.cn.R;

public class YPOptionFollowActivity$$ViewInjector<T extends cn.dordefen.my.options.YPOptionFollowActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_txt, "field 'title'");
    target.title = finder.castView(view, R.id.title_txt, "field 'title'");
    view = finder.findRequiredView(source, R.id.back_img, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back_img, "field 'back'");
    // DebouncingOnClickListener forwards taps through doClick, which calls the target's
    // no-argument onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick();
        }
      });
  }

  @Override public void reset(T target) {
    target.title = null;
    target.back = null;
  }
}
