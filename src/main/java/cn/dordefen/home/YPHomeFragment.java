/*
 * Shows the home screen: a bounce list of episodes, a top strip with day, star and medal counts,
 * and an empty-state panel for when there is no connection. onCreateView injects the views, sizes
 * widgets through DPIUtils, builds the YPHomeModel with this fragment as delegate, and registers
 * for EventBus and connectivity broadcasts. onResetData is the single reload path. It runs on
 * start, on the retry button, on two bus messages and when the receiver sees a connection. It
 * shows the empty panel when isConn is false and asks the model to load. onResponse then puts the
 * header, footer and adapter on the list and fills the counts.
 */
package cn.dordefen.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.dordefen.baselib.framework.YPBaseFragment;
import cn.dordefen.baselib.framework.YPBaseModel;
import cn.dordefen.common.DPIUtils;
import cn.dordefen.common.StringUtils;
import cn.dordefen.common.YPAccountManager;
import cn.dordefen.common.YPEventBusEvent;
import cn.dordefen.commonUI.RoundImageView;
import cn.dordefen.home.homeentity.YPHomeEntity;
import cn.dordefen.home.model.YPHomeModel;
import cn.dordefen.home.rank.YPTotalRankActivity;
import cn.dordefen.login.YPLoginActivity;

import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import m.dordefen.cn.R;

/**
 * 首页
 */
public class YPHomeFragment extends YPBaseFragment implements YPBounceListView.YPBounceInterface {

    /**
     * 跳转到自己页面event
     */
    public static final String SHOW_MYSELF_FRAGMENT = "SHOW_MYSELF_FRAGMENT";
    private YPHomeAdapter mAdapter;
    private YPHomeModel mModel;
    private YPHomeEntity entity;

    @InjectView(R.id.home_list_view)
    YPBounceListView listView;
    @InjectView(R.id.home_user_portrait)
    RoundImageView portrait;
    @InjectView(R.id.home_bottom_friends_portrait)
    LinearLayout friendsPortrait;
    @InjectView(R.id.home_bottom_study_num)
    TextView studyNum;//总的学习天数
    @InjectView(R.id.home_btn_back_top)
    ImageView backTop;
    @InjectView(R.id.home_rank_list)
    ImageView rank;
    @InjectView(R.id.home_background1)
    ImageView background;


    @InjectView(R.id.home_top_medal_img)
    ImageView medalImg;
    @InjectView(R.id.home_top_medal_num)
    TextView medalNum;
    @InjectView(R.id.home_top_star_img)
    ImageView starImg;
    @InjectView(R.id.home_top_star_num)
    TextView starNum;
    @InjectView(R.id.home_top_time_img)
    ImageView timeImg;
    @InjectView(R.id.home_top_time_num)
    TextView timeNum;
    @InjectView(R.id.home_layout)
    RelativeLayout homeLayout;
    @InjectView(R.id.head_view)
    View head;

    @InjectView(R.id.home_nothing_img)
    ImageView nothingImg;
    @InjectView(R.id.home_nothing_load)
    TextView textLoad;
    @InjectView(R.id.home_nothing_setting)
    TextView setting;
    @InjectView(R.id.home_nothing_text)
    TextView nothingText;
    @InjectView(R.id.home_nothing_layout)
    LinearLayout nothingLayout;
    private int headHeight;
    /**
     * Connectivity as last reported by SPNetworkReceiver. It defaults to false, and onResetData
     * treats false as offline and shows the empty panel.
     */
    public boolean isConn;
    /**
     * Created and registered once in onCreateView behind the null check, and unregistered in
     * onDestroy.
     */
    private SPNetworkReceiver receiver;
    public boolean isWifiConn;
    public boolean isMobileConn;
    /**
     * headView is a spacer row of height headHeight above the episodes, and foot is an image row
     * below them. Both are re-added on every successful load.
     */
    private LinearLayout headView;
    private ImageView foot;
    private int headHeight1;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout params declared on the root element are not
        // applied.
        View view = inflater.inflate(R.layout.fragment_home, null);
        // Injection must come before any use of the annotated fields below, which are null until
        // then.
        ButterKnife.inject(this, view);
        mModel = new YPHomeModel(getActivity());
        mModel.setDelegate(this);

        nothingImg.setPadding(0,DPIUtils.getScanle(getActivity(),133,375),0,0);
        nothingText.setPadding(0,DPIUtils.getScanle(getActivity(),16,375),0,0);
        // The load and setting buttons get identical size, centring and top margin so they line up
        // one under the other in the empty panel.
        LinearLayout.LayoutParams loadParams = new LinearLayout.LayoutParams(DPIUtils.getScanle(getActivity(), 100, 375), DPIUtils.getScanle(getActivity(), 28, 375));
        LinearLayout.LayoutParams settingParams = new LinearLayout.LayoutParams(DPIUtils.getScanle(getActivity(), 100, 375), DPIUtils.getScanle(getActivity(), 28, 375));
        loadParams.gravity = Gravity.CENTER_HORIZONTAL;
        settingParams.gravity = Gravity.CENTER_HORIZONTAL;
        loadParams.setMargins(0,DPIUtils.getScanle(getActivity(), 16, 375),0,0);
        settingParams.setMargins(0,DPIUtils.getScanle(getActivity(), 16, 375),0,0);
        textLoad.setLayoutParams(loadParams);
        setting.setLayoutParams(settingParams);
        // mutate() keeps the recolour on this view's drawable instead of a state shared with other
        // views using the same background. The cast requires the background to be a
        // GradientDrawable.
        GradientDrawable myGrad = (GradientDrawable)textLoad.getBackground().mutate();
        myGrad.setColor(getResources().getColor(R.color.color_purple_bd6aff));

        // The setting button gets a white fill with a 1dp purple outline, set apart from the
        // purple-filled load button.
        GradientDrawable mGrad =(GradientDrawable)setting.getBackground().mutate();
        mGrad.setColor(getResources().getColor(R.color.white));
        mGrad.setStroke(DPIUtils.dip2px(1.0f),getResources().getColor(R.color.color_purple_bd6aff));

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The negative top and bottom margins stretch the view past the parent's edges. The same
        // params object is later given to listView as well.
        params.setMargins(0,DPIUtils.getScanle(getActivity(),-200),0,DPIUtils.getScanle(getActivity(),-200));
        background.setLayoutParams(params);
        rank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "rank");
                Intent intent = new Intent(getActivity(), YPTotalRankActivity.class);
                startActivity(intent);
            }
        });
        backTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listView.setSelection(0);
                backTop.setVisibility(View.GONE);
            }
        });
        portrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (YPAccountManager.getInstance().isLogin()) {
                    MobclickAgent.onEvent(getActivity(), "home_avatar");
                    YPEventBusEvent event = new YPEventBusEvent(SHOW_MYSELF_FRAGMENT, true);
                    EventBus.getDefault().post(event);
                } else {
                    Intent intent = new Intent(getActivity(), YPLoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        // One AbsListView params object of height headHeight is shared by headView and foot, so
        // both rows get the same height.
        headHeight = DPIUtils.getScanle(getActivity(), 360);
        headHeight1 = DPIUtils.getScanle(getActivity(), 180);


        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, headHeight);
        headView = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.home_header_empty, null);
        headView.setLayoutParams(lp);

        foot = new ImageView(getActivity());
        foot.setImageResource(R.drawable.img_bg750_footer);
        foot.setScaleType(ImageView.ScaleType.FIT_XY);
        foot.setLayoutParams(lp);
        listView.setLayoutParams(params);
        mAdapter = new YPHomeAdapter(getActivity());
        //去掉列表底部线条
        listView.setDividerHeight(0);
        listView.setInterface(this);
        //注册 eventbus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        if (receiver == null) {
            receiver = new SPNetworkReceiver();
            getActivity().registerReceiver(receiver, filter);
        }

        return view;
    }

    /**
     * Reached from the two empty-state buttons. The load button retries the reload, and the
     * setting button opens the system Wi-Fi settings screen.
     */
    @OnClick({R.id.home_nothing_load, R.id.home_nothing_setting})
    void Onclick(View view) {
        switch (view.getId()) {
            case R.id.home_nothing_load:
                onResetData();
                break;
            case R.id.home_nothing_setting:
                Intent i = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(i);
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads every time the fragment starts, so data and portrait are refreshed when the user
        // returns.
        onResetData();
    }

    @Override
    public void onDestroy() {
        //注销 eventbus
        EventBus.getDefault().unregister(this);
        // Pairs with the single registration in onCreateView and runs before the base class is
        // destroyed.
        getActivity().unregisterReceiver(receiver);
        super.onDestroy();
    }
    /**
     * Required by YPBounceInterface, which listView calls back into after setInterface(this). No
     * overscroll handling is done here.
     */
    @Override
    public void onOverScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {

    }

    /**
     * A non-static inner class, so it can write the fragment's flags and toggle its views
     * directly.
     */
    class SPNetworkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            NetworkInfo info;
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo wifiInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo activeNetInfo = connMgr.getActiveNetworkInfo();
                // Only an active network that reports isConnected() counts as connected.
                isConn = activeNetInfo != null && activeNetInfo.isConnected();
                // getNetworkInfo can return null for a network type the device lacks. In that case
                // the previous isWifiConn, or isMobileConn below, is kept.
                if (wifiInfo != null) {
                    isWifiConn = wifiInfo.isConnected();
                }
                info = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (info != null) {
                    isMobileConn = info.isConnected();
                }
                // Only a connection triggers a change here: the panel is hidden and data reloads.
                // When the connection drops, the empty panel appears only on the next onResetData
                // call.
                if (isConn) {
                    homeLayout.setVisibility(View.VISIBLE);
                    head.setVisibility(View.VISIBLE);
                    nothingLayout.setVisibility(View.INVISIBLE);
                    onResetData();
                }
            }
        }
    }


    public void onEventMainThread(YPEventBusEvent event) {
        // Both messages lead to the same full reload, for example after an account change.
        if (event.getMsg().equals("ACCOUNT_UPDATE_NOTIFICATION")) {
            onResetData();
        }
        if (event.getMsg().equals("YPCOURSE_DETAIL_MAIN")) {
            onResetData();
        }
    }

    /**
     * Offline, the panel is shown but load() is still requested. The portrait has three outcomes.
     * Logged in with a non-empty portrait, the network image is loaded. Logged in without one, the
     * current image is left alone. Logged out, the default image is shown.
     */
    public void onResetData() {
        if (!isConn) {
            homeLayout.setVisibility(View.INVISIBLE);
            head.setVisibility(View.INVISIBLE);
            nothingLayout.setVisibility(View.VISIBLE);
        }
        // Guards against a call before onCreateView has built the model.
        if (mModel != null) {
            mModel.load();
        }
        if (YPAccountManager.getInstance().isLogin()) {
            if (YPAccountManager.getInstance().getCurrentUser() != null && !StringUtils.isEmpty(YPAccountManager.getInstance().getCurrentUser().portrait)) {
                portrait.loadNetImage(YPAccountManager.getInstance().getCurrentUser().portrait);
            }
        } else {
            portrait.setImageResource(R.drawable.img_portrait_default2x);
        }
    }

    @Override
    public void onResponse(boolean success, YPBaseModel model) {
        super.onResponse(success, model);
        // Failed loads and responses from other models are ignored. The header and footer are
        // removed before being re-added so repeated loads don't stack duplicates. They are added
        // before setAdapter, which older ListView versions require.
        if (model == mModel && success) {
            listView.removeFooterView(foot);
            listView.removeHeaderView(headView);
            listView.addHeaderView(headView);
            listView.addFooterView(foot);
            listView.setAdapter(mAdapter);
            entity = mModel.dataEntity;
            // If episode_list is null, the adapter keeps its previous rows.
            mAdapter.setData(mModel.dataEntity.episode_list);
            setTopData(mModel.dataEntity);

        }

    }


    /**
     * Each count that is missing, or a missing study_data block, shows "0", so the strip never
     * keeps text from an earlier load.
     */
    private void setTopData(YPHomeEntity dataEntity) {
        if (dataEntity.study_data != null) {
            if (dataEntity.study_data.day_num != null) {
                timeNum.setText(dataEntity.study_data.day_num);
            } else {
                timeNum.setText("0");
            }
            if (dataEntity.study_data.star_num != null) {
                starNum.setText(dataEntity.study_data.star_num);
            } else {
                starNum.setText("0");
            }
            if (dataEntity.study_data.medal_num != null) {
                medalNum.setText(dataEntity.study_data.medal_num);
            } else {
                medalNum.setText("0");
            }
        } else {
            timeNum.setText("0");
            starNum.setText("0");
            medalNum.setText("0");
        }

    }
}
