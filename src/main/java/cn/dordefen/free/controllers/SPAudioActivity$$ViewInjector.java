/*
 * Binds SPAudioActivity's view fields to their layout views and wires their click handlers, in the
 * form ButterKnife expects from an Injector. inject looks up each required view by id through the
 * Finder and casts it into the matching field. For the play, full-screen, previous and next views
 * it also attaches a DebouncingOnClickListener that calls the target's method. reset nulls every
 * field that inject set, dropping the activity's view references.
 */
package cn.dordefen.free.controllers;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import m.dordefen.cn.R;

public class SPAudioActivity$$ViewInjector<T extends SPAudioActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field, and the method if any, in the error raised when a
    // required view is absent from the source.
    view = finder.findRequiredView(source, R.id.top_layout, "field 'mTopView'");
    target.mTopView = finder.castView(view, R.id.top_layout, "field 'mTopView'");
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'mBottomView'");
    target.mBottomView = finder.castView(view, R.id.bottom_layout, "field 'mBottomView'");
    view = finder.findRequiredView(source, R.id.videoView, "field 'mVideo'");
    target.mVideo = finder.castView(view, R.id.videoView, "field 'mVideo'");
    // This view backs both a field and a click method, so the same lookup is cast into mPlay and
    // then given a listener that calls srceen.
    view = finder.findRequiredView(source, R.id.play_btn, "field 'mPlay' and method 'srceen'");
    target.mPlay = finder.castView(view, R.id.play_btn, "field 'mPlay'");
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // handled, so a quick double tap runs srceen once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.srceen();
        }
      });
    view = finder.findRequiredView(source, R.id.seekbar, "field 'mSeekBar'");
    target.mSeekBar = finder.castView(view, R.id.seekbar, "field 'mSeekBar'");
    view = finder.findRequiredView(source, R.id.qp_txt, "field 'mQPTxt' and method 'qpClick'");
    target.mQPTxt = finder.castView(view, R.id.qp_txt, "field 'mQPTxt'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.qpClick();
        }
      });
    view = finder.findRequiredView(source, R.id.total_time, "field 'mDurationTime'");
    target.mDurationTime = finder.castView(view, R.id.total_time, "field 'mDurationTime'");
    view = finder.findRequiredView(source, R.id.play_time, "field 'mPlayTime'");
    target.mPlayTime = finder.castView(view, R.id.play_time, "field 'mPlayTime'");
    view = finder.findRequiredView(source, R.id.prev_but, "field 'mPrevBut' and method 'prevClick'");
    target.mPrevBut = finder.castView(view, R.id.prev_but, "field 'mPrevBut'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.prevClick();
        }
      });
    view = finder.findRequiredView(source, R.id.next_but, "field 'mNextBut' and method 'nextClick'");
    target.mNextBut = finder.castView(view, R.id.next_but, "field 'mNextBut'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.nextClick();
        }
      });
    view = finder.findRequiredView(source, R.id.rela_vudio, "field 'mRelaVudio'");
    target.mRelaVudio = finder.castView(view, R.id.rela_vudio, "field 'mRelaVudio'");
  }

  /**
   * Clears the eleven fields that inject bound; listeners already attached to the views are left
   * in place.
   */
  @Override public void reset(T target) {
    target.mTopView = null;
    target.mBottomView = null;
    target.mVideo = null;
    target.mPlay = null;
    target.mSeekBar = null;
    target.mQPTxt = null;
    target.mDurationTime = null;
    target.mPlayTime = null;
    target.mPrevBut = null;
    target.mNextBut = null;
    target.mRelaVudio = null;
  }
}
