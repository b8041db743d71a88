/*
 * Binds the sleeping-story screen's views into the fields of a YPSleepingStoryActivity and wires
 * six of them to its click handlers. For each field, inject looks up the view by id under source
 * and casts it to the field's type. Where a handler exists, it attaches a debounced listener that
 * calls the matching target method. The activity's onCreate calls inject after setContentView, and
 * reset later nulls every field that inject filled.
 */
package cn.dordefen.home.boutiquecourse;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dordefen.commonUI.RoundImageView;

import m.dordefen.cn.R;

/**
 * Type parameter T lets the same binder fill a YPSleepingStoryActivity or any subclass; the fields
 * and methods it touches must be visible from this package.
 */
public class YPSleepingStoryActivity$$ViewInjector<T extends YPSleepingStoryActivity> implements ButterKnife.Injector<T> {
  /**
   * Steps run in a fixed order, one reused local per view; if any id is absent, findRequiredView
   * fails before later fields are set, so a partly bound target is possible after an exception.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description only feeds ButterKnife's error message, naming which field or method
    // needed the view.
    view = finder.findRequiredView(source, R.id.coverImg, "field 'coverImg'");
    // castView casts to the declared field type, here RoundImageView; a layout element of another
    // class fails at this point rather than on first use.
    target.coverImg = finder.castView(view, R.id.coverImg, "field 'coverImg'");
    view = finder.findRequiredView(source, R.id.small_img, "field 'small_img'");
    target.small_img = finder.castView(view, R.id.small_img, "field 'small_img'");
    view = finder.findRequiredView(source, R.id.music_back_img, "field 'musicBack'");
    target.musicBack = finder.castView(view, R.id.music_back_img, "field 'musicBack'");
    // When a view also has a handler, the description names both so a missing id reports both
    // bindings.
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'next'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    // DebouncingOnClickListener drops further clicks on any debounced view until it re-enables
    // them, so rapid taps call next only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.next();
        }
      });
    // The method name paly is kept as declared on the activity; it toggles playback there.
    view = finder.findRequiredView(source, R.id.btn_paly, "field 'btnPaly' and method 'paly'");
    target.btnPaly = finder.castView(view, R.id.btn_paly, "field 'btnPaly'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.paly();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnback' and method 'back'");
    target.btnback = finder.castView(view, R.id.btn_back, "field 'btnback'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.back();
        }
      });
    view = finder.findRequiredView(source, R.id.musicNameTxt, "field 'musicNameTxt'");
    target.musicNameTxt = finder.castView(view, R.id.musicNameTxt, "field 'musicNameTxt'");
    view = finder.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'backBtn'");
    target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.backBtn();
        }
      });
    view = finder.findRequiredView(source, R.id.class_img, "field 'classImg' and method 'classBtn'");
    target.classImg = finder.castView(view, R.id.class_img, "field 'classImg'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.classBtn();
        }
      });
    view = finder.findRequiredView(source, R.id.title_txt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.title_txt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.relative_layout, "field 'relativeLayout'");
    target.relativeLayout = finder.castView(view, R.id.relative_layout, "field 'relativeLayout'");
    view = finder.findRequiredView(source, R.id.linear_music_txt, "field 'linearmusicTxt'");
    target.linearmusicTxt = finder.castView(view, R.id.linear_music_txt, "field 'linearmusicTxt'");
    view = finder.findRequiredView(source, R.id.linear_music_name, "field 'linear_music_name'");
    target.linear_music_name = finder.castView(view, R.id.linear_music_name, "field 'linear_music_name'");
    view = finder.findRequiredView(source, R.id.linear_music_img, "field 'musicImg'");
    target.musicImg = finder.castView(view, R.id.linear_music_img, "field 'musicImg'");
    view = finder.findRequiredView(source, R.id.music_btn_bottom_layout, "field 'bottomLayout'");
    target.bottomLayout = finder.castView(view, R.id.music_btn_bottom_layout, "field 'bottomLayout'");
    view = finder.findRequiredView(source, R.id.music_img_bottom, "field 'bottomImg'");
    target.bottomImg = finder.castView(view, R.id.music_img_bottom, "field 'bottomImg'");
    // The share button's handler is the activity's onclick method, distinct from its onClick(View)
    // used by the share dialog.
    view = finder.findRequiredView(source, R.id.activity_radio_share_btn, "field 'shareBtn' and method 'onclick'");
    target.shareBtn = finder.castView(view, R.id.activity_radio_share_btn, "field 'shareBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onclick();
        }
      });
    view = finder.findRequiredView(source, R.id.muscic_txt, "field 'musicTxt'");
    target.musicTxt = finder.castView(view, R.id.muscic_txt, "field 'musicTxt'");
    view = finder.findRequiredView(source, R.id.relative_music_bac, "field 'musicBac'");
    target.musicBac = finder.castView(view, R.id.relative_music_bac, "field 'musicBac'");
  }

  /**
   * Clears all nineteen view fields set by inject so the target stops referencing the views; click
   * listeners attached to those views are not removed.
   */
  @Override public void reset(T target) {
    target.coverImg = null;
    target.small_img = null;
    target.musicBack = null;
    target.btnNext = null;
    target.btnPaly = null;
    target.btnback = null;
    target.musicNameTxt = null;
    target.backImg = null;
    target.classImg = null;
    target.titleTxt = null;
    target.relativeLayout = null;
    target.linearmusicTxt = null;
    target.linear_music_name = null;
    target.musicImg = null;
    target.bottomLayout = null;
    target.bottomImg = null;
    target.shareBtn = null;
    target.musicTxt = null;
    target.musicBac = null;
  }
}
