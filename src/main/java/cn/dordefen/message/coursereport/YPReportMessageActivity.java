/*
 * Shows course-report messages for the logged-in user, first from the local database and then from
 * the network. onCreate fills the list from stored type 3 rows. Each onStart calls onResetData,
 * which starts courseReportModel.loadCourseReport or shows a login prompt. onResponse adds fetched
 * rows or shows an empty or error view. hasData links the two sources so the empty view appears
 * only when neither produced rows. An account-change event on EventBus replaces the adapter and
 * reruns both reads.
 */
package cn.dordefen.message.coursereport;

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

public class YPReportMessageActivity extends YPAPPBaseActivity {
    private XListView mListView;
    private YPCourseReportModel courseReportModel;
    private YPNotificationAdapter mAdapter;
    /**
     * Set true once the database read or a fetch has added rows; onResponse checks it before
     * showing the empty view.
     */
    private boolean hasData;
    public static final String REPORT_ACTIVITY = "REPORT_ACTIVITY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ypreport_message);
        setTitle("课程报告");
        mListView = (XListView) findViewById(R.id.activity_report_listview);
        // containerView, from the base activity, is set to the list's parent layout.
        containerView = (RelativeLayout) mListView.getParent();

        courseReportModel = new YPCourseReportModel(this);
        courseReportModel.setDelegate(this);
        mAdapter = new YPNotificationAdapter(this);
        mListView.setAdapter(mAdapter);
        // The database read needs the current user's id, so it runs only when logged in.
        if (YPAccountManager.getInstance().isLogin()) {
            getDataFromDB();
        }
        mListView.setPullRefreshEnable(false);
        mListView.setPullLoadEnable(false);
        // Registering before posting means this activity also receives its own REPORT_ACTIVITY
        // event, which onEventMainThread ignores.
        EventBus.getDefault().register(this);
        YPEventBusEvent event = new YPEventBusEvent(REPORT_ACTIVITY, true);
        EventBus.getDefault().post(event);
    }

    /**
     * An account change reloads both sources. The adapter is replaced first, so earlier rows are
     * dropped.
     */
    public void onEventMainThread(YPEventBusEvent event) {
        // Only ACCOUNT_UPDATE_NOTIFICATION is handled; every other message is ignored.
        if (event.getMsg().equals("ACCOUNT_UPDATE_NOTIFICATION")) {
            mAdapter = new YPNotificationAdapter(this);
            mListView.setAdapter(mAdapter);
            hasData = false;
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

        ArrayList<YPMessageItemEntity> withReports = new ArrayList<YPMessageItemEntity>();
        int len = senderList.size();
        if (len > 0) {
            int msg_type;
            int msg_id;
            // Walks senderList from last to first, so type 3 rows reach the adapter in reverse
            // query order. Integer.parseInt throws NumberFormatException on a non-numeric type or
            // id.
            for (int x = len - 1; x >= 0; x--) {
                YPMessageItemEntity info = senderList.get(x);
                msg_type = Integer.parseInt(info.msg_type);
                msg_id = Integer.parseInt(info.msg_id);

                if (msg_type == 3) {
                    // Each type 3 row has its report details loaded by msg_id before it is shown.
                    info.content.report_list = manager.queryActivityList(msg_id);
                    withReports.add(info);
                }
            }
            if (withReports.size() > 0) {
                hasData = true;
            }
            // Reached only when the query returned rows, even if none were type 3.
            mAdapter.addData(withReports);
            mAdapter.notifyDataSetChanged();
        }
    }

    private YPDBManager manager;

    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the screen becomes visible, so every return starts a new fetch.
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

    /**
     * The login prompt's button routes here and opens the login screen.
     */
    @Override
    protected void onEmptyBtnTap() {
        super.onEmptyBtnTap();
        Intent intent = new Intent(this, YPLoginActivity.class);
        startActivity(intent);
    }

    public void onResetData() {
        if (YPAccountManager.getInstance().isLogin()) {
            courseReportModel.loadCourseReport();
        } else {
            showLogin();
            mListView.setVisibility(View.GONE);
        }
    }


    private void showLogin() {
        showNoContentViewWithTitle("亲，还木有登录哦!", "登录可以查看课程报告信息哦！", R.drawable.img_message_bg2x, "一键登录");
    }

    @Override
    public void onResponse(boolean isSuccess, YPBaseModel model) {
        super.onResponse(isSuccess, model);
        // The base handler runs first; the rest applies only to courseReportModel's responses.
        if (model == courseReportModel) {
            mListView.setVisibility(View.VISIBLE);
            mListView.stopRefresh();
            if (isSuccess) {
                if (courseReportModel.dataEntity.msg_list != null && courseReportModel.dataEntity.msg_list.size() > 0) {
                    mAdapter.addData(courseReportModel.dataEntity.msg_list);
                    mAdapter.notifyDataSetChanged();
                    hasData = true;
                } else {
                    // An empty fetch leaves rows already read from the database on screen.
                    if (!hasData) {
                        mListView.setVisibility(View.GONE);
                        showNoContentViewWithTitle("亲，还木有课程报告哦!", "快去开始课程学习吧！", R.drawable.img_message_bg2x, null);

                    }

                }
            } else {
                // Shows the error view without hiding the list that was made visible above.
                showNetWorkError();
            }
        }
    }


    @Override
    protected void onReloadBtnTap() {
        // Shows the indicator again, since onResetData only starts the fetch.
        startLoadingActivityIndicator();
        onResetData();
    }
}
