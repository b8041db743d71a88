/*
 * Binds the views of SwBuyHistoryActivity's layout to its fields and sends clicks on the card and
 * order labels to its OnClick method. inject finds each id with findRequiredView, casts it and
 * stores it on the target. reset sets the same four fields back to null.
 */
package cn.dordefen.my.cardlist;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dordefen.baselib.utils.CstTopBanner;

import m.dordefen.cn.R;

public class SwBuyHistoryActivity$$ViewInjector<T extends SwBuyHistoryActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout, and the quoted description
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.comment_cst_topbanner, "field 'mCommentCstTopbanner'");
    target.mCommentCstTopbanner = finder.castView(view, R.id.comment_cst_topbanner, "field 'mCommentCstTopbanner'");
    view = finder.findRequiredView(source, R.id.comment_fragment_container, "field 'mCommentFragmentContainer'");
    target.mCommentFragmentContainer = finder.castView(view, R.id.comment_fragment_container, "field 'mCommentFragmentContainer'");
    view = finder.findRequiredView(source, R.id.comment_my_card, "field 'mCommentMyCard' and method 'OnClick'");
    target.mCommentMyCard = finder.castView(view, R.id.comment_my_card, "field 'mCommentMyCard'");
    // The debouncing listener passes the clicked view to target.OnClick, which then switches on
    // the view's id; the order label is wired the same way below.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.comment_my_order, "field 'mCommentMyOrder' and method 'OnClick'");
    target.mCommentMyOrder = finder.castView(view, R.id.comment_my_order, "field 'mCommentMyOrder'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.mCommentCstTopbanner = null;
    target.mCommentFragmentContainer = null;
    target.mCommentMyCard = null;
    target.mCommentMyOrder = null;
  }
}
