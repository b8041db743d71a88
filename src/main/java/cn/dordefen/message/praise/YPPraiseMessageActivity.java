/*
 * Shows the user's like messages: cached type 4 rows from the per-user database first, then items
 * fetched by YPGetPraiseModel and appended in onResponse. onCreate fills from the database,
 * registers on EventBus and posts a LIKE_ACTIVITY event, and every onStart triggers a network load
 * through onResetData. An ACCOUNT_UPDATE_NOTIFICATION event swaps in an empty adapter and reloads
 * for the new account. hasData records whether any item was shown, which decides if an empty
 * network result replaces the list with the empty view. When nobody is signed in a login prompt is
 * shown, and its button opens YPLoginActivity.
 */
package cn.dordefen.message.praise;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import cn.dordefen.base.YPAPPBaseActivity;
import cn.dordefen.baselib.framework.YPBaseModel;
import cn.dordefen.baselib.ui.XListView;
import cn.dordefen.common.YPAccountManager;
import cn.dordefen.common.YPDBManager;
import cn.dordefen.common.YPEventBusEvent;
import cn.dordefen.login.YPLoginActivity;
import cn.dordefen.message.messageentity.YPMessageItemEntity;
import cn.dordefen.message.notification.YPNotificationAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import m.dordefen.cn.R;

public class YPPraiseMessageActivity extends YPAPPBaseActivity{
	
	/**
	 * Message of the event posted once from onCreate when this screen opens.
	 */
	public static final String LIKE_ACTIVITY = "LIKE_ACTIVITY";
	private XListView mListView;
	private YPNotificationAdapter mAdapter;
	private YPGetPraiseModel praiseModel;
	private YPDBManager manager;
	/**
	 * Set when the database or network supplied at least one item; cleared only on account change.
	 */
	private boolean hasData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yppraise_message);
		mListView = (XListView) this.findViewById(R.id.activity_praise_listview);
		setTitle("被赞");
		praiseModel = new YPGetPraiseModel(this);
		praiseModel.setDelegate(this);
		mAdapter = new YPNotificationAdapter(this);
		containerView = (RelativeLayout) mListView.getParent();
		mListView.setAdapter(mAdapter);
		if(YPAccountManager.getInstance().isLogin()){
			getDataFromDB();
		}
		mListView.setPullRefreshEnable(false);
		mListView.setPullLoadEnable(false);
		EventBus.getDefault().register(this);
		// Posted after register, so this activity's own handler also receives it and ignores it
		// because only the account message is handled.
		YPEventBusEvent event = new YPEventBusEvent(LIKE_ACTIVITY, true);
		EventBus.getDefault().post(event);
	}

	public void onEventMainThread(YPEventBusEvent event) {  
		if (event.getMsg().equals("ACCOUNT_UPDATE_NOTIFICATION")) {
			// A fresh adapter drops every item of the previous account before the reload.
			mAdapter = new YPNotificationAdapter(this);
			mListView.setAdapter(mAdapter);
			hasData = false;
			onResetData();
			if(YPAccountManager.getInstance().isLogin()){
				getDataFromDB();
			}
		}
	}
	
	/**
	 * Precondition: a user is signed in, since getCurrentUser() is dereferenced without a check.
	 * Rows are read in reverse, so a query result [a, b, c] reaches the adapter as [c, b, a]. Rows
	 * whose type is not 4 are skipped, and each kept row gets its like list by msg_id.
	 */
	public void getDataFromDB() {
		manager = YPDBManager.createInstance(this, YPAccountManager.getInstance().getCurrentUser().userId, 1);
		ArrayList<YPMessageItemEntity> senderInfos = manager.querySenderInfo();
		ArrayList<YPMessageItemEntity> likedInfos = new ArrayList<YPMessageItemEntity>();
		int len = senderInfos.size();
		if(len > 0) {
			for(int x = len - 1; x >= 0; x--){
				YPMessageItemEntity info = senderInfos.get(x);
				int msg_type = Integer.parseInt(info.msg_type);
				int msg_id = Integer.parseInt(info.msg_id);
				if(msg_type == 4){
					info.content.like_list = manager.queryWelcomeListUrl(msg_id);
					likedInfos.add(info);
				}
			}
			if(likedInfos.size() > 0) {
				hasData = true;
			}
			// addData appends to what the adapter already holds.
			mAdapter.addData(likedInfos);
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Every time the screen becomes visible, the spinner is shown and a fresh network load
		// starts.
		startLoadingActivityIndicator();
		onResetData();
	}
	
	@Override
	public void onBackPressed(){
		super.onBackPressed();
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	@Override
	protected void onEmptyBtnTap() {
		super.onEmptyBtnTap();
		Intent intent = new Intent(this, YPLoginActivity.class);
		startActivity(intent);
	}
	
	public void onResetData() {
		if(YPAccountManager.getInstance().isLogin()){
			praiseModel.load();
		} else {
			showLogin();
			mListView.setVisibility(View.GONE);
		}		
	}
	
	private void showLogin() {
		showNoContentViewWithTitle("亲，还木有登录哦!", "登录可以查看互动消息哦！", R.drawable.img_message_bg2x, "一键登录");
	}

	@Override
	public void onResponse(boolean isSuccess, YPBaseModel model) {
		super.onResponse(isSuccess, model);
		// The base activity may deliver responses of other models; only the praise model is
		// handled here.
		if(model == praiseModel) {
			mListView.setVisibility(View.VISIBLE);
			mListView.stopRefresh();
			if(isSuccess) {
				// New items are appended after the cached ones; an empty result shows the empty
				// view only if nothing was shown before.
				if(praiseModel.dataEntity.msg_list != null && praiseModel.dataEntity.msg_list.size() > 0){
					mAdapter.addData(praiseModel.dataEntity.msg_list);
					mAdapter.notifyDataSetChanged();
					hasData = true;
				} else {
					if(!hasData){
						mListView.setVisibility(View.GONE);
						showNoContentViewWithTitle("亲，还木有人和你互动哦！", null, R.drawable.img_message_bg2x, null);
					}
				}
			} else {
				// A failed request hides the list even when cached items are in it.
				mListView.setVisibility(View.GONE);
				showNetWorkError();
			}
		}

	}

	@Override
	protected void onReloadBtnTap() {
		// The retry button repeats the onStart path: spinner, then load or login prompt.
		startLoadingActivityIndicator();
		onResetData();		
	}
}
