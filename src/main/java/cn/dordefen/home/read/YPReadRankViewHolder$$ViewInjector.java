/*
 * Binds the five views of a reading rank list row to YPReadRankViewHolder. inject looks up each
 * one by id, casts it and stores it on the target, and reset sets the same five fields back to
 * null.
 */
package cn.dordefen.home.read;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dordefen.commonUI.RoundImageView;

import m.dordefen.cn.R;

public class YPReadRankViewHolder$$ViewInjector<T extends YPReadRankViewHolder> implements ButterKnife.Injector<T> {

  @Override 
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView and castView fail on a missing id or a wrong view type, and the quoted
    // field name appears in the error.
    view = finder.findRequiredView(source, R.id.read_rank_item_num, "field 'rankNum'");
    target.rankNum = (TextView) finder.castView(view, R.id.read_rank_item_num, "field 'rankNum'");
    view = finder.findRequiredView(source, R.id.read_rank_item_portrait, "field 'portrait'");
    target.portrait = (RoundImageView) finder.castView(view, R.id.read_rank_item_portrait, "field 'portrait'");
    view = finder.findRequiredView(source, R.id.read_rank_item_name, "field 'itemName'");
    target.itemName = (TextView) finder.castView(view, R.id.read_rank_item_name, "field 'itemName'");
    view = finder.findRequiredView(source, R.id.read_rank_item_age, "field 'itemAge'");
    target.itemAge = (TextView) finder.castView(view, R.id.read_rank_item_age, "field 'itemAge'");
    view = finder.findRequiredView(source, R.id.read_rank_item_flower_num, "field 'flowerNum'");
    target.flowerNum = (TextView) finder.castView(view, R.id.read_rank_item_flower_num, "field 'flowerNum'");
  }

  /**
   * Only the references are cleared; the views themselves are unchanged.
   */
  @Override public void reset(T target) {
    target.rankNum = null;
    target.portrait = null;
    target.itemName = null;
    target.itemAge = null;
    target.flowerNum = null;
  }
}
