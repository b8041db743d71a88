/*
 * Shows a feed list loaded through YPRightNowModel, starting in onCreate; results arrive in
 * onResponse. Refresh and load-more are off until the first response; then refresh is enabled and
 * load-more follows hasMore. EventBus messages update the adapter's login flag, or ask for one
 * feed item to be reloaded through YPFeedDetailModel. The reloaded item is written back at its
 * row. Registration with EventBus runs in onCreate and ends in onDestroy.
 */
package cn.dordefen.square.rightnow;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.dordefen.base.YPAPPBaseActivity;
import cn.dordefen.baselib.framework.YPBaseModel;
import cn.dordefen.baselib.ui.XListView;
import cn.dordefen.common.YPEventBusEvent;
import cn.dordefen.square.model.YPFeedDetailModel;
import cn.dordefen.square.model.YPRightNowModel;
import cn.dordefen.square.squareentity.YPFeedItemEntity;

import de.greenrobot.event.EventBus;

import m.dordefen.cn.R;

/**
 * @ClassName: YPRightNowActivity
 * @Description: 此时此刻Activity
 */

public class YPRightNowActivity extends YPAPPBaseActivity implements XListView.IXListViewListener{

	@InjectView(R.id.activity_right_now_list)
	XListView listView;

	private YPRightNowModel nowModel;
	private YPFeedDetailModel feedDetailModel;
	private YPFeedItemEntity oldEntity;

	private YPRightNowAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ypright_now);
		ButterKnife.inject(this);
		setTitle("此时此刻");
		adapter = new YPRightNowAdapter(this);
		listView.setAdapter(adapter);
		nowModel = new YPRightNowModel(this);
		nowModel.setDelegate(this);
		nowModel.load();
		feedDetailModel = new YPFeedDetailModel(this);
		feedDetailModel.setDelegate(this);
		listView.setDividerHeight(0);
		listView.setXListViewListener(this);
		// Both pull gestures stay off until the first nowModel response turns them back on.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		EventBus.getDefault().register(this);
	}

	/**
	 * EventBus runs onEventMainThread handlers on the main thread, so the adapter is changed on
	 * the UI thread.
	 */
	public void onEventMainThread(YPEventBusEvent event){
		if(event.getMsg().equals("ACCOUNT_UPDATE_NOTIFICATION")){
			// Unboxes the event object, so this message must carry a non-null Boolean.
			boolean isLogin = (Boolean) event.getObj();
			if(adapter != null){
				adapter.isLogin = isLogin;
			}
		}
		if(event.getMsg().equals("UPDATE_FEED_DETAIL")){
			// Only the latest requested entity is kept; onResponse matches the detail result
			// against it.
			oldEntity = (YPFeedItemEntity) event.getObj();
			feedDetailModel.load(oldEntity);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onLoadMore() {
		nowModel.loadMore();
	}
	@Override
	public void onRefresh() {
		nowModel.load();
	}

	@Override
	public void onResponse(boolean isSuccess, YPBaseModel model) {
		super.onResponse(isSuccess, model);
		// Compares references to tell which model answered, since both report through this method.
		if(model == nowModel){
			// Both indicators stop and refresh is enabled even when the request fails.
			listView.stopRefresh();
			listView.stopLoadMore();
			listView.setPullRefreshEnable(true);
			if(isSuccess){
				// On failure or a missing list, the adapter keeps the rows it already has.
				if(nowModel.dataEntity.latestFeedList != null && nowModel.dataEntity.latestFeedList.feed_list != null){
					adapter.setData(nowModel.dataEntity.latestFeedList.feed_list);
				}
				if(nowModel.hasMore){
					listView.setPullLoadEnable(true);
				}else{
					listView.setPullLoadEnable(false);
				}

			}
		}

		if(model == feedDetailModel && isSuccess &&
			feedDetailModel.squareEntity.feedDetail != null
				&& feedDetailModel.squareEntity.feedDetail.feed_list != null && feedDetailModel.squareEntity.feedDetail.feed_list.size() > 0){
			// Takes the first returned item, copies row and updateType from the entity
			// takeRequester returns, and lets the adapter write it back at that row.
			YPFeedItemEntity entity = feedDetailModel.squareEntity.feedDetail.feed_list.get(0);
			YPFeedItemEntity source = feedDetailModel.takeRequester(entity, oldEntity);
			entity.row = source.row;
			entity.updateType = source.updateType;
			adapter.setItemDate(entity);
		}
	}
}
