/*
 * Binds the head row's four widgets to YPContinentHeadViewHolder's fields. inject finds each
 * required view by id in source and casts it to the field type, failing on a missing id; reset
 * nulls the same four fields.
 */
package cn.dordefen.home.continentdetail;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dordefen.baselib.ui.YPNetImageView;

import m.dordefen.cn.R;

public class YPContinentHeadViewHolder$$ViewInjector<T extends YPContinentHeadViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.continent_detail_head_img, "field 'headImg'");
    target.headImg = finder.castView(view, R.id.continent_detail_head_img, "field 'headImg'");
    view = finder.findRequiredView(source, R.id.continent_detail_location_text, "field 'location'");
    target.location = finder.castView(view, R.id.continent_detail_location_text, "field 'location'");
    view = finder.findRequiredView(source, R.id.continent_detail_head_desc, "field 'desc'");
    target.desc = finder.castView(view, R.id.continent_detail_head_desc, "field 'desc'");
    // root is the view whose layout params the holder replaces right after injection.
    view = finder.findRequiredView(source, R.id.continent_detail_head, "field 'root'");
    target.root = finder.castView(view, R.id.continent_detail_head, "field 'root'");
  }

  @Override public void reset(T target) {
    target.headImg = null;
    target.location = null;
    target.desc = null;
    target.root = null;
  }
}
