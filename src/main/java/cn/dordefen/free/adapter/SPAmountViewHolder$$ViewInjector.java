/*
 * Binds the four view fields of a SPAmountViewHolder by resource id, and reset clears them again.
 * inject looks up each id in source through the ButterKnife finder, which fails with the field
 * name in its message when the view is absent, then casts the view to the field's type; reset sets
 * every field back to null.
 */
package cn.dordefen.free.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dordefen.baselib.ui.YPNetImageView;

import m.dordefen.cn.R;

public class SPAmountViewHolder$$ViewInjector<T extends SPAmountViewHolder> implements ButterKnife.Injector<T> {

  @Override 
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup before its cast.
    View view;
    view = finder.findRequiredView(source, R.id.relative_card, "field 'relativeCard'");
    target.relativeCard = (LinearLayout) finder.castView(view, R.id.relative_card, "field 'relativeCard'");
    view = finder.findRequiredView(source, R.id.img_card, "field 'mImgCard'");
    target.mImgCard = (YPNetImageView) finder.castView(view, R.id.img_card, "field 'mImgCard'");
    view = finder.findRequiredView(source, R.id.txt_card, "field 'txtCard'");
    target.txtCard = (TextView) finder.castView(view, R.id.txt_card, "field 'txtCard'");
    view = finder.findRequiredView(source, R.id.txt_card_num, "field 'txtCardNum'");
    target.txtCardNum = (TextView) finder.castView(view, R.id.txt_card_num, "field 'txtCardNum'");
  }

  @Override public void reset(T target) {
    target.relativeCard = null;
    target.mImgCard = null;
    target.txtCard = null;
    target.txtCardNum = null;
  }
}
