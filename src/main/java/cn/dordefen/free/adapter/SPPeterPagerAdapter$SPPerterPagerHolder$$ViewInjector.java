/*
 * Binds the four view fields of SPPeterPagerAdapter's inner holder by resource id, and reset nulls
 * each field. Each lookup goes through the ButterKnife finder, which fails with the field's name
 * when the id has no view in source, then casts the view to the field's type. The page layout must
 * therefore hold all four ids with matching view classes.
 */
package cn.dordefen.free.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dordefen.commonUI.YPRoundImageView;

import m.dordefen.cn.R;

public class SPPeterPagerAdapter$SPPerterPagerHolder$$ViewInjector<T extends SPPeterPagerAdapter.SPPerterPagerHolder> implements ButterKnife.Injector<T> {

  @Override 
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.peter_image, "field 'peterImage'");
    target.peterImage = (YPRoundImageView) finder.castView(view, R.id.peter_image, "field 'peterImage'");
    view = finder.findRequiredView(source, R.id.peter_image1, "field 'peterImage1'");
    target.peterImage1 = (ImageView) finder.castView(view, R.id.peter_image1, "field 'peterImage1'");
    view = finder.findRequiredView(source, R.id.eng_txt, "field 'engTxt'");
    target.engTxt = (TextView) finder.castView(view, R.id.eng_txt, "field 'engTxt'");
    view = finder.findRequiredView(source, R.id.china_txt, "field 'chinaTxt'");
    target.chinaTxt = (TextView) finder.castView(view, R.id.china_txt, "field 'chinaTxt'");
  }

  @Override public void reset(T target) {
    target.peterImage = null;
    target.peterImage1 = null;
    target.engTxt = null;
    target.chinaTxt = null;
  }
}
