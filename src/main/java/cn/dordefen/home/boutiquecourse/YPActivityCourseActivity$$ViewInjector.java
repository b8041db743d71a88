/*
 * Binds the course screen's views to the activity's fields by resource id and wires up its back
 * button. inject finds each required view in source, casts it to the field's type and assigns it.
 * It then attaches a click listener to the back view that calls the activity's OnClick. reset
 * clears the six view fields again and leaves the click listener in place.
 */
package cn.dordefen.home.boutiquecourse;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dordefen.baselib.ui.YPNetImageView;
import cn.dordefen.commonUI.TabPageIndicator;

import m.dordefen.cn.R;

public class YPActivityCourseActivity$$ViewInjector<T extends cn.dordefen.home.boutiquecourse.YPActivityCourseActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports the quoted description when the id is not found in source, so a
    // layout without one of these views stops injection at that field.
    view = (View) finder.findRequiredView(source, R.id.moretab_viewPager, "field 'viewPager'");
    // castView checks that the found view has the field's declared type before it is stored.
    target.viewPager = (ViewPager) finder.castView(view, R.id.moretab_viewPager, "field 'viewPager'");
    view = (View) finder.findRequiredView(source, R.id.indicator_xia_la, "field 'xiaLa'");
    target.xiaLa = (ImageView) finder.castView(view, R.id.indicator_xia_la, "field 'xiaLa'");
    view = (View) finder.findRequiredView(source, R.id.indicator_top_img, "field 'imageView'");
    target.imageView = (YPNetImageView) finder.castView(view, R.id.indicator_top_img, "field 'imageView'");
    view = (View) finder.findRequiredView(source, R.id.activity_course_indicator, "field 'indicator'");
    target.indicator = (TabPageIndicator) finder.castView(view, R.id.activity_course_indicator, "field 'indicator'");
    view = (View) finder.findRequiredView(source, R.id.activity_course_head_view, "field 'headView'");
    target.headView = (RelativeLayout) finder.castView(view, R.id.activity_course_head_view, "field 'headView'");
    view = (View) finder.findRequiredView(source, R.id.activity_course_title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.activity_course_title, "field 'title'");
    // The back view is looked up only to attach a listener and is not kept in a field, so reset
    // has nothing to clear for it.
    view = (View) finder.findRequiredView(source, R.id.activity_course_back, "method 'OnClick'");
    // The debouncing listener ignores further clicks that arrive in quick succession, so a double
    // tap on back reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.OnClick();
      }
    });
  }

  @Override public void reset(T target) {
    target.viewPager = null;
    target.xiaLa = null;
    target.imageView = null;
    target.indicator = null;
    target.headView = null;
    target.title = null;
  }
}
