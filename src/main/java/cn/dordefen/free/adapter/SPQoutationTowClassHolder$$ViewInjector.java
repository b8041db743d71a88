/*
 * Binds the class image, name text and colored panel of a SPQoutationTowClassHolder by resource
 * id, casting each found view to its field's type, and reset clears all three. A missing id in
 * source makes the ButterKnife finder fail with the field's name, so the item layout must hold all
 * of them.
 */
package cn.dordefen.free.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dordefen.baselib.ui.YPNetImageView;

import m.dordefen.cn.R;

public class SPQoutationTowClassHolder$$ViewInjector<T extends SPQoutationTowClassHolder> implements ButterKnife.Injector<T> {

  @Override 
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.quotationClassImg, "field 'imgClass'");
    target.imgClass = (YPNetImageView) finder.castView(view, R.id.quotationClassImg, "field 'imgClass'");
    view = finder.findRequiredView(source, R.id.classNameTxt, "field 'nameTxt'");
    target.nameTxt = (TextView) finder.castView(view, R.id.classNameTxt, "field 'nameTxt'");
    view = finder.findRequiredView(source, R.id.linear_class, "field 'linearClass'");
    target.linearClass = (LinearLayout) finder.castView(view, R.id.linear_class, "field 'linearClass'");
  }

  @Override public void reset(T target) {
    target.imgClass = null;
    target.nameTxt = null;
    target.linearClass = null;
  }
}
