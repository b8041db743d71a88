/*
 * Runs a lesson game as a page in a full-screen landscape WebView, served by a local HTTP server
 * that a bound service starts, and links the page to native audio, video, scoring and sharing.
 * onCreate binds the service; once it connects, the server starts for the given directory, and a
 * Boolean event on EventBus then loads the page. The page calls the SWAPP bridge, which stores
 * callback scripts in fields and either calls the service directly or posts EventMessage runnables
 * to the main thread. Native results go back by loading "javascript:" URLs built from those stored
 * scripts. A score submitted through YPSubmitModel opens the game-over dialog on success, and
 * over() returns the result to the caller.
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
import android.view.ViewGroup;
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

import cn.dordefen.baselib.base.LogUtils;
import cn.dordefen.baselib.framework.YPBaseActivity;
import cn.dordefen.baselib.framework.YPBaseModel;
import cn.dordefen.baselib.utils.PermissionUtils;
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
import java.util.Timer;
import java.util.TimerTask;

import m.dordefen.cn.R;

/**
 * 玩游戏界面
 * 在WebView里面播放
 */
public class YPPlayGameActivity extends YPBaseActivity implements View.OnClickListener {

    /**
     * Script the page registers through SWAPP_SetBackPressedCallback; the back key runs it instead
     * of closing the screen.
     */
    private String backPressed;
    /**
     * Score payload from SWAPP_SubmitScore, sent unchanged by submitModel.load together with
     * cs_en_id.
     */
    private String json;
    /**
     * Callback template from the page; onResponse replaces STAR, PERCENT, RANKING and SCORE in it
     * with the server's values before running it.
     */
    private String submitCallback1;
    /**
     * Run before the recording-finished callback, but only when the page did not stop the
     * recording itself (see stopRecord).
     */
    public String stopCallBack;
    /**
     * Template whose SSS, DDD and FFF are replaced with score, volume and the upload key when
     * PUBLISH_AUDIO_KEY arrives.
     */
    public String recordingFinishCallBack;
    private String videoEndCallBack;
    /**
     * Score and volume come as text from the YPRECORD_RECORD_RESULT event; score may then be
     * rewritten with the volume blend.
     */
    private String score;
    private String volume;
    private String isShout;
    /**
     * Weight of volume in the blended score. onCreate replaces this default with the intent extra,
     * which is null when the extra is missing, and a null skips the blend.
     */
    private String db_factor = "0.6";
    private String db_min;
    private String videoFileName;
    /**
     * Lesson argument appended to the local index page URL.
     */
    private String params;
    /**
     * Directory the local server is started with; without it startServer1 starts nothing.
     */
    private String dirname;
    private String cs_en_id;
    /**
     * Passed back by over(), one higher when the game was finished.
     */
    private int itemId;

    private YPSubmitModel submitModel;
    private YPShareModel shareModel;

    private VideoView videoView;
    private ImageView skip;
    private ImageView back;
    private WebView mWebView;

    private Timer mTimer;
    /**
     * Created on the main thread along with the activity, so every runnable posted here runs on
     * the UI thread. This is how bridge calls, which arrive off the UI thread, reach the views.
     */
    private Handler mUpdateHandler = new Handler();

    private PowerManager.WakeLock mWakeLock;
    /**
     * Set once a submit succeeds with all four result fields; over() uses it to advance itemId.
     */
    private boolean isFinish;
    /**
     * True once the server start event reports success; the timer posts only while it is set.
     */
    private boolean isLoad;

    public static final String YPPLAY_CAME_ACTIVITY = "YPPLAY_CAME_ACTIVITY";

    /**
     * Set by SWAPP_StopRecording and cleared after each PUBLISH_AUDIO_KEY event, so it covers a
     * single recording.
     */
    private boolean stopRecord = false;
    private HashMap<String, String> audioMap = new HashMap<String, String>();

    private YPCustomDialog dialog;
    /**
     * Platform chosen by the last share button pressed; shareCircle reads it.
     */
    private SHARE_MEDIA UMparams;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Orientation and window flags are set before setContentView so the first layout is
        // already full-screen landscape.
        super.onCreate(savedInstanceState);


        //手机横竖屏设置
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//设置横屏显示
        //全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        setContentView(R.layout.webview_main);

        // Binding must start early, because the server, and so the page load, begins only in
        // onServiceConnected.
        doBindService();

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Keeps the screen bright during play. onPause releases it and onResume makes a new one
        // only when the field is null, so it is never acquired twice.
        mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, this.getClass().getCanonicalName());
        mWakeLock.acquire();

        shareModel = new YPShareModel(this);
        shareModel.setDelegate(this);

        // Request code 3 ties the result to the methods annotated @PermissionGrant(3) and
        // @PermissionDenied(3) through the generated proxy.
        MPermissions.requestPermissions(this, 3, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        mTimer = new Timer();

        cs_en_id = getIntent().getStringExtra("cs_en_id");
        params = getIntent().getStringExtra("params");
        itemId = getIntent().getIntExtra("itemId", 0);
        // The intent extras overwrite the fields on every creation, including the db_factor
        // default.
        db_factor = getIntent().getStringExtra("db_factor");
        dirname = getIntent().getStringExtra("dirname");
        db_min = getIntent().getStringExtra("db_min");

        submitModel = new YPSubmitModel(this);
        submitModel.setDelegate(this);

        //视频控件配置
        videoView = (VideoView) findViewById(R.id.webview_video_view);
        skip = (ImageView) findViewById(R.id.webview_video_skip);
        back = (ImageView) findViewById(R.id.webview_video_back);

        // Leaves the game from the video screen: stops video and service music, then returns the
        // result through over().
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoView.stopPlayback();
                mBoundService.stopMusic();
                YPPlayGameActivity.this.over();
            }
        });

        // Skipping does what natural completion does in playVideo: runs the page's video-end
        // callback and shows the WebView again in place of the video.
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWebView.loadUrl("javascript:" + videoEndCallBack);
                mWebView.setVisibility(View.VISIBLE);
                videoView.stopPlayback();
                videoView.setVisibility(View.INVISIBLE);
            }
        });

        videoView.setVisibility(View.INVISIBLE);

        //WebView配置
        mWebView = (WebView) findViewById(R.id.http_service_webView);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setSupportZoom(false);
        mWebView.getSettings().setBuiltInZoomControls(false);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.getSettings().setDefaultFontSize(16);
        // The page reaches these methods as window.SWAPP; they run on a WebView thread, not the UI
        // thread.
        mWebView.addJavascriptInterface(new YPAndroidToJS(this), "SWAPP");
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setAllowContentAccess(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient());

        // Opens every navigation inside this WebView instead of handing it to another app;
        // returning true marks the URL as handled.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });


        // 注册EventBus，接收server发送的event
        EventBus.getDefault().register(this);
    }

    private void setTimerTask() {
        // After a 3 s delay, posts a TimerTask message every 3 s, but only once the server has
        // started.
        mTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                if (isLoad) {
                    mUpdateHandler.post(new EventMessage("TimerTask"));
                }
            }
        }, 3000, 3000);
    }

    /**
     * EventBus calls this on the main thread, so it can touch the WebView directly. The message
     * string selects a branch, and the type of the payload depends on the branch.
     */
    public void onEventMainThread(YPEventBusEvent event) {

        if (event.getMsg().equals("UPDATE_RECORD_OVER")) {
            String endCallBack = (String) event.getObj();
            mWebView.loadUrl("javascript:" + endCallBack);
        }

        if (event.getMsg().equals("UPDATE_HTTP_SERVER_START")) {
            // The payload is a Boolean; only true loads the lesson page from the local server.
            isLoad = (Boolean) event.getObj();
            if (isLoad) {

                mWebView.loadUrl("http://127.0.0.1:45679/index.html?lesson=" + params);

            }
        }
        if (event.getMsg().equals("PUBLISH_AUDIO_KEY")) {
            String key = (String) event.getObj();

            // The blend applies only when the page set isShout to 1. Worked example: volume 50,
            // db_min 20 and factor 0.6 give 50*80/100+20 = 60 by integer division, and a score of
            // 80 becomes 80*0.4 + 60*0.6 = 68.0.
            if (!StringUtils.isEmpty(isShout) && Integer.parseInt(isShout) == 1){
                if (db_factor != null){
                    double factor = Double.parseDouble(db_factor);
                    double score1 = Double.parseDouble(score);
                    int min = Integer.parseInt(db_min);
                    int volum1 = Integer.parseInt(volume);
                    // 将音量映射到 [min, 100] 区间
                    volum1 = volum1 * (100-min) / 100 + min;
                    double mulit = volum1 * factor;
                    score1 = score1 * (1.0 - factor) + mulit;
                    score = score1 + "";
                }
            }

            // The three replaces run in order on the stored template; the result is a script
            // string, not JSON.
            String newstr = recordingFinishCallBack.replace("SSS", score);
            String newstr1 = newstr.replace("DDD", volume);
            String newstr2 = newstr1.replace("FFF", key);

            // When the page stopped the recording itself it already knows; otherwise stopCallBack
            // runs first so the page leaves its recording state before it gets the result.
            if (stopRecord) {
                mWebView.loadUrl("javascript:" + newstr2);
            } else {
                mWebView.loadUrl("javascript:" + stopCallBack);
                mWebView.loadUrl("javascript:" + newstr2);
            }
            stopRecord = false;
            Log.d("YPPlayGameActivity", " ----PUBLISH_AUDIO_KEY----");
        }

        if (event.getMsg().equals("YPRECORD_RECORD_RESULT")) {

            // Payload format is path@score@volume. The path is uploaded as file type "3", and
            // score and volume are kept for the later PUBLISH_AUDIO_KEY event.
            YPUploadUtil uploadUtil = YPUploadUtil.createInstance(YPPlayGameActivity.this);
            String info  = (String) event.getObj();
            // The "[@]" regex matches a literal @; "a@80@50" gives path "a", score "80", volume
            // "50".
            String[] str = info.split("[@]");
            String str1 = str[0];
            score = str[1];
            volume = str[2];
            uploadUtil.setState(YPUploadUtil.PUBLISH_VIDEO);
            uploadUtil.setFileType("3");
            uploadUtil.loadVideo(str1, 0);
            Log.d("YPPlayGameActivity", score + " ----YPRECORD_RECORD_RESULT----" + volume);
        }
    }

    /**
     * Connecting starts the server right away; disconnecting clears the reference that the bridge
     * methods use.
     */
    private ServiceConnection mConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder service) {
            mBoundService = ((MyService.LocalBinder) service).getService(YPPlayGameActivity.this);
            startServer1();
        }

        public void onServiceDisconnected(ComponentName className) {
            mBoundService = null;

        }
    };

    private MyService mBoundService;
    private boolean mIsBound;

    /**
     * unbindService is called only after a successful bind, which mIsBound records.
     */
    private void doUnbindService() {
        if (mIsBound) {
            unbindService(mConnection);
            mIsBound = false;
        }
    }

    private void doBindService() {

        // BIND_AUTO_CREATE creates the service if it is not running; the return value records
        // whether binding succeeded.
        mIsBound = bindService(new Intent(this, MyService.class), mConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Runs from onServiceConnected, when the service is sure to be set; with a null dirname no
     * server starts and the page never loads.
     */
    private void startServer1() {

        if (mBoundService != null) {
            if (dirname != null) {
                mBoundService.startServer(dirname);
            }
        }
    }

    /**
     * Called from onDestroy before unbinding, while the service reference is still valid.
     */
    private void stopServer() {
        if (mBoundService != null) {
            mBoundService.stopServer();
        }
    }

    /**
     * Makes a new lock only if onPause released the old one; on the first resume after onCreate
     * the lock still exists, so nothing happens.
     */
    public void onResume() {
        super.onResume();
        if (this.mWakeLock == null) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, this.getClass().getCanonicalName());
            this.mWakeLock.acquire();
        }
    }

    public void onPause() {
        super.onPause();
        if (this.mWakeLock != null) {
            this.mWakeLock.release();
            this.mWakeLock = null;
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

    @Override
    public void onBackPressed() {
        mWebView.loadUrl("javascript:" + backPressed);
    }

    /**
     * Single exit path: the home button, the back button, BackToMenu and the dialog all end here.
     * The caller gets dataEntity if present, isFinish, and itemId, which is incremented after a
     * finished game, then the activity finishes.
     */
    private void over() {

        if (isFinish) {
            itemId++;
        }
        Intent data = new Intent();
        if (submitModel.dataEntity != null) {
            data.putExtra("dataEntity", submitModel.dataEntity);
        }
        data.putExtra("isFinish", isFinish);
        data.putExtra("itemId", itemId);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onDestroy() {

        // The server stops before unbinding, because unbinding can end the service. EventBus is
        // unregistered so no event reaches the destroyed WebView.
        stopServer();
        doUnbindService();
        EventBus.getDefault().unregister(this);
        if (this.mWakeLock != null) {
            this.mWakeLock.release();
            this.mWakeLock = null;
        }

        if (mTimer != null) {
            mTimer.cancel();
        }

        super.onDestroy();
    }

    @Override
    public void onResponse(boolean isSuccess, YPBaseModel baseModel) {
        // Handles only submitModel responses; the share model set up in onCreate also delegates
        // here.
        if (baseModel == submitModel) {
            if (isSuccess) {
                // Nothing happens unless all four fields are non-empty, because each one fills a
                // placeholder in the callback template.
                if (!StringUtils.isEmpty(submitModel.dataEntity.study_star) &&
                        !StringUtils.isEmpty(submitModel.dataEntity.score) &&
                        !StringUtils.isEmpty(submitModel.dataEntity.rank) &&
                        !StringUtils.isEmpty(submitModel.dataEntity.beat_percent)) {

                    String newstr = submitCallback1.replace("STAR", submitModel.dataEntity.study_star);
                    String newstr1 = newstr.replace("PERCENT", submitModel.dataEntity.beat_percent);
                    String newstr2 = newstr1.replace("RANKING", submitModel.dataEntity.rank);
                    mWebView.loadUrl("javascript:" + newstr2.replace("SCORE", submitModel.dataEntity.score));

                    popDialog(submitModel.dataEntity.score,
                            submitModel.dataEntity.rank,
                            submitModel.dataEntity.encourage_msg,
                            submitModel.dataEntity.study_star);
                    isFinish = true;

                    // Deletes the recordings directory that SWAPP_PlayRecording reads from, once
                    // the result is in.
                    String newDirPath = Environment.getExternalStorageDirectory() + "/yunzhisheng";
                    File newDir = new File(newDirPath);
                    if (newDir.exists()) {
                        FileUtils.delete(newDir);
                    }
                }
            }
        }
    }

    /**
     * Plays the completion sound from the server root, builds a full-screen dialog that cannot be
     * cancelled and that shows score, rank, message, the user's name and portrait, and animates up
     * to three stars.
     */
    public void popDialog(String score, String rank, String encourage_msg, String starNum) {

        // 播放过关音乐
        String musicPath = Server.getRoot().getPath() + "/res/raw-assets/resources/pub/sound/m_completeMusic.mp3";
        mBoundService.playSound(musicPath);

        //创建对话框
        YPCustomDialog.Builder builder = new YPCustomDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.game_over_dialog, null);

        //创建布局管理器
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DPIUtils.getScanle(this, 80, 667), DPIUtils.getScanle(this, 80, 667));
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(DPIUtils.getScanle(this, 80, 667), DPIUtils.getScanle(this, 80, 667));
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(DPIUtils.getScanle(this, 219, 667), DPIUtils.getScanle(this, 251, 667));
        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(DPIUtils.getScanle(this, 60, 667), DPIUtils.getScanle(this, 60, 667));
        RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(DPIUtils.getScanle(this, 60, 667), DPIUtils.getScanle(this, 60, 667));
        RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(DPIUtils.getScanle(this, 60, 667), DPIUtils.getScanle(this, 60, 667));
        RelativeLayout.LayoutParams params7 = new RelativeLayout.LayoutParams(DPIUtils.getScanle(this, 84, 667), DPIUtils.getScanle(this, 84, 667));
        RelativeLayout.LayoutParams params8 = new RelativeLayout.LayoutParams(DPIUtils.getScanle(this, 95, 667), DPIUtils.getScanle(this, 33, 667));

        //设置布局位置
        params1.setMargins(0, 0, DPIUtils.getScanle(this, 25, 667), 0);
        params3.setMargins(0, DPIUtils.getScanle(this, 56, 667), 0, 0);
        params4.setMargins(0, DPIUtils.getScanle(this, 25, 667), 0, 0);
        params5.setMargins(DPIUtils.getScanle(this, -9, 667), DPIUtils.getScanle(this, 42, 667), 0, 0);
        params6.setMargins(0, DPIUtils.getScanle(this, 42, 667), DPIUtils.getScanle(this, -9, 667), 0);
        params7.setMargins(0, DPIUtils.getScanle(this, 6, 667), 0, 0);
        params8.setMargins(0, DPIUtils.getScanle(this, 62, 667), 0, 0);
        params2.setMargins(0, DPIUtils.getScanle(this, 277, 667), 0, 0);
        params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params3.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params4.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params7.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params8.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Star 1 and star 3 are placed left and right of star 2, and the portrait and name below
        // it, so all three depend on the star2 id.
        params5.addRule(RelativeLayout.RIGHT_OF, R.id.game_over_star2);
        params7.addRule(RelativeLayout.BELOW, R.id.game_over_star2);
        params8.addRule(RelativeLayout.BELOW, R.id.game_over_star2);
        params6.addRule(RelativeLayout.LEFT_OF, R.id.game_over_star2);

        //定义控件
        TextView dialogScore = (TextView) dialogView.findViewById(R.id.game_over_score);
        TextView dialogRank = (TextView) dialogView.findViewById(R.id.game_over_rank);
        ImageView cwechat = (ImageView) dialogView.findViewById(R.id.game_over_share_cwechat);
        ImageView home = (ImageView) dialogView.findViewById(R.id.game_over_home);
        ImageView shareWeChat = (ImageView) dialogView.findViewById(R.id.game_over_share_wechat);
        ImageView centerBg = (ImageView) dialogView.findViewById(R.id.game_over_center_bg);
        LinearLayout btnLayout = (LinearLayout) dialogView.findViewById(R.id.game_over_btn_layout);
        ImageView star1 = (ImageView) dialogView.findViewById(R.id.game_over_star1);
        ImageView star2 = (ImageView) dialogView.findViewById(R.id.game_over_star2);
        ImageView star3 = (ImageView) dialogView.findViewById(R.id.game_over_star3);
        ImageView star11 = (ImageView) dialogView.findViewById(R.id.game_over_star11);
        ImageView star22 = (ImageView) dialogView.findViewById(R.id.game_over_star22);
        ImageView star33 = (ImageView) dialogView.findViewById(R.id.game_over_star33);
        RoundImageView portrait = (RoundImageView) dialogView.findViewById(R.id.game_over_portrait);
        TextView name = (TextView) dialogView.findViewById(R.id.game_over_name);
        LinearLayout dataLayout = (LinearLayout) dialogView.findViewById(R.id.game_over_data_layout);
        TextView desc = (TextView) dialogView.findViewById(R.id.game_over_desc);

        dataLayout.setPadding(0, DPIUtils.getScanle(this, 10, 667), 0, 0);
        desc.setPadding(0, DPIUtils.getScanle(this, 20, 667), 0, 0);

        //动画演示星星
        star1.setRotation(-10);
        star11.setRotation(-10);
        star3.setRotation(10);
        star33.setRotation(10);

        ScaleAnimation myAnimation_Small =
                new ScaleAnimation(0.0f, 1.4f, 0.0f, 1.4f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);

        star11.setAnimation(myAnimation_Small);

        ObjectAnimator animatorStar1Y = ObjectAnimator.ofFloat(star11, "scaleY", 0.0f, 1.0f);
        ObjectAnimator animatorStar1X = ObjectAnimator.ofFloat(star11, "scaleX", 0.0f, 1.0f);

        ObjectAnimator animatorStar2Y = ObjectAnimator.ofFloat(star22, "scaleY", 0.0f, 1.0f);
        ObjectAnimator animatorStar2X = ObjectAnimator.ofFloat(star22, "scaleX", 0.0f, 1.0f);

        ObjectAnimator animatorStar3Y = ObjectAnimator.ofFloat(star33, "scaleY", 0.0f, 1.0f);
        ObjectAnimator animatorStar3X = ObjectAnimator.ofFloat(star33, "scaleX", 0.0f, 1.0f);

        // The three sets form a chain: each set's end listener starts the next one. Example:
        // starNum "2" starts set 1, then set 2 when set 1 ends, and set 2's listener stops the
        // chain, so two stars appear.
        final AnimatorSet animSet1 = new AnimatorSet();
        final AnimatorSet animSet2 = new AnimatorSet();
        final AnimatorSet animSet3 = new AnimatorSet();

        animSet1.play(animatorStar1X).with(animatorStar1Y);
        animSet2.play(animatorStar2X).with(animatorStar2Y);
        animSet3.play(animatorStar3X).with(animatorStar3Y);

        animSet1.setDuration(1000);
        animSet2.setDuration(1000);
        animSet3.setDuration(1000);

        if (starNum != null && Integer.parseInt(starNum) > 0) {
            animSet1.start();
            star11.setVisibility(View.VISIBLE);
        }

        // Adding the listener after start() is enough, because the 1000 ms animation cannot end
        // before this code returns on the same thread.
        animSet1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (starNum != null && Integer.parseInt(starNum) > 1) {
                    animSet2.start();
                    star22.setVisibility(View.VISIBLE);
                }
            }
        });

        animSet2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (starNum != null && Integer.parseInt(starNum) > 2) {
                    animSet3.start();
                    star33.setVisibility(View.VISIBLE);
                }
            }
        });


        //动态设置控件的大小和位置
        name.setLayoutParams(params8);
        portrait.setLayoutParams(params7);
        star3.setLayoutParams(params5);
        star33.setLayoutParams(params5);
        star1.setLayoutParams(params6);
        star11.setLayoutParams(params6);
        star2.setLayoutParams(params4);
        star22.setLayoutParams(params4);
        centerBg.setLayoutParams(params3);
        btnLayout.setLayoutParams(params2);
        home.setLayoutParams(params);
        shareWeChat.setLayoutParams(params1);
        cwechat.setLayoutParams(params1);

        //动态设置控件的数值
        dialogScore.setText(score);
        dialogRank.setText(rank);
        desc.setText(encourage_msg);

        // The name stays as the layout sets it when there is no user or no nickname; the portrait
        // falls back to the default image.
        if (YPAccountManager.getInstance().getCurrentUser() != null) {
            if (YPAccountManager.getInstance().getCurrentUser().userNickname != null) {
                name.setText(YPAccountManager.getInstance().getCurrentUser().userNickname);
            }
        }

        if (YPAccountManager.getInstance().getCurrentUser() != null
                && YPAccountManager.getInstance().getCurrentUser().portrait != null){
            portrait.loadNetImage(YPAccountManager.getInstance().getCurrentUser().portrait);
        }else {
            portrait.setImageResource(R.drawable.img_portrait_default2x);
        }

        //点击事件
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                YPPlayGameActivity.this.over();
            }
        });
        shareWeChat.setOnClickListener(this);
        cwechat.setOnClickListener(this);

        //加载对话框到布局上面
        dialog = builder.create(dialogView);
        Window dialogWindow = dialog.getWindow();
        dialog.show();
        dialog.setCancelable(false);

        //设置对话框大小
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DPIUtils.getScreenWidth(); // 宽度
        lp.height = DPIUtils.getScreenHeight(); // 高度
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reports each share result as a toast; the platform name comes first.
     */
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(YPPlayGameActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(YPPlayGameActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(YPPlayGameActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Builds the share image from the given string and sends it to the platform held in UMparams,
     * which the click handler sets first.
     */
    public void shareCircle(String img) {

        UMImage image = new UMImage(this, img);

        new ShareAction(this)
                .setPlatform(UMparams)
                .setCallback(umShareListener)
                .withMedia(image)
                .share();
    }

    @Override
    public void onClick(View v) {
        // Both share buttons share the same report URL built from the server address, the user
        // token and cs_en_id; they differ only in the platform. Nothing is shared without a user
        // or a token.
        switch (v.getId()){
            case R.id.game_over_share_wechat:
                UMparams = SHARE_MEDIA.WEIXIN;
                if (YPAccountManager.getInstance().getCurrentUser() != null){
                    if (YPAccountManager.getInstance().getCurrentUser().userToken != null){
                        shareCircle(YPEnvironment.SERVER_ADDRESS +"/c/os/sharereport?utoken="+ YPAccountManager.getInstance().getCurrentUser().userToken +"&cs_en_id=" + cs_en_id);
                    }
                }
                break;

            case R.id.game_over_share_cwechat:
                UMparams = SHARE_MEDIA.WEIXIN_CIRCLE;
                if (YPAccountManager.getInstance().getCurrentUser() != null){
                    if (YPAccountManager.getInstance().getCurrentUser().userToken != null){
                        shareCircle(YPEnvironment.SERVER_ADDRESS +"/c/os/sharereport?utoken="+ YPAccountManager.getInstance().getCurrentUser().userToken +"&cs_en_id=" + cs_en_id);
                    }
                }
                break;

            case R.id.game_over_home:
                dialog.dismiss();
                YPPlayGameActivity.this.over();
                break;
        }
    }

    /**
     * Carries a bridge request to the main thread; run() chooses an action by the message string.
     */
    private class EventMessage implements Runnable {
        private String mMessage;

        public EventMessage(String pMessage) {
            mMessage = pMessage;
        }

        public void run() {
            // An empty name plays nothing, and the WebView stays visible.
            if (mMessage.equals("videoFileName")) {
                if (!StringUtils.isEmpty(videoFileName)) {
                    playVideo(videoFileName);
                }
            } else if (mMessage.equals("SubmitScore")) {
                submitModel.load(cs_en_id, json);
            } else if (mMessage.equals("BackToMenu")) {
                videoView.stopPlayback();
                mBoundService.stopMusic();
                YPPlayGameActivity.this.over();
            } else if (mMessage.equals("TimerTask")) {
            }

        }
    }

    /**
     * The file is resolved under the server root. The WebView is hidden 500 ms after playback
     * starts, and completion runs the page's video-end callback and swaps visibility back.
     */
    private void playVideo(String videoFileName) {
        videoView.setVisibility(View.VISIBLE);
        String videoPath = Server.getRoot().getPath() + "/" + videoFileName;

        Uri uri = Uri.parse(videoPath);
        videoView.setVideoURI(uri);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                videoView.start();
                mUpdateHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.setVisibility(View.INVISIBLE);
                    }
                }, 500);
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                mWebView.loadUrl("javascript:" + videoEndCallBack);

                mWebView.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.INVISIBLE);

            }
        });
    }


    /**
     * Every method here runs on a WebView thread. Those that touch views post to mUpdateHandler;
     * the others call the service directly and need it to be bound.
     */
    class YPAndroidToJS {

        public Context context;

        public YPAndroidToJS(Context c) {
            this.context = c;
        }

        @JavascriptInterface
        public void SWAPP_SubmitScore(String json, String submitCallback) {
            // The fields are set before the post, so the runnable sees this call's values.
            YPPlayGameActivity.this.json = json;
            YPPlayGameActivity.this.submitCallback1 = submitCallback;
            mUpdateHandler.post(new EventMessage("SubmitScore"));
            Log.d("YPPlayGameActivity", " ----SWAPP_SubmitScore----" + json);

        }

        @JavascriptInterface
        public void SWAPP_BackToMenu() {
            mUpdateHandler.post(new EventMessage("BackToMenu"));
        }

        @JavascriptInterface
        public void SWAPP_StartSentenceRecording(String sentence) {
            String str2 = sentence.replaceAll(" ","");
            mBoundService.startRecord(sentence, str2 + ".mp3");
            Log.d("YPPlayGameActivity", str2 + " ----SWAPP_StartSentenceRecording" + sentence);
        }

        @JavascriptInterface
        public void SWAPP_StartWordRecording(String word) {
            // Unlike sentences, words keep their spaces in the file name.
            mBoundService.startRecord(word, word + ".mp3");
            Log.d("YPPlayGameActivity", " ----SWAPP_StartWordRecording");
        }

        @JavascriptInterface
        public void SWAPP_SetBackPressedCallback(String callback) {
            backPressed = callback;
            Log.d("YPPlayGameActivity", " ----SetBackPressedCallback");
        }

        @JavascriptInterface
        public void SWAPP_StopRecording() {
            mBoundService.stopRecord();
            // Tells the next PUBLISH_AUDIO_KEY event that the page already stopped the recording,
            // so stopCallBack is skipped.
            stopRecord = true;

            Log.d("YPPlayGameActivity", " ----SWAPP_StopRecording");
        }

        @JavascriptInterface
        public void SWAPP_PlayRecording(String text) {
            String str2 = text.replaceAll(" ", "");
            // The path is under external storage in the yunzhisheng directory, which onResponse
            // deletes after a successful submit.
            String musicPath = Environment.getExternalStorageDirectory() + "/yunzhisheng/" + str2 + ".mp3";
            mBoundService.playSound(musicPath);
            Log.d("YPPlayGameActivity", " ----SWAPP_PlayRecording" + musicPath);
        }

        @JavascriptInterface
        public void SWAPP_PlayVideo(String videoFileName, String callback) {
            YPPlayGameActivity.this.videoFileName = videoFileName;
            YPPlayGameActivity.this.videoEndCallBack = callback;
            mUpdateHandler.post(new EventMessage("videoFileName"));
            Log.d("YPPlayGameActivity", " ----SWAPP_PlayVideo");
        }

        @JavascriptInterface
        public void SWAPP_PlayMusic(String musicFileName, String endCallBack) {
            // The end callback goes to the service with the path; this class does not run it.
            String musicPath = Server.getRoot().getPath() + "/" + musicFileName;
            mBoundService.playMusic(musicPath, endCallBack);
            Log.d("YPPlayGameActivity", " ----SWAPP_PlayMusic----" + musicFileName);
        }

        @JavascriptInterface
        public void SWAPP_PlaySound(String SoundFileName) {
            String musicPath = Server.getRoot().getPath() + "/" + SoundFileName;
            mBoundService.playSound(musicPath);
            Log.d("YPPlayGameActivity", " ----SWAPP_PlaySound---" + SoundFileName);
        }

        @JavascriptInterface
        public void SWAPP_SetRecordCallback(String stopCallBack, String recordingFinishCallBack,String isShout){
            YPPlayGameActivity.this.stopCallBack = stopCallBack;
            YPPlayGameActivity.this.recordingFinishCallBack = recordingFinishCallBack;
            YPPlayGameActivity.this.isShout = isShout;
            Log.d("YPPlayGameActivity", " ----SWAPP_SetRecordCallback");
        }

    }

    /**
     * Collects the non-loopback IPv4 addresses of all interfaces and keeps the first one's text
     * form in ipAddress; on SocketException it only logs.
     */
    private void getInterfaces() {
        try {
            ArrayList<InetAddress> addresses = new ArrayList<InetAddress>();
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && (inetAddress instanceof Inet4Address)) {
                        addresses.add(inetAddress);
                    }
                }
            }
            InetAddress address = addresses.get(0);
            ipAddress = address.getHostAddress();
        } catch (SocketException ex) {
            Logger.error("Problem enumerating network interfaces");
        }
    }

    private String ipAddress;

    public String getDocRoot1() {
        // Path under the external storage root, ending with a slash.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/androidhttpserver/";
    }

    /***动态权限代理请求****/
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        //权限代理的 onRequestPermissionResult 必须调用
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 录音和读取外部目录权限
     */
    @PermissionGrant(3)
    public void requestSdcardSuccess() {
        LogUtils.d("请求录音权限和读取外部目录权限成功");
    }

    @PermissionDenied(3)
    public void requestSdcardFailed() {
        Toast.makeText(this, "没有录音权限", Toast.LENGTH_SHORT).show();
    }


    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
        }
    };
}
