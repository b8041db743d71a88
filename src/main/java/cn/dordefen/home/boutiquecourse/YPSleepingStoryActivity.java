/*
 * Plays the chapters of one story through a bound YPStoryMusicService and shows the current
 * chapter's name, lyrics and spinning cover. onCreate lays out the controls, binds the service,
 * registers a broadcast receiver and asks storyModel to load the story. The story can arrive
 * before or after the service connects: onResponse hands the chapter list to natureBinder if it is
 * already set, and otherwise sets hasData so onServiceConnected does it. Both paths pick the start
 * chapter, resume the cover rotation and start playback. Progress, duration and chapter changes
 * come back from the service as broadcasts into ProgressReceiver. Sharing goes dialog click, then
 * shareModel load, then onResponse, then shareCircle, with the chosen platform held in params
 * between those steps.
 */
package cn.dordefen.home.boutiquecourse;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.dordefen.baselib.framework.YPBaseActivity;
import cn.dordefen.baselib.framework.YPBaseModel;
import cn.dordefen.common.DPIUtils;
import cn.dordefen.common.YPDialogUtil;
import cn.dordefen.commonUI.RoundImageView;
import cn.dordefen.free.service.SPFormatHelper;
import cn.dordefen.free.service.SPMyAnimatorUpdateListener;
import cn.dordefen.square.model.YPShareModel;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;

import m.dordefen.cn.R;

public class YPSleepingStoryActivity extends YPBaseActivity implements View.OnClickListener{
    @InjectView(R.id.coverImg)
    RoundImageView coverImg;
    @InjectView(R.id.small_img)
    RoundImageView small_img;
    @InjectView(R.id.music_back_img)
    RoundImageView musicBack;
    @InjectView(R.id.btn_next)
    ImageView btnNext;
    @InjectView(R.id.btn_paly)
    ImageView btnPaly;
    @InjectView(R.id.btn_back)
    ImageView btnback;
    @InjectView(R.id.musicNameTxt)
    TextView musicNameTxt;
    @InjectView(R.id.back_img)
    ImageView backImg;
    @InjectView(R.id.class_img)
    ImageView classImg;
    @InjectView(R.id.title_txt)
    TextView titleTxt;
    @InjectView(R.id.relative_layout)
    RelativeLayout relativeLayout;
    @InjectView(R.id.linear_music_txt)
    LinearLayout linearmusicTxt;
    @InjectView(R.id.linear_music_name)
    LinearLayout linear_music_name;
    @InjectView(R.id.linear_music_img)
    RelativeLayout musicImg;
    @InjectView(R.id.music_btn_bottom_layout)
    RelativeLayout bottomLayout;
    @InjectView(R.id.music_img_bottom)
    ImageView bottomImg;
    @InjectView(R.id.activity_radio_share_btn)
    TextView shareBtn;
    @InjectView(R.id.muscic_txt)
    TextView musicTxt;
    @InjectView(R.id.relative_music_bac)
    RelativeLayout musicBac;
    public TextView playTime;
    public TextView playNum;
    public SeekBar musicSeekBar;
    /**
     * Intent extra key holding a total length; initView reads it with default 0 to fill the
     * total-time text before the service reports a duration.
     */
    public static final String MUSIC_LENGTH =
            "com.example.nature.DetailActivity.MUSIC_LENGTH";
    private ObjectAnimator animation;
    private YPSleepStoryModel storyModel;
    private YPShareModel shareModel;
    private int currentMax;
    /**
     * Last nonzero playback position reported by the service; playMusic, onResponse and
     * onServiceConnected pass it to startPlay as the resume offset.
     */
    private int currentPosition;
    /**
     * Index into mList of the chapter shown; swipes and next/back do not change it directly, only
     * the UPDATE_CURRENT_MUSIC broadcast, the category result and the load paths do.
     */
    private int currentMusic;
    /**
     * Copy of the loaded chapter list that showMusicData and findStartChapter index into; cleared
     * and refilled on each successful story load.
     */
    private ArrayList<YPStoryItemEntity> mList = new ArrayList<>();
    private ProgressReceiver progressReceiver;
    private String story_id, chapter_id;
    /**
     * Set when the story loaded while natureBinder was still null, telling onServiceConnected to
     * bind the list and start playback itself.
     */
    private boolean hasData;
    /**
     * Request code for the category picker; onActivityResult uses it to tell the picker's result
     * from share results.
     */
    private int requestCode = 6789;
    /**
     * Wraps the cover rotation so it can be paused and resumed through isPause, isPlay, pause and
     * play.
     */
    private SPMyAnimatorUpdateListener updateListener;
    private YPStoryMusicService.NatureBinder natureBinder;
    /**
     * Share platform picked in the share dialog; shareCircle reads it once shareModel's data
     * arrives.
     */
    private SHARE_MEDIA params;

    /**
     * 分享结果回调
     */
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // The platform enum is concatenated into the toast text ahead of the result message.
            Toast.makeText(YPSleepingStoryActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(YPSleepingStoryActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(YPSleepingStoryActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ledi_radio_layout);
        // Must follow setContentView, since the injector looks up every field's view in the
        // content view, and must precede all the layout code below that uses those fields.
        ButterKnife.inject(this);
        //创建一个大小由1.0到0.5，对x轴，y轴收缩的动画，以左下角为中心
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.5f, 1.0f, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        // Infinite repeats in REVERSE mode shrink the share button to half size and grow it back,
        // 2500 ms each way, so one full pulse takes 5 s.
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setDuration(2500);//2.5秒

        //设置放缩动画辅助分享按钮随着动伸缩
        shareBtn.setAnimation(scaleAnimation);
        // The animation is attached with setAnimation; startNow sets its start time so the pulse
        // begins at once.
        scaleAnimation.startNow();
        // 分享按钮
        RelativeLayout.LayoutParams relativeParams2 = new RelativeLayout.LayoutParams(DPIUtils.getScanle(this,52,375), DPIUtils.getScanle(this,52,375));
        // Each size here is DPIUtils.getScanle with a design value and 375; this pins the share
        // button to the bottom-right with right and bottom margins.
        relativeParams2.setMargins(0,0, DPIUtils.getScanle(this,26,375),DPIUtils.getScanle(this,90,375));
        relativeParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        relativeParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        shareBtn.setLayoutParams(relativeParams2);
        //播放控制条高度
        LinearLayout.LayoutParams linearParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,DPIUtils.getScanle(this,127,375));
        bottomLayout.setLayoutParams(linearParams);
        // 播放
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(DPIUtils.getScanle(this,96,375), DPIUtils.getScanle(this,96,375));
        relativeParams.setMargins(0,0,0,DPIUtils.getScanle(this,30,375));
        relativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        btnPaly.setLayoutParams(relativeParams);
        // 上一个
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(DPIUtils.getScanle(this,50,375), DPIUtils.getScanle(this,50,375));
        params3.setMargins(0, 0, DPIUtils.getScanle(this,40,375), DPIUtils.getScanle(this,30,375));
        // Previous and next use LEFT_OF and RIGHT_OF btn_paly with equal 40-unit gaps and the same
        // bottom margin, flanking the play button.
        params3.addRule(RelativeLayout.LEFT_OF, R.id.btn_paly);
        params3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        btnback.setLayoutParams(params3);
        // 下一个
        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(DPIUtils.getScanle(this,50,375), DPIUtils.getScanle(this,50,375));
        params4.setMargins(DPIUtils.getScanle(this,40,375), 0, 0, DPIUtils.getScanle(this,30,375));
        params4.addRule(RelativeLayout.RIGHT_OF, R.id.btn_paly);
        params4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        btnNext.setLayoutParams(params4);
        // 底部图片
        RelativeLayout.LayoutParams relativeParams3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DPIUtils.getScanle(this,78,375));
        relativeParams3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomImg.setLayoutParams(relativeParams3);

        // Either extra may be null; a missing chapter_id makes findStartChapter fall back to the
        // story's random_chapter_id.
        chapter_id = getIntent().getStringExtra("chapter_id");

        story_id = getIntent().getStringExtra("story_id");
        initView();
    }

    /**
     * Creates both models with this activity as delegate, so their results come back through
     * onResponse, then binds the service, registers the receiver, sets up the rotation, seek bar
     * and touch gestures, and finally starts the story load.
     */
    private void initView() {
        storyModel = new YPSleepStoryModel(this);
        storyModel.setDelegate(this);
        shareModel = new YPShareModel(this);
        shareModel.setDelegate(this);
        // Width is divided by 100 before multiplying, in integer arithmetic: a 1080 px width gives
        // 1080 / 100 = 10, times 60 = 600, not 648.
        coverImg.getLayoutParams().width = DPIUtils.getScreenWidth() / 100 * 60;
        coverImg.getLayoutParams().height = DPIUtils.getScreenWidth() / 100 * 60;
        // The backing image is 15 px larger in each dimension than the cover, 615 px on a 1080 px
        // width, and sits behind it.
        musicBack.getLayoutParams().width = DPIUtils.getScreenWidth() / 100 * 60 + 15;
        musicBack.getLayoutParams().height = DPIUtils.getScreenWidth() / 100 * 60 + 15;
        musicBack.setImageResource(R.drawable.img_radio_unload);
        musicBack.setBackgroundResource(R.drawable.music_sleep_back);
        small_img.setBackgroundResource(R.drawable.music_sleep_back2);
        relativeLayout.setBackgroundResource(R.color.sentence_card_bg);
        // bindService returns before onServiceConnected runs on the main thread, so natureBinder
        // is still unset for the rest of this method.
        connectToNatureService();
        // Registered on the application context; onDestroy unregisters through the same context.
        registerReceiver();
        if (natureBinder != null) {
            if (natureBinder.isPlaying()) {
                btnPaly.setImageResource(R.drawable.btn_radio_pause);
            } else {
                btnPaly.setImageResource(R.drawable.btn_radio_play);
            }
            natureBinder.notifyActivity();
        }
        new ObjectAnimator();
        // Rotates the cover from 0 to 360 degrees over 20000 ms with a linear interpolator and
        // restart mode, one full turn every 20 s at constant speed.
        animation = ObjectAnimator.ofFloat(coverImg, "rotation", 0f, 360f);//图片，效果名称，（属性使用初始值，作用属性结束值）
        animation.setRepeatCount(ObjectAnimator.INFINITE);//一直循环
        animation.setDuration(20000);//动画时间
        LinearInterpolator lir = new LinearInterpolator();
        animation.setInterpolator(lir);
        animation.setRepeatMode(ObjectAnimator.RESTART);
        // The listener receives every animation frame and holds the state that playMusic,
        // onResponse and onServiceConnected check before resuming or starting the rotation.
        updateListener = new SPMyAnimatorUpdateListener(animation);
        animation.addUpdateListener(updateListener);
        animation.start();
        btnPaly.setImageResource(R.drawable.btn_radio_pause);

        playTime=(TextView)findViewById(R.id.play_time);
        playNum=(TextView)findViewById(R.id.play_num);

        musicSeekBar=(SeekBar)findViewById(R.id.musicSeekBar);
        musicSeekBar.setOnSeekBarChangeListener(new SeekBarChangeEvent());
        // With no extra the total reads as a formatted 0 until an UPDATE_DURATION broadcast
        // replaces it.
        int max = getIntent().getIntExtra(MUSIC_LENGTH, 0);
        playTime.setText(SPFormatHelper.formatDuration(max));//文本总时间

        // Slot 0 records the gesture on the cover area and slot 1 the gesture on the lyrics; final
        // arrays let both anonymous listeners write them.
        final float downx[]={0,0};//记录一次触摸事件过程中的x坐标和y坐标
        final float downy[]={0,0};
        final float upx[]={0,0};
        final float upy[]={0,0};
        /**
         * 背景触摸事件   通过坐标判断对应的效果
         */
        musicBac.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Masking drops the pointer-index bits; secondary-pointer down and up have their
                // own masked codes and match neither case.
                switch(motionEvent.getAction()&MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:{
                        downx[0]=motionEvent.getX();
                        downy[0]=motionEvent.getY();
                        break;
                    }
                    case MotionEvent.ACTION_UP:{
                        upx[0]=motionEvent.getX();
                        upy[0]=motionEvent.getY();
                        // Stops any running slide on the three views before a new swipe may start
                        // another.
                        coverImg.clearAnimation();//动画清除
                        small_img.clearAnimation();
                        linear_music_name.clearAnimation();
                        // dx is down minus up: down 300, up 200 gives 100 > 50, a left swipe to
                        // the next chapter; up 400 gives -100, a right swipe. A tap needs both
                        // |dx| and |dy| under 50, so dx of exactly 50, or a small dx with |dy| of
                        // 50 or more, does nothing.
                        if(downx[0]-upx[0]>50){//左滑
                            natureBinder.toNext ();
                            leftAnimation();
                        }else if(downx[0]-upx[0]<-50){//右滑
                            natureBinder.toPrevious ();
                            rightAnimation();
                        }else if((downx[0]-upx[0]<50)&&(downx[0]-upx[0]>-50)&&((downy[0]-upy[0])<50)&&((downy[0]-upy[0])>-50)){//点击屏幕中部时，显示歌词布局，并隐藏封面布局
                            linearmusicTxt.setVisibility (View.VISIBLE);
                            musicImg.setVisibility (View.GONE);
                        }
                        break;
                    }
                }
                // Returning true claims the whole gesture, which is what lets this listener
                // receive the later ACTION_UP.
                return true;
            }
        });

        /**
         * 显示歌词页面触摸事件
         */
        musicTxt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch(motionEvent.getAction()&MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:{
                        downx[1]=motionEvent.getX();
                        downy[1]=motionEvent.getY();
                        break;
                    }
                    case MotionEvent.ACTION_UP:{
                        upx[1]=motionEvent.getX();
                        upy[1]=motionEvent.getY();
                        // On the lyrics view, horizontal swipes are ignored; only a tap swaps back
                        // to the cover.
                        if(downx[1]-upx[1]>50){//左滑，不处理
                        }else if(downx[1]-upx[1]<-50){//右滑，不处理
                        }else if((downx[1]-upx[1]<50)&&(downx[1]-upx[1]>-50)&&((downy[1]-upy[1])<50)&&((downy[1]-upy[1])>-50)){//点击时，显示封面布局，并隐藏歌词布局
                            musicImg.setVisibility (View.VISIBLE);
                            linearmusicTxt.setVisibility (View.GONE);
                        }
                        break;
                    }
                }
                return true;
            }
        });
        // Only starts the request; the chapters and title are applied in onResponse.
        onResetData(story_id);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each cleanup catches IllegalArgumentException, which unregisterReceiver and
        // unbindService throw when there is nothing registered or bound.
        if (progressReceiver != null) {
            try {
                getApplicationContext().unregisterReceiver(progressReceiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        // natureBinder is set only in onServiceConnected, so unbinding is skipped if the service
        // never connected.
        if (natureBinder != null) {
            try {
                unbindService(serviceConnection);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }



    @OnClick(R.id.back_img)
    void backBtn() {
        onBackPressed();
    }

    @OnClick(R.id.class_img)
    void classBtn() {
        // Passes the whole story entity and current index to the picker; the chosen index comes
        // back in onActivityResult under requestCode. Before the story loads, the tap does
        // nothing.
        Intent intentCategory =new Intent(this,YPStoryCategoryActivity.class);
        if (storyModel.dataEntity != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", storyModel.dataEntity);
            bundle.putInt("position",currentMusic);
            intentCategory.putExtras(bundle);
            startActivityForResult(intentCategory,requestCode);
        }
    }

    @OnClick({ R.id.activity_radio_share_btn })
    void onclick() {
        popDialog();
    }

    @OnClick(R.id.btn_paly)
    void paly() {
        // Toggles between pause and play for the current chapter.
        playMusic(currentMusic);
    }
    @OnClick(R.id.btn_next)
    void next() {
        // The icon is switched to pause only if already playing; otherwise it is left as is.
        // currentMusic is not changed here and waits for the service's chapter broadcast.
        if (natureBinder.isPlaying()) {
            btnPaly.setImageResource(R.drawable.btn_radio_pause);
        }
        linearmusicTxt.setVisibility (View.GONE);
        musicImg.setVisibility (View.VISIBLE);
        natureBinder.toNext ();
        leftAnimation();
    }
    @OnClick(R.id.btn_back)
    void back() {
        if (natureBinder.isPlaying()) {
            btnPaly.setImageResource(R.drawable.btn_radio_pause);
        }
        linearmusicTxt.setVisibility (View.GONE);
        musicImg.setVisibility (View.VISIBLE);
        // Same as next, except the slide animation is set before the service is asked to move.
        rightAnimation();
        natureBinder.toPrevious ();

    }

    private void onResetData(String story_id) {
        storyModel.load(story_id);
    }

    private void popDialog() {
        YPDialogUtil dialogUtil = new YPDialogUtil(YPSleepingStoryActivity.this);
        dialogUtil.showDialog(this);
    }

    @Override
    public void onClick(View v) {
        // Handles the share dialog's buttons; each button's tag must be the dialog itself, because
        // it is cast to Dialog and dismissed.
        switch (v.getId()) {
            case R.id.share_layout_cwechat_layout:
                if (storyModel.dataEntity != null && storyModel.dataEntity.chapter_list != null) {
                    if (storyModel.dataEntity.chapter_list.get(currentMusic).chapter_id != null) {
                        // Requests share content for the current chapter; the response reaches
                        // onResponse, which then shares to the platform stored in params.
                        shareModel.load("5", storyModel.dataEntity.chapter_list.get(currentMusic).chapter_id);
                    }
                }
                params = SHARE_MEDIA.WEIXIN_CIRCLE;
                Dialog dialog = (Dialog) v.getTag();
                dialog.dismiss();
                break;
            case R.id.share_layout_wechat_layout:
                if (storyModel.dataEntity != null && storyModel.dataEntity.chapter_list != null) {
                    if (storyModel.dataEntity.chapter_list.get(currentMusic).chapter_id != null) {
                        shareModel.load("5", storyModel.dataEntity.chapter_list.get(currentMusic).chapter_id);
                    }

                }
                params = SHARE_MEDIA.WEIXIN;
                Dialog dialog2 = (Dialog) v.getTag();
                dialog2.dismiss();

                break;
            case R.id.share_layout_cancel:
                Dialog dialog3 = (Dialog) v.getTag();
                dialog3.dismiss();
                break;
        }
    }

    public void shareCircle(String title, String text, String url, String img) {
        // The image comes from the img string returned by the share request.
        UMImage image = new UMImage(this, img);
        new ShareAction(this)
                .setPlatform(params) // 传入平台
                .setCallback(umShareListener)
                .withText(text)
                .withTargetUrl(url)
                .withTitle(title)
                .withMedia(image)
                .share();
    }

    @Override
    public void onResponse(boolean isSuccess, YPBaseModel model) {
        super.onResponse(isSuccess, model);
        // Responses are told apart by model identity; failed responses from either model are
        // ignored here.
        if (model == storyModel && isSuccess) {
            Log.d("onResponse", "111111111111");
            if (storyModel.dataEntity.chapter_list != null && storyModel.dataEntity.chapter_list.size() > 0) {
                // mList is refilled before either branch, because both the immediate path and the
                // deferred one in onServiceConnected read it.
                mList.clear();
                mList.addAll(storyModel.dataEntity.chapter_list);
                // 服务已绑定时直接绑定数据，否则等待服务连接
                if (natureBinder != null) {
                    natureBinder.setMusicList(storyModel.dataEntity.chapter_list);// 绑定列表
                    currentMusic = 0;
                    if (natureBinder.isPlaying()) {
                        btnPaly.setImageResource(R.drawable.btn_radio_pause);
                    }
                    // The name and cover shown here are for index 0; currentMusic is then set to
                    // the start chapter chosen by findStartChapter before startPlay.
                    showMusicData(currentMusic);

                    currentMusic = findStartChapter();
                    // Resumes a paused rotation, or starts it if it is not running, so the cover
                    // spins whenever playback starts.
                    if (animation.isRunning()) {
                        if (updateListener.isPause()) {
                            updateListener.play();
                        }
                    } else {
                        animation.start();
                    }
                    // 开始播放
                    natureBinder.startPlay(currentMusic, currentPosition);
                    btnPaly.setImageResource(R.drawable.btn_radio_pause);
                }else{
                    // The service has not connected yet; onServiceConnected sees this flag and
                    // finishes the binding and playback.
                    hasData=true;
                }
            }
            // 显示标题
            if (storyModel.dataEntity.story_name != null) {
                titleTxt.setText(storyModel.dataEntity.story_name);
                Log.d("onResponse","titleTxt"+storyModel.dataEntity.story_name);
            } else {
                titleTxt.setText("");
            }
        }
        if(model==shareModel&&isSuccess){
            // All four share fields must be non-null; if any is missing, nothing is shared and no
            // message is shown.
            if(shareModel.dataEntity.img!=null&&shareModel.dataEntity.url!=null&&shareModel.dataEntity.title!=null&&shareModel.dataEntity.text!=null){
                shareCircle(shareModel.dataEntity.title, shareModel.dataEntity.text, shareModel.dataEntity.url, shareModel.dataEntity.img);
            }

        }

    }

    // 播放和暂停
    private void playMusic(int position) {
        // While playing: pause the rotation, stop the service and show the play icon. Otherwise
        // resume or start the rotation and call startPlay with position and currentPosition,
        // continuing from the last reported progress.
        if (natureBinder.isPlaying()) {// 播放中
            if (animation.isRunning()) {
                if (updateListener.isPlay()) {
                    updateListener.pause();
                }
            }
            natureBinder.stopPlay();
            btnPaly.setImageResource(R.drawable.btn_radio_play);
        } else { // 暂停后重新播放
            if (animation.isRunning()) {
                if (updateListener.isPause()) {
                    updateListener.play();
                }
            } else {
                animation.start();
            }
            // 重新播放
            natureBinder.startPlay(position, currentPosition);
            btnPaly.setImageResource(R.drawable.btn_radio_pause);
        }
    }
    /**
     * 显示歌曲数据
     */
    private void showMusicData(int index) {
        // Out-of-range or empty-list indexes are ignored, so a stale index leaves the previous
        // chapter on screen. An empty name shows blank, and an empty lyric shows a placeholder
        // meaning no lyrics yet.
        if (mList.size() > 0&&index<mList.size()) {
            musicNameTxt.setTextSize(18);
            musicNameTxt.setTextColor(Color.parseColor("#000000"));
            musicNameTxt.setText(TextUtils.isEmpty(mList.get(index).chapter_name) ? "" : mList.get(index).chapter_name);
            musicTxt.setText(TextUtils.isEmpty(mList.get(index).chapter_lyric) ? "暂无歌词" : mList.get(index).chapter_lyric);
            // The unloaded-radio drawable is passed alongside the chapter picture URL.
            coverImg.loadNetImage(mList.get(index).chapter_pic, R.drawable.img_radio_unload);
        }
    }

    /**
     * 注册广播接收器
     */
    private void registerReceiver() {
        progressReceiver = new ProgressReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // These three actions are the ones ProgressReceiver.onReceive distinguishes; a new action
        // must be added both here and there.
        intentFilter.addAction("com.example.nature.UPDATE_PROGRESS");
        intentFilter.addAction("com.example.nature.UPDATE_DURATION");
        intentFilter.addAction("com.example.nature.UPDATE_CURRENT_MUSIC");
        getApplicationContext().registerReceiver(progressReceiver, intentFilter);
    }

    /**
     * 绑定音乐播放服务
     */
    private void connectToNatureService() {
        Intent intent = new Intent(this, YPStoryMusicService.class);
        // BIND_AUTO_CREATE creates the service if it is not already running; the binder arrives in
        // serviceConnection.
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }

    /**
     * 下一首动画
     */
   private void leftAnimation(){
       // One animation instance is set on the cover, small image and name row, so all three slide
       // on the same timeline.
       Animation animationLeft=AnimationUtils.loadAnimation(this, R.anim.sp_radio_le_di_left);
       coverImg.setAnimation(animationLeft);
       small_img.setAnimation(animationLeft);
       linear_music_name.setAnimation(animationLeft);
   }
    /**
     * 上一首动画
     */
    private void rightAnimation(){
        Animation animationright=AnimationUtils.loadAnimation(this, R.anim.sp_radio_le_di_right);
        coverImg.setAnimation(animationright);
        small_img.setAnimation(animationright);
        linear_music_name.setAnimation(animationright);
    }
    /**
     * 接收分类列表选择结果，其余交给分享回调处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode==RESULT_OK) {
            // The requestCode parameter shadows the field, so this.requestCode, 6789, is needed to
            // spot the category picker. Only RESULT_OK results are handled, and share results are
            // forwarded to UMShareAPI only in that case.
            if (requestCode==this.requestCode) {
              int position=  data.getIntExtra("position",0);
                currentMusic = position;
                showMusicData(currentMusic);
                // 开始播放
                natureBinder.startPlay(position, 0);
                // 播放按钮
                btnPaly.setImageResource(R.drawable.btn_radio_pause);
            }else {
                UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
            }
        }

    }

    /**
     * With a non-empty chapter_id, returns the index whose chapter_id matches; otherwise matches
     * random_chapter_id. Ids a, b, c and chapter_id b give 1. With no match, including a
     * chapter_id that is not in the list, the result is 0.
     */
    private int findStartChapter() {
        for (int x = 0; x < mList.size(); x++) {
            YPStoryItemEntity item = mList.get(x);
            if (!TextUtils.isEmpty(chapter_id)) {
                if (chapter_id.equals(item.chapter_id)) {
                    return x;
                }
            } else if (storyModel.dataEntity.random_chapter_id != null
                    && storyModel.dataEntity.random_chapter_id.equals(item.chapter_id)) {
                return x;
            }
        }
        return 0;
    }

    /**
     * 服务状态管理
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast needs the service's onBind to return a NatureBinder.
            natureBinder = (YPStoryMusicService.NatureBinder) service;
            Log.d("onResponse", "22222222222222222");
            // 延迟绑定数据
            if (hasData&&natureBinder != null && mList.size() > 0) {
                natureBinder.setMusicList(mList);// 绑定列表
                currentMusic = findStartChapter();
                if (natureBinder.isPlaying()) {
                    btnPaly.setImageResource(R.drawable.btn_radio_pause);
                }
                showMusicData(currentMusic);
                if (animation.isRunning()) {
                    if (updateListener.isPause()) {
                        updateListener.play();
                    }
                } else {
                    animation.start();
                }
                // 开始播放
                natureBinder.startPlay(currentMusic, currentPosition);
            }
        }
    };

    class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags are forwarded; setProgress calls from ProgressReceiver also fire this
        // callback with fromUser false and are not sent back. Progress is in seconds, since the
        // bar's max is duration / 1000, so dragging to 90 passes 90.
        if(true==fromUser){
            natureBinder.changeProgress(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}

    class ProgressReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction ();
            if ("com.example.nature.UPDATE_PROGRESS".equals(action)) {
                int progress=intent.getIntExtra("com.example.nature.UPDATE_PROGRESS",0);
                // Zero updates are skipped, so currentPosition keeps the last nonzero position.
                if(progress>0){
                    currentPosition = progress;
                    playNum.setText (SPFormatHelper.formatDuration(progress));
                    // Milliseconds go to whole seconds on the bar: 65432 ms sets progress 65.
                    musicSeekBar.setProgress(progress/1000);
                }
            }else if ("com.example.nature.UPDATE_DURATION".equals(action)) {
                int duration = intent.getIntExtra("com.example.nature.UPDATE_DURATION",0);
                currentMax = duration;
                playTime.setText (SPFormatHelper.formatDuration(duration));
                // The bar's max is in seconds too: a duration of 180000 ms gives a max of 180.
                musicSeekBar.setMax(duration/1000);
            }else if ("com.example.nature.UPDATE_CURRENT_MUSIC".equals(action)) {
                //当前音乐序号
                currentMusic = intent.getIntExtra("com.example.nature.UPDATE_CURRENT_MUSIC",0);
                // Displays the service's current chapter; an index outside mList leaves the
                // display unchanged.
                showMusicData(currentMusic);
            }
        }
    }
}
