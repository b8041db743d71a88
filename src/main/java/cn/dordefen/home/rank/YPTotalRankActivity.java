/*
 * Shows the overall ranking list together with a bottom bar holding the logged-in user's own rank,
 * score and beat percentage. onCreate inflates the layout, injects the views, starts rankModel
 * loading and wires the adapter and list callbacks. Each model reply arrives in onResponse, which
 * hands the entity to the adapter and to setBottom. Pull-to-refresh, load-more and account-update
 * events all lead back into rankModel.load or loadMore.
 */
package cn.dordefen.home.rank;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.dordefen.base.YPAPPBaseActivity;
import cn.dordefen.baselib.framework.YPBaseModel;
import cn.dordefen.baselib.ui.XListView;
import cn.dordefen.common.DPIUtils;
import cn.dordefen.common.StringUtils;
import cn.dordefen.common.YPAccountManager;
import cn.dordefen.common.YPEventBusEvent;
import cn.dordefen.commonUI.RoundImageView;
import cn.dordefen.home.homeentity.YPWeekRankEntity;
import cn.dordefen.home.model.YPTotalRankModel;

import de.greenrobot.event.EventBus;

import m.dordefen.cn.R;

public class YPTotalRankActivity extends YPAPPBaseActivity implements
		XListView.IXListViewListener {

	@InjectView(R.id.activity_total_rank_list)
	XListView mListView;

	@InjectView(R.id.activity_total_beat)
	TextView beat;

	@InjectView(R.id.activity_total_score)
	TextView score;

	@InjectView(R.id.activity_total_ranking)
	TextView ranking;

	@InjectView(R.id.activity_total_portrait)
	RoundImageView portrait;

	@InjectView(R.id.activity_total_bottom_layout)
	RelativeLayout bottomLayout;

	@InjectView(R.id.activity_total_null)
	TextView totalNull;

	@InjectView(R.id.activity_total_null_layout)
	RelativeLayout nullLayout;

	private YPTotalRankAdapter mAdapter;

	private YPTotalRankModel rankModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_total_rank);
		setTitle("飞侠排行");
		// Injection has to follow setContentView because the views are looked up in the inflated
		// layout; before that point the annotated fields are null.
		ButterKnife.inject(this);

		rankModel = new YPTotalRankModel(this);
		rankModel.load();
		rankModel.setDelegate(this);

		mAdapter = new YPTotalRankAdapter(this);
		mListView.setAdapter(mAdapter);
		mListView.setDividerHeight(0);
		mListView.setXListViewListener(this);
		// Both pull gestures start off; onResponse turns refresh on after any reply and turns
		// load-more on only when the model reports hasMore.
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);

		// A logged-out user sees no bottom bar, but setBottom can show it again later if the reply
		// carries user_rank.
		if (!YPAccountManager.getInstance().isLogin()) {
			bottomLayout.setVisibility(View.GONE);
		}

		// Registration is paired with the unregister in onDestroy, done before super.onDestroy, so
		// that no event handler runs on a destroyed activity.
		EventBus.getDefault().register(this);

	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * EventBus calls this on the main thread, which the view updates that follow a reload need;
	 * only the account-update message triggers a reload of the ranking.
	 */
	public void onEventMainThread(YPEventBusEvent event) {

		if (event.getMsg().equals(
				"ACCOUNT_UPDATE_NOTIFICATION")) {
			onRefresh();
		}
	}

	@Override
	public void onResponse(boolean isSuccess, YPBaseModel model) {

		super.onResponse(isSuccess, model);
		// The identity check makes this block handle only replies from rankModel and leaves
		// replies from any other model to the base class.
		if (model == rankModel) {
			// 数据加载返回
			mListView.stopRefresh();
			mListView.stopLoadMore();
			mListView.setPullRefreshEnable(true);

			// On failure the adapter keeps whatever data it already shows.
			if (!isSuccess) {
				return;
			} else {
				mAdapter.setData(rankModel.dataEntity);
				if (rankModel.hasMore) {
					mListView.setPullLoadEnable(true);
				} else {
					mListView.setPullLoadEnable(false);
				}

				// The adapter lists rows only past the third entry, so the empty hint shows while
				// there are 1–3 entries: 5 entries hide it, 2 entries show it, and 0 entries leave
				// its visibility as it was.
				if (rankModel.dataEntity.rank_list.size() > 3) {
					totalNull.setVisibility(View.GONE);
				} else if (rankModel.dataEntity.rank_list.size() > 0) {
					totalNull.setVisibility(View.VISIBLE);
				}

				setBottom(rankModel.dataEntity);
			}

		}
	}

	/**
	 * With user_rank present the bar is shown and the list gets a 60dp bottom margin so its last
	 * rows are not hidden under the bar; -1 is MATCH_PARENT for both dimensions. Each text is set
	 * only when its value is non-empty, otherwise the previous text stays.
	 */
	public void setBottom(YPWeekRankEntity data) {

		if (data.user_rank != null) {
			bottomLayout.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					-1, -1);
			params.setMargins(0, 0, 0, DPIUtils.dip2px(60.0F));
			mListView.setLayoutParams(params);

			if (data.user_info != null
					&& !StringUtils.isEmpty(data.user_info.portrait)) {
				portrait.loadNetImage(data.user_info.portrait);
			}

			if (!StringUtils.isEmpty(data.user_rank.beat_percent)) {
				beat.setText("打败了" + data.user_rank.beat_percent + "的小飞侠");
			}

			if (!StringUtils.isEmpty(data.user_rank.rank)) {
				ranking.setText("第" + data.user_rank.rank + "名");
			}

			if (!StringUtils.isEmpty(data.user_rank.average_score)) {
				score.setText(data.user_rank.average_score + "分");
			}
		} else {
			bottomLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onRefresh() {
		rankModel.load();
	}

	@Override
	public void onLoadMore() {
		rankModel.loadMore();
	}

}
