/*
 * Runs the app's three-tab main screen: a pager over the fragments in mFragmentList, a bottom tab
 * bar whose colors and icons follow the chosen tab, and a shared title bar that each tab reshapes.
 * Tab taps, EventBus messages and the "tab" intent extra all lead to showHome, showSquare or
 * showMyFragment, which move the pager and call lighten. A Timer reloads the message-remind model
 * every minute. onResponse copies the per-category counts into fields, updateTotalMessage shows
 * their sum in the badge, and events from the message screens zero single counts. On the first
 * start of each calendar day it also fetches and may show an advertisement dialog, and onDestroy
 * undoes the EventBus registration and the Timer that onCreate set up.
 */
package cn.dordefen.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.dordefen.base.BaseObserver;
import cn.dordefen.base.JumpUtils;
import cn.dordefen.base.RetrofitManager;
import cn.dordefen.base.YPAPPBaseActivity;
import cn.dordefen.baselib.framework.YPBaseModel;
import cn.dordefen.baselib.utils.NoNullUtils;
import cn.dordefen.common.DPIUtils;
import cn.dordefen.common.PermissionsUtil;
import cn.dordefen.common.StringUtils;
import cn.dordefen.common.YPEventBusEvent;
import cn.dordefen.common.YPRedirect;
import cn.dordefen.free.SPAmountResourceFragment;
import cn.dordefen.main.model.MainHomeDialogBean;
import cn.dordefen.message.YPMessageActivity;
import cn.dordefen.message.comment.YPCommentActivity;
import cn.dordefen.message.coursereport.YPReportMessageActivity;
import cn.dordefen.message.fans.YPFansMessageActivity;
import cn.dordefen.message.notification.YPMessageRemindModel;
import cn.dordefen.message.notification.YPSystemActivity;
import cn.dordefen.message.praise.YPPraiseMessageActivity;
import cn.dordefen.my.YPMySelfFragment;
import cn.dordefen.my.options.YPBindMobieModel;
import cn.dordefen.my.options.YPBindWechatModel;
import cn.dordefen.my.options.YPBindingCellphoneActivity;
import cn.dordefen.my.options.YPOptionsActivity;
import cn.dordefen.payment.YPPurchaseActivity;
import cn.dordefen.square.YPSquareFragment;
import cn.dordefen.square.imagepicker.ImagesGridActivity;
import cn.dordefen.square.newvideopicker.CameraActivity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import m.dordefen.cn.R;

/**
 * Model callbacks reach this activity through the superclass's onResponse, which is overridden
 * below.
 */
public class MainActivity extends YPAPPBaseActivity implements View.OnClickListener {

    @InjectView(R.id.activity_main_study_text)
    TextView studyText;                                 //学习底部文字
    @InjectView(R.id.activity_main_community_text)
    TextView squareText;                                //发现底部文字
    @InjectView(R.id.activity_main_my_text)
    TextView myText;                                    //我的底部文字
    @InjectView(R.id.activity_main_message_num)
    TextView messageText;                               //消息提醒文字
    @InjectView(R.id.activity_main_textTitle)
    TextView textTitle;                                 //标题文字
    @InjectView(R.id.activity_main_study_image)
    ImageView imgHome;                                 //学习图标
    @InjectView(R.id.activity_main_square_image)
    ImageView imgSquare;                                //发现图标
    @InjectView(R.id.activity_main_my_image)
    ImageView imgMy;                                    //我的图标

    @InjectView(R.id.activity_main_title_message)
    RelativeLayout messageLayout;                  //消息布局


    /**
     * Title bar shared by all tabs: hidden on home, white on square, colored on my.
     */
    private RelativeLayout titleLayout;                 //包括消息，标题，设置
    /**
     * showSquare empties this holder and showMyFragment refills it with the settings column.
     */
    private LinearLayout rightTitle;                    //右边的标题文字，图片
    private TextView point;                             //红点
    private NoScrollViewpager mViewPager;
    private SwNewHomeFragment homeFragment;
    private YPSquareFragment squareFragment;
    private SPAmountResourceFragment resourceFragment;
    private YPMySelfFragment myFragment;
    //消息提醒
    private YPMessageRemindModel remindModel;
    /**
     * Sum of the five category counts below, recomputed by updateTotalMessage and shown in
     * messageText.
     */
    private int totalNum;
    /**
     * Each category count is overwritten by the latest remind response and set to 0 when the
     * matching *_ACTIVITY event arrives.
     */
    private int sysTotalNum;
    private int reportTotalNum;
    private int followTotalNum;
    private int likeTotalNum;
    private int commentTotalNum;
    private PermissionsUtil permissionsUtil;
    /**
     * Bound to the main looper, so the delayed tab switches posted in setTabSelection run on the
     * UI thread.
     */
    private Handler handler;
    /**
     * Drives the periodic remind reload scheduled in setTimerTask; cancelled in onDestroy.
     */
    private Timer mTimer;

    private int tab;
    private UMShareAPI mShareAPI;
    /**
     * Read by the bind confirmation click and by umAuthListener, which both dismiss it.
     */
    private YPCustomDialog dialog;
        private TextView bindText;
    private TextView ensure;
    private YPBindMobieModel bindingModel;
    private YPBindWechatModel bindWechatModel;
    /**
     * bindMobie is checked before bindWechat, so when both are true the confirmation opens the
     * phone-binding screen.
     */
    private boolean bindMobie = false;
    private boolean bindWechat = false;
    private boolean bindAll = false;

    //广告弹窗
    String lastStart;
    SharedPreferences mySharedPreferences;
    private SharedPreferences.Editor editor;

    /**
     * List order is page order: index 0 home, 1 square, 2 my. showHome, showSquare and
     * showMyFragment rely on these positions.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();

    /**
     * Event name posted with the per-category counts after each successful remind load.
     */
    public static final String MAIN_START_MESSAGE = "MAIN_START_MESSAGE";
    /**
     * Receives the result of the WeChat authorization started in weChatLogin.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // Only a non-empty result is used. The bind dialog closes and the returned openid and
            // access_token go to bindWechatModel, which exists only after weChatLogin has run.
            if (map != null && map.size() > 0) {
                dialog.dismiss();
                bindWechatModel.loadWechat(map.get("openid"), map.get("access_token"));
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            Toast.makeText(MainActivity.this, "Authorize fail", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            // Re-enables the confirm button that the bind_mobie_sure click disabled, so the user
            // can try again.
            ensure.setEnabled(true);
            Toast.makeText(MainActivity.this, "Authorize cancel", Toast.LENGTH_SHORT).show();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSwipeBackEnable(false);//主页面没有左滑返回功能
        // Injection must come before lighten(1) below, which reads the injected tab views.
        ButterKnife.inject(this);


        titleLayout = (RelativeLayout) findViewById(R.id.fragment_my_title);
        rightTitle = (LinearLayout) findViewById(R.id.activity_main_right_title);
        point = (TextView) findViewById(R.id.activity_main_message);

        mViewPager = (NoScrollViewpager) findViewById(R.id.main_fragment_viewpager);


        // Created before setTabSelection is called, because that method posts its delayed switches
        // to this handler.
        handler = new Handler(Looper.getMainLooper());

        permissionsUtil = new PermissionsUtil(this);
        myFragment = new YPMySelfFragment();//我的
        homeFragment = new SwNewHomeFragment();
        squareFragment = new YPSquareFragment();
        resourceFragment = new SPAmountResourceFragment();
        //初始化Fragment集合
        mFragmentList.add(homeFragment);
        mFragmentList.add(squareFragment);

        mFragmentList.add(myFragment);
        // With this activity as delegate, remind results arrive in onResponse, where they are told
        // apart from other models by identity.
        remindModel = new YPMessageRemindModel(this);
        remindModel.setDelegate(this);

        findViewById(R.id.tab_home).setOnClickListener(this);
        findViewById(R.id.tab_square).setOnClickListener(this);

        findViewById(R.id.tab_my).setOnClickListener(this);
        // Starts with the home tab highlighted and the title bar hidden, which matches pager page
        // 0.
        lighten(1);
        titleLayout.setVisibility(View.GONE);

        mTimer = new Timer();


        // Registration lets EventBus deliver to onEventMainThread; onDestroy unregisters.
        EventBus.getDefault().register(this);
        setTimerTask();

        YPBooter.getInstance().bootUpdateMananger(this);

        getDateToShowDialog();

        // The adapter is set before the tab selection that follows, so a delayed switch has pages
        // to move to.
        mViewPager.setAdapter(new ViewPagweAdapter(getSupportFragmentManager()));
        // A notification that started the app names the tab to show.
        setTabSelection(getIntent().getIntExtra("tab", 0));


    }

    /**
     * 判断是否弹出广告
     */
    private void getDateToShowDialog() {
        // The preferences file "sign" keeps, under key "data", the date of the last start that ran
        // the ad check.
        mySharedPreferences = getSharedPreferences("sign",
                MODE_PRIVATE);
        editor = mySharedPreferences.edit();
        // Formatting the current time as yyyyMMdd makes any two starts on the same calendar day
        // compare equal.
        Date d = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        lastStart = sdf.format(d);
        if (null != mySharedPreferences.getString("data", "")) {
            // A stored date that differs from today's, including the first start when nothing is
            // stored, means this is the day's first check. The new date is committed before the
            // request, so even a failed fetch skips the ad until the next day.
            if (!mySharedPreferences.getString("data", "").equals(lastStart)) {
                editor.putString("data", lastStart);
                editor.commit();
                GetDialogData();
            }
        } else {
            editor.putString("data", lastStart);
            editor.commit();
            GetDialogData();
        }


    }


    /**
     * 广告弹窗数据
     */

    private void GetDialogData() {
        // This observer overrides only onHandleSuccess, so the ad can appear only from a
        // successful response.
        RetrofitManager.getInstance().GetMainHomeDialogBean()
                .subscribe(new BaseObserver<MainHomeDialogBean>() {
                    @Override
                    public void onHandleSuccess(MainHomeDialogBean mainHomeDialogBean) {


                        // The dialog appears only when the server sets is_show, and not once the
                        // screen is closing.
                        if (mainHomeDialogBean.is_show() && !isFinishing()) {
                            showAdvDialog(mainHomeDialogBean);
                        }
                    }
                });

    }

    /**
     * 显示广告弹窗
     */
    private void showAdvDialog(final MainHomeDialogBean mainHomeDialogBean) {

        // The dialog's window is later sized to the full screen width and height, so its root
        // layout covers the whole screen.
        final Dialog dialog = new Dialog(MainActivity.this, R.style.MainHomeDialog);
        View view = LayoutInflater.from(MainActivity.this).inflate(R.layout.main_adv_dialog, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        final ImageView imageView = (ImageView) view.findViewById(R.id.main_home_dialog_close_iv);
        final TextView jumTv = (TextView) view.findViewById(R.id.main_home_dialog_jump_tv);
        final SimpleDraweeView simpleDraweeView = (SimpleDraweeView) view.findViewById(R.id.main_home_dialog_simpl);
        final TextView desv = (TextView) view.findViewById(R.id.main_home_dialog_desv_tv);
        // The description is set in every case; the image loads only when the URL is non-null and
        // non-empty.
        NoNullUtils.setText(desv, mainHomeDialogBean.getDesc());
        if (NoNullUtils.NoNullAndEmpty(mainHomeDialogBean.getImg_url())) {
            FrescoUtils.loadImage(MainActivity.this, mainHomeDialogBean.getImg_url(), simpleDraweeView, 10, 10, 0, 0);
        }

        // With an empty or null uri this tap does nothing and the dialog stays open; otherwise it
        // redirects first and then dismisses.
        jumTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (NoNullUtils.NoNullAndEmpty(mainHomeDialogBean.getUri())) {
                    YPRedirect.getInstance().jumpByUrl(mainHomeDialogBean.getUri(), MainActivity.this);
                    dialog.dismiss();
                }
            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Taps on the root layout also dismiss, so the close icon and touches outside are not the
        // only ways to close the dialog.
        RelativeLayout linearLayout = (RelativeLayout) view.findViewById(R.id.dialog_main);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        Window dialogWindow = dialog.getWindow();

        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.height = DPIUtils.getScreenHeight();// 高度设置为屏幕高度
        p.width = DPIUtils.getScreenWidth(); // 宽度设置为屏幕宽度
        dialogWindow.setAttributes(p);

        dialog.show();


    }


    /**
     * 设置定时器
     */
    private void setTimerTask() {
        // The task runs on the Timer's own thread rather than the main thread. Results come back
        // through onResponse because onCreate set this activity as the model's delegate.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                remindModel.load();
            }
        }, 1000, 1000 * 60); // 延时1秒，每一分钟执行一次
    }

    /**
     * Acts only on successful loads of remindModel; other models and failures go only to the
     * superclass. Each category with a non-empty num overwrites its count and adds the raw string
     * to messageNum under a key such as "sys_id". A category missing from the response keeps its
     * previous count. Integer.parseInt throws NumberFormatException for a num that is not a
     * decimal integer.
     */
    @Override
    public void onResponse(boolean isSuccess, YPBaseModel model) {
        super.onResponse(isSuccess, model);

        // Identity comparison picks out responses from this activity's own remindModel instance.
        if (model == remindModel && isSuccess) {
            HashMap<String, String> messageNum = new HashMap<>();
            if (remindModel.dataEntity.sys != null && !StringUtils.isEmpty(remindModel.dataEntity.sys.num)) {
                sysTotalNum = Integer.parseInt(remindModel.dataEntity.sys.num);
                messageNum.put("sys_id", remindModel.dataEntity.sys.num);
            }

            if (remindModel.dataEntity.report != null && !StringUtils.isEmpty(remindModel.dataEntity.report.num)) {
                reportTotalNum = Integer.parseInt(remindModel.dataEntity.report.num);
                messageNum.put("report_id", remindModel.dataEntity.report.num);
            }

            if (remindModel.dataEntity.comment != null && !StringUtils.isEmpty(remindModel.dataEntity.comment.num)) {
                commentTotalNum = Integer.parseInt(remindModel.dataEntity.comment.num);
                messageNum.put("comment_id", remindModel.dataEntity.comment.num);
            }

            if (remindModel.dataEntity.like != null && !StringUtils.isEmpty(remindModel.dataEntity.like.num)) {
                likeTotalNum = Integer.parseInt(remindModel.dataEntity.like.num);
                messageNum.put("like_id", remindModel.dataEntity.like.num);
            }

            if (remindModel.dataEntity.follow != null && !StringUtils.isEmpty(remindModel.dataEntity.follow.num)) {
                followTotalNum = Integer.parseInt(remindModel.dataEntity.follow.num);
                messageNum.put("follow_id", remindModel.dataEntity.follow.num);
            }

            updateTotalMessage();

            // messageNum holds only the categories present in this response; for example, sys "2"
            // and comment "3" give {sys_id=2, comment_id=3}.
            YPEventBusEvent event = new YPEventBusEvent(MAIN_START_MESSAGE, messageNum);
            EventBus.getDefault().post(event);
        }

    }

    /**
     * Shared click handler that switches on the view id: tab bar items, the title-bar views wired
     * up in showMyFragment, and the bind confirm button. Ids with no case do nothing.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.activity_main_title_message://消息
                MobclickAgent.onEvent(this, "profile_msg");
                Intent intent1 = new Intent(this, YPMessageActivity.class);
                startActivity(intent1);
                break;
            case R.id.activity_main_right_title:
                //设置
                Intent intent = new Intent(this, YPOptionsActivity.class);
                startActivity(intent);
                break;

            // The analytics event "tab" carries type 1 for home, 3 for square and 2 for my.
            case R.id.tab_home:  //学习
                HashMap<String, String> map1 = new HashMap<>();
                map1.put("type", "1");
                MobclickAgent.onEvent(this, "tab", map1);
                showHome();
                break;
            case R.id.tab_square: //发现
                showSquare();
                HashMap<String, String> map3 = new HashMap<>();
                map3.put("type", "3");
                MobclickAgent.onEvent(this, "tab", map3);
                break;

            case R.id.tab_my: //我的
                HashMap<String, String> map2 = new HashMap<>();
                map2.put("type", "2");
                MobclickAgent.onEvent(this, "tab", map2);
                showMyFragment();

                break;
            case R.id.bind_mobie_sure:
                // Disabled first so a second tap cannot start another bind; umAuthListener's
                // onCancel enables it again.
                ensure.setEnabled(false);
                if (bindMobie) {
                    Intent intent2 = new Intent(MainActivity.this, YPBindingCellphoneActivity.class);
                    startActivity(intent2);
                    dialog.dismiss();
                } else if (bindWechat) {
                    weChatLogin();
                }
                break;
        }
    }

    /**
     * Values 1, 2 and 3 select home, square and my after a 500 ms delay on the main handler. Zero,
     * the default that onCreate passes when the extra is absent, and any other value leave the
     * current tab unchanged.
     */
    public void setTabSelection(int tab) {
        switch (tab) {
            case 1:
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showHome();
                    }
                }, 500);
                break;
            case 2:
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showSquare();
                    }
                }, 500);

                break;
            case 3:
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showMyFragment();
                    }
                }, 500);

                break;
        }

    }

    /**
     * Moves to page 0, highlights tab 1 and hides the whole title bar. messageLayout and
     * rightTitle keep whatever the last tab set, hidden inside that bar.
     */
    public void showHome() {
        lighten(1);
        mViewPager.setCurrentItem(0);
        titleLayout.setVisibility(View.GONE);


    }

    /**
     * Moves to page 1 with a white title bar titled 发现. It hides the message entry and empties
     * rightTitle, undoing what showMyFragment added.
     */
    public void showSquare() {
        lighten(2);
        mViewPager.setCurrentItem(1);
        messageLayout.setVisibility(View.GONE);
        titleLayout.setVisibility(View.VISIBLE);


        titleLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        rightTitle.removeAllViews();

        textTitle.setText("发现");
        textTitle.setTextColor(Color.parseColor("#151517"));
        textTitle.setTextSize(16);

    }

    /**
     * Shows an upgrade dialog. Its cancel button only closes it, and its confirm button opens
     * YPPurchaseActivity and then closes it. With setCancelable(false), back does not close it, so
     * these two buttons are the only way out.
     */
    private void showMember() {
        final YPCustomDialog.Builder builder = new YPCustomDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.upgrade_member_dialog, null);
        TextView cancelView = (TextView) view.findViewById(R.id.upgrade_member_cancel);
        TextView sureView = (TextView) view.findViewById(R.id.upgrade_member_sure);

        final YPCustomDialog dialog = builder.create(view);
        Window dialogWindow = dialog.getWindow();
        dialog.setCancelable(false);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.width = DPIUtils.getScanle(this, 260, 375);
        dialogWindow.setAttributes(lp);

        view.findViewById(R.id.upgrade_member_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.upgrade_member_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, YPPurchaseActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Moves to page 2 with the colored title bar. It shows a message entry that opens
     * YPMessageActivity through onClick, and a settings column in rightTitle that opens
     * YPOptionsActivity.
     */
    public void showMyFragment() {
        mViewPager.setCurrentItem(2);
        titleLayout.setVisibility(View.VISIBLE);
        messageLayout.setVisibility(View.VISIBLE);
        messageLayout.setOnClickListener(this);
        titleLayout.setBackgroundColor(Color.parseColor("#1ecfa7"));

        // Cleared first so repeated calls replace the settings column instead of stacking another
        // one.
        rightTitle.removeAllViews();

        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        TextView textView = new TextView(this);
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.btn_my_setting21x);
        textView.setText("设置");
        textView.setTextColor(Color.parseColor("#151517"));
        textView.setTextSize(10);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The icon is a fixed 20 dp square converted to pixels, while the label wraps its text.
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(DPIUtils.dip2px(20), DPIUtils.dip2px(20));
        textTitle.setText("我");
        textTitle.setTextColor(Color.parseColor("#151517"));
        rightTitle.setOnClickListener(this);
        textView.setLayoutParams(lp);
        imageView.setLayoutParams(lp1);
        linearLayout.addView(imageView);
        linearLayout.addView(textView);
        rightTitle.setGravity(Gravity.CENTER_VERTICAL);
        rightTitle.addView(linearLayout);


        // Mode 4 of lighten is the one that lights the my tab.
        lighten(4);
    }

    /**
     * Sets the bottom tabs' text colors and icons. Modes 1, 2 and 4 light home, square and my in
     * #1ecfa7 and turn the other two #422218. Mode 3 lights none and gives square a different
     * icon. Any other value changes nothing.
     */
    public void lighten(int lighten) {
        if (lighten == 1) {

            studyText.setTextColor(Color.parseColor("#1ecfa7"));
            squareText.setTextColor(Color.parseColor("#422218"));
            myText.setTextColor(Color.parseColor("#422218"));
            imgHome.setImageResource(R.drawable.icon_tab_home3x);
            imgMy.setImageResource(R.drawable.icon_tab_my_default3x);
            imgSquare.setImageResource(R.drawable.icon_tab_discover_default3x);
        } else if (lighten == 2) {
            squareText.setTextColor(Color.parseColor("#1ecfa7"));
            studyText.setTextColor(Color.parseColor("#422218"));
            myText.setTextColor(Color.parseColor("#422218"));
            imgHome.setImageResource(R.drawable.icon_tab_home_default3x);
            imgMy.setImageResource(R.drawable.icon_tab_my_default3x);
            imgSquare.setImageResource(R.drawable.icon_tab_discover3x);
        } else if (lighten == 3) {
            studyText.setTextColor(Color.parseColor("#422218"));
            squareText.setTextColor(Color.parseColor("#422218"));
            myText.setTextColor(Color.parseColor("#422218"));
            imgHome.setImageResource(R.drawable.icon_tab_home_default3x);
            imgMy.setImageResource(R.drawable.icon_tab_my_default3x);
            imgSquare.setImageResource(R.drawable.btn_discover2x);
        } else if (lighten == 4) {
            myText.setTextColor(Color.parseColor("#1ecfa7"));
            studyText.setTextColor(Color.parseColor("#422218"));
            squareText.setTextColor(Color.parseColor("#422218"));
            imgHome.setImageResource(R.drawable.icon_tab_home_default3x);
            imgMy.setImageResource(R.drawable.icon_tab_my3x);
            imgSquare.setImageResource(R.drawable.icon_tab_discover_default3x);
        }
    }

    /**
     * EventBus calls this method by name on the main thread. Each message matches at most one of
     * the independent checks.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(YPEventBusEvent event) {


        // Account changes trigger an immediate remind load, outside the one-minute schedule.
        if (event.getMsg().equals("ACCOUNT_UPDATE_NOTIFICATION")) {//刷新和个人信息相关
            remindModel.load();//获取消息提醒
        }
        // Each YPMessageReceiver* message opens the matching message list screen.
        if (event.getMsg().equals("YPMessageReceiverComment")) {
            Intent intent = new Intent(this, YPCommentActivity.class);
            startActivity(intent);
        }
        if (event.getMsg().equals("YPMessageReceiverFollow")) {
            Intent intent = new Intent(this, YPFansMessageActivity.class);
            startActivity(intent);
        }
        if (event.getMsg().equals("YPMessageReceiverLike")) {
            Intent intent = new Intent(this, YPPraiseMessageActivity.class);
            startActivity(intent);
        }
        if (event.getMsg().equals("YPMessageReceiverReport")) {
            Intent intent = new Intent(this, YPReportMessageActivity.class);
            startActivity(intent);
        }

        if (event.getMsg().equals("YPMessageReceiverSystem")) {
            Intent intent = new Intent(this, YPSystemActivity.class);
            startActivity(intent);
        }
        if (event.getMsg().equals("SHOW_HOME_FRAGMENT")) {
            showHome();
        }
        if (event.getMsg().equals("showmy")) {
            showMyFragment();
        }

        // Each *_ACTIVITY message zeroes one category and refreshes the badge, so the total drops
        // without waiting for the next remind load. Example: with sys 2 and comment 3,
        // COMMENT_ACTIVITY drops the badge from 5 to 2.
        if (event.getMsg().equals("COMMENT_ACTIVITY")) {
            commentTotalNum = 0;
            updateTotalMessage();
        }
        if (event.getMsg().equals("SYSTEM_ACTIVITY")) {
            sysTotalNum = 0;
            updateTotalMessage();
        }
        if (event.getMsg().equals("LIKE_ACTIVITY")) {
            likeTotalNum = 0;
            updateTotalMessage();
        }
        if (event.getMsg().equals("REPORT_ACTIVITY")) {
            reportTotalNum = 0;
            updateTotalMessage();
        }
        if (event.getMsg().equals("FANS_ACTIVITY")) {
            followTotalNum = 0;
            updateTotalMessage();
        }

        // An empty lesson list sends the user to the home tab.
        if (event.getMsg().equals("YPMY_LESSON_NULL_VIEW_HOLDER")) {
            showHome();
        }
        // An empty publish list switches to the square tab and offers a choice of photo or video
        // in a dialog 200 dp wide.
        if (event.getMsg().equals("YPMY_PUBLISH_NULL_VIEW_HOLDER")) {
            showSquare();
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View view = getLayoutInflater().inflate(R.layout.square_photo_dialog, null);
            builder.setView(view);
            TextView photo = (TextView) view.findViewById(R.id.square_photo_text);
            TextView video = (TextView) view.findViewById(R.id.square_video_text);
            final AlertDialog dialog = builder.show();
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            lp.width = DPIUtils.dip2px(200);
            dialogWindow.setAttributes(lp);
            photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Photo needs PERMISSIONS_GROUP3 and video needs PERMISSIONS_GROUP. When
                    // permissions are missing they are requested and the dialog stays open, so the
                    // choice can be tapped again.
                    if (permissionsUtil.lacksPermissions(PermissionsUtil.PERMISSIONS_GROUP3)) {
                        PermissionsUtil.checkAndRequestPermissions(MainActivity.this, PermissionsUtil.PERMISSIONS_GROUP3);
                    } else {
                        Intent intent = new Intent(MainActivity.this, ImagesGridActivity.class);
                        intent.putExtra("state", 1);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                }
            });
            video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (permissionsUtil.lacksPermissions(PermissionsUtil.PERMISSIONS_GROUP)) {
                        PermissionsUtil.checkAndRequestPermissions(MainActivity.this, PermissionsUtil.PERMISSIONS_GROUP);
                    } else {
                        Intent intent = new Intent(MainActivity.this, CameraActivity.class);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                }
            });


        }
    }


    /**
     * Example: sys 2 and comment 3, with the rest 0, total 5. Any non-zero total shows that number
     * in messageText plus the red point; a zero total hides both.
     */
    public void updateTotalMessage() {
        totalNum = sysTotalNum + reportTotalNum + commentTotalNum + likeTotalNum + followTotalNum;
        if (totalNum != 0) {
            messageText.setVisibility(View.VISIBLE);
            messageText.setText("" + totalNum);
            point.setVisibility(View.VISIBLE);
        } else {
            messageText.setVisibility(View.GONE);
            point.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops EventBus from calling onEventMainThread on this finished activity,
        // and cancelling the Timer stops further remind loads.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mTimer != null) {
            mTimer.cancel();
        }
        Log.d("MainActivity", "------onDestroy");
    }

    /**
     * Starts WeChat authorization with umAuthListener and sets mShareAPI, which onActivityResult
     * needs. It also creates both bind models with this activity as delegate;
     * umAuthListener.onComplete uses bindWechatModel.
     */
    void weChatLogin() {
        mShareAPI = UMShareAPI.get(this);
        SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;
        mShareAPI.doOauthVerify(this, platform, umAuthListener);
        bindingModel = new YPBindMobieModel(this);
        bindingModel.setDelegate(this);
        bindWechatModel = new YPBindWechatModel(this);
        bindWechatModel.setDelegate(this);

    }

    /**
     * The scan request code goes to homeFragment. Any other code goes to the share API once
     * weChatLogin has created it. Without a share API, a non-scan result reaches only the
     * superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // mShareAPI 只在微信授权时创建
        if (requestCode != JumpUtils.SCAN_CODE && mShareAPI != null) {
            mShareAPI.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == JumpUtils.SCAN_CODE) {
            homeFragment.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * 监听回退键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity directly and returns true, so the default back handling does
        // not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Serves pages straight from mFragmentList, so page count and order follow that list: three
     * pages as built in onCreate.
     */
    class ViewPagweAdapter extends FragmentPagerAdapter {


        public ViewPagweAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }
    }


}
