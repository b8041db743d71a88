/*
 * Looks up the list, buy panel and title views of an SWReadingResultActivity by id into its
 * fields. It routes clicks on the buy panel and the back image to the activity's OnClick. The back
 * image gets no field, so reset clears just the three fields.
 */
package cn.dordefen.home.read;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import m.dordefen.cn.R;

public class SWReadingResultActivity$$ViewInjector<T extends SWReadingResultActivity> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_course_intro_listView, "field 'xListView'");
    target.xListView = finder.castView(view, R.id.activity_course_intro_listView, "field 'xListView'");
    view = finder.findRequiredView(source, R.id.buy_dianpin, "field 'BuyDianPin' and method 'OnClick'");
    target.BuyDianPin = finder.castView(view, R.id.buy_dianpin, "field 'BuyDianPin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title_txt, "field 'title'");
    target.title = finder.castView(view, R.id.title_txt, "field 'title'");
    // Only a click listener is attached here; the back view reference is not stored anywhere.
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

  @Override public void reset(T target) {
    target.xListView = null;
    target.BuyDianPin = null;
    target.title = null;
  }
}
