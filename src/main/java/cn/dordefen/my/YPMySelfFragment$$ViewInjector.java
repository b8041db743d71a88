/*
 * Binds the views of YPMySelfFragment's layout to its fields and routes clicks on eight of them to
 * its OnClick method. inject looks up each view by resource id through the ButterKnife Finder,
 * casts it to the field's type and stores it on the target. For ids bound to clicks it attaches a
 * DebouncingOnClickListener that hands the clicked view to target.OnClick, so one handler serves
 * all eight and tells them apart by id. reset clears the nineteen view fields again.
 */
package cn.dordefen.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import m.dordefen.cn.R;

/**
 * Typed on the fragment so inject can write its fields directly, which requires those fields to
 * stay non-private and in the same package.
 */
public class YPMySelfFragment$$ViewInjector<T extends cn.dordefen.my.YPMySelfFragment> implements ButterKnife.Injector<T> {

  /**
   * source is the root that ButterKnife.inject was given. Every lookup is required, so a layout
   * that lacks any of these ids stops injection with an error that carries the quoted description.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This view is both the babyPortrait field and a click target, as the description says.
    view = finder.findRequiredView(source, R.id.fragment_myself_portrait, "field 'babyPortrait' and method 'OnClick'");
    target.babyPortrait = finder.castView(view, R.id.fragment_myself_portrait, "field 'babyPortrait'");
    // The debouncing listener drops rapid repeat clicks, then passes the view to OnClick, which
    // switches on its id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_myself_name, "field 'babyName'");
    target.babyName = finder.castView(view, R.id.fragment_myself_name, "field 'babyName'");
    view = finder.findRequiredView(source, R.id.fragment_myself_portrait_vip, "field 'isVip'");
    target.isVip = finder.castView(view, R.id.fragment_myself_portrait_vip, "field 'isVip'");
    view = finder.findRequiredView(source, R.id.fragment_myself_follow, "field 'babyFollow'");
    target.babyFollow = finder.castView(view, R.id.fragment_myself_follow, "field 'babyFollow'");
    view = finder.findRequiredView(source, R.id.fragment_myself_fans, "field 'babyFans'");
    target.babyFans = finder.castView(view, R.id.fragment_myself_fans, "field 'babyFans'");
    // The pager and header are the views the fragment pages through and moves as the lists scroll.
    view = finder.findRequiredView(source, R.id.pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    target.header = finder.castView(view, R.id.header, "field 'header'");
    view = finder.findRequiredView(source, R.id.fragment_my_tab1, "field 'tab1' and method 'OnClick'");
    target.tab1 = finder.castView(view, R.id.fragment_my_tab1, "field 'tab1'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_my_tab2, "field 'tab2' and method 'OnClick'");
    target.tab2 = finder.castView(view, R.id.fragment_my_tab2, "field 'tab2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_my_tab3, "field 'tab3' and method 'OnClick'");
    target.tab3 = finder.castView(view, R.id.fragment_my_tab3, "field 'tab3'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    // The indicator images use ids fragment_my_tab11 to tab13 and pair in order with tab1 to tab3.
    // The fragment's selectTab shows one of them per page.
    view = finder.findRequiredView(source, R.id.fragment_my_tab11, "field 'tabImg1'");
    target.tabImg1 = finder.castView(view, R.id.fragment_my_tab11, "field 'tabImg1'");
    view = finder.findRequiredView(source, R.id.fragment_my_tab12, "field 'tabImg2'");
    target.tabImg2 = finder.castView(view, R.id.fragment_my_tab12, "field 'tabImg2'");
    view = finder.findRequiredView(source, R.id.fragment_my_tab13, "field 'tabImg3'");
    target.tabImg3 = finder.castView(view, R.id.fragment_my_tab13, "field 'tabImg3'");
    view = finder.findRequiredView(source, R.id.fragment_myself_day, "field 'dayNum'");
    target.dayNum = finder.castView(view, R.id.fragment_myself_day, "field 'dayNum'");
    view = finder.findRequiredView(source, R.id.fragment_myself_medal, "field 'medalNum'");
    target.medalNum = finder.castView(view, R.id.fragment_myself_medal, "field 'medalNum'");
    view = finder.findRequiredView(source, R.id.fragment_myself_star_num, "field 'starNum'");
    target.starNum = finder.castView(view, R.id.fragment_myself_star_num, "field 'starNum'");
    view = finder.findRequiredView(source, R.id.fragment_myself_flower_num, "field 'flowerNum'");
    target.flowerNum = finder.castView(view, R.id.fragment_myself_flower_num, "field 'flowerNum'");
    view = finder.findRequiredView(source, R.id.fragment_myself_member, "field 'isMember' and method 'OnClick'");
    target.isMember = finder.castView(view, R.id.fragment_myself_member, "field 'isMember'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_myself_member_time, "field 'memberTime'");
    target.memberTime = finder.castView(view, R.id.fragment_myself_member_time, "field 'memberTime'");
    // The three layouts from here on are bound only for clicks and get no field, so reset has
    // nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.fragment_myself_fans_layout, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_myself_follow_layout, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_myself_remark_serve, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
  }

  /**
   * Sets every field assigned in inject back to null. The click listeners attached to the views
   * are not touched.
   */
  @Override public void reset(T target) {
    target.babyPortrait = null;
    target.babyName = null;
    target.isVip = null;
    target.babyFollow = null;
    target.babyFans = null;
    target.viewPager = null;
    target.header = null;
    target.tab1 = null;
    target.tab2 = null;
    target.tab3 = null;
    target.tabImg1 = null;
    target.tabImg2 = null;
    target.tabImg3 = null;
    target.dayNum = null;
    target.medalNum = null;
    target.starNum = null;
    target.flowerNum = null;
    target.isMember = null;
    target.memberTime = null;
  }
}
