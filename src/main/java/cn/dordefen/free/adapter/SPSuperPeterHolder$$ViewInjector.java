/*
 * Binds the round image and name text of a SPSuperPeterHolder by resource id, and reset nulls
 * them. The ButterKnife finder fails and names the field if either id is missing from source, and
 * the cast fails if the view has another type.
 */
package cn.dordefen.free.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dordefen.commonUI.YPRoundImageView;

import m.dordefen.cn.R;

public class SPSuperPeterHolder$$ViewInjector<T extends SPSuperPeterHolder> implements ButterKnife.Injector<T> {

  @Override 
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.animation_ima, "field 'animationIma'");
    target.animationIma = (YPRoundImageView) finder.castView(view, R.id.animation_ima, "field 'animationIma'");
    view = finder.findRequiredView(source, R.id.animation_name, "field 'animationName'");
    target.animationName = (TextView) finder.castView(view, R.id.animation_name, "field 'animationName'");
  }

  @Override public void reset(T target) {
    target.animationIma = null;
    target.animationName = null;
  }
}
