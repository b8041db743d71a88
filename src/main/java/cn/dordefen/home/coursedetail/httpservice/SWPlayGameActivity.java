/*
 * Runs an HTML game in a landscape, full-screen WebView whose pages come from a local HTTP server
 * started inside the bound MyService, and bridges the page's JavaScript to native sound, music,
 * video, recording and score submission. onCreate reads the intent extras, builds the views and
 * binds the service; once connected, startServer1 starts the server, and an
 * UPDATE_HTTP_SERVER_START event then loads the page. Calls from the page arrive through
 * YPAndroidToJS and either act on the service directly or post EventMessage runnables to the
 * main-thread handler. Answers go back to the page as "javascript:" URLs built from callback
 * templates whose placeholders are filled in. A successful submission through YPSubmitModel shows
 * the game-over dialog, and over() returns isFinish, itemId and the result data to the caller.
 */
package cn.dordefen.home.coursedetail.httpservice;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import cn.dordefen.baselib.framework.YPBaseActivity;
import cn.dordefen.baselib.framework.YPBaseModel;
import cn.dordefen.common.DPIUtils;
import cn.dordefen.common.StringUtils;
import cn.dordefen.common.YPAccountManager;
import cn.dordefen.common.YPEventBusEvent;
import cn.dordefen.commonUI.RoundImageView;
import cn.dordefen.home.coursedetail.YPSubmitModel;
import cn.dordefen.home.coursedetail.httpservice.matt1.http.Server;
import cn.dordefen.home.coursedetail.httpservice.matt1.utils.Logger;
import cn.dordefen.main.YPCustomDialog;
import cn.dordefen.main.YPEnvironment;
import cn.dordefen.my.settimewidget.helper.FileUtils;
import cn.dordefen.square.model.YPShareModel;
import cn.dordefen.square.publishdynamic.YPUploadUtil;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import m.dordefen.cn.R;

/**
 * 通过本地HTTP服务加载游戏页面的webView;<br>
 */
public class SWPlayGameActivity extends YPBaseActivity implements View.OnClickListener {

    /**
     * Filled only by getInterfaces, with the host address of the first non-loopback IPv4 address
     * it finds.
     */
    private String ipAddress;
    public static final String YPPLAY_CAME_ACTIVITY = "YPPLAY_CAME_ACTIVITY";
    private WebView mWebView;
    private VideoView videoView;
    private PowerManager.WakeLock mWakeLock;
    private String cs_en_id;
    private String params;
    /**
     * Score payload from the page; stored by SWAPP_SubmitScore and sent by the "SubmitScore"
     * EventMessage through submitModel.load.
     */
    private String json;
    /**
     * Taken from the intent with 0 as default; over() adds one when the game finished, so the
     * caller receives the next item's id.
     */
    private int itemId;
    /**
     * JavaScript statement run when the video completes or the skip button is pressed; set by
     * SWAPP_PlayVideo.
     */
    private String videoEndCallBack;
    /**
     * Result template from SWAPP_SetRecordCallback; PUBLISH_AUDIO_KEY replaces SSS with the score,
     * DDD with the volume and FFF with the sound string.
     */
    public String recordingFinishCallBack;
    /**
     * JavaScript statement that onBackPressed runs instead of closing the activity; the page sets
     * it through SWAPP_SetBackPressedCallback.
     */
    private String backPressed;
    private String videoFileName;
    /**
     * Text score from the latest YPRECORD_RECORD_RESULT; PUBLISH_AUDIO_KEY may overwrite it with a
     * blend of score and volume.
     */
    private String score;
    public String stopCallBack;
    /**
     * Set when the page itself asked to stop recording; PUBLISH_AUDIO_KEY uses it to decide
     * whether stopCallBack must also run, then clears it.
     */
    private boolean stopRecord = false;
    private String volume;
    /**
     * True once the server-start event reports success; it gates the page load and the timer's
     * posts.
     */
    private boolean isLoad;
    private String dirname;
    private Timer mTimer;

    /**
     * Set only after a complete, successful submission; over() reports it and uses it to advance
     * itemId.
     */
    private boolean isFinish;
    /**
     * Submission callback template whose STAR, PERCENT, RANKING and SCORE tokens onResponse
     * replaces with server values.
     */
    private String submitCallback1;
    private ImageView back;
    private ImageView skip;
    /**
     * Weight given to volume when shouting scores are blended. onCreate overwrites this default
     * with the intent extra, which is null when the extra is absent, so the blend is then skipped.
     */
    private String db_factor = "0.6";
    /**
     * Lower bound of the range that the 0–100 volume is mapped onto; parsed as an int during
     * blending.
     */
    private String db_min;
    /**
     * Text flag from the page; only the value 1 turns on score blending.
     */
    private String isShout;

    private HashMap<String, String> audioMap = new HashMap<String, String>();
    /**
     * Created with the activity on the main thread, so every runnable posted here runs on the UI
     * thread. JavaScript-interface and timer calls arrive on other threads and hop through it
     * before touching views or models.
     */
    private Handler mUpdateHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The game layout expects landscape and full screen; FLAG_LAYOUT_NO_LIMITS also lets the
        // content extend under the system bars.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.webview_main);
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Keeps the screen bright during play; onPause releases it and nulls the field, onResume
        // makes a new one only if it is null, and onDestroy releases whatever is still held.
        mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, getClass().getCanonicalName());
        mWakeLock.acquire();
        // Request code 3 must match the @PermissionGrant(3) and @PermissionDenied(3) methods
        // below, which the generated proxy calls.
        MPermissions.requestPermissions(this,
                3,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        //分享
        shareModel = new YPShareModel(this);
        shareModel.setDelegate(this);
        mTimer = new Timer();
        // params becomes the page folder in the loaded URL, dirname is needed to start the server
        // and to build music paths, and db_factor and db_min drive score blending.
        cs_en_id = getIntent().getStringExtra("cs_en_id");
        params = getIntent().getStringExtra("params");
        itemId = getIntent().getIntExtra("itemId", 0);
        db_factor = getIntent().getStringExtra("db_factor");
        dirname = getIntent().getStringExtra("dirname");
        db_min = getIntent().getStringExtra("db_min");

        submitModel = new YPSubmitModel(this);
        submitModel.setDelegate(this);

        videoView = (VideoView) findViewById(R.id.webview_video_view);
        skip = (ImageView) findViewById(R.id.webview_video_skip);
        back = (ImageView) findViewById(R.id.webview_video_back);
        // Back button on the video screen: it stops the video and the service's music, then leaves
        // through over() with the current results.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoView.stopPlayback();
                mBoundService.stopMusic();
                over();
            }
        });
        // Does the same as natural video completion: it tells the page the video ended and swaps
        // the WebView back in front of the video view.
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //通知js播放完成
                mWebView.loadUrl("javascript:" + videoEndCallBack);
                mWebView.setVisibility(View.VISIBLE);
                videoView.stopPlayback();
                videoView.setVisibility(View.INVISIBLE);
            }
        });
        videoView.setVisibility(View.INVISIBLE);

        mWebView = (WebView) findViewById(R.id.http_service_webView);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Renders the WebView with a software layer instead of hardware acceleration.
        mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mWebView.getSettings().setSupportZoom(false);//禁止webview页面缩放
        mWebView.getSettings().setBuiltInZoomControls(false);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 设置默认字体大小
        mWebView.getSettings().setDefaultFontSize(16);
        // The page reaches the bridge methods as SWAPP.<method>; only methods marked
        // @JavascriptInterface are visible to it.
        mWebView.addJavascriptInterface(new YPAndroidToJS(this), "SWAPP");//设置JS的别名
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setAllowContentAccess(true);
        // 支持html5的DOM storage
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient());
        // Returning true after loading the URL in the same view keeps every link inside this
        // WebView instead of handing it to an external browser.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        // Binding comes before the page load: onServiceConnected starts the server, and only the
        // later server-start event loads the page.
        doBindService();
        // Registers for onEventMainThread; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    /**
     * Runs on the Timer's own thread, first after 3000 ms and then every 3000 ms, and posts to the
     * main-thread handler only while the page is loaded.
     */
    private void setTimerTask() {
        //延迟三秒，之后每三秒发送一次TimerTask消息
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (isLoad) {
                    mUpdateHandler.post(new EventMessage("TimerTask"));
                }
            }
        }, 3000, 3000);
    }

    private YPSubmitModel submitModel;

    /**
     * Reacts only to submitModel, and only if the request succeeded and star, score, rank and beat
     * percent are all non-empty. Example: with the template "done(STAR,PERCENT,RANKING,SCORE)" and
     * values 3, 80, 5, 92, the page receives done(3,80,5,92). It then shows the dialog, marks the
     * game finished and deletes the recording folder.
     */
    @Override
    public void onResponse(boolean isSuccess, YPBaseModel model) {
        if (model == submitModel) {
            if (isSuccess && !StringUtils.isEmpty(submitModel.dataEntity.study_star)
                    && !StringUtils.isEmpty(submitModel.dataEntity.score)
                    && !StringUtils.isEmpty(submitModel.dataEntity.rank)
                    && !StringUtils.isEmpty(submitModel.dataEntity.beat_percent)) {
                String callBackCmd = submitCallback1.replace("STAR", submitModel.dataEntity.study_star);
                callBackCmd = callBackCmd.replace("PERCENT", submitModel.dataEntity.beat_percent);
                callBackCmd = callBackCmd.replace("RANKING", submitModel.dataEntity.rank);
                callBackCmd = callBackCmd.replace("SCORE", submitModel.dataEntity.score);
                mWebView.loadUrl("javascript:" + callBackCmd);
                popDialog(submitModel.dataEntity.score, submitModel.dataEntity.rank, submitModel.dataEntity.encourage_msg, submitModel.dataEntity.study_star);
                isFinish = true;
                //删除音频文件
                String fileSrc = Environment.getExternalStorageDirectory() + "/yunzhisheng";
                File soundRoot = new File(fileSrc);
                if (soundRoot.exists()) {
                    FileUtils.delete(soundRoot);
                }
            }
        }

    }

    /*-------------------分享开始------------------*/

    private SHARE_MEDIA UMparams;
    private YPShareModel shareModel;

    /**
     * Plays the completion sound from the server root and builds a full-screen, non-cancelable
     * result dialog. All sizes and margins are passed through DPIUtils.getScanle with 667 as the
     * last argument. Stars 1 and 3 are placed left and right of star 2, overlapping it by a -9
     * margin and tilted -10 and +10 degrees.
     */
    public void popDialog(String score, String rank, String encourage_msg, final String starNum) {
        String fileName = Server.getRoot().getPath() + "/res/raw-assets/resources/pub/sound/m_completeMusic.mp3";
        mBoundService.playSound(fileName);
        YPCustomDialog.Builder builder = new YPCustomDialog.Builder(this);
        final View view = getLayoutInflater().inflate(R.layout.game_over_dialog, null);
        LinearLayout.LayoutParams layoutParams1400 = new LinearLayout.LayoutParams(DPIUtils.getScanle(this,
                80, 667), DPIUtils.getScanle(this, 80, 667));//home按钮
        LinearLayout.LayoutParams layoutParams_ = new LinearLayout.LayoutParams(DPIUtils.getScanle(this, 80, 667)
                , DPIUtils.getScanle(this, 80, 667));//分享按钮
        RelativeLayout.LayoutParams layoutParams__ = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);//按钮布局
        RelativeLayout.LayoutParams layoutParams700 = new RelativeLayout.LayoutParams(DPIUtils.getScanle(this, 219, 667),
                DPIUtils.getScanle(this, 251, 667));//中心图片
        RelativeLayout.LayoutParams layoutParams100 = new RelativeLayout.LayoutParams(DPIUtils.getScanle(this, 60, 667),
                DPIUtils.getScanle(this, 60, 667));//星

        RelativeLayout.LayoutParams layoutParams200 = new RelativeLayout.LayoutParams(DPIUtils.getScanle(this, 60, 667),
                DPIUtils.getScanle(this, 60, 667));//星
        RelativeLayout.LayoutParams layoutParams300 = new RelativeLayout.LayoutParams(DPIUtils.getScanle(this, 60, 667),
                DPIUtils.getScanle(this, 60, 667));//星
        RelativeLayout.LayoutParams layoutParams500 = new RelativeLayout.LayoutParams(DPIUtils.getScanle(this, 84, 667),
                DPIUtils.getScanle(this, 84, 667));//头像
        RelativeLayout.LayoutParams layoutParams600 = new RelativeLayout.LayoutParams(DPIUtils.getScanle(this, 95, 667),
                DPIUtils.getScanle(this, 33, 667));//用户名

        layoutParams_.setMargins(0, 0, DPIUtils.getScanle(this, 25, 667), 0);
        layoutParams700.setMargins(0, DPIUtils.getScanle(this, 56, 667), 0, 0);
        layoutParams100.setMargins(0, DPIUtils.getScanle(this, 25, 667), 0, 0);
        layoutParams200.setMargins(DPIUtils.getScanle(this, -9, 667), DPIUtils.getScanle(this, 42, 667), 0, 0);
        layoutParams300.setMargins(0, DPIUtils.getScanle(this, 42, 667), DPIUtils.getScanle(this, -9, 667), 0);
        layoutParams500.setMargins(0, DPIUtils.getScanle(this, 6, 667), 0, 0);
        layoutParams600.setMargins(0, DPIUtils.getScanle(this, 62, 667), 0, 0);
        layoutParams__.setMargins(0, DPIUtils.getScanle(this, 277, 667), 0, 0);

        layoutParams__.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams700.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams100.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams500.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams600.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams200.addRule(RelativeLayout.RIGHT_OF, R.id.game_over_star2);
        layoutParams500.addRule(RelativeLayout.BELOW, R.id.game_over_star2);
        layoutParams600.addRule(RelativeLayout.BELOW, R.id.game_over_star2);
        layoutParams300.addRule(RelativeLayout.LEFT_OF, R.id.game_over_star2);

        TextView score1 = (TextView) view.findViewById(R.id.game_over_score);
        TextView rank1 = (TextView) view.findViewById(R.id.game_over_rank);
        ImageView game_over_share_cwechat = (ImageView) view.findViewById(R.id.game_over_share_cwechat);
        ImageView game_over_home = (ImageView) view.findViewById(R.id.game_over_home);
        ImageView game_over_share_wechat = (ImageView) view.findViewById(R.id.game_over_share_wechat);
        ImageView game_over_center_bg = (ImageView) view.findViewById(R.id.game_over_center_bg);
        LinearLayout game_over_btn_layout = (LinearLayout) view.findViewById(R.id.game_over_btn_layout);
        ImageView game_over_star1 = (ImageView) view.findViewById(R.id.game_over_star1);
        ImageView game_over_star2 = (ImageView) view.findViewById(R.id.game_over_star2);
        ImageView game_over_star3 = (ImageView) view.findViewById(R.id.game_over_star3);
        //动画
        final ImageView game_over_star11 = (ImageView) view.findViewById(R.id.game_over_star11);
        final ImageView game_over_star22 = (ImageView) view.findViewById(R.id.game_over_star22);
        final ImageView game_over_star33 = (ImageView) view.findViewById(R.id.game_over_star33);

        RoundImageView game_over_portrait = (RoundImageView) view.findViewById(R.id.game_over_portrait);
        TextView game_over_name = (TextView) view.findViewById(R.id.game_over_name);
        LinearLayout game_over_data_layout = (LinearLayout) view.findViewById(R.id.game_over_data_layout);
        TextView game_over_desc = (TextView) view.findViewById(R.id.game_over_desc);

        game_over_data_layout.setPadding(0, DPIUtils.getScanle(this, 10, 667), 0, 0);
        game_over_desc.setPadding(0, DPIUtils.getScanle(this, 20, 667), 0, 0);

        //星星初始位置的角度进行修改
        game_over_star1.setRotation(-10);
        game_over_star11.setRotation(-10);
        game_over_star3.setRotation(10);
        game_over_star33.setRotation(10);

        //用户名
        game_over_name.setLayoutParams(layoutParams600);
        //用户头像
        game_over_portrait.setLayoutParams(layoutParams500);
        //星星
        game_over_star3.setLayoutParams(layoutParams200);
        game_over_star33.setLayoutParams(layoutParams200);
        game_over_star1.setLayoutParams(layoutParams300);
        game_over_star11.setLayoutParams(layoutParams300);
        game_over_star2.setLayoutParams(layoutParams100);
        game_over_star22.setLayoutParams(layoutParams100);
        //中心图片
        game_over_center_bg.setLayoutParams(layoutParams700);
        //按钮布局
        game_over_btn_layout.setLayoutParams(layoutParams__);
        //home按钮
        game_over_home.setLayoutParams(layoutParams1400);
        //分享以及分享到朋友圈
        game_over_share_wechat.setLayoutParams(layoutParams_);
        game_over_share_cwechat.setLayoutParams(layoutParams_);
        score1.setText(score);
        rank1.setText(rank);
        game_over_desc.setText(encourage_msg);

        //设置用户名和头像
        if (YPAccountManager.getInstance().getCurrentUser() != null
                && YPAccountManager.getInstance().getCurrentUser().userNickname != null) {
            game_over_name.setText(YPAccountManager.getInstance().getCurrentUser().userNickname);
        }
        if (YPAccountManager.getInstance().getCurrentUser() != null
                && YPAccountManager.getInstance().getCurrentUser().portrait != null) {
            game_over_portrait.loadNetImage(YPAccountManager.getInstance().getCurrentUser().portrait);
        } else {
            game_over_portrait.setImageResource(R.drawable.img_portrait_default2x);
        }
        //设置动画
        ScaleAnimation myAnimation_Scale = new ScaleAnimation(0.0f, 1.4f, 0.0f, 1.4f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        game_over_star11.setAnimation(myAnimation_Scale);

        // Each star grows from 0 to full size on both axes over 1000 ms. Each set starts the next
        // from its end listener, so the stars appear one after another up to starNum. Example: "2"
        // shows the first two stars and stops. A non-numeric starNum makes Integer.parseInt throw
        // NumberFormatException.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(game_over_star11, "scaleY",
                new float[]{0, 1.0f});
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(game_over_star11, "scaleX",
                new float[]{0, 1.0f});
        ObjectAnimator scaleX1 = ObjectAnimator.ofFloat(game_over_star22, "scaleY",
                new float[]{0, 1.0f});
        ObjectAnimator scaleY1 = ObjectAnimator.ofFloat(game_over_star22, "scaleX",
                new float[]{0, 1.0f});
        ObjectAnimator scaleX2 = ObjectAnimator.ofFloat(game_over_star33, "scaleY",
                new float[]{0, 1.0f});
        ObjectAnimator scaleY2 = ObjectAnimator.ofFloat(game_over_star33, "scaleX",
                new float[]{0, 1.0f});

        final AnimatorSet animSet1 = new AnimatorSet();
        final AnimatorSet animSet2 = new AnimatorSet();
        final AnimatorSet animSet3 = new AnimatorSet();

        animSet1.play(scaleY).with(scaleX);
        animSet2.play(scaleY1).with(scaleX1);
        animSet3.play(scaleY2).with(scaleX2);

        animSet1.setDuration(1000);
        animSet2.setDuration(1000);
        animSet3.setDuration(1000);

        if (starNum != null && Integer.parseInt(starNum) > 0) {
            animSet1.start();
            game_over_star11.setVisibility(View.VISIBLE);
        }
        animSet1.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (starNum != null && Integer.parseInt(starNum) > 1) {
                    animSet2.start();
                    game_over_star22.setVisibility(View.VISIBLE);
                }
            }
        });
        animSet2.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (starNum != null && Integer.parseInt(starNum) > 2) {
                    animSet3.start();
                    game_over_star33.setVisibility(View.VISIBLE);
                }
            }
        });

        // Home button: it closes the dialog and returns the results to the caller through over().
        game_over_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                over();
            }
        });

        // Both share buttons are handled by the activity's onClick, which picks the platform.
        game_over_share_wechat.setOnClickListener(this);
        game_over_share_cwechat.setOnClickListener(this);
        // The window size is set after show(), filling the screen with the width and height from
        // DPIUtils.
        dialog = builder.create(view);
        //得到当前窗口
        final Window dialogWindow = dialog.getWindow();
        dialog.show();
        dialog.setCancelable(false);
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = DPIUtils.getScreenWidth();
        params.height = DPIUtils.getScreenHeight();
        dialogWindow.setAttributes(params);
    }

    private YPCustomDialog dialog;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share library needs this forwarded result to deliver the outcome to umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reports the share outcome as a toast that names the platform.
     */
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {

            Toast.makeText(SWPlayGameActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(SWPlayGameActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(SWPlayGameActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Shares an image built from the given URL on the platform held in UMparams, so callers must
     * set UMparams first, as onClick does.
     */
    public void shareCircle(String shareUrl) {
        UMImage image = new UMImage(this, shareUrl);
        new ShareAction(this).setPlatform(UMparams)
                .setCallback(umShareListener)
                .withMedia(image)
                .share();
    }

    /**
     * The two share buttons differ only in the target platform. Both share a report URL built from
     * the server address, the user's token and cs_en_id, and do nothing when there is no user or
     * token.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.game_over_share_wechat:
                //分享的事件
                UMparams = SHARE_MEDIA.WEIXIN;
                if (YPAccountManager.getInstance().getCurrentUser() != null
                        && YPAccountManager.getInstance().getCurrentUser().userToken != null) {
                    shareCircle(YPEnvironment.SERVER_ADDRESS + "/c/os/sharereport?utoken="
                            + YPAccountManager.getInstance().getCurrentUser().userToken
                            + "&cs_en_id="
                            + cs_en_id);
                }
                break;
            case R.id.game_over_share_cwechat:
                UMparams = SHARE_MEDIA.WEIXIN_CIRCLE;
                if (YPAccountManager.getInstance().getCurrentUser() != null
                        && YPAccountManager.getInstance().getCurrentUser().userToken != null) {
                    shareCircle(YPEnvironment.SERVER_ADDRESS + "/c/os/sharereport?utoken="
                            + YPAccountManager.getInstance().getCurrentUser().userToken
                            + "&cs_en_id="
                            + cs_en_id);
                }
                break;
            case R.id.game_over_home:
                dialog.dismiss();
                over();
                break;
        }
    }
    /*-------------------分享结束------------------*/

    class YPAndroidToJS {

        public Context context;

        public YPAndroidToJS(Context c) {
            context = c;
        }

        @JavascriptInterface
        public void SWAPP_SubmitScore(String json, String submitCallback) {
            SWPlayGameActivity.this.json = json;
            SWPlayGameActivity.this.submitCallback1 = submitCallback;
            mUpdateHandler.post(new EventMessage("SubmitScore"));
            Log.d("YPPlayGameActivity", " ----SWAPP_SubmitScore----" + json);
        }

        @JavascriptInterface
        public void SWAPP_BackToMenu() {
            mUpdateHandler.post(new EventMessage("BackToMenu"));
        }

        @JavascriptInterface
        public void SWAPP_StartSentenceRecording(String msg) {
            String msg2 = msg.replaceAll(" ", "");
            mBoundService.startRecord(msg, msg2 + ".mp3");
            Log.d("YPPlayGameActivity", msg2 + " ----SWAPP_StartSentenceRecording" + msg);
        }

        /**
         * Unlike sentence recording, the word is used unchanged as the file name, e.g. "apple"
         * becomes "apple.mp3".
         */
        @JavascriptInterface
        public void SWAPP_StartWordRecording(String msg) {
            //录音
            mBoundService.startRecord(msg, msg + ".mp3");
            Log.d("YPPlayGameActivity", " ----SWAPP_StartWordRecording");
        }

        @JavascriptInterface
        public void SWAPP_SetBackPressedCallback(String callback) {
            backPressed = callback;
            Log.d("YPPlayGameActivity", " ----SetBackPressedCallback");
        }

        /**
         * Sets stopRecord so that the next PUBLISH_AUDIO_KEY knows the page already handled
         * stopping.
         */
        @JavascriptInterface
        public void SWAPP_StopRecording() {
            mBoundService.stopRecord();
            stopRecord = true;
            Log.d("YPPlayGameActivity", " ----SWAPP_StopRecording");
        }

        /**
         * Looks in the external-storage folder that onResponse deletes after a successful submit,
         * using the same space-stripped name as sentence recording.
         */
        @JavascriptInterface
        public void SWAPP_PlayRecording(String msg) {
            //播放
            String msg2 = msg.replaceAll(" ", "");
            String fileName = Environment.getExternalStorageDirectory() + "/yunzhisheng/" + msg2 + ".mp3";
            mBoundService.playSound(fileName);
            Log.d("YPPlayGameActivity", " ----SWAPP_PlayRecording" + fileName);
        }

        /**
         * Video views can only be changed on the UI thread, so the file and callback are stored
         * and the "videoFileName" message plays the video there.
         */
        @JavascriptInterface
        public void SWAPP_PlayVideo(String videoFile, String videoEndCallback) {
            videoFileName = videoFile;
            videoEndCallBack = videoEndCallback;
            mUpdateHandler.post(new EventMessage("videoFileName"));
            Log.d("YPPlayGameActivity", " ----SWAPP_PlayVideo");
        }

        /**
         * The music path is getDocRoot1() + dirname + "/" + file name; the callback string is
         * passed on to the service unchanged.
         */
        @JavascriptInterface
        public void SWAPP_PlayMusic(String soundFileName, String Callback) {
            String fileName = getDocRoot1() + dirname + "/" + soundFileName;
            mBoundService.playMusic(fileName, Callback);
            Log.d("YPPlayGameActivity", " ----SWAPP_PlayMusic----" + soundFileName);
        }

        @JavascriptInterface
        public void SWAPP_PlaySound(String soundFileName) {
            // Sound paths are resolved against the HTTP server's root folder, not the music
            // folder.
            String fileName = Server.getRoot().getPath() + "/" + soundFileName;
            mBoundService.playSound(fileName);
            Log.d("YPPlayGameActivity", " ----SWAPP_PlaySound---" + soundFileName);
        }

        /**
         * Stores the stop and result templates used by PUBLISH_AUDIO_KEY, together with the flag
         * that enables shouting-score blending.
         */
        @JavascriptInterface
        public void SWAPP_SetRecordCallback(String stopRecording, String endGame, String isShout) {
            stopCallBack = stopRecording;
            recordingFinishCallBack = endGame;
            SWPlayGameActivity.this.isShout = isShout;
            Log.d("YPPlayGameActivity", " ----SWAPP_SetRecordCallback");
        }

    }

    /**
     * Main-thread task that dispatches on a fixed message string; strings it does not know are
     * ignored, and the "TimerTask" branch has no action.
     */
    private class EventMessage implements Runnable {
        private String mMessage;

        public EventMessage(String pMessage) {
            mMessage = pMessage;
        }

        @Override
        public void run() {
            // An empty or null video name is ignored, so no video screen appears.
            if (mMessage.equals("videoFileName")) {
                if (!StringUtils.isEmpty(videoFileName)) {
                    playVideo(videoFileName);
                }
            }else if (mMessage.equals("SubmitScore")){
                submitModel.load(cs_en_id, json);
            } else if (mMessage.equals("BackToMenu")) {
                videoView.stopPlayback();
                mBoundService.stopMusic();
                over();
            } else if (mMessage.equals("TimerTask")) {
            }
        }
    }

    /**
     * The event bus calls this on the main thread. Each message is checked by its own if, so
     * handlers do not exclude one another.
     */
    public void onEventMainThread(YPEventBusEvent event) {
        // The event object is a ready JavaScript statement, run as is.
        if (event.getMsg().equals("UPDATE_RECORD_OVER")) {
            String sound = (String) event.getObj();
            mWebView.loadUrl("javascript:" + sound);
        }
        if (event.getMsg().equals("UPDATE_HTTP_SERVER_START")) {
            // The object must be a Boolean. On true, the page at <params>/index.html is loaded
            // from the local server.
            isLoad = (Boolean) event.getObj();
            if (isLoad) {
                mWebView.loadUrl("http://127.0.0.1:8200/" + params + "/index.html");
            }
        }
        if (event.getMsg().equals("PUBLISH_AUDIO_KEY")) {
            String playSound = (String) event.getObj();
            // Blending applies only when isShout is "1" and db_factor is present. It relies on
            // score and volume from an earlier YPRECORD_RECORD_RESULT and on db_min being integer
            // text.
            if (!StringUtils.isEmpty(isShout) && Integer.parseInt(isShout) == 1) {
                if (db_factor != null) {
                    double factor = Double.parseDouble(db_factor);
                    double scoreValue = Double.parseDouble(score);
                    int min = Integer.parseInt(db_min);
                    int volumeValue = Integer.parseInt(volume);
                    // 将音量映射到 [min, 100] 区间
                    volumeValue = min + volumeValue * (100 - min) / 100;
                    double currentScore = (1 - factor) * scoreValue + volumeValue * factor;
                    score = currentScore + "";
                }
            }
            String scoreBack1 = recordingFinishCallBack.replace("SSS", score);
            String scoreBack2 = scoreBack1.replace("DDD", volume);
            String scoreBack = scoreBack2.replace("FFF", playSound);
            // If the page stopped recording itself, only the result callback runs; otherwise its
            // stop callback runs first, then the result. The flag is reset either way.
            if (stopRecord) {
                mWebView.loadUrl("javascript:" + scoreBack);
            } else {
                mWebView.loadUrl("javascript:" + stopCallBack);
                mWebView.loadUrl("javascript:" + scoreBack);
            }
            stopRecord = false;

            Log.d("YPPlayGameActivity", " ----PUBLISH_AUDIO_KEY----");
        }
        if (event.getMsg().equals("YPRECORD_RECORD_RESULT")) {
            YPUploadUtil uploadUtil = YPUploadUtil.createInstance(this);
            //soundUrl@score@volume
            String soundUrlAndPersentAll = (String) event.getObj();
            String[] str = soundUrlAndPersentAll.split("[@]");
            String soundUrl = str[0];
            score = str[1];
            volume = str[2];
            // Uploads the recorded file with state PUBLISH_VIDEO and file type "3".
            uploadUtil.setState(YPUploadUtil.PUBLISH_VIDEO);
            uploadUtil.setFileType("3");
            uploadUtil.loadVideo(soundUrl, 0);
            Log.d("YPPlayGameActivity", score + " ----YPRECORD_RECORD_RESULT----" + volume);
        }

    }

    /**
     * Null until onServiceConnected and again after a disconnect; bridge and button handlers call
     * it without checking.
     */
    private MyService mBoundService;
    /**
     * Holds bindService's return value, so unbinding is tried only after a bind that succeeded.
     */
    private boolean mIsBound;
    /**
     * Defines callbacks for service binding, passed to bindService()
     */
    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            // Once the service is available, the server starts; this is what later leads to the
            // page load.
            mBoundService = ((MyService.LocalBinder) service).getService(SWPlayGameActivity.this);
            //启动服务
            startServer1();
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            //   Received when service crashes
            mBoundService = null;
        }
    };

    private void doUnbindService() {
        if (mIsBound) {
            // unbindService throws IllegalArgumentException for a connection that is not bound,
            // hence the flag check and reset.
            unbindService(mConnection);
            mIsBound = false;
        }
    }

    private void doBindService() {
        mIsBound = bindService(new Intent(this, MyService.class),
                mConnection, Context.BIND_AUTO_CREATE);
    }

    /* ====================================================================== */
    private void startServer1() {
        // Both the service and dirname are required; otherwise no server is started.
        if (mBoundService != null && dirname != null) {
            mBoundService.startServer("127.0.0.1", dirname);
        }
    }

    private void stopServer() {
        if (mBoundService != null) {
            mBoundService.stopServer();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // onCreate already holds a lock, so this acquires again only after onPause has released
        // it.
        if (mWakeLock == null) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, getClass().getCanonicalName());
            mWakeLock.acquire();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mWakeLock != null) {
            mWakeLock.release();
            mWakeLock = null;
        }

    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Back presses never reach super: the page's callback handles them. If no callback was set,
     * the concatenation yields "javascript:null".
     */
    @Override
    public void onBackPressed() {
        mWebView.loadUrl("javascript:" + backPressed);//交给js处理返回
    }

    /**
     * Example: a finished game with itemId 4 returns 5, and an unfinished one returns 4. The
     * result data is added only when the submission produced any.
     */
    private void over() {
        if (isFinish) {
            itemId = itemId + 1;
        }
        Intent intent = new Intent();
        if (submitModel.dataEntity != null) {
            intent.putExtra("dataEntity", submitModel.dataEntity);
        }
        intent.putExtra("isFinish", isFinish);
        intent.putExtra("itemId", itemId);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The server is stopped while the service reference still exists, before unbinding. The
        // wake lock and timer are released before super.onDestroy.
        stopServer();
        doUnbindService();
        EventBus.getDefault().unregister(this);
        if (mWakeLock != null) {
            mWakeLock.release();//释放屏幕锁
            mWakeLock = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }

    private void playVideo(final String videoFile) {
        videoView.setVisibility(View.VISIBLE);
        // The video path is relative to the server root. The WebView is hidden 500 ms after
        // playback starts, and completion runs the page callback and shows the WebView again.
        String url = Server.getRoot().getPath()+"/"+videoFile;
        Uri uri = Uri.parse(url);
        videoView.setVideoURI(uri);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                videoView.start();
                mUpdateHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //提前隐藏webview
                        mWebView.setVisibility(View.INVISIBLE);
                    }
                }, 500);
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mWebView.loadUrl("javascript:" + videoEndCallBack);
                mWebView.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Stores the first non-loopback IPv4 address of the device in ipAddress.
     */
    private void getInterfaces() {
        try {
            List<InetAddress> addrs = new ArrayList<InetAddress>();

            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();

                Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress())
                        if (inetAddress instanceof Inet4Address)
                            addrs.add(inetAddress);
                }
            }
            // With no matching address, get(0) throws IndexOutOfBoundsException, which the
            // SocketException handler does not catch.
            InetAddress inetAddress = addrs.get(0);
            ipAddress = inetAddress.getHostAddress();
        } catch (SocketException ex) {
            Logger.error("Problem enumerating network interfaces");
        }
    }

    public String getDocRoot1() {
        // Absolute external-storage path with a trailing slash, so dirname can be appended
        // directly.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/androidhttpserver/";
        return path;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // MPermissions dispatches the result to the generated proxy, which calls the annotated
        // methods below for code 3.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @PermissionGrant(3)
    public void requestSdcardSuccess() {
    }

    @PermissionDenied(3)
    public void requestSdcardFailed() {
        Toast.makeText(this, "没有录音权限", Toast.LENGTH_SHORT).show();
    }
}
