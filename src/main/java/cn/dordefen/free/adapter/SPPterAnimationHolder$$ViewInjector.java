/*
 * Binds the name text and round card image of a SPPterAnimationHolder by resource id, and reset
 * clears them. Each id must be present in source and of the field's type, or the ButterKnife
 * finder fails and names the field.
 */
package cn.dordefen.free.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dordefen.commonUI.YPRoundImageView;

import m.dordefen.cn.R;

public class SPPterAnimationHolder$$ViewInjector<T extends SPPterAnimationHolder> implements ButterKnife.Injector<T> {

  @Override 
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.peter_name, "field 'peterName'");
    target.peterName = (TextView) finder.castView(view, R.id.peter_name, "field 'peterName'");
    view = finder.findRequiredView(source, R.id.img_peter_card, "field 'imgPeterCard'");
    target.imgPeterCard = (YPRoundImageView) finder.castView(view, R.id.img_peter_card, "field 'imgPeterCard'");
  }

  @Override public void reset(T target) {
    target.peterName = null;
    target.imgPeterCard = null;
  }
}
