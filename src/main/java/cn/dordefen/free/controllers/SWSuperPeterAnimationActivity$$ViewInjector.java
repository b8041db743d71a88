/*
 * Binds the views of the SWSuperPeterAnimationActivity layout to that activity's fields and wires
 * its five click handlers. inject looks up each id in source through the Finder, casts the view to
 * the field's type and stores it on target. For the back, next, orientation, play and fullscreen
 * buttons it also attaches a debounced listener that calls the matching activity method. The
 * activity runs this through ButterKnife.inject in onCreate right after setContentView, because
 * every lookup needs its id to exist. reset drops each reference again.
 */
package cn.dordefen.free.controllers;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dordefen.baselib.ui.YPVideoView;

import m.dordefen.cn.R;

/**
 * The type parameter lets one injector serve any subclass of the activity, with fields and methods
 * reached directly on target.
 */
public class SWSuperPeterAnimationActivity$$ViewInjector<T extends SWSuperPeterAnimationActivity> implements ButterKnife.Injector<T> {
	/**
	 * Each findRequiredView throws with its quoted description when the id is absent from source,
	 * so removing any of these ids from the layout makes binding fail in onCreate rather than
	 * later with a null field.
	 */
	@Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The description names both the field and the click method, so an error message says
		// which binding broke.
		view = finder.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'backBtn'");
		target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
		// The debounced listener ignores further debounced clicks until the main thread re-enables
		// it, so a rapid double tap calls backBtn only once.
		view.setOnClickListener(
			new butterknife.internal.DebouncingOnClickListener() {
				@Override public void doClick(
					android.view.View p0
				) {
					// target is final so the anonymous listener can hold it and call back into the
					// activity on each click.
					target.backBtn();
				}
			});
		view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'btnNext'");
		target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
		view.setOnClickListener(
			new butterknife.internal.DebouncingOnClickListener() {
				@Override public void doClick(
					android.view.View p0
				) {
					target.btnNext();
				}
			});
		view = finder.findRequiredView(source, R.id.btn_notscreen, "field 'btn_notscreen' and method 'notScreen'");
		target.btn_notscreen = finder.castView(view, R.id.btn_notscreen, "field 'btn_notscreen'");
		view.setOnClickListener(
			new butterknife.internal.DebouncingOnClickListener() {
				@Override public void doClick(
					android.view.View p0
				) {
					target.notScreen();
				}
			});
		// From here on, views that carry no click method are only looked up and cast into their
		// fields.
		view = finder.findRequiredView(source, R.id.title_txt, "field 'titleTxt'");
		target.titleTxt = finder.castView(view, R.id.title_txt, "field 'titleTxt'");
		view = finder.findRequiredView(source, R.id.videoView, "field 'mVideo'");
		target.mVideo = finder.castView(view, R.id.videoView, "field 'mVideo'");
		view = finder.findRequiredView(source, R.id.btn_play, "field 'btnPlay' and method 'btnplayClick'");
		target.btnPlay = finder.castView(view, R.id.btn_play, "field 'btnPlay'");
		view.setOnClickListener(
			new butterknife.internal.DebouncingOnClickListener() {
				@Override public void doClick(
					android.view.View p0
				) {
					target.btnplayClick();
				}
			});
		view = finder.findRequiredView(source, R.id.btn_screen, "field 'btnScreen' and method 'qpClick'");
		target.btnScreen = finder.castView(view, R.id.btn_screen, "field 'btnScreen'");
		view.setOnClickListener(
			new butterknife.internal.DebouncingOnClickListener() {
				@Override public void doClick(
					android.view.View p0
				) {
					target.qpClick();
				}
			});
		view = finder.findRequiredView(source, R.id.time_play_txt, "field 'playTxt'");
		target.playTxt = finder.castView(view, R.id.time_play_txt, "field 'playTxt'");
		view = finder.findRequiredView(source, R.id.time_toal_txt, "field 'toalTxt'");
		target.toalTxt = finder.castView(view, R.id.time_toal_txt, "field 'toalTxt'");
		view = finder.findRequiredView(source, R.id.vudioSeekBar, "field 'vudioSeekBar'");
		target.vudioSeekBar = finder.castView(view, R.id.vudioSeekBar, "field 'vudioSeekBar'");
		view = finder.findRequiredView(source, R.id.vodioName, "field 'vodioName'");
		target.vodioName = finder.castView(view, R.id.vodioName, "field 'vodioName'");
		view = finder.findRequiredView(source, R.id.vodioName1, "field 'vodioName1'");
		target.vodioName1 = finder.castView(view, R.id.vodioName1, "field 'vodioName1'");
		view = finder.findRequiredView(source, R.id.toal_num_txt, "field 'numTxt'");
		target.numTxt = finder.castView(view, R.id.toal_num_txt, "field 'numTxt'");
		view = finder.findRequiredView(source, R.id.vudioGridView, "field 'vudioGridView'");
		target.vudioGridView = finder.castView(view, R.id.vudioGridView, "field 'vudioGridView'");
		view = finder.findRequiredView(source, R.id.bottom_view, "field 'bottomView'");
		target.bottomView = finder.castView(view, R.id.bottom_view, "field 'bottomView'");
		view = finder.findRequiredView(source, R.id.top_view, "field 'topView'");
		target.topView = finder.castView(view, R.id.top_view, "field 'topView'");
		view = finder.findRequiredView(source, R.id.vudio_layout, "field 'vudioLayout'");
		target.vudioLayout = finder.castView(view, R.id.vudio_layout, "field 'vudioLayout'");
		view = finder.findRequiredView(source, R.id.top_layout, "field 'topLayout'");
		// topLayout is declared as a plain View, so it is stored without a cast.
		target.topLayout = view;
		view = finder.findRequiredView(source, R.id.center_layout, "field 'centerLayout'");
		target.centerLayout = finder.castView(view, R.id.center_layout, "field 'centerLayout'");
		view = finder.findRequiredView(source, R.id.vodioBar, "field 'dialog'");
		// The vodioBar id fills the ProgressBar field named dialog, which the activity shows while
		// loading, seeking and buffering.
		target.dialog = finder.castView(view, R.id.vodioBar, "field 'dialog'");
	}

	/**
	 * Nulls all twenty bound fields. The click listeners set in inject stay on the views and are
	 * released with them.
	 */
	@Override public void reset(T target) {
		target.backImg = null;
		target.btnNext = null;
		target.btn_notscreen = null;
		target.titleTxt = null;
		target.mVideo = null;
		target.btnPlay = null;
		target.btnScreen = null;
		target.playTxt = null;
		target.toalTxt = null;
		target.vudioSeekBar = null;
		target.vodioName = null;
		target.vodioName1 = null;
		target.numTxt = null;
		target.vudioGridView = null;
		target.bottomView = null;
		target.topView = null;
		target.vudioLayout = null;
		target.topLayout = null;
		target.centerLayout = null;
		target.dialog = null;
	}
}
