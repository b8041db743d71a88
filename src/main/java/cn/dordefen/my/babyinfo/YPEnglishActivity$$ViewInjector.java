/*
 * Binds the views of YPEnglishActivity by resource id and sends their clicks to its Onclick
 * method; ButterKnife.inject(this) in onCreate triggers this binding. inject looks up each view
 * with findRequiredView, casts it into the matching field where there is one, and attaches a
 * DebouncingOnClickListener. reset sets the fields back to null.
 */
package cn.dordefen.my.babyinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import m.dordefen.cn.R;

public class YPEnglishActivity$$ViewInjector<T extends YPEnglishActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView takes a description naming the field and method, which is used in the
    // failure message if the layout lacks this id, so layout ids and field names must match.
    view = finder.findRequiredView(source, R.id.activity_english_img, "field 'topImg'");
    target.topImg = finder.castView(view, R.id.activity_english_img, "field 'topImg'");
    view = finder.findRequiredView(source, R.id.activity_english_text, "field 'midText'");
    target.midText = finder.castView(view, R.id.activity_english_text, "field 'midText'");
    view = finder.findRequiredView(source, R.id.activity_english_selector1, "field 'selector1' and method 'Onclick'");
    target.selector1 = finder.castView(view, R.id.activity_english_selector1, "field 'selector1'");
    // DebouncingOnClickListener drops a click that comes before the previous one has been handled,
    // so a rapid double tap fires Onclick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.Onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.activity_english_selector2, "field 'selector2' and method 'Onclick'");
    target.selector2 = finder.castView(view, R.id.activity_english_selector2, "field 'selector2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.Onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.activity_english_next, "field 'next' and method 'Onclick'");
    target.next = finder.castView(view, R.id.activity_english_next, "field 'next'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.Onclick(p0);
        }
      });
    // The two label views get only a click listener and no field, so a tap on the text beside a
    // selector takes the same Onclick branch as a tap on its image.
    view = finder.findRequiredView(source, R.id.activity_english_selector1_text, "method 'Onclick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.Onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.activity_english_selector2_text, "method 'Onclick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.Onclick(p0);
        }
      });
  }

  /**
   * Only the five view fields are cleared; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void reset(T target) {
    target.topImg = null;
    target.midText = null;
    target.selector1 = null;
    target.selector2 = null;
    target.next = null;
  }
}
