/*
 * Binds the quotation activity's layout views to its fields and wires six of them to click
 * methods, using ButterKnife's Finder against the given source. inject looks up each id as a
 * required view and casts it into the matching target field. For back_img, class_img, btn_next,
 * btn_paly, btn_back and the share button it also installs a debouncing listener that calls the
 * target's method. reset nulls all eleven fields, so it belongs after inject, and it leaves the
 * views' listeners in place.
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

/**
 * Generic over the activity or a subclass, so one injector serves both; ButterKnife finds it by
 * the target class name plus the $$ViewInjector suffix.
 */
public class SPPeterPanQuotationActivity$$ViewInjector<T extends cn.dordefen.free.controllers.SPPeterPanQuotationActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is missing from the
        // source, so every id here must exist in the layout; castView then casts the view to the
        // field's declared type.
        view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
        // The description names both the field and the method because this one lookup feeds the
        // field and the listener set just below.
        view = finder.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'backBtn'");
        target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
        // The listener goes on the found view, and target is final so the anonymous class can call
        // back into it; debouncing drops taps that arrive before the previous one has been
        // handled.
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
        view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'next'");
        target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.next();
                    }
                });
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
        // btn_back maps to back(), which is a different method from back_img's backBtn().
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
        view = finder.findRequiredView(source, R.id.title_txt, "field 'titleTxt'");
        target.titleTxt = finder.castView(view, R.id.title_txt, "field 'titleTxt'");
        view = finder.findRequiredView(source, R.id.music_btn_bottom_layout, "field 'bottomLayout'");
        target.bottomLayout = finder.castView(view, R.id.music_btn_bottom_layout, "field 'bottomLayout'");
        view = finder.findRequiredView(source, R.id.music_img_bottom, "field 'bottomImg'");
        target.bottomImg = finder.castView(view, R.id.music_img_bottom, "field 'bottomImg'");
        // The share button is a TextView in the target; castView accepts any View subtype the
        // field declares.
        view = finder.findRequiredView(source, R.id.activity_quotation_share_btn, "field 'shareBtn' and method 'onclick'");
        target.shareBtn = finder.castView(view, R.id.activity_quotation_share_btn, "field 'shareBtn'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onclick();
                    }
                });
        view = finder.findRequiredView(source, R.id.relative_layout, "field 'relativeLayout'");
        target.relativeLayout = finder.castView(view, R.id.relative_layout, "field 'relativeLayout'");
    }

    /**
     * Drops only the field references; the click listeners set in inject stay attached to the
     * views.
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
