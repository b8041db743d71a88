/*
 * Binds the six view fields of YPBoutiqueViewHolder to views found by id in the given source, and
 * routes clicks on the head banner, the foot banner and the more button to the holder's onclick.
 * inject must run before any of those fields are read; reset sets them all back to null.
 */
package cn.dordefen.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import m.dordefen.cn.R;

public class YPBoutiqueViewHolder$$ViewInjector<T extends cn.dordefen.home.YPBoutiqueViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from the
    // layout, so a missing view shows up at bind time rather than as a later null.
    view = finder.findRequiredView(source, R.id.boutique_course_gridView, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.boutique_course_gridView, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.boutique_course_title, "field 'title'");
    target.title = finder.castView(view, R.id.boutique_course_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.boutique_course_head, "field 'headImg' and method 'onclick'");
    target.headImg = finder.castView(view, R.id.boutique_course_head, "field 'headImg'");
    // The debouncing listener drops a click that follows another too quickly, so a quick double
    // tap produces one call to onclick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.boutique_course_foot, "field 'footImg' and method 'onclick'");
    target.footImg = finder.castView(view, R.id.boutique_course_foot, "field 'footImg'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.boutique_course_more, "field 'more' and method 'onclick'");
    target.more = finder.castView(view, R.id.boutique_course_more, "field 'more'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.boutique_course_top_line, "field 'topLine'");
    target.topLine = finder.castView(view, R.id.boutique_course_top_line, "field 'topLine'");
  }

  @Override public void reset(T target) {
    target.gridView = null;
    target.title = null;
    target.headImg = null;
    target.footImg = null;
    target.more = null;
    target.topLine = null;
  }
}
