/*
 * Connects the leaderboard activity's eight view fields to their layout ids and routes taps on the
 * back button to the activity's OnClick method. Inject runs once the activity's content view is
 * set, and reset later clears the fields.
 */
package cn.dordefen.home.read;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dordefen.baselib.ui.XListView;
import cn.dordefen.commonUI.RoundImageView;

import m.dordefen.cn.R;

public class YPReadRankActivity$$ViewInjector<T extends cn.dordefen.home.read.YPReadRankActivity> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required, so the layout must contain all nine ids; a missing id or a view of
   * another type stops injection with a message naming the field or method.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_read_rank_list, "field 'xListView'");
    target.xListView = (XListView) finder.castView(view, R.id.activity_read_rank_list, "field 'xListView'");
    view = finder.findRequiredView(source, R.id.title_txt, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.title_txt, "field 'title'");
    view = finder.findRequiredView(source, R.id.activity_read_my_rank, "field 'ranking'");
    target.ranking = (TextView) finder.castView(view, R.id.activity_read_my_rank, "field 'ranking'");
    view = finder.findRequiredView(source, R.id.activity_read_my_portrait, "field 'portrait'");
    target.portrait = (RoundImageView) finder.castView(view, R.id.activity_read_my_portrait, "field 'portrait'");
    view = finder.findRequiredView(source, R.id.activity_read_my_beat, "field 'beat'");
    target.beat = (TextView) finder.castView(view, R.id.activity_read_my_beat, "field 'beat'");
    view = finder.findRequiredView(source, R.id.activity_read_my_flower_num, "field 'flowerNum'");
    target.flowerNum = (TextView) finder.castView(view, R.id.activity_read_my_flower_num, "field 'flowerNum'");
    view = finder.findRequiredView(source, R.id.activity_read_rank_bottom, "field 'root'");
    target.root = (RelativeLayout) finder.castView(view, R.id.activity_read_rank_bottom, "field 'root'");
    view = finder.findRequiredView(source, R.id.activity_read_rank_null, "field 'totalNull'");
    target.totalNull = (TextView) finder.castView(view, R.id.activity_read_rank_null, "field 'totalNull'");
    // The back button is not stored; it is looked up only so the listener can be attached.
    view = finder.findRequiredView(source, R.id.back_img, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
  }

  /**
   * Only the eight fields are cleared; the listener on the back button stays attached.
   */
  @Override public void reset(T target) {
    target.xListView = null;
    target.title = null;
    target.ranking = null;
    target.portrait = null;
    target.beat = null;
    target.flowerNum = null;
    target.root = null;
    target.totalNull = null;
  }
}
