/*
 * Shows the system notification list. It first fills the list from notifications saved in a local
 * database, then asks YPNotificationModel for fresh ones and adds them when the model reports back
 * through onResponse. The database is chosen by the logged-in user's id, or by a shared name when
 * no one is logged in. It also registers on the default EventBus and posts an event tagged
 * SYSTEM_ACTIVITY with true.
 */
package cn.dordefen.message.notification;

import android.os.Bundle;

import cn.dordefen.base.YPAPPBaseActivity;
import cn.dordefen.baselib.framework.YPBaseModel;
import cn.dordefen.baselib.ui.XListView;
import cn.dordefen.common.YPAccountManager;
import cn.dordefen.common.YPDBManager;
import cn.dordefen.common.YPEventBusEvent;
import cn.dordefen.message.messageentity.YPMessageItemEntity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import m.dordefen.cn.R;

public class YPSystemActivity extends YPAPPBaseActivity {

    private XListView mListView;
    private YPNotificationAdapter mAdapter;
    private YPNotificationModel notificationModel;

    public final static String SYSTEM_ACTIVITY = "SYSTEM_ACTIVITY";

    private YPDBManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ypsystem);
        setTitle("系统通知");

        mListView = (XListView) findViewById(R.id.activity_system_listview);
        mAdapter = new YPNotificationAdapter(this);
        notificationModel = new YPNotificationModel(this);
        notificationModel.setDelegate(this);
        mListView.setAdapter(mAdapter);
        // Both pull gestures are off, so the list is filled only by the database read and the
        // single load below.
        mListView.setPullRefreshEnable(false);
        mListView.setPullLoadEnable(false);

        // Each user's cached notifications live in their own database; logged-out users share one
        // named notification.
        if(YPAccountManager.getInstance().isLogin())
        {
             manager = YPDBManager.createInstance(this, YPAccountManager.getInstance().getCurrentUser().userId, 1);
        }
        else
        {
            manager = YPDBManager.createInstance(this , "notification", 1);
        }

        ArrayList<YPMessageItemEntity> senderInfoList = manager.querySenderInfo();
        ArrayList<YPMessageItemEntity> adapterList = new ArrayList<YPMessageItemEntity>();
        int len = senderInfoList.size();
        if(len > 0)
        {
            // Walks the stored rows from last to first, so the list shows them in the reverse of
            // the order querySenderInfo returns. Only types 0, 7, 1 and 2 get their detail
            // attached and are kept; rows of any other type are dropped. Both ids go through
            // Integer.parseInt, so a non-numeric stored value throws during onCreate.
            for(int x = len - 1 ; x >= 0 ; x--)
            {
                YPMessageItemEntity senderInfo = senderInfoList.get(x);
                int msg_type = Integer.parseInt(senderInfo.msg_type);
                int msg_id = Integer.parseInt(senderInfo.msg_id);
                if(msg_type == 0 || msg_type == 7)
                {
                    // Welcome messages read from queryActivityList2, while selection and activity
                    // notices share queryActivityList.
                    senderInfo.content.welcome_list = manager.queryActivityList2(msg_id);
                    adapterList.add(senderInfo);
                }
                else if(msg_type == 1)
                {
                    senderInfo.content.selection_list = manager.queryActivityList(msg_id);
                    adapterList.add(senderInfo);
                }
                else if(msg_type == 2)
                {
                    senderInfo.content.activity_list = manager.queryActivityList(msg_id);
                    adapterList.add(senderInfo);
                }
            }

            mAdapter.addData(adapterList);
            mAdapter.notifyDataSetChanged();
        }

        // Runs after the cached rows are in the adapter; the result arrives later in onResponse.
        notificationModel.loadNotification();

        // Registering before posting means this activity also receives its own event in
        // onEventMainThread.
        EventBus.getDefault().register(this);
        YPEventBusEvent event = new YPEventBusEvent(SYSTEM_ACTIVITY , true);
        EventBus.getDefault().post(event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the activity from the bus, which would otherwise keep a reference to it after it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(YPEventBusEvent event) {
        String action = event.getMsg();
        if (action.equals("ACCOUNT_UPDATE_NOTIFICATION"))
        {
        }

    }

    @Override
    public void onResponse(boolean isSuccess, YPBaseModel viewModel) {
        super.onResponse(isSuccess, viewModel);
        // Responses are matched to this model by identity. The list's refresh state is stopped on
        // failure as well as on success.
        if(viewModel == notificationModel)
        {
            mListView.stopRefresh();
            if(isSuccess)
            {
                mAdapter.addData(notificationModel.dataEntity.msg_list);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

}
