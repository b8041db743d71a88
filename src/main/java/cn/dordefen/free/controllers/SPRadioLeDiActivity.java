/*
 * Plays a list of radio items through a bound SPMusicService and shows the current item's cover,
 * text, lyrics and collected state. onCreate injects and sizes the views, and initView builds the
 * models, binds the service, schedules the broadcast receiver, starts the cover rotation and asks
 * SPLeDiRadioModel for the category. The load and the service binding can finish in either order,
 * so both onResponse and onServiceConnected may hand mList to natureBinder and start playback.
 * After that the service drives the screen through progress, duration and current-index
 * broadcasts. Buttons, swipes and the seek bar call back into the binder.
 */
package cn.dordefen.free.controllers;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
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

import cn.dordefen.base.BaseObserver;
import cn.dordefen.base.RetrofitManager;
import cn.dordefen.baselib.base.BaseData;
import cn.dordefen.baselib.framework.YPBaseActivity;
import cn.dordefen.baselib.framework.YPBaseModel;
import cn.dordefen.baselib.utils.SwToast;
import cn.dordefen.common.DPIUtils;
import cn.dordefen.common.YPAccountManager;
import cn.dordefen.common.YPDialogUtil;
import cn.dordefen.commonUI.RoundImageView;
import cn.dordefen.free.entity.SPRadioLeDiEntity;
import cn.dordefen.free.entity.SPRadioLeDiItem;
import cn.dordefen.free.models.SPLeDiRadioModel;
import cn.dordefen.free.service.SPFormatHelper;
import cn.dordefen.free.service.SPMusicService;
import cn.dordefen.free.service.SPMyAnimatorUpdateListener;
import cn.dordefen.square.model.YPShareModel;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import de.greenrobot.event.EventBus;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;

import m.dordefen.cn.R;

/**
 * The View.OnClickListener role serves the share dialog. popDialog passes this activity to
 * YPDialogUtil.showDialog, and onClick expects each dialog view to carry its Dialog as the view
 * tag.
 */
public class SPRadioLeDiActivity extends YPBaseActivity implements View.OnClickListener {


    /**
     * These fields are filled by ButterKnife.inject in onCreate and cleared by the injector's
     * reset. They are package-private so the injector can assign them.
     */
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
    @InjectView(R.id.collection_tv)
    TextView collectionTv;
    /**
     * Null until the first onServiceConnected. next, back, playMusic, the swipe handler and the
     * seek bar call it directly, so they rely on the service being connected by then.
     */
    private SPMusicService.NatureBinder natureBinder;
    ObjectAnimator animation;
    SPLeDiRadioModel mModel;
    SPMyAnimatorUpdateListener updateListener;
    /**
     * Cleared and refilled in place on each successful load, never reassigned; currentMusic
     * indexes into it.
     */
    ArrayList<SPRadioLeDiItem> mList = new ArrayList<>();
    /**
     * Starts as the KeyIntentCategoryId extra, may be replaced in onActivityResult, and is what
     * mModel.load receives.
     */
    String categoryId = "";
    private ProgressReceiver progressReceiver;
    /**
     * Id of the item playback should start on; onResponse searches the loaded list for it.
     */
    private String resource_id = "";
    /**
     * Platform picked in onClick and read later by shareCircle when the share model answers.
     */
    private SHARE_MEDIA params;
    /**
     * Last loaded entity, null until the first successful load. collection and onClick test it
     * before indexing radio_list with currentMusic.
     */
    private SPRadioLeDiEntity radioLeDiEntity;

    private YPShareModel shareModel;
    private Handler handler = new Handler();
    /**
     * Set as soon as bindService is called, before any connection arrives, so onDestroy unbinds
     * even if no binder was delivered.
     */
    private boolean serviceBound;


    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // first is taken before the assignment, so the handover below runs only on the first
            // connection; any later one just refreshes the binder.
            boolean first = natureBinder == null;
            natureBinder = (SPMusicService.NatureBinder) service;
            // A list that arrived before the first connection is handed over and played now.
            if (first && mList.size() > 0) {
                natureBinder.setMusicList(mList);
                natureBinder.startPlay(currentMusic, currentPosition);
            }
        }
    };
    /**
     * Last progress value above zero from the service. It is passed to startPlay as the start
     * offset and stays 0 until a progress broadcast arrives.
     */
    private int currentPosition;
    private int currentMax;
    /**
     * Index into mList and radio_list. onResponse sets it from resource_id, and
     * UPDATE_CURRENT_MUSIC broadcasts overwrite it.
     */
    private int currentMusic;
    /**
     * Each callback shows a toast with the platform name followed by the outcome text.
     */
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(SPRadioLeDiActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(SPRadioLeDiActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(SPRadioLeDiActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Called on another activity to send a category back here. It stores the id under
     * KeyIntentCategoryId, sets result code 16 and finishes that activity, so the intent arrives
     * in onActivityResult below.
     */
    public static void resultActivity(Activity activity, String categoryId) {
        Intent intent = new Intent(activity, SPRadioLeDiActivity.class);
        intent.putExtra("KeyIntentCategoryId", categoryId);

        activity.setResult(16, intent);
        activity.finish();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only request code 1 with result code 16, the code resultActivity sets, is handled.
        // initView then runs again with the new category: models are rebuilt, the service is bound
        // again and the list reloads.
        if (requestCode == 1 && resultCode == 16) {

            categoryId = data.getStringExtra("KeyIntentCategoryId");
            initView();


        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * BIND_AUTO_CREATE starts the service if needed; the binder only arrives later in
     * onServiceConnected, so natureBinder is still null when this returns.
     */
    private void connectToNatureService() {
        Intent intent = new Intent(this, SPMusicService.class);
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
        serviceBound = true;
    }

    /**
     * Kept apart from categoryId. It comes from the category_id extra and is used only by
     * classBtn.
     */
    String category_id="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ledi_radio_layout);
        ButterKnife.inject(this);
        // Paired with the unregister in onDestroy; events are delivered to onEventMainThread.
        EventBus.getDefault().register(this);
        // Shrinks the share button to half size around its bottom-left corner (pivot x 0, y 1
        // relative to itself). It repeats forever, reversing every 2.5 s.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.5f, 1f, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0f, ScaleAnimation.RELATIVE_TO_SELF, 1f);
        scaleAnimation.setRepeatCount(-1);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setDuration(2500);
        shareBtn.setAnimation(scaleAnimation);
        scaleAnimation.startNow();
        //布局适配
        RelativeLayout.LayoutParams shareParam=new RelativeLayout.LayoutParams(DPIUtils.getScanle(this,52,375),DPIUtils.getScanle(this,52,375));
        // Each size and margin here comes from DPIUtils.getScanle with a design value and 375. The
        // play button is centred at the bottom, with back LEFT_OF it and next RIGHT_OF it, each 40
        // units away.
        shareParam.setMargins(0,0,DPIUtils.getScanle(this,26,375),DPIUtils.getScanle(this,90,375));
        shareParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        shareParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        shareBtn.setLayoutParams(shareParam);
        // -1 is MATCH_PARENT, so the bottom bar spans the full width and only its height is
        // scaled.
        LinearLayout.LayoutParams bottomLayoutParams=new LinearLayout.LayoutParams(-1,DPIUtils.getScanle(this,127,375));
        bottomLayout.setLayoutParams(bottomLayoutParams);
        RelativeLayout.LayoutParams btnPalyParams=new RelativeLayout.LayoutParams(DPIUtils.getScanle(this,96,375),DPIUtils.getScanle(this,96,375));
        btnPalyParams.setMargins(0,0,0,DPIUtils.getScanle(this,30,375));
        btnPalyParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        btnPalyParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        btnPaly.setLayoutParams(btnPalyParams);
        RelativeLayout.LayoutParams backParams=new RelativeLayout.LayoutParams(DPIUtils.getScanle(this,50,375),DPIUtils.getScanle(this,50,375));
        backParams.setMargins(0,0,DPIUtils.getScanle(this,40,375),DPIUtils.getScanle(this,30,375));
        backParams.addRule(RelativeLayout.LEFT_OF,R.id.btn_paly);
        backParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        btnback.setLayoutParams(backParams);
        RelativeLayout.LayoutParams nextParams=new RelativeLayout.LayoutParams(DPIUtils.getScanle(this,50,375),DPIUtils.getScanle(this,50,375));
        nextParams.setMargins(DPIUtils.getScanle(this,40,375),0,0,DPIUtils.getScanle(this,30,375));
        nextParams.addRule(RelativeLayout.RIGHT_OF,R.id.btn_paly);
        nextParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        btnNext.setLayoutParams(nextParams);
        RelativeLayout.LayoutParams bottomParams=new RelativeLayout.LayoutParams(-1,DPIUtils.getScanle(this,78,375));
        bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomImg.setLayoutParams(bottomParams);


        // These extras are read after the views are set up, and any of them may be null.
        categoryId = getIntent().getStringExtra("KeyIntentCategoryId");

        category_id=getIntent().getStringExtra("category_id");
        resource_id=getIntent().getStringExtra("resource_id");
        initView();
    }

    /**
     * Also run again from onActivityResult, so every step must tolerate a second call. The models
     * are recreated, the earlier animator is cancelled, and registerReceiver drops any receiver it
     * registered before.
     */
    private void initView() {
        mModel = new SPLeDiRadioModel(this);
        mModel.setDelegate(this);

        shareModel=new YPShareModel(this);
        shareModel.setDelegate(this);
        // The integer division runs first. On a 1080 px screen, 1080 / 100 = 10, times 60 gives
        // 600 px, and musicBack gets 615 px so its ring shows 15 px beyond the cover.
        coverImg.getLayoutParams().width = DPIUtils.getScreenWidth() / 100 * 60;
        coverImg.getLayoutParams().height = DPIUtils.getScreenWidth() / 100 * 60;
        musicBack.getLayoutParams().width = DPIUtils.getScreenWidth() / 100 * 60 + 15;
        musicBack.getLayoutParams().height = DPIUtils.getScreenWidth() / 100 * 60 + 15;
        musicBack.setImageResource(R.drawable.img_radio_unload);
        titleTxt.setText(getString(R.string.ledi_radio_title));
        connectToNatureService();
        // The receiver is registered half a second later through the handler; onDestroy removes
        // callbacks that are still pending.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                registerReceiver();
            }
        }, 500);

        // On the first run the binding has not connected yet, so this is skipped. On a rerun it
        // syncs the play icon with the service and asks the service to notify the screen again.
        if (natureBinder != null) {
            if (natureBinder.isPlaying()) {
                btnPaly.setImageResource(R.drawable.btn_radio_pause);
            } else {
                btnPaly.setImageResource(R.drawable.btn_radio_play);
            }
            natureBinder.notifyActivity();
        }


        // Cancelling the previous animator keeps two rotations from driving coverImg at once.
        if (animation != null) {
            animation.cancel();
        }
        animation = new ObjectAnimator();
        // One full turn every 20 s, linear and restarting forever, which is 18 degrees per second.
        animation = ObjectAnimator.ofFloat(coverImg, "rotation", 0f, 360f);
        animation.setRepeatCount(-1);
        animation.setDuration(20000);
//让动画均匀进行
        LinearInterpolator lir = new LinearInterpolator();
        animation.setInterpolator(lir);
//无限循环

        animation.setRepeatMode(ValueAnimator.RESTART);

        // From here on, pausing and resuming go through updateListener.pause and play; the
        // animator is only started when isRunning reports false.
        updateListener = new SPMyAnimatorUpdateListener(animation);
        animation.addUpdateListener(updateListener);
        animation.start();
        // The pause icon is shown at once, before any playback has started.
        btnPaly.setImageResource(R.drawable.btn_radio_pause);
        playTime = (TextView) findViewById(R.id.play_time);
        playNum = (TextView) findViewById(R.id.play_num);
        musicSeekBar = (SeekBar) findViewById(R.id.musicSeekBar);
        musicSeekBar.setProgress(0);
        musicSeekBar.setOnSeekBarChangeListener(new SeekBarChangeEvent());

        Intent intent = getIntent();
        // The MUSIC_LENGTH extra (default 0) supplies the duration text until the first
        // UPDATE_DURATION broadcast.
        int max = intent.getIntExtra(MUSIC_LENGTH, 0);
        playTime.setText(SPFormatHelper.formatDuration(max));


        //上一曲 下一曲
        final float[] downx = {0, 0};
        final float[] downy = {0, 0};
        final float[] upx = {0, 0};
        final float[] upy = {0, 0};
        // The four two-slot arrays above hold positions because anonymous listeners can only
        // capture effectively final locals. Slot 0 belongs to musicBac and slot 1 to musicTxt.
        musicBac.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_MASK removes the pointer index bits so multi-touch actions still match
                // DOWN and UP.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:  //手指按下屏幕
                        downx[0] = event.getX();
                        downy[0] = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:  //手指离开屏幕
                        upx[0] = event.getX();
                        upy[0] = event.getY();
                        // Earlier slide animations are cleared before the next one is attached.
                        coverImg.clearAnimation();
                        small_img.clearAnimation();
                        linear_music_name.clearAnimation();
                        // A positive down-minus-up x means the finger moved left. For example,
                        // down 300 and up 200 gives 100, which goes to next with the left slide.
                        // Down 200 and up 300 gives -100, which goes to previous.
                        if (downx[0] - upx[0] > 50) {
                            natureBinder.toNext(); //下一曲
                            leftAnimation();
                        } else if (downx[0] - upx[0] < -50) {
                            natureBinder.toPrevious(); //上一曲
                            rightAnimation();
                        } else if (downx[0] - upx[0] < 50 && downx[0] - upx[0] > -50 && downy[0] - upy[0] < 50 && downy[0] - upy[0] > -50) {
                            linearmusicTxt.setVisibility(View.VISIBLE);
                            musicImg.setVisibility(View.GONE);

                        }
                        break;
                }
                // Returning true consumes ACTION_DOWN, which is required for this listener to
                // receive the matching ACTION_UP.
                return true;
            }
        });
        // This mirrors the listener above for the lyrics text: a tap swaps back to the image
        // panel, and both swipe branches are empty.
        musicTxt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:  //手指按下屏幕
                        downx[1] = event.getX();
                        downy[1] = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:  //手指离开屏幕
                        upx[1] = event.getX();
                        upy[1] = event.getY();
                        if (downx[1] - upx[1] > 50) {

                        } else if (downx[1] - upx[1] < -50) {

                        } else if (downx[1] - upx[1] < 50 && downx[1] - upx[1] > -50 && downy[1] - upy[1] < 50 && downy[1] - upy[1] > -50) {
                            musicImg.setVisibility(View.VISIBLE);
                            linearmusicTxt.setVisibility(View.GONE);

                        }
                        break;
                }


                return true;
            }
        });
        // Starts the category load; the result comes back through onResponse.
        onResetData(categoryId);

    }

    /**
     * 注册广播接收器
     */
    public void registerReceiver() {
        // Dropping the previous receiver keeps a second initView from stacking receivers.
        // Registration and unregistration both use the application context, which must match.
        if (progressReceiver != null) {
            getApplicationContext().unregisterReceiver(progressReceiver);
        }
        progressReceiver = new ProgressReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // These actions must match what the service broadcasts; ProgressReceiver also uses the
        // same strings as the extra keys.
        intentFilter.addAction("com.example.nature.UPDATE_PROGRESS");
        intentFilter.addAction("com.example.nature.UPDATE_DURATION");
        intentFilter.addAction("com.example.nature.UPDATE_CURRENT_MUSIC");
        getApplicationContext().registerReceiver(progressReceiver, intentFilter);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Teardown order: EventBus, pending handler work, the animator, then the receiver and the
        // binding. unregisterReceiver and unbindService throw IllegalArgumentException when
        // nothing is registered or bound, so that exception is caught.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
        if (animation != null) {
            animation.cancel();
        }
        if (progressReceiver != null) {
            try {
                getApplicationContext().unregisterReceiver(progressReceiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        if (serviceBound) {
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
        // The category_id extra wins; when it is null the KeyIntentObjeck extra is passed instead.
        if (category_id!=null){
            SPWordCardClassActivity.openActivity(this, category_id);
        }else {
            SPWordCardClassActivity.openActivity(this, this.getIntent().getStringExtra("KeyIntentObjeck"));
        }
    }

    @OnClick(R.id.activity_radio_share_btn)
    void onclick() {
        popDialog();
    }

    @OnClick(R.id.btn_paly)
    void paly() {
        // Toggles playback for the current item; playMusic decides the direction from the service
        // state.
        playMusic(currentMusic);

    }

    @OnClick(R.id.btn_next)
    void next() {
        // The icon only switches to pause when already playing. The image panel is then shown so
        // the slide animation is visible.
        if (natureBinder.isPlaying()) {
            btnPaly.setImageResource(R.drawable.btn_radio_pause);
        }
        linearmusicTxt.setVisibility(View.GONE);
        musicImg.setVisibility(View.VISIBLE);
        natureBinder.toNext();
        leftAnimation();

    }

    @OnClick(R.id.collection_tv)
    void collection() {
        // Requires a logged-in user and a loaded entity. A collected value of "0" adds the item,
        // and any other value removes it. Only a response code of 0 flips the stored flag, so the
        // next tap goes the other way.
        if (YPAccountManager.getInstance().isLogin() && radioLeDiEntity != null) {
            if (radioLeDiEntity.radio_list.get(currentMusic).getCollected().equals("0")) {
                RetrofitManager.getInstance().addUserResource(radioLeDiEntity.radio_list.get(currentMusic).resource_id)
                        .subscribe(new BaseObserver<Object>() {
                            @Override
                            public void onNext(@NonNull Object o) {
                                BaseData baseDara = (BaseData) o;
                                if (baseDara.getCode() == 0) {
                                    SwToast.show("收藏成功");
                                    collectionTv.setText("取消收藏");
                                    radioLeDiEntity.radio_list.get(currentMusic).setCollected("1");
                                }
                            }

                            // Empty because the result is handled in onNext.
                            @Override
                            public void onHandleSuccess(Object o) {

                            }
                        });

            } else {
                RetrofitManager.getInstance().DeleteUserResource(radioLeDiEntity.radio_list.get(currentMusic).resource_id)
                        .subscribe(new BaseObserver<Object>() {
                            @Override
                            public void onNext(@NonNull Object o) {
                                BaseData baseDara = (BaseData) o;
                                if (baseDara.getCode() == 0) {
                                    SwToast.show("取消收藏成功");
                                    collectionTv.setText("收藏");
                                    radioLeDiEntity.radio_list.get(currentMusic).setCollected("0");
                                }
                            }

                            @Override
                            public void onHandleSuccess(Object o) {

                            }
                        });

            }

        }
    }

    @OnClick(R.id.btn_back)
    void back() {
        // Mirrors next, except that the slide animation is attached before toPrevious is called.
        if (natureBinder.isPlaying()) {
            btnPaly.setImageResource(R.drawable.btn_radio_pause);
        }
        linearmusicTxt.setVisibility(View.GONE);
        musicImg.setVisibility(View.VISIBLE);
        rightAnimation();
        natureBinder.toPrevious();

    }

    private void onResetData(String categoryId) {
        mModel.load(categoryId);
    }


    /**
     * 弹出微信分享DIalog
     */
    private void popDialog() {
        // Shows the share dialog; its share and cancel views are handled by onClick below.
        YPDialogUtil dialogUtil = new YPDialogUtil(this);
        dialogUtil.showDialog(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_layout_cwechat_layout:
                // Requests share data for the current item's resource. The platform set next is
                // picked up by shareCircle once shareModel answers in onResponse.
                if (radioLeDiEntity!=null&&radioLeDiEntity.radio_list!=null&&radioLeDiEntity.radio_list.get(currentMusic).resource_id!=null){
                    shareModel.load("5",radioLeDiEntity.radio_list.get(currentMusic).resource_id);
                }

                params = SHARE_MEDIA.WEIXIN_CIRCLE;
                // Each dialog view carries its Dialog as the tag, so it can be dismissed here
                // without a field.
                Dialog myCircleDataLoadingDialog = (Dialog) v.getTag();
                myCircleDataLoadingDialog.dismiss();
                break;
            case R.id.share_layout_wechat_layout:
                if (radioLeDiEntity!=null&&radioLeDiEntity.radio_list!=null&&radioLeDiEntity.radio_list.get(currentMusic).resource_id!=null){
                    shareModel.load("5",radioLeDiEntity.radio_list.get(currentMusic).resource_id);
                }
                params = SHARE_MEDIA.WEIXIN;
                Dialog myCircleDataLoadingDialog1 = (Dialog) v.getTag();
                myCircleDataLoadingDialog1.dismiss();
                break;
            case R.id.share_layout_cancel:
                Dialog myCircleDataLoadingDialog2 = (Dialog) v.getTag();
                myCircleDataLoadingDialog2.dismiss();
                break;
        }
    }

    /**
     * 分享到所选平台
     */
    public void shareCircle(String title, String text, String url, String img) {
        // Shares to the platform stored in params, using text, target url, title and a network
        // image; the result is reported to umShareListener.
        UMImage image = new UMImage(this, img);//网络图片
        new ShareAction(this).setPlatform(params).setCallback(umShareListener).withText(text).withTargetUrl(url).withTitle(title).withMedia(image).share();
    }


    @Override
    public void onResponse(boolean isSuccess, YPBaseModel model) {
        super.onResponse(isSuccess, model);
        // Responses are told apart by which model answered. A load that returns a null entity is
        // ignored even when it succeeds.
        if (model == mModel && mModel.SPRadioLeDiEntity != null) {
            if (isSuccess) {
                mList.clear();
                radioLeDiEntity = mModel.SPRadioLeDiEntity;
                mList.addAll(mModel.SPRadioLeDiEntity.radio_list);
                // If the binder is not connected yet, onServiceConnected performs this handover
                // later.
                if (mList != null && mList.size() > 0 && natureBinder != null) {
                    natureBinder.setMusicList(mList);

                }

                // Picks the first item whose resource_id equals the requested one. For ids a, b, c
                // and a requested b, currentMusic is 1; with no match or a null resource_id it
                // stays 0.
                currentMusic = 0;
                if (mList != null && mList.size() > 0) {
                    for (int x = 0; x < mList.size(); x++) {
                        SPRadioLeDiItem item = mList.get(x);
                        if (resource_id != null) {
                            if (item.resource_id != null) {
                                if (item.resource_id.equals(resource_id)) {
                                    currentMusic = x;
                                    break;
                                }
                            }
                        }

                    }
                }
                if (natureBinder != null && natureBinder.isPlaying()) {
                    btnPaly.setImageResource(R.drawable.btn_radio_pause);
                }
                showMusicData(currentMusic);
                // A running animator is resumed through the listener; one that is not running is
                // started.
                if (animation.isRunning()) {
                    if (updateListener.isPause()) {
                        updateListener.play();
                    }

                } else {
                    animation.start();
                }
                // Playback starts at currentPosition, which is still 0 on the first load.
                if (natureBinder != null) {
                    natureBinder.startPlay(currentMusic, currentPosition);
                }
                btnPaly.setImageResource(R.drawable.btn_radio_pause);
            }


        }
        if (model==shareModel){
            if (isSuccess){
                // Shares only when image, url, title and text are all present.
                if (shareModel.dataEntity.img!=null&&shareModel.dataEntity.url!=null&&shareModel.dataEntity.title!=null&&shareModel.dataEntity.text!=null){
                    shareCircle(shareModel.dataEntity.title,shareModel.dataEntity.text,shareModel.dataEntity.url,shareModel.dataEntity.img);
                }

            }
        }
    }

    private void showMusicData(int index) {
        // Does nothing on an empty list; otherwise index must be within mList.
        if (mList.size() > 0) {
            musicNameTxt.setText(TextUtils.isEmpty(mList.get(index).radio_en_desc) ? "" : mList.get(index).radio_en_desc);
            // Only "1" and "0" change the label; any other value leaves the previous text in
            // place.
            if (mList.get(index).collected.equals("1")) {
                collectionTv.setText("已收藏");
            } else if (mList.get(index).collected.equals("0")) {
                collectionTv.setText("收藏");
            }
            // An empty lyric shows the fixed placeholder text; the cover loads with
            // img_radio_unload shown until the network image arrives.
            musicTxt.setText(TextUtils.isEmpty(mList.get(index).lyric) ? "暂无歌词" : mList.get(index).lyric);
            coverImg.loadNetImage(mList.get(index).radio_pic, R.drawable.img_radio_unload);

        }
    }

    //收到结束事件时关闭页面
    public void onEventMainThread(finshEvent event) {
        // EventBus calls this on the main thread; the page closes only when finshTwo is set.
        if (event.finshTwo) {
            finish();
        }
    }

    private void playMusic(int position) {
        // Stopping pauses the rotation through the listener and shows the play icon. Starting
        // resumes or starts the rotation and plays position from currentPosition.
        if (natureBinder.isPlaying()) {
            if (animation.isRunning()) {
                if (updateListener.isPlay()) {
                    updateListener.pause();
                }

            }
            natureBinder.stopPlay();
            btnPaly.setImageResource(R.drawable.btn_radio_play);
        } else {
            if (animation.isRunning()) {
                if (updateListener.isPause()) {
                    updateListener.play();
                }

            } else {
                animation.start();
            }
            natureBinder.startPlay(position, currentPosition);
            btnPaly.setImageResource(R.drawable.btn_radio_pause);

        }
    }

    /**
     * Intent key read in initView for the initial duration text.
     */
    public static final String MUSIC_LENGTH = "com.example.nature.DetailActivity.MUSIC_LENGTH";
    public TextView playTime;
    public TextView playNum;
    public SeekBar musicSeekBar;

    private void leftAnimation() {

        // The same loaded Animation goes to all three views so they slide together.
        Animation animationLeft = AnimationUtils.loadAnimation(this, R.anim.sp_radio_le_di_left);
        coverImg.setAnimation(animationLeft);
        small_img.setAnimation(animationLeft);
        linear_music_name.setAnimation(animationLeft);
    }

    private void rightAnimation() {
        Animation animationRight = AnimationUtils.loadAnimation(this, R.anim.sp_radio_le_di_right);
        coverImg.setAnimation(animationRight);
        small_img.setAnimation(animationRight);
        linear_music_name.setAnimation(animationRight);
    }

    //接收发送的广播
    class ProgressReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.example.nature.UPDATE_PROGRESS".equals(action)) {
                //更新进度条
                int progress = intent.getIntExtra("com.example.nature.UPDATE_PROGRESS", 0);
                // A zero progress is ignored, so currentPosition keeps the last nonzero value. The
                // bar counts in thousandths of the broadcast value, so 65432 sets the bar to 65.
                if (progress > 0) {

                    currentPosition = progress;
                    playNum.setText(SPFormatHelper.formatDuration(progress));
                    musicSeekBar.setProgress(progress / 1000);
                }
            } else if ("com.example.nature.UPDATE_DURATION".equals(action)) {

                int duration = intent.getIntExtra("com.example.nature.UPDATE_DURATION", 0);
                currentMax = duration;
                playTime.setText(SPFormatHelper.formatDuration(duration));
                // The bar maximum uses the same scale: a duration of 215000 gives a maximum of
                // 215, matching the progress units above.
                musicSeekBar.setMax(duration / 1000);
            } else if ("com.example.nature.UPDATE_CURRENT_MUSIC".equals(action)) {
                // The service reports which item it moved to; the labels and cover are refreshed
                // for that index.
                currentMusic = intent.getIntExtra("com.example.nature.UPDATE_CURRENT_MUSIC", 0);
                showMusicData(currentMusic);
            }
        }
    }

    /**
     * 拖动条监听类
     */
    class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            // Only user drags are forwarded, so setProgress calls from the receiver do not feed
            // back into the service. The value sent is in bar units, one thousandth of the
            // broadcast value.
            if (fromUser) {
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

}
