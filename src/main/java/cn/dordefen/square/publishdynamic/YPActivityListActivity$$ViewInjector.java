/*
 * Binds YPActivityListActivity's views once its layout is set. inject looks up the recycler and
 * title views by id, casts them into the activity's fields, and routes debounced back-button
 * clicks to the activity's Onclick. reset clears the two view fields.
 */
package cn.dordefen.square.publishdynamic;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import m.dordefen.cn.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class YPActivityListActivity$$ViewInjector<T extends cn.dordefen.square.publishdynamic.YPActivityListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the inflated layout, so these ids must
    // stay in activity_ypactivity_list.
    view = finder.findRequiredView(source, R.id.activity_list_recycler, "field 'recycler'");
    target.recycler = finder.castView(view, R.id.activity_list_recycler, "field 'recycler'");
    view = finder.findRequiredView(source, R.id.title_txt, "field 'title'");
    target.title = finder.castView(view, R.id.title_txt, "field 'title'");
    view = finder.findRequiredView(source, R.id.back_img, "method 'Onclick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.Onclick(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.recycler = null;
    target.title = null;
  }
}
