/*
 * Binds a card row's views for ButterKnife: inject finds the intro and name text views, the row's
 * RelativeLayout and the round portrait image by id in the source view, requires each one to exist
 * and casts it to the field's type, and reset sets all four fields back to null.
 */
package cn.dordefen.my.cardlist;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dordefen.commonUI.RoundImageView;

import m.dordefen.cn.R;

public class YPCommentCardViewHolder$$ViewInjector<T extends YPCommentCardViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error raised when the view is missing or has
    // the wrong type.
    view = (View) finder.findRequiredView(source, R.id.comment_card_intro, "field 'intro'");
    target.intro = (TextView) finder.castView(view, R.id.comment_card_intro, "field 'intro'");
    view = (View) finder.findRequiredView(source, R.id.comment_card_item_layout, "field 'layout'");
    target.layout = (RelativeLayout) finder.castView(view, R.id.comment_card_item_layout, "field 'layout'");
    view = (View) finder.findRequiredView(source, R.id.comment_card_name, "field 'name'");
    target.name = (TextView) finder.castView(view, R.id.comment_card_name, "field 'name'");
    view = (View) finder.findRequiredView(source, R.id.comment_card_portrait, "field 'portrait'");
    target.portrait = (RoundImageView) finder.castView(view, R.id.comment_card_portrait, "field 'portrait'");
  }

  @Override public void reset(T target) {
    target.intro = null;
    target.layout = null;
    target.name = null;
    target.portrait = null;
  }
}
