/*
 * Binds the five view fields of YPCourseMaterViewHolder to their layout ids and clears them again;
 * inject runs while the holder is built, and reset nulls the same fields.
 */
package cn.dordefen.home.read;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dordefen.commonUI.SelectableRoundedImageView;

import m.dordefen.cn.R;

public class YPCourseMaterViewHolder$$ViewInjector<T extends cn.dordefen.home.read.YPCourseMaterViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each field is looked up by id in source and cast to its declared type; the string names the
   * field, so a missing id or a view of the wrong type fails with a message pointing at it.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.continent_detail_img, "field 'img'");
    target.img = (SelectableRoundedImageView) finder.castView(view, R.id.continent_detail_img, "field 'img'");
    view = finder.findRequiredView(source, R.id.continent_detail_progress, "field 'progressBar'");
    target.progressBar = (ProgressBar) finder.castView(view, R.id.continent_detail_progress, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.continent_detail_progress_text, "field 'progressText'");
    target.progressText = (TextView) finder.castView(view, R.id.continent_detail_progress_text, "field 'progressText'");
    view = finder.findRequiredView(source, R.id.continent_detail_name, "field 'name'");
    target.name = (TextView) finder.castView(view, R.id.continent_detail_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.course_mater_flower_num, "field 'flowerNum'");
    target.flowerNum = (TextView) finder.castView(view, R.id.course_mater_flower_num, "field 'flowerNum'");
  }

  /**
   * Sets back to null exactly the five fields that inject filled.
   */
  @Override public void reset(T target) {
    target.img = null;
    target.progressBar = null;
    target.progressText = null;
    target.name = null;
    target.flowerNum = null;
  }
}
