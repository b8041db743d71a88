/*
 * Plays the cartoon episodes of one category in a video view, with a seek bar, an episode grid and
 * controls that change with orientation. onCreate binds the views, and initView wires the
 * listeners, registers a screen on/off receiver and asks the model to load the category.
 * onResponse fills the list and adapter and passes the chosen episode to showDefaultData, which
 * sets the video path and installs the player listeners. Once a video is prepared, a one-second
 * Timer posts message 1 to mHandler, which refreshes the time text and seek bar on the main
 * thread. mIndex and mItem track the current episode and are shared by next, grid selection,
 * completion and error reload. In landscape, taps and buttons restart a six-second hideRunnable
 * that toggles the top and bottom overlays.
 */
package cn.dordefen.free.controllers;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.dordefen.baselib.framework.YPBaseActivity;
import cn.dordefen.baselib.framework.YPBaseModel;
import cn.dordefen.baselib.ui.YPVideoView;
import cn.dordefen.common.DPIUtils;
import cn.dordefen.free.adapter.SwSuperPeterAdapter;
import cn.dordefen.free.entity.SPSuperPeterItem;
import cn.dordefen.free.models.SwSuperPeterModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TimeZone;

import m.dordefen.cn.R;

/**
 * 超级彼得动画Activity
 */
public class SWSuperPeterAnimationActivity extends YPBaseActivity implements AdapterView.OnItemClickListener {

    public static final String KEY_INTENT_CATEGORY_ID = "IntnetCategoryIdKey";

    /**
     * Delay in milliseconds before hideRunnable toggles the landscape overlays. Each landscape
     * interaction removes the pending post and reposts it, so the 6 s count restarts.
     */
    private static final int HIDE_TIME = 6000;
    private static final String TAG = "SPSuperPeterAnimationActivity";

    /**
     * Read from the "unit_id" extra that openActivity sets, then passed to peterModel.load.
     */
    String categoryId;
    /**
     * Compared with each item's resource_id in onResponse to pick the starting episode. While it
     * is null, the first item is kept.
     */
    private String resource_id;
    private String s_category_id;
    ArrayList<SPSuperPeterItem> mList = new ArrayList<>();// 视频专辑
    SPSuperPeterItem mItem;// 当前播放视频
    /**
     * Position in mList of the playing episode. btnNext, onCompletion and onItemClick compare
     * against it, and showDefaultData sets it together with mItem.
     */
    int mIndex = 0;// 当前序列
    SwSuperPeterAdapter mAdapter;
    SwSuperPeterModel peterModel;

    @InjectView(R.id.back_img)
    ImageView backImg;
    @InjectView(R.id.btn_next)
    ImageView btnNext;
    @InjectView(R.id.btn_notscreen)
    ImageView btn_notscreen;
    // 主标题
    @InjectView(R.id.title_txt)
    TextView titleTxt;
    // 视频
    @InjectView(R.id.videoView)
    YPVideoView mVideo;
    // 播放
    @InjectView(R.id.btn_play)
    ImageView btnPlay;
    // 全屏
    @InjectView(R.id.btn_screen)
    ImageView btnScreen;
    // 播放时间
    @InjectView(R.id.time_play_txt)
    TextView playTxt;
    // 总时间
    @InjectView(R.id.time_toal_txt)
    TextView toalTxt;
    // 播放进度
    @InjectView(R.id.vudioSeekBar)
    SeekBar vudioSeekBar;
    // 加载
    @InjectView(R.id.vodioBar)
    public ProgressBar dialog;
    // 视频名
    @InjectView(R.id.vodioName)
    TextView vodioName;
    // 视频简介
    @InjectView(R.id.vodioName1)
    TextView vodioName1;
    // 集数
    @InjectView(R.id.toal_num_txt)
    TextView numTxt;
    @InjectView(R.id.vudioGridView)
    GridView vudioGridView;
    @InjectView(R.id.bottom_view)
    LinearLayout bottomView;
    @InjectView(R.id.top_view)
    LinearLayout topView;
    @InjectView(R.id.vudio_layout)
    RelativeLayout vudioLayout;
    @InjectView(R.id.top_layout)
    View topLayout;
    @InjectView(R.id.center_layout)
    RelativeLayout centerLayout;

    BroadcastReceiver receiver = new BroadcastReceiver() {
        // Set only when SCREEN_OFF pauses a playing video, and cleared on the next SCREEN_ON. A
        // video the user paused therefore stays paused across a screen cycle.
        private boolean pausedByScreenOff;

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The literals equal Intent.ACTION_SCREEN_OFF and ACTION_SCREEN_ON, the two actions
            // initView adds to the filter.
            if (action.equals("android.intent.action.SCREEN_OFF")) {
                if (mVideo.isPlaying()) {
                    mVideo.pause();
                    pausedByScreenOff = true;
                    btnPlay.setImageResource(R.drawable.btn_peter_play);
                }
            } else if (action.equals("android.intent.action.SCREEN_ON")) {
                // Screen-on resumes playback only if screen-off paused it.
                if (pausedByScreenOff) {
                    pausedByScreenOff = false;
                    mVideo.start();
                    btnPlay.setImageResource(R.drawable.btn_peter_pause);
                }
            }
        }
    };
    final IntentFilter filter = new IntentFilter();
    /**
     * Last position in ms recorded by the ticker. After an error reload, the prepared listener
     * seeks back to it.
     */
    private int playTime;
    private Timer timer;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:// 显示时间
                    if (mVideo.getCurrentPosition() > 0) {
                        playTxt.setText(formatTime(mVideo.getCurrentPosition()));
                        // Percent played on the seek bar's 0–100 scale, e.g. 30000 ms of 120000 ms
                        // gives 25.
                        int progress = mVideo.getCurrentPosition() * 100 / mVideo.getDuration();
                        playTime = mVideo.getCurrentPosition();
                        vudioSeekBar.setProgress(progress);
                        // Within the last 100 ms, the display snaps to 00:00 and zero progress,
                        // matching what onCompletion shows.
                        if (mVideo.getCurrentPosition() > mVideo.getDuration() - 100) {
                            playTxt.setText("00:00");
                            vudioSeekBar.setProgress(0);
                        }
                        // The buffered percentage fills the secondary bar on the same 0–100 scale.
                        vudioSeekBar.setSecondaryProgress(mVideo.getBufferPercentage());
                    } else {
                        // A position of 0, before start or after a reset, shows 00:00.
                        playTxt.setText("00:00");
                        vudioSeekBar.setProgress(0);
                    }
                    break;
                case 2:
                    showOrHide();
                    break;
            }
        }
    };
    /**
     * 拖拽事件
     */
    private SeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            dialog.setVisibility(View.GONE);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // The loading bar shows while the thumb is held and hides on release.
            dialog.setVisibility(View.VISIBLE);
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            // Only user drags seek. The ticker's setProgress also reaches this method with
            // fromUser false, and without the check every tick would seek the video.
            if (fromUser) {
                // Maps the percent back to ms, e.g. 25 of 120000 ms gives 30000.
                int time = mVideo.getDuration() * progress / 100;
                mVideo.seekTo(time);
                dialog.setVisibility(View.GONE);
                // A drag in landscape restarts the overlay hide countdown.
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    mHandler.removeCallbacks(hideRunnable);
                    mHandler.postDelayed(hideRunnable, HIDE_TIME);
                }
            }
        }
    };
    /**
     * True only while landscape, as set in onConfigurationChanged. hideRunnable does nothing
     * otherwise, so a pending post has no effect in portrait.
     */
    boolean isRunnable = false;
    private Runnable hideRunnable = new Runnable() {

        @Override
        public void run() {
            if (isRunnable) {
                showOrHide();
            }
        }
    };
    /**
     * Marks an error reload in progress. It is set before reloading on error 1 and cleared on the
     * next prepare, so a second error during the reload does not reload again, and the seek to
     * playTime happens only after such a reload.
     */
    boolean isdefault;
    /**
     * Movement in px beyond which a touch on the video counts as a drag rather than a tap.
     */
    private int threshold;

    /**
     * show页面
     *
     * @param activity
     * @param categoryId 类别id
     */
    public static void openActivity(Activity activity, String categoryId) {
        Intent intent = new Intent(activity, SWSuperPeterAnimationActivity.class);
        // This key must match the one initView reads into categoryId.
        intent.putExtra("unit_id", categoryId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_peter_animation);
        // Binding must follow setContentView so every id exists, and initView relies on the bound
        // fields.
        ButterKnife.inject(this);
        initView();
    }

    /**
     * 初始化数据
     */
    private void initView() {
        peterModel = new SwSuperPeterModel(this);
        // With the activity as the model's delegate, load results come back through onResponse.
        peterModel.setDelegate(this);
        mAdapter = new SwSuperPeterAdapter(this);

        titleTxt.setText(getString(R.string.animation_class_title));
        categoryId = getIntent().getStringExtra("unit_id");

        // videoView屏幕宽高
        mVideo.getLayoutParams().height = DPIUtils.getScreenWidth() * 9 / 16;
        // Together with the height set above, this keeps portrait at 16:9, e.g. a 1080 px wide
        // screen gives a 607 px high video. portraitView restores the same sizes.
        mVideo.getLayoutParams().width = DPIUtils.getScreenWidth();

        // 最小滑动距离
        threshold = DPIUtils.dip2px(18);
        vudioGridView.setOnItemClickListener(this);

        vudioSeekBar.setOnSeekBarChangeListener(mSeekBarChangeListener);

        vudioGridView.setAdapter(mAdapter);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        // Registered here and unregistered in onDestroy.
        registerReceiver(receiver, filter);

        // Playback starts only once onResponse arrives with data.
        onResetData();
    }

    /**
     * 返回
     */
    @OnClick(R.id.back_img)
    void backBtn() {
        onBackPressed();
    }

    /**
     * 下一个视频
     */
    @OnClick(R.id.btn_next)
    void btnNext() {
        // At the last index this only shows a toast. Otherwise it advances by one, e.g. with 5
        // items and mIndex 3 it plays item 4.
        if (mIndex + 1 == mList.size()) {
            Toast.makeText(getApplicationContext(), "已到最后一集了", Toast.LENGTH_SHORT).show();
        } else {
            mItem = mList.get(mIndex + 1);
            showDefaultData(mIndex + 1, mItem);
        }
        // In landscape, any control tap restarts the 6 s hide countdown.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            mHandler.removeCallbacks(hideRunnable);
            mHandler.postDelayed(hideRunnable, HIDE_TIME);
        }
    }

    /**
     * 改变屏幕横竖
     */
    @OnClick(R.id.btn_notscreen)
    void notScreen() {
        // Only the requested orientation is read and flipped. onConfigurationChanged then rebuilds
        // the layout for the new one.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * 播放和停止按钮
     */
    @OnClick(R.id.btn_play)
    void btnplayClick() {
        // The icon shows the next action: the play icon while paused, the pause icon while
        // playing.
        if (mVideo.isPlaying()) {
            mVideo.pause();
            btnPlay.setImageResource(R.drawable.btn_peter_play);
        } else {
            mVideo.start();
            btnPlay.setImageResource(R.drawable.btn_peter_pause);
        }
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            mHandler.removeCallbacks(hideRunnable);
            mHandler.postDelayed(hideRunnable, HIDE_TIME);
        }
    }

    /**
     * 数据请求
     */
    private void onResetData() {
        peterModel.load(categoryId);
    }

    /**
     * 加载完成调用
     */
    @Override
    public void onResponse(boolean isSuccess, YPBaseModel model) {
        super.onResponse(isSuccess, model);
        // The network check comes first. With no connection, the list and playback stay as they
        // were.
        if (!isConnect(this)) {
            Toast.makeText(getApplicationContext(), getString(R.string.bdp_update_request_net_error), Toast.LENGTH_SHORT).show();
        } else {
            // Cleared before the refill so a repeated load does not append duplicates. A failed or
            // empty result leaves the list empty.
            mList.clear();
            if (peterModel.spSuperPeterEntity.cartoon_list.size() > 0 && isSuccess) {
                mList.addAll(peterModel.spSuperPeterEntity.cartoon_list);
                mAdapter.setData(mList);
                mAdapter.notifyDataSetChanged();
                // Shows the episode count, e.g. 12 items gives "12集全".
                if (peterModel.spSuperPeterEntity.cartoon_list.size() > 0)
                    numTxt.setText(String.valueOf(peterModel.spSuperPeterEntity.cartoon_list.size() + "集全"));
                // Defaults to the first episode, replaced by the item whose resource_id equals
                // resource_id when both are non-null.
                mItem = mList.get(0);
                if (mList != null && mList.size() > 0) {
                    for (int x = 0; x < mList.size(); x++) {
                        SPSuperPeterItem item = mList.get(x);
                        if (resource_id != null && item.resource_id != null) {
                            if (item.resource_id.equals(resource_id)) {
                                mItem = item;
                                break;
                            }
                        }
                    }
                }
                showDefaultData(0, mItem);
            }
        }
    }

    /**
     * 初始化播放默认视频
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void showDefaultData(final int index, SPSuperPeterItem peterItem) {
        // The loading bar stays visible until onPrepared hides it.
        dialog.setVisibility(View.VISIBLE);
        mIndex = index;
        mItem = peterItem;
        vodioName.setText(peterItem.title);
        vodioName1.setText(peterItem.cartoon_desc);
        // The pause icon is set up front because onPrepared starts playback on its own.
        btnPlay.setImageResource(R.drawable.btn_peter_pause);
        // Setting a new path starts preparation again. The listeners below are set again on every
        // call.
        mVideo.setVideoPath(peterItem.video_url);
        mVideo.requestFocus();

        mVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mVideo.start();
                if (dialog.getVisibility() == View.VISIBLE) {
                    dialog.setVisibility(View.GONE);
                }
                // Resumes at playTime only after an error reload. A normal episode switch starts
                // from 0.
                if (playTime != 0 && isdefault) {
                    isdefault = false;
                    mVideo.seekTo(playTime);
                    playTime = 0;
                }
                isdefault = false;

                toalTxt.setText(String.valueOf(formatTime(mVideo.getDuration())));

                // 显示视频播放时时间
                if (timer != null) {
                    // Cancels the previous ticker so only one Timer posts clock updates.
                    timer.cancel();
                }
                timer = new Timer();
                // Fires immediately and then every 1000 ms on the Timer's own thread. Message 1
                // moves the view updates onto mHandler.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        mHandler.sendEmptyMessage(1);
                    }
                }, 0, 1000);
            }
        });

        mVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                btnPlay.setImageResource(R.drawable.btn_peter_play);
                playTxt.setText("00:00");
                vudioSeekBar.setProgress(0);
                // When an episode ends, it advances the same way btnNext does, stopping with a
                // toast after the last one.
                if (mIndex + 1 == mList.size()) {
                    Toast.makeText(getApplicationContext(), "已到最后一集了", Toast.LENGTH_SHORT).show();
                } else {
                    mItem = mList.get(mIndex + 1);
                    showDefaultData(mIndex + 1, mItem);
                }
            }
        });

        mVideo.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                String err = "未知错误";
                switch (what) {
                    // 100 is MediaPlayer.MEDIA_ERROR_SERVER_DIED.
                    case 100:
                        err = "媒体服务终止";
                        break;
                    // 1 is MediaPlayer.MEDIA_ERROR_UNKNOWN. It reloads the current item once at
                    // its index and resumes at playTime once prepared. err keeps its default, so the
                    // toast still reads 未知错误.
                    case 1:
                        if (!isdefault) {
                            isdefault = true;
                            showDefaultData(mIndex, mItem);
                        }
                        break;
                }
                Toast.makeText(SWSuperPeterAnimationActivity.this, err, Toast.LENGTH_LONG).show();
                // Returning true marks the error as handled, so the player does not also call the
                // completion listener and auto-advance.
                return true;
            }
        });

        mVideo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float x = event.getX();
                float y = event.getY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mLastMotionX = x;
                        mLastMotionY = y;
                        startX = (int) x;
                        startY = (int) y;
                        break;
                    case MotionEvent.ACTION_UP:
                        // A move beyond threshold on either axis makes the touch a drag. Only a
                        // tap in landscape toggles the overlays.
                        if ((Math.abs(x - startX) > threshold) || Math.abs(y - startY) > threshold) {
                            isClick = false;
                        }
                        mLastMotionX = 0f;
                        mLastMotionY = 0f;
                        startX = 0;
                        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && isClick) {
                            showOrHide();
                        }
                        // Reset after every release so the next touch starts out as a tap.
                        isClick = true;
                        break;

                }
                // Consuming every event keeps ACTION_UP coming to this listener.
                return true;
            }
        });
        // 网络缓冲监听,根据具体情况作处理.
        mVideo.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {

                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    dialog.setVisibility(View.VISIBLE);
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    // The loading bar hides at the end of buffering only if the player is actually
                    // playing.
                    if (mp.isPlaying()) {
                        dialog.setVisibility(View.GONE);
                    }
                } else if (what == 3) {
                    // 3 is MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START. Once frames render, the
                    // background is made transparent so the video shows.
                    mVideo.setBackgroundColor(ContextCompat.getColor(SWSuperPeterAnimationActivity.this, R.color.transparent));
                }
                return true;
            }
        });
    }

    /**
     * Formats milliseconds as minutes:seconds, e.g. 75000 gives "01:15", with hours from one hour on.
     */
    @SuppressLint("SimpleDateFormat")
    private String formatTime(long time) {
        SimpleDateFormat formatter = new SimpleDateFormat(time >= 3600000 ? "HH:mm:ss" : "mm:ss");
        // The millisecond count is a duration, so UTC keeps the local offset out of the result,
        // e.g. 3725000 ms gives 01:02:05.
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = new Date(time);
        String timestr = formatter.format(date);
        return timestr;
    }

    /**
     * 全屏
     */
    @OnClick(R.id.btn_screen)
    void qpClick() {
        // Same toggle as notScreen, reached from the fullscreen button.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * list选择
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Choosing the episode already at mIndex only shows a toast and does not reload it.
        if (mIndex != position) {
            SPSuperPeterItem peterItem = mList.get(position);
            showDefaultData(position, peterItem);
        } else {
            Toast.makeText(getApplicationContext(), "正在播放该视频，请选择其他视频", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 横屏布局显示
     */
    private void landscapeView() {
        // Landscape hides the title, description, episode area and grid, and shows the next button
        // and both overlay bars.
        topLayout.setVisibility(View.GONE);
        vodioName.setVisibility(View.GONE);
        centerLayout.setVisibility(View.GONE);
        vudioGridView.setVisibility(View.GONE);
        btnNext.setVisibility(View.VISIBLE);
        bottomView.setVisibility(View.VISIBLE);
        topView.setVisibility(View.VISIBLE);
        mVideo.getLayoutParams().height = DPIUtils.getScreenHeight();
        mVideo.getLayoutParams().width = DPIUtils.getScreenWidth();
        // The status bar is hidden for full-screen video.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        getWindow().getDecorView().setSystemUiVisibility(uiOptions);
    }

    /**
     * 竖屏布局显示
     */
    private void portraitView() {
        topLayout.setVisibility(View.VISIBLE);
        vodioName.setVisibility(View.VISIBLE);
        centerLayout.setVisibility(View.VISIBLE);
        vudioGridView.setVisibility(View.VISIBLE);
        btnNext.setVisibility(View.GONE);
        bottomView.setVisibility(View.VISIBLE);
        topView.setVisibility(View.GONE);
        // Returns the video to 16:9 at full screen width.
        mVideo.getLayoutParams().height = DPIUtils.getScreenWidth() * 9 / 16;
        mVideo.getLayoutParams().width = DPIUtils.getScreenWidth();
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        getWindow().getDecorView().setSystemUiVisibility(uiOptions);
    }

    //Activity状态改变
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Branches on the orientation requested by the buttons or the back key, not on newConfig.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            landscapeView();
            isRunnable = true;
            // landscapeView has just made topView visible, so this call hides both bars and enters
            // fullscreen.
            showOrHide();
        } else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            portraitView();
            // Turning off isRunnable makes any pending hideRunnable post do nothing in portrait.
            isRunnable = false;
        }
        super.onConfigurationChanged(newConfig);

    }

    // 截获back键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: // 截获back键
                // Back in landscape returns to portrait, and only back in portrait leaves the
                // activity.
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    onBackPressed();
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
            default:
                // Other keys keep the default handling and its result.
                handled = super.onKeyDown(keyCode, event);
                break;
        }
        return handled;
    }

    /**
     * Touch state for the video's touch listener. isClick starts true and is reset after every
     * ACTION_UP.
     */
    private float mLastMotionX;
    private float mLastMotionY;
    private boolean isClick = true;
    private int startX;
    private int startY;

    /**
     * 显示或隐藏顶部和底部layout
     */
    private void showOrHide() {
        // Both bars are toggled as a pair, judged by topView alone.
        if (topView.getVisibility() == View.VISIBLE) {
            Animation leaveTop = AnimationUtils.loadAnimation(SWSuperPeterAnimationActivity.this, R.anim.option_leave_from_top);
            topView.setAnimation(leaveTop);
            topView.clearAnimation();
            topView.setVisibility(View.GONE);
            Animation leaveBottom = AnimationUtils.loadAnimation(SWSuperPeterAnimationActivity.this, R.anim.option_leave_from_bottom);
            bottomView.startAnimation(leaveBottom);
            bottomView.clearAnimation();
            bottomView.setVisibility(View.GONE);
            // With the bars gone, the status bar is hidden as well.
            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
            getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        } else {
            topView.setVisibility(View.VISIBLE);
            topView.clearAnimation();
            Animation enterTop = AnimationUtils.loadAnimation(SWSuperPeterAnimationActivity.this, R.anim.option_entry_from_top);
            topView.startAnimation(enterTop);
            bottomView.setVisibility(View.VISIBLE);
            bottomView.clearAnimation();
            Animation enterBottom = AnimationUtils.loadAnimation(SWSuperPeterAnimationActivity.this, R.anim.option_entry_from_bottom);
            bottomView.startAnimation(enterBottom);
            // Showing the bars schedules the next toggle, so they leave again after 6 s unless
            // another interaction reposts it.
            mHandler.removeCallbacks(hideRunnable);
            mHandler.postDelayed(hideRunnable, HIDE_TIME);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticker so it no longer posts to the handler after destroy.
        if (timer != null) {
            timer.cancel();
        }
        // A null token removes every pending hideRunnable and every queued message.
        mHandler.removeCallbacksAndMessages(null);
        if (receiver != null)
            try {
                // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                // registered, and that exception is caught and printed here.
                unregisterReceiver(receiver);

            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }

    }
}
