/*
 * Binds each view field of YPTotalRankActivity to its view in the inflated layout through
 * ButterKnife's Finder, and clears all eight fields again on reset.
 */
package cn.dordefen.home.rank;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dordefen.baselib.ui.XListView;
import cn.dordefen.commonUI.RoundImageView;

import m.dordefen.cn.R;

public class YPTotalRankActivity$$ViewInjector<T extends YPTotalRankActivity>
		implements ButterKnife.Injector<T> {

	/**
	 * For each field, findRequiredView looks the id up in source and fails with the quoted field
	 * description if it is absent; castView then converts the found view to the field's declared
	 * type and reports the same description if the type does not match. The local view variable is
	 * reused from one lookup to the next.
	 */
	@Override
	public void inject(ButterKnife.Finder finder, T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source,
				R.id.activity_total_rank_list, "field 'mListView'");
		target.mListView = (XListView) finder.castView(view,
				R.id.activity_total_rank_list, "field 'mListView'");
		view = (View) finder.findRequiredView(source, R.id.activity_total_beat,
				"field 'beat'");
		target.beat = (TextView) finder.castView(view,
				R.id.activity_total_beat, "field 'beat'");
		view = (View) finder.findRequiredView(source,
				R.id.activity_total_score, "field 'score'");
		target.score = (TextView) finder.castView(view,
				R.id.activity_total_score, "field 'score'");
		view = (View) finder.findRequiredView(source,
				R.id.activity_total_ranking, "field 'ranking'");
		target.ranking = (TextView) finder.castView(view,
				R.id.activity_total_ranking, "field 'ranking'");
		view = (View) finder.findRequiredView(source,
				R.id.activity_total_portrait, "field 'portrait'");
		target.portrait = (RoundImageView) finder.castView(view,
				R.id.activity_total_portrait, "field 'portrait'");
		view = (View) finder.findRequiredView(source,
				R.id.activity_total_bottom_layout, "field 'bottomLayout'");
		target.bottomLayout = (RelativeLayout) finder.castView(view,
				R.id.activity_total_bottom_layout, "field 'bottomLayout'");
		view = (View) finder.findRequiredView(source,
				R.id.activity_total_null, "field 'totalNull'");
		target.totalNull = (TextView) finder.castView(view,
				R.id.activity_total_null, "field 'totalNull'");
		view = (View) finder.findRequiredView(source,
				R.id.activity_total_null_layout, "field 'nullLayout'");
		target.nullLayout = (RelativeLayout) finder.castView(view,
				R.id.activity_total_null_layout, "field 'nullLayout'");
	}

	/**
	 * Dropping every reference lets the target stop holding its views once they are torn down; any
	 * use of these fields after reset sees null.
	 */
	@Override
	public void reset(T target) {
		target.mListView = null;
		target.beat = null;
		target.score = null;
		target.ranking = null;
		target.portrait = null;
		target.bottomLayout = null;
		target.totalNull = null;
		target.nullLayout = null;
	}

}
