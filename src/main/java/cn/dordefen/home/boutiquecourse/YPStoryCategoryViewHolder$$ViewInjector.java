/*
 * Binds the chapter row's picture, name and trailing icon by id inside the row view passed as
 * source. findRequiredView fails if any of these ids is missing from the row layout. reset sets
 * all three fields back to null.
 */
package cn.dordefen.home.boutiquecourse;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dordefen.commonUI.RoundImageView;

import m.dordefen.cn.R;

public class YPStoryCategoryViewHolder$$ViewInjector<T extends YPStoryCategoryViewHolder> implements ButterKnife.Injector<T>{
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.story_category_img, "field 'img'");
    target.img = finder.castView(view, R.id.story_category_img, "field 'img'");
    view = finder.findRequiredView(source, R.id.story_category_name, "field 'name'");
    target.name = finder.castView(view, R.id.story_category_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.story_category_right_img, "field 'rightView'");
    target.rightView = finder.castView(view, R.id.story_category_right_img, "field 'rightView'");
  }

  @Override public void reset(T target) {
    target.img = null;
    target.name = null;
    target.rightView = null;
  }
}
