/*
 * Binds the activity's list and title views by id and wires the back image to the activity's
 * OnClick, through a debouncing click listener. Butter Knife's required-view lookup makes a
 * missing id fail at inject time rather than later. reset clears only the two fields; the click
 * listener on the back view stays in place.
 */
package cn.dordefen.home.boutiquecourse;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dordefen.baselib.ui.XListView;

import m.dordefen.cn.R;

public class YPStoryCategoryActivity$$ViewInjector<T extends YPStoryCategoryActivity> implements ButterKnife.Injector<T>{
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.story_category_listview, "field 'xListView'");
    target.xListView = finder.castView(view, R.id.story_category_listview, "field 'xListView'");
    view = finder.findRequiredView(source, R.id.title_txt, "field 'title'");
    target.title = finder.castView(view, R.id.title_txt, "field 'title'");
    view = finder.findRequiredView(source, R.id.back_img, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick();
      }
    });
  }

  @Override public void reset(T target) {
    target.xListView = null;
    target.title = null;
  }
}
