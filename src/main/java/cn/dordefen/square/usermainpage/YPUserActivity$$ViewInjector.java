/*
 * Binds the user page's layout views into the YPUserActivity fields, wires their click handling,
 * and can clear those fields again. inject looks up each required view by id in source, casts it
 * to the field's type and stores it on target. For the three tabs, the follow and fans counts, the
 * focus button and the back image, it also attaches a DebouncingOnClickListener that forwards to
 * target.OnClick. Every click path therefore ends in the activity's single switch on view id.
 * reset nulls the stored view fields, while the listeners stay attached to the views.
 */
package cn.dordefen.square.usermainpage;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dordefen.commonUI.RoundImageView;

import m.dordefen.cn.R;

public class YPUserActivity$$ViewInjector<T extends YPUserActivity> implements ButterKnife.Injector<T> {

  /**
   * The quoted description passed with each id is what the finder reports when a view is missing
   * or cannot be cast, so it names both the field and the click method bound to that id.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener must come right after its
    // own findRequiredView, before view is reassigned to the next id.
    View view;
    view = finder.findRequiredView(source, R.id.activity_user_root, "field 'root'");
    target.root = (RelativeLayout) finder.castView(view, R.id.activity_user_root, "field 'root'");
    view = finder.findRequiredView(source, R.id.activity_user_tab1, "field 'tab1' and method 'OnClick'");
    target.tab1 = (TextView) finder.castView(view, R.id.activity_user_tab1, "field 'tab1'");
    // The debouncing listener keeps rapid repeated taps from reaching OnClick back to back.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          // The clicked view is passed on because OnClick picks its action by view.getId(), which
          // lets one handler serve all seven ids.
          target.OnClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.activity_user_tab2, "field 'tab2' and method 'OnClick'");
    target.tab2 = (TextView) finder.castView(view, R.id.activity_user_tab2, "field 'tab2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.OnClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.activity_user_tab3, "field 'tab3' and method 'OnClick'");
    target.tab3 = (TextView) finder.castView(view, R.id.activity_user_tab3, "field 'tab3'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.OnClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.activity_user_tab11, "field 'tabImg1'");
    target.tabImg1 = (ImageView) finder.castView(view, R.id.activity_user_tab11, "field 'tabImg1'");
    view = finder.findRequiredView(source, R.id.activity_user_tab12, "field 'tabImg2'");
    target.tabImg2 = (ImageView) finder.castView(view, R.id.activity_user_tab12, "field 'tabImg2'");
    view = finder.findRequiredView(source, R.id.activity_user_tab13, "field 'tabImg3'");
    target.tabImg3 = (ImageView) finder.castView(view, R.id.activity_user_tab13, "field 'tabImg3'");
    view = finder.findRequiredView(source, R.id.activity_user_portrait, "field 'babyPortrait'");
    target.babyPortrait = (RoundImageView) finder.castView(view, R.id.activity_user_portrait, "field 'babyPortrait'");
    // babyName and titleLayout are bound to the title bar ids title_txt and top_linear rather than
    // activity_user_ ones, so the layout must contain that title bar.
    view = finder.findRequiredView(source, R.id.title_txt, "field 'babyName'");
    target.babyName = (TextView) finder.castView(view, R.id.title_txt, "field 'babyName'");
    view = finder.findRequiredView(source, R.id.activity_user_portrait_vip, "field 'isVip'");
    target.isVip = (ImageView) finder.castView(view, R.id.activity_user_portrait_vip, "field 'isVip'");
    view = finder.findRequiredView(source, R.id.activity_user_follow, "field 'babyFollow' and method 'OnClick'");
    target.babyFollow = (TextView) finder.castView(view, R.id.activity_user_follow, "field 'babyFollow'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.OnClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.activity_user_fans, "field 'babyFans' and method 'OnClick'");
    target.babyFans = (TextView) finder.castView(view, R.id.activity_user_fans, "field 'babyFans'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.OnClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.activity_user_pager, "field 'viewPager'");
    target.viewPager = (ViewPager) finder.castView(view, R.id.activity_user_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.activity_user_header, "field 'header'");
    target.header = (LinearLayout) finder.castView(view, R.id.activity_user_header, "field 'header'");
    view = finder.findRequiredView(source, R.id.top_linear, "field 'titleLayout'");
    target.titleLayout = (RelativeLayout) finder.castView(view, R.id.top_linear, "field 'titleLayout'");
    view = finder.findRequiredView(source, R.id.activity_user_day, "field 'dayNum'");
    target.dayNum = (TextView) finder.castView(view, R.id.activity_user_day, "field 'dayNum'");
    view = finder.findRequiredView(source, R.id.activity_user_medal, "field 'medalNum'");
    target.medalNum = (TextView) finder.castView(view, R.id.activity_user_medal, "field 'medalNum'");
    view = finder.findRequiredView(source, R.id.activity_user_star_num, "field 'starNum'");
    target.starNum = (TextView) finder.castView(view, R.id.activity_user_star_num, "field 'starNum'");
    view = finder.findRequiredView(source, R.id.activity_user_focus, "field 'focus' and method 'OnClick'");
    target.focus = (TextView) finder.castView(view, R.id.activity_user_focus, "field 'focus'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.OnClick(view);
        }
      });
    // back_img only gets a listener and is stored in no field, which is why reset has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.back_img, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.OnClick(view);
        }
      });
  }

  /**
   * Only the field references are dropped; the views still hold listeners that capture target.
   */
  @Override public void reset(T target) {
    target.root = null;
    target.tab1 = null;
    target.tab2 = null;
    target.tab3 = null;
    target.tabImg1 = null;
    target.tabImg2 = null;
    target.tabImg3 = null;
    target.babyPortrait = null;
    target.babyName = null;
    target.isVip = null;
    target.babyFollow = null;
    target.babyFans = null;
    target.viewPager = null;
    target.header = null;
    target.titleLayout = null;
    target.dayNum = null;
    target.medalNum = null;
    target.starNum = null;
    target.focus = null;
  }
}
