/*
 * Binds the nine view fields of YPTopicHeadViewHolder from its layout through ButterKnife and
 * clears them again. inject runs when the holder constructor calls ButterKnife.inject, and reset
 * undoes it by nulling the same fields. Each field is looked up by resource id, cast to its
 * declared widget type and assigned directly, so those fields must not be private.
 */
package cn.dordefen.square.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dordefen.baselib.ui.YPNetImageView;

import m.dordefen.cn.R;

@SuppressWarnings("unchecked")
public class YPTopicHeadViewHolder$$ViewInjector<T extends YPTopicHeadViewHolder> implements ButterKnife.Injector<T> {

  /**
   * Resolves each view from source with findRequiredView, then casts it with castView; the quoted
   * field description is the text used in the error if the id is absent or the type does not
   * match.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // One reused local holds each found view between the lookup and the typed cast.
    view = (View) finder.findRequiredView(source, R.id.topic_head_back, "field 'back'");
    target.back = (ImageView) finder.castView(view, R.id.topic_head_back, "field 'back'");
    view = (View) finder.findRequiredView(source, R.id.topic_head_background, "field 'background'");
    target.background = (YPNetImageView) finder.castView(view, R.id.topic_head_background, "field 'background'");
    view = (View) finder.findRequiredView(source, R.id.topic_head_name, "field 'name'");
    target.name = (TextView) finder.castView(view, R.id.topic_head_name, "field 'name'");
    view = (View) finder.findRequiredView(source, R.id.topic_head_num, "field 'num'");
    target.num = (TextView) finder.castView(view, R.id.topic_head_num, "field 'num'");
    view = (View) finder.findRequiredView(source, R.id.topic_head_share, "field 'share'");
    target.share = (ImageView) finder.castView(view, R.id.topic_head_share, "field 'share'");
    view = (View) finder.findRequiredView(source, R.id.topic_head_rule, "field 'rule'");
    target.rule = (TextView) finder.castView(view, R.id.topic_head_rule, "field 'rule'");
    view = (View) finder.findRequiredView(source, R.id.topic_content_item1, "field 'item1'");
    target.item1 = (TextView) finder.castView(view, R.id.topic_content_item1, "field 'item1'");
    view = (View) finder.findRequiredView(source, R.id.topic_content_item2, "field 'item2'");
    target.item2 = (TextView) finder.castView(view, R.id.topic_content_item2, "field 'item2'");
    view = (View) finder.findRequiredView(source, R.id.topic_head_rule_layout, "field 'ruleLayout'");
    target.ruleLayout = (LinearLayout) finder.castView(view, R.id.topic_head_rule_layout, "field 'ruleLayout'");
  }

  /**
   * Nulls exactly the nine fields set in inject so the holder no longer references its views.
   */
  @Override public void reset(T target) {

    target.back = null;
    target.background = null;
    target.name = null;
    target.num = null;
    target.share = null;
    target.rule = null;
    target.item1 = null;
    target.item2 = null;
    target.ruleLayout = null;
  }
}
