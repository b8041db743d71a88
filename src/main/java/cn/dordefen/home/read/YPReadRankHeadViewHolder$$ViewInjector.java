/*
 * Binds the rank header views for YPReadRankHeadViewHolder: inject looks up fifteen views by
 * resource id in the source, casts each to its field type and stores it on the target, and reset
 * sets the same fifteen fields back to null. The three portrait views also get a click listener
 * that forwards to the holder's OnClick. All three avatars therefore share one handler, which
 * tells them apart by view id.
 */
package cn.dordefen.home.read;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dordefen.commonUI.RoundImageView;

import m.dordefen.cn.R;

/**
 * Declared for any subclass of the holder through T, so a subclass gets the same bindings.
 */
public class YPReadRankHeadViewHolder$$ViewInjector<T extends YPReadRankHeadViewHolder> implements ButterKnife.Injector<T> {

  /**
   * target is final because the three anonymous listeners capture it; each listener calls back
   * into this same holder instance.
   */
  @Override 
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each result is stored on the target before the next
    // lookup overwrites it.
    View view;
    // findRequiredView fails if the id is not in the source, quoting the description in the error.
    // castView fails the same way if the view is not a RoundImageView.
    view = finder.findRequiredView(source, R.id.rank_head_first_portrait, "field 'firstPortrait' and method 'OnClick'");
    target.firstPortrait = (RoundImageView) finder.castView(view, R.id.rank_head_first_portrait, "field 'firstPortrait'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        // DebouncingOnClickListener drops repeat clicks that arrive before the main thread has
        // moved past the first one, so a fast double tap reaches doClick once.
        @Override public void doClick(
          View p0
        ) {
          // The clicked view is passed on so OnClick can switch on its id.
          target.OnClick(p0);
        }
      });
    // The three RelativeLayout containers are bound so setData can hide the second and third
    // slots.
    view = finder.findRequiredView(source, R.id.rank_head_first, "field 'first'");
    target.first = (RelativeLayout) finder.castView(view, R.id.rank_head_first, "field 'first'");
    view = finder.findRequiredView(source, R.id.rank_head_first_age, "field 'firstAge'");
    target.firstAge = (TextView) finder.castView(view, R.id.rank_head_first_age, "field 'firstAge'");
    view = finder.findRequiredView(source, R.id.rank_head_first_name, "field 'firstName'");
    target.firstName = (TextView) finder.castView(view, R.id.rank_head_first_name, "field 'firstName'");
    view = finder.findRequiredView(source, R.id.rank_head_first_score, "field 'firstScore'");
    target.firstScore = (TextView) finder.castView(view, R.id.rank_head_first_score, "field 'firstScore'");
    view = finder.findRequiredView(source, R.id.rank_head_second_portrait, "field 'secondPortrait' and method 'OnClick'");
    target.secondPortrait = (RoundImageView) finder.castView(view, R.id.rank_head_second_portrait, "field 'secondPortrait'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rank_head_second, "field 'second'");
    target.second = (RelativeLayout) finder.castView(view, R.id.rank_head_second, "field 'second'");
    view = finder.findRequiredView(source, R.id.rank_head_second_name, "field 'secondName'");
    target.secondName = (TextView) finder.castView(view, R.id.rank_head_second_name, "field 'secondName'");
    view = finder.findRequiredView(source, R.id.rank_head_second_age, "field 'secondAge'");
    target.secondAge = (TextView) finder.castView(view, R.id.rank_head_second_age, "field 'secondAge'");
    view = finder.findRequiredView(source, R.id.rank_head_second_score, "field 'secondScore'");
    target.secondScore = (TextView) finder.castView(view, R.id.rank_head_second_score, "field 'secondScore'");
    view = finder.findRequiredView(source, R.id.rank_head_thirdly, "field 'thirdly'");
    target.thirdly = (RelativeLayout) finder.castView(view, R.id.rank_head_thirdly, "field 'thirdly'");
    view = finder.findRequiredView(source, R.id.rank_head_thirdly_portrait, "field 'thirdlyPortrait' and method 'OnClick'");
    target.thirdlyPortrait = (RoundImageView) finder.castView(view, R.id.rank_head_thirdly_portrait, "field 'thirdlyPortrait'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rank_head_thirdly_age, "field 'thirdlyAge'");
    target.thirdlyAge = (TextView) finder.castView(view, R.id.rank_head_thirdly_age, "field 'thirdlyAge'");
    view = finder.findRequiredView(source, R.id.rank_head_thirdly_name, "field 'thirdlyName'");
    target.thirdlyName = (TextView) finder.castView(view, R.id.rank_head_thirdly_name, "field 'thirdlyName'");
    view = finder.findRequiredView(source, R.id.rank_head_thirdly_score, "field 'thirdlyScore'");
    target.thirdlyScore = (TextView) finder.castView(view, R.id.rank_head_thirdly_score, "field 'thirdlyScore'");
  }

  /**
   * Only the field references are cleared; the click listeners already attached stay on the views.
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
