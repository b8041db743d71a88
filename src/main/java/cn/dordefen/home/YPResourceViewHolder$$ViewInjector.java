/*
 * Binds the grid, title and top-line views of one YPResourceViewHolder row. inject finds and casts
 * each view by resource id into its field, and reset nulls the same three fields.
 */
package cn.dordefen.home;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import m.dordefen.cn.R;

public class YPResourceViewHolder$$ViewInjector<T extends YPResourceViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Required lookups fail with the quoted field name if the row layout lacks the id.
    view = finder.findRequiredView(source, R.id.boutique_course_gridView, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.boutique_course_gridView, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.boutique_course_title, "field 'title'");
    target.title = finder.castView(view, R.id.boutique_course_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.boutique_course_top_line, "field 'topLine'");
    target.topLine = finder.castView(view, R.id.boutique_course_top_line, "field 'topLine'");
  }

  /**
   * Clears only the fields that inject sets.
   */
  @Override public void reset(T target) {
    target.gridView = null;
    target.title = null;
    target.topLine = null;
  }
}
