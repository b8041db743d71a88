/*
 * Copies the fifteen views of the rank header's layout into the matching fields of a
 * YPRankHeadViewHolder, and clears them again. inject handles the fields one at a time. It looks
 * each view up by its resource id in the source, casts it to the field's declared type and assigns
 * it. reset sets every one of those same fields back to null. ButterKnife.inject in the holder's
 * constructor drives the inject call, so the fields are filled before the constructor attaches its
 * click listeners.
 */
package cn.dordefen.home.rank;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dordefen.commonUI.RoundImageView;

import m.dordefen.cn.R;

/**
 * Generic over T, so the same injector also serves subclasses of the holder. It writes the
 * holder's package-access fields directly, which works because both classes share a package.
 */
public class YPRankHeadViewHolder$$ViewInjector<T extends YPRankHeadViewHolder> implements ButterKnife.Injector<T> {
  /**
   * source is the item view passed in by the holder, and finder decides how to search it. A
   * missing id or a view of the wrong type makes ButterKnife throw with the quoted field
   * description in its message. A layout that lacks one of these ids therefore fails here instead
   * of leaving a null field to fail later.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch reference is reused for every lookup; each value is read only by the cast right
    // after it.
    View view;
    // First slot: portrait, container, age, name and score. The second and third slots follow the
    // same pattern with name and age swapped in order, which changes nothing since each lookup is
    // independent.
    view = (View) finder.findRequiredView(source, R.id.rank_head_first_portrait, "field 'firstPortrait'");
    target.firstPortrait = (RoundImageView) finder.castView(view, R.id.rank_head_first_portrait, "field 'firstPortrait'");
    view = (View) finder.findRequiredView(source, R.id.rank_head_first, "field 'first'");
    target.first = (RelativeLayout) finder.castView(view, R.id.rank_head_first, "field 'first'");
    view = (View) finder.findRequiredView(source, R.id.rank_head_first_age, "field 'firstAge'");
    target.firstAge = (TextView) finder.castView(view, R.id.rank_head_first_age, "field 'firstAge'");
    view = (View) finder.findRequiredView(source, R.id.rank_head_first_name, "field 'firstName'");
    target.firstName = (TextView) finder.castView(view, R.id.rank_head_first_name, "field 'firstName'");
    view = (View) finder.findRequiredView(source, R.id.rank_head_first_score, "field 'firstScore'");
    target.firstScore = (TextView) finder.castView(view, R.id.rank_head_first_score, "field 'firstScore'");
    view = (View) finder.findRequiredView(source, R.id.rank_head_second_portrait, "field 'secondPortrait'");
    target.secondPortrait = (RoundImageView) finder.castView(view, R.id.rank_head_second_portrait, "field 'secondPortrait'");
    view = (View) finder.findRequiredView(source, R.id.rank_head_second, "field 'second'");
    target.second = (RelativeLayout) finder.castView(view, R.id.rank_head_second, "field 'second'");
    view = (View) finder.findRequiredView(source, R.id.rank_head_second_name, "field 'secondName'");
    target.secondName = (TextView) finder.castView(view, R.id.rank_head_second_name, "field 'secondName'");
    view = (View) finder.findRequiredView(source, R.id.rank_head_second_age, "field 'secondAge'");
    target.secondAge = (TextView) finder.castView(view, R.id.rank_head_second_age, "field 'secondAge'");
    view = (View) finder.findRequiredView(source, R.id.rank_head_second_score, "field 'secondScore'");
    target.secondScore = (TextView) finder.castView(view, R.id.rank_head_second_score, "field 'secondScore'");
    view = (View) finder.findRequiredView(source, R.id.rank_head_thirdly, "field 'thirdly'");
    target.thirdly = (RelativeLayout) finder.castView(view, R.id.rank_head_thirdly, "field 'thirdly'");
    view = (View) finder.findRequiredView(source, R.id.rank_head_thirdly_portrait, "field 'thirdlyPortrait'");
    target.thirdlyPortrait = (RoundImageView) finder.castView(view, R.id.rank_head_thirdly_portrait, "field 'thirdlyPortrait'");
    view = (View) finder.findRequiredView(source, R.id.rank_head_thirdly_age, "field 'thirdlyAge'");
    target.thirdlyAge = (TextView) finder.castView(view, R.id.rank_head_thirdly_age, "field 'thirdlyAge'");
    view = (View) finder.findRequiredView(source, R.id.rank_head_thirdly_name, "field 'thirdlyName'");
    target.thirdlyName = (TextView) finder.castView(view, R.id.rank_head_thirdly_name, "field 'thirdlyName'");
    view = (View) finder.findRequiredView(source, R.id.rank_head_thirdly_score, "field 'thirdlyScore'");
    target.thirdlyScore = (TextView) finder.castView(view, R.id.rank_head_thirdly_score, "field 'thirdlyScore'");
  }

  /**
   * Drops every injected view reference. Afterwards the fields are null, so setData must not run
   * again until inject has filled them.
   */
  @Override public void reset(T target) {
    target.firstPortrait = null;
    target.first = null;
    target.firstAge = null;
    target.firstName = null;
    target.firstScore = null;
    target.secondPortrait = null;
    target.second = null;
    target.secondName = null;
    target.secondAge = null;
    target.secondScore = null;
    target.thirdly = null;
    target.thirdlyPortrait = null;
    target.thirdlyAge = null;
    target.thirdlyName = null;
    target.thirdlyScore = null;
  }
}
