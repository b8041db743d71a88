/*
 * Plays two fixed video entries in a YPVideoView and switches between them, with a seek bar,
 * elapsed and total time labels, play/pause, previous/next and a rotation toggle. onCreate injects
 * the views, and initView builds the two-entry list and plays the first entry. Each playVideo call
 * sets prepare, completion and touch listeners for the new entry. Once the video is prepared, a
 * Timer sends message 1 to mHandler every second to refresh the time label and seek bar on the
 * main thread. hideRunnable toggles the top and bottom bars after HIDE_TIME; showing the bars
 * re-arms it and touching the seek bar postpones it. mSpVideosEntity tracks the current entry, and
 * previous, next and completion each move to the other entry.
 */
package cn.dordefen.free.controllers;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.dordefen.base.YPAPPBaseActivity;
import cn.dordefen.baselib.ui.YPVideoView;
import cn.dordefen.common.DPIUtils;
import cn.dordefen.free.entity.SPVideosEntity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TimeZone;

import m.dordefen.cn.R;

public class SPAudioActivity extends YPAPPBaseActivity {
    @InjectView(R.id.top_layout)
    RelativeLayout mTopView;
    @InjectView(R.id.bottom_layout)
    RelativeLayout mBottomView;
    @InjectView(R.id.videoView)
    YPVideoView mVideo;
    @InjectView(R.id.play_btn)
    ImageView mPlay;
    @InjectView(R.id.seekbar)
    SeekBar mSeekBar;
    @InjectView(R.id.qp_txt)
    TextView mQPTxt;
    @InjectView(R.id.total_time)
    TextView mDurationTime;
    @InjectView(R.id.play_time)
    TextView mPlayTime;
    @InjectView(R.id.prev_but)
    Button mPrevBut;
    @InjectView(R.id.next_but)
    Button mNextBut;
    @InjectView(R.id.rela_vudio)
    RelativeLayout mRelaVudio;
    private SPVideosEntity spVideosEntity1 = null;
    private SPVideosEntity spVideosEntity2 = null;
    ArrayList<SPVideosEntity> mlist = new ArrayList<>();
    /**
     * Delay in milliseconds before the top and bottom bars hide again after being shown.
     */
    private static final int HIDE_TIME = 5000;
    /**
     * Set to false on ACTION_UP when the finger moved further than threshold, so a drag does not
     * toggle the bars; it is reset to true after every release.
     */
    private boolean isClick = true;
    private SPVideosEntity mSpVideosEntity = null;
    private boolean isScreenFull = false;
    private int startX, startY;
    /**
     * Boundary in pixels between a tap and a drag, converted from 18dp in initView.
     */
    private int threshold;
    private int playTime;      //视频播放时间
    /**
     * Screen size in pixels; width sets the video's 16:9 height and is the divisor that turns
     * swipe distance into time in backward and forward.
     */
    private float width, height;
    private float mLastMotionX, mLastMotionY;
    ObjectAnimator animation;
    /**
     * Drives the once-a-second progress refresh; it is replaced on each prepare and cancelled in
     * onDestroy.
     */
    private Timer mTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio);
        ButterKnife.inject(this);
        initView();

    }

    private void initView() {
        spVideosEntity1 = new SPVideosEntity();
        spVideosEntity1.vid = 1;
        spVideosEntity1.videoUrl = "http://img.wiloop.net/wilson20160621%E5%87%BA%E4%BA%86%E9%82%A3%E4%B9%88%E5%A4" +
                "%9Aexingqiangji%E4%BA%8B%E4%BB%B6%EF%BC%8Cmeiguo%E4%B8%BA%E4%BB%80%E4%B9%88%E8%BF%98%E4%B8%8Djinqiang%EF%BC" +
                "%9F.mp4";
        spVideosEntity2 = new SPVideosEntity();
        spVideosEntity2.vid = 2;
        spVideosEntity2.videoUrl = "http://prod.jiliguala.com/api/resources?_id=b56dd99c27a24dbcb96f131c43370da4&nonce" +
                "=ff283439a59b44b1ad655ac038e7585b";
        mlist.add(spVideosEntity1);
        mlist.add(spVideosEntity2);
        mSeekBar.setOnSeekBarChangeListener(mSeekBarChangeListener);
        // Read here once and again on each configuration change, so the prepare callback sizes the
        // video to the current width.
        height = DPIUtils.getScreenHeight();
        width = DPIUtils.getScreenWidth();
        threshold = DPIUtils.dip2px(18.0F);
        // Playback begins with the first entry, and the play icon shows its playing state before
        // preparation has finished.
        mSpVideosEntity = mlist.get(0);
        mPlay.setImageResource(R.mipmap.video_btn_on);
        playVideo(mSpVideosEntity);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Reads the activity's current configuration rather than newConfig. Landscape and
        // portrait both take the screen size. width drives the 16:9 video sizing and swipe
        // seeking.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            height = DPIUtils.getScreenHeight();
            width = DPIUtils.getScreenWidth();
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            width = DPIUtils.getScreenWidth();
            height = DPIUtils.getScreenHeight();
        }
        super.onConfigurationChanged(newConfig);
    }

    private SeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            mHandler.postDelayed(hideRunnable, HIDE_TIME);// 开始5秒消失计时
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            mHandler.removeCallbacks(hideRunnable);// 取消隐藏计时
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                // The bar runs from 0 to 100, so progress is a percentage of the duration: 40 on a
                // 200000 ms video seeks to 80000 ms.
                int time = mVideo.getDuration() * progress / 100;
                mVideo.seekTo(time);

            }
        }
    };
    /**
     * It toggles rather than only hides, so it is meant to run while the bars are shown; every
     * show path posts it again.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            showOrHide();
        }
    };

    // 显示或隐藏 top bottom
    private void showOrHide() {
        // Only mTopView's visibility picks the branch, and the bottom bar follows the top one.
        // Hiding leaves no countdown pending, while showing restarts it so the bars go away again
        // after HIDE_TIME.
        if (mTopView.getVisibility() == View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.option_leave_from_top);
            mTopView.setAnimation(animation);
            mTopView.clearAnimation();
            mTopView.setVisibility(View.GONE);

            Animation animation1 = AnimationUtils.loadAnimation(this, R.anim.option_leave_from_bottom);
            mBottomView.startAnimation(animation1);
            mBottomView.clearAnimation();
            mBottomView.setVisibility(View.GONE);
            mHandler.removeCallbacks(hideRunnable);// 取消隐藏计时
        } else {
            mTopView.setVisibility(View.VISIBLE);
            mTopView.clearAnimation();
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.option_entry_from_top);
            mTopView.startAnimation(animation);

            mBottomView.setVisibility(View.VISIBLE);
            mBottomView.clearAnimation();
            Animation animation1 = AnimationUtils.loadAnimation(this, R.anim.option_entry_from_bottom);
            mBottomView.startAnimation(animation1);

            mHandler.removeCallbacks(hideRunnable);// 取消隐藏计时
            mHandler.postDelayed(hideRunnable, HIDE_TIME);// 开始5秒消失计时
        }
    }

    /**
     * Created on the main thread, so messages sent from the Timer thread are handled where views
     * may be touched. Message 1 refreshes progress and message 2 toggles the bars.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // A position of 0 (not started yet or just reset) shows 00:00 and an empty
                    // bar.
                    if (mVideo.getCurrentPosition() > 0) {
                        mPlayTime.setText(formatTime(mVideo.getCurrentPosition()));

                        // Maps the position onto the 0–100 bar: 30000 ms of a 120000 ms video
                        // gives 25.
                        int progress = mVideo.getCurrentPosition() * 100 / mVideo.getDuration();
                        mSeekBar.setProgress(progress);

                        // In the last 100 ms the display is reset to 00:00 and 0, ahead of the
                        // completion callback.
                        if (mVideo.getCurrentPosition() > mVideo.getDuration() - 100) {
                            mPlayTime.setText("00:00");
                            mSeekBar.setProgress(0);
                        }
                        // The buffered percentage uses the same 0–100 scale, so it can be shown
                        // directly as secondary progress.
                        mSeekBar.setSecondaryProgress(mVideo.getBufferPercentage());
                    } else {
                        mPlayTime.setText("00:00");
                        mSeekBar.setProgress(0);
                    }
                    break;
                case 2:
                    showOrHide();
                    break;
                default:
                    break;
            }

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the tick task so it no longer posts refresh messages; the field is null if no
        // video was ever prepared.
        if (mTimer != null) {
            mTimer.cancel();
        }

    }

    /**
     * Each call sets a new URI and registers the three listeners again, replacing the ones set for
     * the previous entry.
     */
    private void playVideo(SPVideosEntity spVideosEntity) {
        Uri uri = Uri.parse(spVideosEntity.videoUrl);
        mVideo.setVideoURI(uri);
        mVideo.requestFocus();
        mVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                float f = width / 16;
                float f1 = f * 9;
                Log.i("!!!!~~~~ViewWidth", "::::::" + f1);
                // Sizes the view to the screen width at 16:9: a width of 1080 px gives 1080*9/16 =
                // 607.5, stored as a height of 607 px.
                mVideo.getLayoutParams().height = (int) (width * 9 / 16);
                mVideo.getLayoutParams().width = (int) width;
                mVideo.start();
                mPlay.setImageResource(R.mipmap.video_btn_on);
                // A nonzero playTime resumes playback from that position in milliseconds after
                // start.
                if (playTime != 0) {
                    mVideo.seekTo(playTime);
                }
                mHandler.removeCallbacks(hideRunnable);// 取消隐藏计时
                mHandler.postDelayed(hideRunnable, HIDE_TIME);// 开始5秒消失计时
                mDurationTime.setText(formatTime(mVideo.getDuration()));

                // The earlier timer is cancelled before a new one is made, so switching entries
                // never leaves two ticks running.
                if (mTimer != null) {
                    mTimer.cancel();
                }
                mTimer = new Timer();
                mTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // The TimerTask runs on the timer's own thread, so it only sends message
                        // 1; the Handler updates the views.
                        mHandler.sendEmptyMessage(1);
                    }
                }, 0, 1000);
            }

        });

        mVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mPlay.setImageResource(R.mipmap.video_btn_down);
                mPlayTime.setText("00:00");
                mSeekBar.setProgress(0);
                // Moves on to the other entry than the one that just finished.
                mSpVideosEntity = mlist.get(mSpVideosEntity.vid == mlist.get(0).vid ? 1 : 0);
                playVideo(mSpVideosEntity);
            }
        });

        // Returns true to consume every touch on the video; only ACTION_DOWN and ACTION_UP are
        // acted on.
        mVideo.setOnTouchListener(new View.OnTouchListener() {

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
                        // Movement beyond threshold on either axis counts as a drag, so the bars
                        // are not toggled; with a threshold of 54 px, a 60 px drag is not a tap.
                        if (Math.abs(x - startX) > threshold || Math.abs(y - startY) > threshold) {
                            isClick = false;
                        }
                        // startY is not cleared here, because the next ACTION_DOWN overwrites it
                        // together with startX.
                        mLastMotionX = 0;
                        mLastMotionY = 0;
                        startX = 0;
                        if (isClick) {
                            showOrHide();
                        }
                        isClick = true;
                        break;

                    default:
                        break;
                }
                return true;
            }
        });

    }

    /**
     * 快退
     *
     * @param delataX 屏幕滑动的距离
     */
    private void backward(final float delataX) {
        // Converts swipe distance to time in proportion to screen width: a 270 px swipe on a 1080
        // px screen over a 200000 ms video moves back 50000 ms.
        int current = mVideo.getCurrentPosition();
        int backwardTime = (int) (delataX / width * mVideo.getDuration());
        int currentTime = current - backwardTime;
        mVideo.seekTo(currentTime);
        // The bar and the label follow the new position on the same 0–100 scale used by the tick.
        mSeekBar.setProgress(currentTime * 100 / mVideo.getDuration());
        mPlayTime.setText(formatTime(currentTime));
    }

    /**
     * 快进
     *
     * @param delataX 屏幕滑动的距离
     */
    private void forward(final float delataX) {
        int current = mVideo.getCurrentPosition();
        // Same proportion as backward, but added: a 540 px swipe on a 1080 px screen over 200000
        // ms moves ahead 100000 ms.
        int forwardTime = (int) (delataX / width * mVideo.getDuration());
        int currentTime = current + forwardTime;
        mVideo.seekTo(currentTime);
        mSeekBar.setProgress(currentTime * 100 / mVideo.getDuration());
        mPlayTime.setText(formatTime(currentTime));
    }

    @SuppressLint("SimpleDateFormat")
    private String formatTime(long time) {
        // Formats the millisecond count as a UTC time so it reads as minutes and seconds; the hour
        // part is dropped, so 3725000 ms shows 02:05.
        DateFormat formatter = new SimpleDateFormat("mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        return formatter.format(new Date(time));
    }

    @OnClick(R.id.play_btn)
    void srceen() {
        // Toggles playback from the player's own state and keeps the icon in step: video_btn_on
        // while playing, video_btn_down while paused.
        if (mVideo.isPlaying()) {
            mVideo.pause();
            mPlay.setImageResource(R.mipmap.video_btn_down);

        } else {
            mVideo.start();
            mPlay.setImageResource(R.mipmap.video_btn_on);
        }
    }

    /**
     * 上一个
     */
    @OnClick(R.id.prev_but)
    void prevClick() {
        // With two entries, previous and next both switch to whichever entry is not playing,
        // comparing by vid.
        if (mSpVideosEntity.vid == mlist.get(0).vid) {
            mSpVideosEntity = mlist.get(1);
            playVideo(mSpVideosEntity);
        } else {
            mSpVideosEntity = mlist.get(0);
            playVideo(mSpVideosEntity);
        }
    }

    /**
     * 下一个
     */
    @OnClick(R.id.next_but)
    void nextClick() {
        if (mSpVideosEntity.vid == mlist.get(0).vid) {
            mSpVideosEntity = mlist.get(1);
            playVideo(mSpVideosEntity);
        } else {
            mSpVideosEntity = mlist.get(0);
            playVideo(mSpVideosEntity);
        }
    }

    /**
     * 全屏
     */
    @OnClick(R.id.qp_txt)
    void qpClick() {
        // Flips isScreenFull and turns the video view 90 degrees or back to 0; the view's layout
        // size is not changed here.
        if (isScreenFull) {
            isScreenFull = false;
            nAnimationVudio();

        } else {
            sAnimationVudio();
            isScreenFull = true;
        }
    }

    /**
     * 旋转动画
     */
    private void sAnimationVudio() {
        animation = new ObjectAnimator();
        // Animates the view's rotation from 0 to 90 degrees over one second; no repeat count is
        // set, so the repeat mode has no effect and it plays once.
        animation = ObjectAnimator.ofFloat(mVideo, "rotation", 0f, 90f);
        animation.setDuration(1000);//设置动画时间
        animation.setRepeatMode(ValueAnimator.RESTART); //设置动画重复模式
        //循环模式。ValueAnimator.RESTART(默认):正序重放，
        // ValueAnimator.REVERSE:倒序回放
        animation.start();
    }

    /**
     * 旋转动画
     */
    private void nAnimationVudio() {
        animation = new ObjectAnimator();
        // The reverse turn, from 90 degrees back to 0 over the same second, leaving the view
        // upright.
        animation = ObjectAnimator.ofFloat(mVideo, "rotation", 90f, 0f);
        animation.setDuration(1000);//设置动画时间
        animation.setRepeatMode(ValueAnimator.RESTART); //设置动画重复模式
        //循环模式。ValueAnimator.RESTART(默认):正序重放，
        // ValueAnimator.REVERSE:倒序回放
        animation.start();
    }
}
