/*
 * ButterKnife injector for YPMyPublishNullViewHolder: inject looks up the four views by id and
 * casts each to its field type, and reset sets all four fields back to null. It runs when the
 * holder's constructor calls ButterKnife.inject, so the fields are set before setData uses them.
 */
package cn.dordefen.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import m.dordefen.cn.R;

public class YPMyPublishNullViewHolder$$ViewInjector<T extends cn.dordefen.my.YPMyPublishNullViewHolder>
    implements ButterKnife.Injector<T> {

  @Override 
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the text names the field for the error
    // message.
    view = (View) finder.findRequiredView(source, R.id.user_main_null_feed_layout, "field 'nullLayout'");
    target.nullLayout = (RelativeLayout) finder.castView(view, R.id.user_main_null_feed_layout, "field 'nullLayout'");
    view = (View) finder.findRequiredView(source, R.id.my_feed_null_text, "field 'nullText'");
    target.nullText = (TextView) finder.castView(view, R.id.my_feed_null_text, "field 'nullText'");
    view = (View) finder.findRequiredView(source, R.id.my_feed_null_btn, "field 'nullBtn'");
    target.nullBtn = (TextView) finder.castView(view, R.id.my_feed_null_btn, "field 'nullBtn'");
    view = (View) finder.findRequiredView(source, R.id.my_feed_null_img, "field 'nullImg'");
    target.nullImg = (ImageView) finder.castView(view, R.id.my_feed_null_img, "field 'nullImg'");
  }

  @Override public void reset(T target) {
    target.nullLayout = null;
    target.nullText = null;
    target.nullBtn = null;
    target.nullImg = null;
  }
}
