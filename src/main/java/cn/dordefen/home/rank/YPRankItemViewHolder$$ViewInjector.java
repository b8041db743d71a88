/*
 * Fills the five views of a ranking list row (ranking, age, name, portrait and score) into a
 * YPRankItemViewHolder by resource id, casting each to its field's type. reset nulls the same five
 * fields.
 */
package cn.dordefen.home.rank;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dordefen.commonUI.RoundImageView;

import m.dordefen.cn.R;

public class YPRankItemViewHolder$$ViewInjector<T extends YPRankItemViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required. A row layout missing one of these ids, or holding a view of another
    // type, makes ButterKnife throw with the quoted field name in its message.
    view = (View) finder.findRequiredView(source, R.id.total_ranking, "field 'ranking'");
    target.ranking = (TextView) finder.castView(view, R.id.total_ranking, "field 'ranking'");
    view = (View) finder.findRequiredView(source, R.id.total_rank_list_age, "field 'age'");
    target.age = (TextView) finder.castView(view, R.id.total_rank_list_age, "field 'age'");
    view = (View) finder.findRequiredView(source, R.id.total_rank_list_name, "field 'name'");
    target.name = (TextView) finder.castView(view, R.id.total_rank_list_name, "field 'name'");
    view = (View) finder.findRequiredView(source, R.id.total_rank_list_portrait, "field 'portrait'");
    target.portrait = (RoundImageView) finder.castView(view, R.id.total_rank_list_portrait, "field 'portrait'");
    view = (View) finder.findRequiredView(source, R.id.total_rank_list_score, "field 'score'");
    target.score = (TextView) finder.castView(view, R.id.total_rank_list_score, "field 'score'");
  }

  /**
   * Clears all five references, so setData must not run until inject fills them again.
   */
  @Override public void reset(T target) {
    target.ranking = null;
    target.age = null;
    target.name = null;
    target.portrait = null;
    target.score = null;
  }
}
