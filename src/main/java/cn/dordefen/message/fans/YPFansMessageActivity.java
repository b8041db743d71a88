/*
 * Lists the logged-in user's type-6 messages in a non-refreshing XListView backed by a
 * YPNotificationAdapter. onCreate fills the adapter from the per-user local database, and each
 * onStart asks YPFansMessageModel for newer items, which onResponse appends. An
 * ACCOUNT_UPDATE_NOTIFICATION event swaps in a fresh adapter and repeats both steps. hasData is
 * shared between the database fill and the response, and it decides whether an empty server reply
 * shows the "no interaction" view.
 */
package cn.dordefen.message.fans;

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

public class YPFansMessageActivity extends YPAPPBaseActivity {
    private XListView mListView;
    private YPNotificationAdapter mAdapter;
    private YPFansMessageModel fansModel;
    private boolean hasData;
    private YPDBManager manager;
    public static final String FANS_ACTIVITY = "FANS_ACTIVITY";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ypfans_message);

        setTitle("新增粉丝");
        mListView = (XListView)findViewById(R.id.activity_fans_listView);
        // The inherited containerView gets the list's parent, and the cast throws if the layout
        // ever gives the list a parent of another type.
        containerView = (RelativeLayout)mListView.getParent();

        fansModel = new YPFansMessageModel(this);
        fansModel.setDelegate(this);

        mAdapter = new YPNotificationAdapter(this);
        mListView.setAdapter(mAdapter);

        // getDataFromDB dereferences getCurrentUser().userId, so it must only run while logged in.
        if(YPAccountManager.getInstance().isLogin()){
            getDataFromDB();
        }

        mListView.setPullRefreshEnable(false);
        mListView.setPullLoadEnable(false);

        // Registration must happen before the post so this instance is subscribed; it receives its
        // own FANS_ACTIVITY event, but the handler ignores every message except
        // ACCOUNT_UPDATE_NOTIFICATION.
        EventBus.getDefault().register(this);

        YPEventBusEvent event = new YPEventBusEvent(FANS_ACTIVITY, true);
        EventBus.getDefault().post(event);
    }

    /**
     * Replacing the adapter is the only way the list is cleared. event.getObj() must be a non-null
     * Boolean, or the unboxing throws.
     */
    public void onEventMainThread(YPEventBusEvent event) {
        if (event.getMsg().equals("ACCOUNT_UPDATE_NOTIFICATION")) {
            hasData = false;
            mAdapter = new YPNotificationAdapter(this);
            mListView.setAdapter(mAdapter);
            this.onResetData();
            boolean isLogin = (Boolean)event.getObj();
            if( isLogin ){
                getDataFromDB();
            }
        }
    }

    /**
     * Rows are walked from last to first, so query results [a,b,c] reach the adapter as c,b,a.
     * parseInt throws on a non-numeric msg_type or msg_id.
     */
    public void getDataFromDB(){
        manager = YPDBManager.createInstance(this ,YPAccountManager.getInstance().getCurrentUser().userId,1);

        ArrayList<YPMessageItemEntity> senderInfos = manager.querySenderInfo();

        ArrayList<YPMessageItemEntity> fansMessages = new ArrayList<>();
        int len = senderInfos.size();
        if( len > 0){
            for(int x = len -1 ;x >= 0;x --){
                YPMessageItemEntity info = senderInfos.get(x);
                int msg_type = Integer.parseInt(info.msg_type);
                int msg_id = Integer.parseInt(info.msg_id);
                if(msg_type == 6){
                    // Rows are matched to their follow text by msg_id, the same key
                    // YPFansMessageModel uses when it stores a follow_list.
                    info.content.follow_list = manager.queryActivityList(msg_id);
                    fansMessages.add(info);
                }
            }
            // Only a kept type-6 row sets hasData, which later stops an empty server reply from
            // hiding these rows behind the empty view.
            if(fansMessages.size() > 0){
                hasData = true;
            }
            mAdapter.addData(fansMessages);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart also runs after onCreate, so the first network request is made here and is
        // repeated on every return to the screen.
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
    protected void onEmptyBtnTap(){
        super.onEmptyBtnTap();

        // The button is only labelled in the logged-out prompt, so a tap leads to the login
        // screen.
        Intent intent = new Intent(this, YPLoginActivity.class);
        startActivity(intent);
    }

    /**
     * When logged out, no request is sent, so onResponse never runs; the list is hidden and the
     * login prompt stays.
     */
    public void onResetData(){
        if( YPAccountManager.getInstance().isLogin() ){
            fansModel.load();
        }
        else{
            showLogin();
            mListView.setVisibility(View.GONE);
        }
    }

    private void showLogin(){
        showNoContentViewWithTitle("亲，还木有登录哦!", "登录可以查看互动消息哦！", R.drawable.img_message_bg2x, "一键登录");
    }

    @Override
    public void onResponse(boolean isSuccess, YPBaseModel model){
        super.onResponse(isSuccess, model);

        // Responses from other models fall through to the base class only.
        if( model == fansModel ){
            mListView.setVisibility(View.VISIBLE);
            mListView.stopRefresh();
            if( isSuccess ){
                // Items are appended, never replaced, so rows from the database and from every
                // successful load accumulate.
                if( fansModel.dataEntity.msg_list != null && fansModel.dataEntity.msg_list.size()> 0 ){
                    mAdapter.addData(fansModel.dataEntity.msg_list);
                    mAdapter.notifyDataSetChanged();
                    hasData = true;
                }
                else{
                    if( !hasData ){
                        mListView.setVisibility(View.GONE);
                        showNoContentViewWithTitle("亲，还木有人和你互动哦！", null, R.drawable.img_message_bg2x, null);
                    }
                }
            }
            else{
                // A failure hides the list even when it already holds database rows.
                mListView.setVisibility(View.GONE);
                showNetWorkError();
            }
        }
    }

    @Override
    protected void onReloadBtnTap(){
        // Retries through the same path as onStart.
        startLoadingActivityIndicator();
        onResetData();
    }
}
