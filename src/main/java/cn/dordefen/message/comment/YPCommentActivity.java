/*
 * Shows comment and reply messages for the logged-in user, first from the local database and then
 * from the network. onCreate fills the list from stored type 5 rows. Every onStart calls
 * onResetData, which either starts replyModel.load or shows a login prompt. The fetched result
 * comes back through onResponse, which adds the rows or shows an empty or error view. hasData is
 * shared by the database read and onResponse, so the empty view appears only when neither source
 * gave rows, and an account-change event on EventBus rebuilds the adapter and reruns both sources.
 */
package cn.dordefen.message.comment;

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

public class YPCommentActivity extends YPAPPBaseActivity {
    private YPCommentReplyModel replyModel;

    private XListView mListView;
    private YPNotificationAdapter mAdapter;
    /**
     * Set true once the database read or a fetch has added rows; onResponse checks it before
     * showing the empty view.
     */
    private boolean hasData;
    public static final String COMMENT_ACTIVITY = "COMMENT_ACTIVITY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ypcomment);
        setTitle("评论/回复");
        mListView = (XListView) findViewById(R.id.activity_comment_listView);
        // containerView, from the base activity, is set to the list's parent layout.
        containerView = (RelativeLayout) mListView.getParent();

        replyModel = new YPCommentReplyModel(this);
        replyModel.setDelegate(this);

        mAdapter = new YPNotificationAdapter(this);
        mListView.setAdapter(mAdapter);
        // The database read needs the current user's id, so it runs only when logged in.
        if (YPAccountManager.getInstance().isLogin()) {
            getDataFromDB();
        }
        //取消XListView下拉刷新和上拉加载
        mListView.setPullRefreshEnable(false);
        mListView.setPullLoadEnable(false);
        // The event is posted before this activity registers, so this instance never receives its
        // own COMMENT_ACTIVITY event.
        YPEventBusEvent event = new YPEventBusEvent(COMMENT_ACTIVITY, true);
        EventBus.getDefault().post(event);

        // Paired with the unregister in onDestroy; handlers run only between the two.
        EventBus.getDefault().register(this);
    }

    /**
     * An account change clears the rows already shown, then reruns both the fetch and the
     * database read.
     */
    public void onEventMainThread(YPEventBusEvent event) {
        if (event.getMsg().equals("ACCOUNT_UPDATE_NOTIFICATION")) {
            hasData = false;
            mAdapter = new YPNotificationAdapter(this);
            mListView.setAdapter(mAdapter);
            onResetData();
            if (YPAccountManager.getInstance().isLogin()) {
                getDataFromDB();
            }
        }
    }

    public void getDataFromDB() {
        // Assumes a current user; both callers check isLogin first.
        manager = YPDBManager.createInstance(this, YPAccountManager.getInstance().getCurrentUser().userId, 1);
        ArrayList<YPMessageItemEntity> senderList = manager.querySenderInfo();

        ArrayList<YPMessageItemEntity> withComments = new ArrayList<YPMessageItemEntity>();
        int len = senderList.size();
        if (len > 0) {
            int msg_type;
            int msg_id;
            // Walks senderList from last to first, so rows reach the adapter in reverse query
            // order: for stored types 3, 5, 5, withComments holds the second 5 and then the first.
            // Integer.parseInt throws NumberFormatException if msg_type or msg_id is not numeric.
            for (int x = len - 1; x >= 0; x--) {
                YPMessageItemEntity info = senderList.get(x);
                msg_type = Integer.parseInt(info.msg_type);
                msg_id = Integer.parseInt(info.msg_id);

                if (msg_type == 5) {
                    // Each type 5 row has its comment details loaded by msg_id before it is shown.
                    info.content.comment_list = manager.queryActivityList1(msg_id);
                    withComments.add(info);
                }
            }
            // hasData is reset only on an account change.
            if (withComments.size() > 0) {
                hasData = true;
            }
            // Reached only when the query returned rows, even if none were type 5.
            mAdapter.addData(withComments);
            mAdapter.notifyDataSetChanged();
        }
    }

    private YPDBManager manager;

    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the screen becomes visible, not only after creation, so each return
        // starts a new fetch.
        startLoadingActivityIndicator();
        onResetData();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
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
        if (YPAccountManager.getInstance().isLogin()) {
            replyModel.load();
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
        // The base handler runs first; the rest applies only to replyModel's responses.
        if (model == replyModel) {
            mListView.setVisibility(View.VISIBLE);
            mListView.stopRefresh();
            if (isSuccess) {
                if (replyModel.dataEntity.msg_list != null && replyModel.dataEntity.msg_list.size() > 0) {
                    mAdapter.addData(replyModel.dataEntity.msg_list);
                    mAdapter.notifyDataSetChanged();
                    hasData = true;
                } else {
                    // An empty fetch leaves rows already read from the database on screen.
                    if (!hasData) {
                        mListView.setVisibility(View.GONE);
                        showNoContentViewWithTitle("亲，还木有人和你互动哦！", null, R.drawable.img_message_bg2x, null);
                    }
                }
            } else {
                mListView.setVisibility(View.GONE);
                // On failure the list is hidden and the error view is shown; onReloadBtnTap below
                // starts the fetch again.
                showNetWorkError();
            }
        }
    }

    @Override
    protected void onReloadBtnTap() {
        startLoadingActivityIndicator();
        onResetData();
    }
}
