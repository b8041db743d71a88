/*
 * Binds the follow screen's views for ButterKnife: inject finds the recycler view, the title text
 * and the back image by id in the source, requires each one to be present and casts it to the
 * field's type, and reset clears the three fields.
 */
package cn.dordefen.my.follow;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import m.dordefen.cn.R;

public class YPFollowActivity$$ViewInjector<T extends YPFollowActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.activity_follow_recycler, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.activity_follow_recycler, "field 'recyclerView'");
    view = (View) finder.findRequiredView(source, R.id.title_txt, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.title_txt, "field 'title'");
    view = (View) finder.findRequiredView(source, R.id.back_img, "field 'back'");
    target.back = (ImageView) finder.castView(view, R.id.back_img, "field 'back'");
  }

  /**
   * After reset the activity holds none of these views.
   */
  @Override public void reset(T target) {
    target.recyclerView = null;
    target.title = null;
    target.back = null;
  }
}
