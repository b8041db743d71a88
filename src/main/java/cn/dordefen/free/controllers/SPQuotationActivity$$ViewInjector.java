/*
 * Binds the views of SPQuotationActivity's layout to its fields and wires six of them to its click
 * handlers. inject looks up each id in the source, casts the view to the field's type and stores
 * it on the target, attaching a click listener right after the cast where a handler exists; reset
 * clears the same eleven fields. inject has to run after the layout is set, because every lookup
 * here is required.
 */
package cn.dordefen.free.controllers;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dordefen.commonUI.customgrid.HackyViewPager;

import m.dordefen.cn.R;

public class SPQuotationActivity$$ViewInjector<T extends SPQuotationActivity> implements ButterKnife.Injector<T> {
  /**
   * The quoted strings only name the field or method for the error raised when a required view is
   * absent or of the wrong type; they play no part in the binding itself.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = (HackyViewPager) finder.castView(view, R.id.viewPager, "field 'viewPager'");
    // One lookup serves both the field and the click method, so the listener goes on the same view
    // instance that is stored on the target.
    view = (View) finder.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'backBtn'");
    target.backImg = (ImageView) finder.castView(view, R.id.back_img, "field 'backImg'");
    // DebouncingOnClickListener ignores a second click that arrives right after the first, so a
    // quick double tap calls backBtn only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.backBtn();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.class_img, "field 'classImg' and method 'classBtn'");
    target.classImg = (ImageView) finder.castView(view, R.id.class_img, "field 'classImg'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.classBtn();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'next'");
    target.btnNext = (ImageView) finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.next();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.btn_paly, "field 'btnPaly' and method 'paly'");
    target.btnPaly = (ImageView) finder.castView(view, R.id.btn_paly, "field 'btnPaly'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.paly();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.btn_back, "field 'btnback' and method 'back'");
    target.btnback = (ImageView) finder.castView(view, R.id.btn_back, "field 'btnback'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.back();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.title_txt, "field 'titleTxt'");
    target.titleTxt = (TextView) finder.castView(view, R.id.title_txt, "field 'titleTxt'");
    view = (View) finder.findRequiredView(source, R.id.music_btn_bottom_layout, "field 'bottomLayout'");
    target.bottomLayout = (RelativeLayout) finder.castView(view, R.id.music_btn_bottom_layout, "field 'bottomLayout'");
    view = (View) finder.findRequiredView(source, R.id.music_img_bottom, "field 'bottomImg'");
    target.bottomImg = (ImageView) finder.castView(view, R.id.music_img_bottom, "field 'bottomImg'");
    // shareBtn is bound as a TextView, and its click calls onclick, which opens the share dialog.
    view = (View) finder.findRequiredView(source, R.id.activity_quotation_share_btn, "field 'shareBtn' and method 'onclick'");
    target.shareBtn = (TextView) finder.castView(view, R.id.activity_quotation_share_btn, "field 'shareBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onclick();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.relative_layout, "field 'relativeLayout'");
    target.relativeLayout = (RelativeLayout) finder.castView(view, R.id.relative_layout, "field 'relativeLayout'");
  }

  /**
   * Nulls every field that inject set, so the activity keeps no view references after unbinding;
   * the click listeners stay attached to the views themselves.
   */
  @Override public void reset(T target) {
    target.viewPager = null;
    target.backImg = null;
    target.classImg = null;
    target.btnNext = null;
    target.btnPaly = null;
    target.btnback = null;
    target.titleTxt = null;
    target.bottomLayout = null;
    target.bottomImg = null;
    target.shareBtn = null;
    target.relativeLayout = null;
  }
}
