/*
 * Binds the home fragment's layout views to its fields and wires two click handlers. inject looks
 * up each id with the Finder, casts the view to the field's type and assigns it. The two
 * empty-state buttons send their clicks to the fragment's Onclick. reset clears the same twenty
 * fields, so the fragment stops holding the views after its view is torn down.
 */
package cn.dordefen.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import m.dordefen.cn.R;

/**
 * T is bound to YPHomeFragment so the fragment's fields and Onclick can be reached directly; they
 * must stay non-private for this to compile.
 */
public class YPHomeFragment$$ViewInjector<T extends cn.dordefen.home.YPHomeFragment> implements ButterKnife.Injector<T> {
  /**
   * source is the root view passed from ButterKnife.inject(this, view) in onCreateView, and view
   * is reused as scratch for every lookup.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from source, and the quoted text names the
    // field in that failure message; castView's text does the same when the type doesn't match.
    view = finder.findRequiredView(source, R.id.home_list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.home_list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.home_user_portrait, "field 'portrait'");
    target.portrait = finder.castView(view, R.id.home_user_portrait, "field 'portrait'");
    view = finder.findRequiredView(source, R.id.home_bottom_friends_portrait, "field 'friendsPortrait'");
    target.friendsPortrait = finder.castView(view, R.id.home_bottom_friends_portrait, "field 'friendsPortrait'");
    view = finder.findRequiredView(source, R.id.home_bottom_study_num, "field 'studyNum'");
    target.studyNum = finder.castView(view, R.id.home_bottom_study_num, "field 'studyNum'");
    view = finder.findRequiredView(source, R.id.home_btn_back_top, "field 'backTop'");
    target.backTop = finder.castView(view, R.id.home_btn_back_top, "field 'backTop'");
    view = finder.findRequiredView(source, R.id.home_rank_list, "field 'rank'");
    target.rank = finder.castView(view, R.id.home_rank_list, "field 'rank'");
    view = finder.findRequiredView(source, R.id.home_background1, "field 'background'");
    target.background = finder.castView(view, R.id.home_background1, "field 'background'");
    view = finder.findRequiredView(source, R.id.home_top_time_img, "field 'timeImg'");
    target.timeImg = finder.castView(view, R.id.home_top_time_img, "field 'timeImg'");
    view = finder.findRequiredView(source, R.id.home_top_time_num, "field 'timeNum'");
    target.timeNum = finder.castView(view, R.id.home_top_time_num, "field 'timeNum'");
    view = finder.findRequiredView(source, R.id.home_top_star_img, "field 'starImg'");
    target.starImg = finder.castView(view, R.id.home_top_star_img, "field 'starImg'");
    view = finder.findRequiredView(source, R.id.home_top_star_num, "field 'starNum'");
    target.starNum = finder.castView(view, R.id.home_top_star_num, "field 'starNum'");
    view = finder.findRequiredView(source, R.id.home_top_medal_img, "field 'medalImg'");
    target.medalImg = finder.castView(view, R.id.home_top_medal_img, "field 'medalImg'");
    view = finder.findRequiredView(source, R.id.home_top_medal_num, "field 'medalNum'");
    target.medalNum = finder.castView(view, R.id.home_top_medal_num, "field 'medalNum'");
    view = finder.findRequiredView(source, R.id.home_layout, "field 'homeLayout'");
    target.homeLayout = finder.castView(view, R.id.home_layout, "field 'homeLayout'");
    // head's field type is View, so the looked-up view is assigned without a cast.
    view = finder.findRequiredView(source, R.id.head_view, "field 'head'");
    target.head = view;
    view = finder.findRequiredView(source, R.id.home_nothing_img, "field 'nothingImg'");
    target.nothingImg = finder.castView(view, R.id.home_nothing_img, "field 'nothingImg'");
    // One lookup serves both the textLoad field and the click binding, which is why the
    // description names both the field and the method.
    view = finder.findRequiredView(source, R.id.home_nothing_load, "field 'textLoad' and method 'Onclick'");
    target.textLoad = finder.castView(view, R.id.home_nothing_load, "field 'textLoad'");
    // The debouncing listener drops rapid repeat taps. The final target captured here is the
    // fragment passed to inject, so every click reaches that instance's Onclick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.Onclick(p0);
        }
      });
    // Same pattern as the load button. Onclick tells the two buttons apart by view id, not by
    // which listener fired.
    view = finder.findRequiredView(source, R.id.home_nothing_setting, "field 'setting' and method 'Onclick'");
    target.setting = finder.castView(view, R.id.home_nothing_setting, "field 'setting'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.Onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.home_nothing_text, "field 'nothingText'");
    target.nothingText = finder.castView(view, R.id.home_nothing_text, "field 'nothingText'");
    view = finder.findRequiredView(source, R.id.home_nothing_layout, "field 'nothingLayout'");
    target.nothingLayout = finder.castView(view, R.id.home_nothing_layout, "field 'nothingLayout'");
  }

  /**
   * Nulls every field that inject assigned. The click listeners set in inject stay attached to the
   * views.
   */
  @Override public void reset(T target) {
    target.listView = null;
    target.portrait = null;
    target.friendsPortrait = null;
    target.studyNum = null;
    target.backTop = null;
    target.rank = null;
    target.background = null;
    target.timeImg = null;
    target.timeNum = null;
    target.starImg = null;
    target.starNum = null;
    target.medalImg = null;
    target.medalNum = null;
    target.homeLayout = null;
    target.head = null;
    target.nothingImg = null;
    target.textLoad = null;
    target.setting = null;
    target.nothingText = null;
    target.nothingLayout = null;
  }
}
