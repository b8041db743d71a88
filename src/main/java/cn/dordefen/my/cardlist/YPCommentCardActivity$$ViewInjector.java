/*
 * Binds the comment-card screen's views for ButterKnife: inject looks up the list and title views
 * by id in the source and casts them into the activity's fields, failing when either is missing.
 */
package cn.dordefen.my.cardlist;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dordefen.baselib.ui.XListView;

import m.dordefen.cn.R;

public class YPCommentCardActivity$$ViewInjector<T extends YPCommentCardActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.activity_comment_card_listView, "field 'xListView'");
    target.xListView = (XListView) finder.castView(view, R.id.activity_comment_card_listView, "field 'xListView'");
    view = (View) finder.findRequiredView(source, R.id.title_txt, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.title_txt, "field 'title'");
  }

  /**
   * After reset the activity no longer holds either view.
   */
  @Override public void reset(T target) {
    target.xListView = null;
    target.title = null;
  }
}
