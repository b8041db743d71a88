/*
 * Shows a reading result, loaded by record id, in a list; lets the user go back or open payment
 * for the course; and can congratulate them in a dialog. onCreate starts the YPReadingResultModel
 * load, prepares the list and dialog views, binds MyService and registers for EventBus events.
 * onResponse fills the adapter and title and shows the dialog once when a joinRes extra was
 * passed. A submit-success event finishes the screen. onDestroy pauses playback, posts joinRes for
 * other subscribers, unbinds and unregisters.
 */
package cn.dordefen.home.read;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.dordefen.baselib.framework.YPBaseActivity;
import cn.dordefen.baselib.framework.YPBaseModel;
import cn.dordefen.baselib.ui.XListView;
import cn.dordefen.common.DPIUtils;
import cn.dordefen.common.YPAccountManager;
import cn.dordefen.common.YPEventBusEvent;
import cn.dordefen.commonUI.RoundImageView;
import cn.dordefen.home.coursedetail.httpservice.MyService;
import cn.dordefen.home.homeentity.YPStringEntity;
import cn.dordefen.main.YPCustomDialog;
import cn.dordefen.payment.YPPayActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import m.dordefen.cn.R;

public class SWReadingResultActivity extends YPBaseActivity implements XListView.IXListViewListener, AbsListView.OnScrollListener {
    @InjectView(R.id.activity_course_intro_listView)
    XListView xListView;
    private SWCourseInfoAdapter infoAdapter;
    private YPReadingResultModel introModel;
    private String cs_id, record_id;
    private String sub_cs_id;
    @InjectView(R.id.title_txt)
    TextView title;
    @InjectView(R.id.buy_dianpin)
    LinearLayout BuyDianPin;
    private boolean test = false;
    private MyService mBoundService;
    /**
     * Holds bindService's return value and is cleared after unbinding, so a second doUnbindService
     * call does nothing.
     */
    private boolean mIsBound;
    private ServiceConnection mConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder service) {
            mBoundService = ((MyService.LocalBinder) service).getService(SWReadingResultActivity.this);
        }

        public void onServiceDisconnected(ComponentName className) {
            mBoundService = null;
        }
    };
    /**
     * Holds at most one entry, the latest dataEntity, and is cleared on each successful response.
     */
    List<YPCourseIntroEntity> madpterlist = new ArrayList<>();
    /**
     * Limits the congratulation dialog to the first response handled.
     */
    boolean isFirs = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sw_activity_ypcourse_intro);
        ButterKnife.inject(this);
        introModel = new YPReadingResultModel(this);
        introModel.setDelegate(this);
        record_id = getIntent().getStringExtra("record_id");
        cs_id = getIntent().getStringExtra("cs_id");
        introModel.load(record_id);
        xListView.setDividerHeight(0);
        // Pull loading and refreshing start disabled. onResponse enables refresh, and the scroll
        // listener enables load-more only while the model reports more data.
        xListView.setPullLoadEnable(false);
        xListView.setPullRefreshEnable(false);
        xListView.setXListViewListener(this);
        infoAdapter = new SWCourseInfoAdapter(this);
        xListView.setAdapter(infoAdapter);
        doBindService();
        EventBus.getDefault().register(this);
        xListView.setOnScrollListener(this);
        // joinRes comes from the launching intent and may be null. It decides both whether the
        // dialog appears and whether onDestroy posts the medal event.
        joinRes = (YPStringEntity) getIntent().getSerializableExtra("joinRes");
        builder = new YPCustomDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.reading_flower_dialog, null);
        dialogTitle = (TextView) view.findViewById(R.id.reading_dialog_title);
        desc = (TextView) view.findViewById(R.id.reading_dialog_desc);
        topBg = (ImageView) view.findViewById(R.id.reading_dialog_top_bg);
        portrait = (RoundImageView) view.findViewById(R.id.reading_dialog_portrait);
        // The header image gets width and height from DPIUtils.getScanle with 260 and 220, and the
        // window below gets the same width as the header.
        ViewGroup.LayoutParams layoutParams = topBg.getLayoutParams();
        layoutParams.width = DPIUtils.getScanle(this, 260, 375);
        layoutParams.height = DPIUtils.getScanle(this, 220, 375);

        // The dialog is built once here and reused by every popupDialog call.
        dialog = builder.create(view);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = DPIUtils.getScanle(this, 260, 375);
        dialogWindow.setAttributes(p);
    }

    public void onEventMainThread(YPEventBusEvent event) {
        // A submit-success message closes this screen; any other message is ignored.
        if (event.getMsg().equals("READING_ACTIVITY_SUBMIT_SUCCEED")) {
            finish();
        }
    }

    @OnClick({R.id.back_img, R.id.buy_dianpin})
    void OnClick(View vivew) {
        switch (vivew.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.buy_dianpin:
                // Payment opens only when the loaded result carries a course id, so a tap before
                // the load completes does nothing.
                if (introModel.dataEntity != null && introModel.dataEntity.readingResult != null && !TextUtils.isEmpty(introModel.dataEntity.readingResult.cs_id)) {
                    Intent intent = new Intent(this, YPPayActivity.class);
                    intent.putExtra("cs_id", introModel.dataEntity.readingResult.cs_id);
                    startActivity(intent);
                }
                break;
        }
    }

    private void doUnbindService() {
        // Unbinds only when a bind was made.
        if (mIsBound) {
            unbindService(mConnection);
            mIsBound = false;
        }
    }

    private void doBindService() {
        mIsBound = bindService(new Intent(this, MyService.class), mConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Replies from other models go only through the base handler. The title is set before the
     * success check, so a failed reply still reads introModel.dataEntity.
     */
    @Override
    public void onResponse(boolean isSuccess, YPBaseModel model) {
        super.onResponse(isSuccess, model);
        if (model == introModel) {
            title.setText(introModel.dataEntity.readingResult.title);
            xListView.stopRefresh();
            xListView.stopLoadMore();
            xListView.setPullRefreshEnable(true);
            if (isSuccess) {
                madpterlist.clear();

                madpterlist.add(introModel.dataEntity);
                // Passes the service reference as it is at this moment; if the bind has not
                // connected yet, the adapter receives null.
                infoAdapter.setData(madpterlist.get(0), mBoundService);
                if (introModel.dataEntity != null && introModel.dataEntity.courseInfo != null && introModel.dataEntity.courseInfo.title != null) {
                }
            }
            // Builds a praise message that names the user's nickname when a signed-in user has
            // one, and the reading title when one is present.
            String temp;
            if (introModel.dataEntity.readingResult != null && !TextUtils.isEmpty(introModel.dataEntity.readingResult.title)) {
                title.setText(introModel.dataEntity.readingResult.title);
                if (YPAccountManager.getInstance().getCurrentUser() != null && YPAccountManager.getInstance().getCurrentUser().userNickname != null) {
                    temp = "好棒！" + YPAccountManager.getInstance().getCurrentUser().userNickname + "读完了" + introModel.dataEntity.readingResult.title + "啦！奖励一朵小红花！";
                } else {
                    temp = "好棒！读完了" + introModel.dataEntity.readingResult.title + "啦！奖励一朵小红花！";
                }


            } else {
                if (YPAccountManager.getInstance().getCurrentUser() != null && YPAccountManager.getInstance().getCurrentUser().userNickname != null) {
                    temp = "好棒！" + YPAccountManager.getInstance().getCurrentUser().userNickname + "读完了啦！奖励一朵小红花！";
                } else {
                    temp = "好棒！读完了" + introModel.dataEntity.readingResult.title + "啦！奖励一朵小红花！";
                }
            }
            // Shown only when joinRes was passed and only on the first response, so later
            // refreshes do not pop it again.
            if (joinRes != null && isFirs) {
                isFirs = false;
                popupDialog(temp, "再接再厉吧！");
            }
        }
    }

    @Override
    public void onLoadMore() {
        introModel.loadMore(record_id);
    }

    @Override
    public void onRefresh() {
        introModel.load(record_id);
    }

    /**
     * When scrolling stops with the last row visible, load-more is switched on or off from
     * introModel.hasMore.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                if (view.getLastVisiblePosition() == view.getCount() - 1) {
                    if (introModel.hasMore) {
                        xListView.setPullLoadEnable(true);
                    } else {
                        xListView.setPullLoadEnable(false);
                    }
                }
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    private YPCustomDialog dialog;
    private YPCustomDialog.Builder builder;
    private TextView dialogTitle, desc;
    private ImageView topBg;
    private RoundImageView portrait;
    private YPStringEntity joinRes;

    /**
     * Shows the dialog first and then fills it. A null title or subtitle becomes an empty string,
     * and the portrait falls back to a bundled default image when no user or portrait is
     * available.
     */
    public void popupDialog(String title, String subTitle) {
        dialog.show();
        if (title != null) {
            dialogTitle.setText(title);
        } else {
            dialogTitle.setText("");
        }
        if (subTitle != null) {
            desc.setText(subTitle);
        } else {
            desc.setText("");
        }
        if (YPAccountManager.getInstance().getCurrentUser() != null && YPAccountManager.getInstance().getCurrentUser().portrait != null) {
            portrait.loadNetImage(YPAccountManager.getInstance().getCurrentUser().portrait);
        } else {
            portrait.setImageResource(R.drawable.img_portrait_default2x);
        }
        dialogTitle.setPadding(0, DPIUtils.getScanle(this, 10, 375), 0, 0);
        dialogTitle.setTextSize(14);
        desc.setPadding(0, DPIUtils.getScanle(this, 8, 375), 0, DPIUtils.getScanle(this, 10, 375));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Playback, if connected, is paused before the medal event is posted and the service is unbound.
        if (mBoundService != null) {
            mBoundService.onPause();
        }
        // Only a joinRes with a medal list is posted, tagged with ACTIVITY_READING_RESULT_DATA so
        // subscribers can tell it from other events.
        if (joinRes != null && joinRes.medal_list != null) {
            YPEventBusEvent event = new YPEventBusEvent(ACTIVITY_READING_RESULT_DATA, joinRes);
            EventBus.getDefault().post(event);
        }
        doUnbindService();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Message key of the event posted from onDestroy.
     */
    public static final String ACTIVITY_READING_RESULT_DATA = "ACTIVITY_READING_RESULT_DATA";
}
