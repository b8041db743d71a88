/*
 * Looks up seven views of a medal block by resource id and stores them in the matching fields of a
 * YPMedalViewHolder, following ButterKnife's Injector contract: inject does the binding and reset
 * clears it. Each view is found with findRequiredView, so a layout lacking any of these ids fails
 * during injection. Each found view is then cast to the declared type of its field.
 */
package cn.dordefen.square.usermainpage;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import m.dordefen.cn.R;

public class YPMedalViewHolder$$ViewInjector<T extends YPMedalViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description appears only in the error message when the id is missing or the cast
    // fails, and it names the field being bound.
    view = finder.findRequiredView(source, R.id.honor_title, "field 'title'");
    target.title = finder.castView(view, R.id.honor_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.honor_num, "field 'num'");
    target.num = finder.castView(view, R.id.honor_num, "field 'num'");
    view = finder.findRequiredView(source, R.id.honor_gridView, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.honor_gridView, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.honor_item_layout, "field 'itemLayout'");
    target.itemLayout = finder.castView(view, R.id.honor_item_layout, "field 'itemLayout'");
    view = finder.findRequiredView(source, R.id.honor_item_line, "field 'textLine'");
    target.textLine = finder.castView(view, R.id.honor_item_line, "field 'textLine'");
    view = finder.findRequiredView(source, R.id.honor_item_top, "field 'textTop'");
    target.textTop = finder.castView(view, R.id.honor_item_top, "field 'textTop'");
    view = finder.findRequiredView(source, R.id.honor_see_more, "field 'textMore'");
    target.textMore = finder.castView(view, R.id.honor_see_more, "field 'textMore'");
  }

  /**
   * Sets exactly the seven fields bound in inject back to null, so the holder no longer references
   * the layout's views.
   */
  @Override public void reset(T target) {
    target.title = null;
    target.num = null;
    target.gridView = null;
    target.itemLayout = null;
    target.textLine = null;
    target.textTop = null;
    target.textMore = null;
  }
}
