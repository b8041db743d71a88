/*
 * Connects SPRadioLeDiActivity's view fields to its layout and wires its click handlers. inject
 * finds each id in the source through the finder, casts the view to the field's declared type and
 * stores it on the target. For seven of those ids it also attaches a debouncing click listener
 * that calls the matching activity method. reset sets the same twenty fields back to null but
 * leaves the listeners on the views. inject needs the layout already in place, because every
 * lookup is a required one.
 */
package cn.dordefen.free.controllers;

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
 * T may be the activity or any subclass of it; the fields it writes are package-private, so this
 * class has to stay in the activity's package.
 */
public class SPRadioLeDiActivity$$ViewInjector<T extends SPRadioLeDiActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each pair of lines first finds the required view
        // and then casts it, so a missing id or a wrong view type fails with the quoted field
        // description.
        View view;
        view = (View) finder.findRequiredView(source, R.id.coverImg, "field 'coverImg'");
        target.coverImg = (RoundImageView) finder.castView(view, R.id.coverImg, "field 'coverImg'");
        view = (View) finder.findRequiredView(source, R.id.small_img, "field 'small_img'");
        target.small_img = (RoundImageView) finder.castView(view, R.id.small_img, "field 'small_img'");
        view = (View) finder.findRequiredView(source, R.id.music_back_img, "field 'musicBack'");
        target.musicBack = (RoundImageView) finder.castView(view, R.id.music_back_img, "field 'musicBack'");
        // The description names both a field and a method because this view also gets a click
        // listener; the listener captures target, which is why target is final.
        view = (View) finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'next'");
        target.btnNext = (ImageView) finder.castView(view, R.id.btn_next, "field 'btnNext'");
        // DebouncingOnClickListener ignores a click that follows too quickly after one it has just
        // let through, so a fast double tap reaches next only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.next();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_paly, "field 'btnPaly' and method 'paly'");
        target.btnPaly = (ImageView) finder.castView(view, R.id.btn_paly, "field 'btnPaly'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.paly();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_back, "field 'btnback' and method 'back'");
        target.btnback = (ImageView) finder.castView(view, R.id.btn_back, "field 'btnback'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.back();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.musicNameTxt, "field 'musicNameTxt'");
        target.musicNameTxt = (TextView) finder.castView(view, R.id.musicNameTxt, "field 'musicNameTxt'");
        // backImg is wired to backBtn, which leaves the screen; btnback above is wired to back,
        // which changes track, so the two must not be swapped.
        view = (View) finder.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'backBtn'");
        target.backImg = (ImageView) finder.castView(view, R.id.back_img, "field 'backImg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.backBtn();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.class_img, "field 'classImg' and method 'classBtn'");
        target.classImg = (ImageView) finder.castView(view, R.id.class_img, "field 'classImg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.classBtn();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.title_txt, "field 'titleTxt'");
        target.titleTxt = (TextView) finder.castView(view, R.id.title_txt, "field 'titleTxt'");
        view = (View) finder.findRequiredView(source, R.id.relative_layout, "field 'relativeLayout'");
        target.relativeLayout = (RelativeLayout) finder.castView(view, R.id.relative_layout, "field 'relativeLayout'");
        view = (View) finder.findRequiredView(source, R.id.linear_music_txt, "field 'linearmusicTxt'");
        target.linearmusicTxt = (LinearLayout) finder.castView(view, R.id.linear_music_txt, "field 'linearmusicTxt'");
        view = (View) finder.findRequiredView(source, R.id.linear_music_name, "field 'linear_music_name'");
        target.linear_music_name = (LinearLayout) finder.castView(view, R.id.linear_music_name, "field 'linear_music_name'");
        view = (View) finder.findRequiredView(source, R.id.linear_music_img, "field 'musicImg'");
        target.musicImg = (RelativeLayout) finder.castView(view, R.id.linear_music_img, "field 'musicImg'");
        view = (View) finder.findRequiredView(source, R.id.music_btn_bottom_layout, "field 'bottomLayout'");
        target.bottomLayout = (RelativeLayout) finder.castView(view, R.id.music_btn_bottom_layout, "field 'bottomLayout'");
        view = (View) finder.findRequiredView(source, R.id.music_img_bottom, "field 'bottomImg'");
        target.bottomImg = (ImageView) finder.castView(view, R.id.music_img_bottom, "field 'bottomImg'");
        // shareBtn is a TextView but gets the same click wiring; its handler onclick is separate
        // from the activity's onClick(View), which serves the share dialog instead.
        view = (View) finder.findRequiredView(source, R.id.activity_radio_share_btn, "field 'shareBtn' and method 'onclick'");
        target.shareBtn = (TextView) finder.castView(view, R.id.activity_radio_share_btn, "field 'shareBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onclick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.muscic_txt, "field 'musicTxt'");
        target.musicTxt = (TextView) finder.castView(view, R.id.muscic_txt, "field 'musicTxt'");
        view = (View) finder.findRequiredView(source, R.id.relative_music_bac, "field 'musicBac'");
        target.musicBac = (RelativeLayout) finder.castView(view, R.id.relative_music_bac, "field 'musicBac'");
        view = (View) finder.findRequiredView(source, R.id.collection_tv, "field 'collectionTv' and method 'collection'");
        target.collectionTv = (TextView) finder.castView(view, R.id.collection_tv, "field 'collectionTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.collection();
            }
        });
    }

    /**
     * Only the field references are cleared. Views already found keep their click listeners, and
     * those listeners still hold the target.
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
        target.collectionTv = null;
    }
}
