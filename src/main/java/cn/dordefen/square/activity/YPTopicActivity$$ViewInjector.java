/*
 * Binds the topic screen's layout views to the activity's package-visible fields, and sends clicks
 * on both tab labels, the back button and the share button to the activity's single OnClick
 * method, which tells them apart by view id. reset clears the stored field references.
 */
package cn.dordefen.square.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import m.dordefen.cn.R;

/**
 * ButterKnife finds this class by its name next to YPTopicActivity. T lets the same injector serve
 * subclasses of the activity.
 */
public class YPTopicActivity$$ViewInjector<T extends YPTopicActivity> implements ButterKnife.Injector<T> {
  /**
   * Each findRequiredView fails at inject time if the id is missing from source, and its error
   * uses the quoted description, so a layout missing any of these ids stops the screen from
   * opening.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_topic_bottom, "field 'bottomText'");
    target.bottomText = finder.castView(view, R.id.activity_topic_bottom, "field 'bottomText'");
    view = finder.findRequiredView(source, R.id.activity_topic_viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.activity_topic_viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.activity_topic_tab11, "field 'tab1'");
    target.tab1 = finder.castView(view, R.id.activity_topic_tab11, "field 'tab1'");
    // This view is both a field and a click target, so the listener is attached to the same view
    // that castView has just stored.
    view = finder.findRequiredView(source, R.id.activity_topic_tab1, "field 'tabText1' and method 'OnClick'");
    target.tabText1 = finder.castView(view, R.id.activity_topic_tab1, "field 'tabText1'");
    // DebouncingOnClickListener suppresses rapid repeated clicks before they reach OnClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.activity_topic_tab2, "field 'tabText2' and method 'OnClick'");
    target.tabText2 = finder.castView(view, R.id.activity_topic_tab2, "field 'tabText2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.activity_topic_tab22, "field 'tab2'");
    target.tab2 = finder.castView(view, R.id.activity_topic_tab22, "field 'tab2'");
    view = finder.findRequiredView(source, R.id.activity_topic_num, "field 'num'");
    target.num = finder.castView(view, R.id.activity_topic_num, "field 'num'");
    view = finder.findRequiredView(source, R.id.activity_topic_title, "field 'title'");
    target.title = finder.castView(view, R.id.activity_topic_title, "field 'title'");
    // Back and share are bound only as click targets with no field, so reset has nothing to clear
    // for them.
    view = finder.findRequiredView(source, R.id.activity_topic_back, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.activity_topic_share, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
  }

  /**
   * Listeners set in inject stay on their views; only the field references are nulled.
   */
  @Override public void reset(T target) {
    target.bottomText = null;
    target.viewPager = null;
    target.tab1 = null;
    target.tabText1 = null;
    target.tabText2 = null;
    target.tab2 = null;
    target.num = null;
    target.title = null;
  }
}
