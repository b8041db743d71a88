/*
 * Binds the episode row's widgets to the fields of YPContinentDetailViewHolder, which that
 * holder's constructor triggers through ButterKnife.inject. For each of eight views, inject runs
 * the same two steps: it finds the view by its id in source, then casts it to the field's type and
 * assigns it.
 */
package cn.dordefen.home.continentdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dordefen.commonUI.SelectableRoundedImageView;

import m.dordefen.cn.R;

public class YPContinentDetailViewHolder$$ViewInjector<T extends YPContinentDetailViewHolder> implements ButterKnife.Injector<T> {
  /**
   * The injector sits in the holder's package, which lets it assign the package-private fields
   * directly.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the quoted field text
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.continent_detail_img, "field 'img'");
    target.img = finder.castView(view, R.id.continent_detail_img, "field 'img'");
    view = finder.findRequiredView(source, R.id.continent_detail_progress, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.continent_detail_progress, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.continent_detail_down_progress, "field 'downProgress'");
    target.downProgress = finder.castView(view, R.id.continent_detail_down_progress, "field 'downProgress'");
    view = finder.findRequiredView(source, R.id.continent_detail_progress_text, "field 'progressText'");
    target.progressText = finder.castView(view, R.id.continent_detail_progress_text, "field 'progressText'");
    view = finder.findRequiredView(source, R.id.continent_detail_name, "field 'name'");
    target.name = finder.castView(view, R.id.continent_detail_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.continent_detail_status, "field 'statusImg'");
    target.statusImg = finder.castView(view, R.id.continent_detail_status, "field 'statusImg'");
    view = finder.findRequiredView(source, R.id.continent_detail_tag, "field 'tagImg'");
    target.tagImg = finder.castView(view, R.id.continent_detail_tag, "field 'tagImg'");
    view = finder.findRequiredView(source, R.id.continent_detail_mask, "field 'mask'");
    target.mask = finder.castView(view, R.id.continent_detail_mask, "field 'mask'");
  }

  /**
   * reset nulls every field that inject set, so the holder keeps no references to the views
   * afterwards.
   */
  @Override public void reset(T target) {
    target.img = null;
    target.progressBar = null;
    target.downProgress = null;
    target.progressText = null;
    target.name = null;
    target.statusImg = null;
    target.tagImg = null;
    target.mask = null;
  }
}
