/*
 * Binds the quotation category screen's views. inject finds the back image, title text and class
 * list by id in source, casts each one into the target's field, and sends back image clicks to
 * backBtn. reset sets the three fields back to null. inject must run after the layout is set, so
 * that the ids resolve.
 */
package cn.dordefen.free.controllers;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import m.dordefen.cn.R;

public class SPQuotationsClassActivity$$ViewInjector<T extends cn.dordefen.free.controllers.SPQuotationsClassActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description strings name the field or method in the error ButterKnife raises when a
    // required view is missing or has another type.
    view = finder.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'backBtn'");
    target.backImg = (ImageView) finder.castView(view, R.id.back_img, "field 'backImg'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // DebouncingOnClickListener drops taps that follow too closely, so a fast double tap calls
        // backBtn once.
        @Override public void doClick(
          android.view.View p0
        ) {
          target.backBtn();
        }
      });
    view = finder.findRequiredView(source, R.id.title_txt, "field 'titleTxt'");
    target.titleTxt = (TextView) finder.castView(view, R.id.title_txt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.classListView, "field 'classListView'");
    target.classListView = (ListView) finder.castView(view, R.id.classListView, "field 'classListView'");
  }

  @Override public void reset(T target) {
    target.backImg = null;
    target.titleTxt = null;
    target.classListView = null;
  }
}
