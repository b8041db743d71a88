/*
 * Binds the six view fields of YPNewColumnDetailActivity to their layout views by id, and wires
 * the popup button to the activity's OnClick method. inject must run after the activity's content
 * view is set, because each id is looked up in source; reset nulls the same fields so the activity
 * no longer holds the views.
 */
package cn.dordefen.home.boutiquecourse;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import m.dordefen.cn.R;

/**
 * Field and method binding for Butter Knife's inner binding class.
 */
public class YPNewColumnDetailActivity$$ViewInjector<T extends cn.dordefen.home.boutiquecourse.YPNewColumnDetailActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes two steps: findRequiredView looks up the id and carries a field description
    // for its failure message, then castView converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.activity_column_top_img, "field 'topImg'");
    target.topImg = finder.castView(view, R.id.activity_column_top_img, "field 'topImg'");
    view = finder.findRequiredView(source, R.id.activity_column_indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.activity_column_indicator, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.activity_column_popup, "field 'popBtn' and method 'OnClick'");
    target.popBtn = finder.castView(view, R.id.activity_column_popup, "field 'popBtn'");
    // The debouncing listener forwards to doClick, which calls target.OnClick; target is final so
    // the anonymous class can capture it.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnClick();
        }
      });
    view = finder.findRequiredView(source, R.id.activity_column_head_view, "field 'headView'");
    target.headView = finder.castView(view, R.id.activity_column_head_view, "field 'headView'");
    view = finder.findRequiredView(source, R.id.activity_column_viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.activity_column_viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.back_img, "field 'backImg'");
    target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
  }

  @Override public void reset(T target) {
    target.topImg = null;
    target.indicator = null;
    target.popBtn = null;
    target.headView = null;
    target.viewPager = null;
    target.backImg = null;
  }
}
