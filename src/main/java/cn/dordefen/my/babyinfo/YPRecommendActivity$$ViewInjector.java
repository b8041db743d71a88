/*
 * Binds the recommend activity's annotated fields by looking up each view id in the source through
 * the finder and casting it to the field's type. It then routes clicks on the top layout and on
 * the title_pass view to the activity's single OnClick method. findRequiredView fails with an
 * exception naming the field if an id is missing from the layout. reset clears the eight fields so
 * the activity stops holding view references, but it leaves the click listeners in place.
 */
package cn.dordefen.my.babyinfo;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import m.dordefen.cn.R;

public class YPRecommendActivity$$ViewInjector<T extends cn.dordefen.my.babyinfo.YPRecommendActivity>
    implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder,
      final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recommend_top_desc, "field 'desc'");
    target.desc = finder.castView(view, R.id.recommend_top_desc, "field 'desc'");
    view = finder.findRequiredView(source, R.id.recommend_top_img, "field 'topImg'");
    target.topImg = finder.castView(view, R.id.recommend_top_img, "field 'topImg'");
    view = finder.findRequiredView(source, R.id.recommend_top_name, "field 'name'");
    target.name = finder.castView(view, R.id.recommend_top_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.recommend_top_en_name, "field 'enName'");
    target.enName = finder.castView(view, R.id.recommend_top_en_name, "field 'enName'");
    view = finder.findRequiredView(source, R.id.recommend_top_title, "field 'title'");
    target.title = finder.castView(view, R.id.recommend_top_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.recommend_bottom_grid, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.recommend_bottom_grid, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.title_txt, "field 'topTitle'");
    target.topTitle = finder.castView(view, R.id.title_txt, "field 'topTitle'");
    // The top layout is both a field and a click target, so one lookup serves both and the
    // description string names both uses.
    view = finder.findRequiredView(source, R.id.recommend_top_layout,
        "field 'topLayout' and method 'OnClick'");
    target.topLayout = finder.castView(view, R.id.recommend_top_layout, "field 'topLayout'");
    // The debouncing listener ignores a second tap that arrives before the first one has been
    // handled, so a fast double tap triggers OnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.OnClick(p0);
      }
    });
    // title_pass has no field on the activity, so the view is only looked up to attach the click
    // handler.
    view = finder.findRequiredView(source, R.id.title_pass, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override public void reset(T target) {
    target.desc = null;
    target.topImg = null;
    target.name = null;
    target.enName = null;
    target.title = null;
    target.gridView = null;
    target.topTitle = null;
    target.topLayout = null;
  }
}
