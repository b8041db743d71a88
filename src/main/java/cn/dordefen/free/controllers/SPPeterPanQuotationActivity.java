/*
 * Shows a pager of word cards for a category, plays each card's audio through a bound service and
 * lets the user share the current card to WeChat. onCreate lays out the controls, binds the
 * service and registers a receiver, then initView builds models and adapters and starts the
 * word-list load. onResponse turns the reply into musicList and plays index 0 once both the list
 * and the service binder exist. Page changes, card taps and the play, next and back buttons all
 * lead to palyWord, which queues a download of a missing audio file and asks the service to play.
 * currentMusic, changed only by the broadcast receiver, decides which card next, back, play and
 * share act on.
 */
package cn.dordefen.free.controllers;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.dordefen.baselib.framework.YPBaseActivity;
import cn.dordefen.baselib.framework.YPBaseModel;
import cn.dordefen.common.DPIUtils;
import cn.dordefen.common.YPDialogUtil;
import cn.dordefen.commonUI.customgrid.HackyViewPager;
import cn.dordefen.free.adapter.SPPeterPagerAdapter;
import cn.dordefen.free.adapter.SPWordCardAdapter;
import cn.dordefen.free.entity.SPQuotationEntity;
import cn.dordefen.free.entity.SPQutationItem;
import cn.dordefen.free.entity.SPWordCardEntity;
import cn.dordefen.free.entity.SPWordCardItem;
import cn.dordefen.free.models.SPQuotationModle;
import cn.dordefen.free.models.SPWordCardModel;
import cn.dordefen.free.service.SPWordService;
import cn.dordefen.home.coursedetail.newdownload.DownLoadListener;
import cn.dordefen.home.coursedetail.newdownload.DownLoadManager;
import cn.dordefen.home.coursedetail.newdownload.DownLoadService;
import cn.dordefen.home.coursedetail.newdownload.SQLDownLoadInfo;
import cn.dordefen.home.coursedetail.newdownload.TaskInfo;
import cn.dordefen.square.model.YPShareModel;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.util.ArrayList;

import m.dordefen.cn.R;

/**
 * Acts as delegate for three models and as page listener of the pager. Its onClick handles
 * share-layout buttons that carry their Dialog as the view tag.
 */
public class SPPeterPanQuotationActivity extends YPBaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * Extra key under which openActivity stores cricleId.
     */
    public static final String OBJECK_INTENT_KEY = "KeyIntentObjeck";
    public static final String OBJECK_INTENT_TOWCATEGORYID = "KeyIntentCategoryId";
    public static final String OBJECK_INTENT_CATEGORYID = "KeyIntentCategoryId";
    /**
     * Request code checked in onActivityResult; KEY_INTENT_RESULT is the result code that
     * resultActivity sets.
     */
    public static final int KEY_CLASS_RESULT = 0x01;
    public static final int KEY_INTENT_RESULT = 0x10;
    /**
     * Broadcast action that MusicReceiver listens for; the same string is also the key of the int
     * extra holding the playing index.
     */
    private static final String ACTION_UPDATE_CURRENT_MUSIC = "com.example.nature.WORD_ACTION_UPDATE_CURRENT_MUSIC";
    @InjectView(R.id.viewPager)
    HackyViewPager viewPager;
    @InjectView(R.id.back_img)
    ImageView backImg;
    @InjectView(R.id.class_img)
    ImageView classImg;
    @InjectView(R.id.btn_next)
    ImageView btnNext;
    @InjectView(R.id.btn_paly)
    ImageView btnPaly;
    @InjectView(R.id.btn_back)
    ImageView btnback;
    @InjectView(R.id.title_txt)
    TextView titleTxt;
    @InjectView(R.id.music_btn_bottom_layout)
    RelativeLayout bottomLayout;
    @InjectView(R.id.music_img_bottom)
    ImageView bottomImg;
    @InjectView(R.id.activity_quotation_share_btn)
    TextView shareBtn;
    @InjectView(R.id.relative_layout)
    RelativeLayout relativeLayout;
    /**
     * Subcategory id passed to the word-card model; it is read from the s_category_id extra and
     * replaced by a class-picker result.
     */
    private String towCategoryId = "";
    /**
     * Top category id; only the value "1" attaches, loads and plays word cards, and only that
     * value requests share data.
     */
    private String category_id = "";
    SPQuotationModle amountModel;
    SPPeterPagerAdapter mPeterAdapter;
    SPWordCardModel wordCardModel;
    SPWordCardAdapter mWordAdapter;
    /**
     * Audio URLs in card order, one per entry of mWordList, with an empty string for a card
     * without audio, so one index means the same card for the pager, the list and the service.
     */
    private ArrayList<String> musicList = new ArrayList<>();
    private ArrayList<SPQutationItem> mQutationList = new ArrayList<>();
    private ArrayList<SPWordCardItem> mWordList = new ArrayList<>();
    /**
     * Set in onServiceConnected; the reply path in onResponse checks it for null before starting
     * playback.
     */
    private SPWordService.NatureBinder natureBinder;
    /**
     * Index of the playing word, set only by MusicReceiver; next, back, paly and the share buttons
     * read it.
     */
    private int currentMusic;
    private MusicReceiver progressReceiver;
    private SPQuotationEntity quotationEntity;
    private SPWordCardEntity wordCardEntity;
    private YPShareModel shareModel;

    /**
     * Passes item_id under OBJECK_INTENT_CATEGORYID, which onCreate reads back as category_id;
     * cricleId is stored only when it is non-empty.
     */
    public static void openActivity(Activity context, String cricleId, String item_id) {
        Intent intent = new Intent(context, SPPeterPanQuotationActivity.class);

        if (!TextUtils.isEmpty(cricleId)) {
            intent.putExtra(OBJECK_INTENT_KEY, cricleId);
        }
        intent.putExtra(OBJECK_INTENT_CATEGORYID, item_id);
        context.startActivity(intent);
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is cast to the service's NatureBinder type; any other binder class would
            // throw ClassCastException here.
            natureBinder = (SPWordService.NatureBinder) service;
            natureBinder.notifyActivity();
            // Covers the case where the word list arrived before the service connected, which
            // onResponse had to skip.
            if (musicList.size() > 0) {
                natureBinder.setMusicList(musicList);
                palyWord(0);
            }
        }
    };

    /**
     * True only if bindService reported success; onDestroy checks it before unbinding.
     */
    private boolean serviceBound;

    private void connectToNatureService() {
        Intent intent = new Intent(this, SPWordService.class);
        serviceBound = bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }

    /**
     * Sets KEY_INTENT_RESULT with categoryId on the given activity and finishes it, which is the
     * shape onActivityResult here accepts; the intent's target class only carries the extra.
     */
    public static void resultActivity(Activity context, String categoryId) {
        Intent intent = new Intent(context, SPPeterPanQuotationActivity.class);
        intent.putExtra(OBJECK_INTENT_CATEGORYID, categoryId);
        context.setResult(KEY_INTENT_RESULT, intent);
        context.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // KEY_CLASS_RESULT paired with KEY_INTENT_RESULT replaces towCategoryId and rebuilds
        // everything through initView; any other request code is forwarded to UMShareAPI for the
        // share flow.
        if (requestCode == KEY_CLASS_RESULT) {
            if (resultCode == KEY_INTENT_RESULT) {
                towCategoryId = data.getStringExtra(OBJECK_INTENT_CATEGORYID);
                initView();
            }
        } else {
            UMShareAPI.get(SPPeterPanQuotationActivity.this).onActivityResult(requestCode, resultCode, data);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quotation_layout);
        ButterKnife.inject(this);
        // Scales from full to half size on both axes around the view's bottom-left corner (pivot x
        // 0.0, y 1.0) and reverses forever; at 2500 ms each way, one shrink-and-grow cycle takes 5
        // seconds.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.5f, 1.0f, 0.5f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setDuration(2500);
        shareBtn.setAnimation(scaleAnimation);
        scaleAnimation.startNow();
        // Sizes and margins below are design values passed with 375 to DPIUtils.getScanle; the
        // share button becomes a square pinned to the bottom-right corner.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DPIUtils.getScanle
                (this, 52, 375), DPIUtils.getScanle(this, 52, 375));
        params.setMargins(0, 0, DPIUtils.getScanle(this, 26, 375), DPIUtils.getScanle(this, 111, 375));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        shareBtn.setLayoutParams(params);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DPIUtils.getScanle
                (this, 127, 375));
        bottomLayout.setLayoutParams(layoutParams);
        // The play button is centred at the bottom, and back and next sit left and right of it by
        // id, so btn_paly must stay a sibling in the same RelativeLayout.
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(DPIUtils.getScanle
                (this, 96, 375), DPIUtils.getScanle(this, 96, 375));
        params2.setMargins(0, 0, 0, DPIUtils.getScanle(this, 30, 375));
        params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        btnPaly.setLayoutParams(params2);
        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(DPIUtils.getScanle
                (this, 50, 375), DPIUtils.getScanle(this, 50, 375));
        params4.setMargins(0, 0, DPIUtils.getScanle(this, 40, 375), DPIUtils.getScanle(this, 30, 375));
        params4.addRule(RelativeLayout.LEFT_OF, R.id.btn_paly);
        params4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        btnback.setLayoutParams(params4);
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(DPIUtils.getScanle
                (this, 50, 375), DPIUtils.getScanle(this, 50, 375));
        params3.setMargins(DPIUtils.getScanle(this, 40, 375), 0, 0, DPIUtils.getScanle(this, 30, 375));
        params3.addRule(RelativeLayout.RIGHT_OF, R.id.btn_paly);
        params3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        btnNext.setLayoutParams(params3);
        RelativeLayout.LayoutParams param5 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams
                .MATCH_PARENT, DPIUtils.getScanle(this, 78, 375));
        param5.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomImg.setLayoutParams(param5);
        // Binding is asynchronous and natureBinder arrives later in onServiceConnected, so
        // playback starts in whichever of it and the list reply comes second.
        connectToNatureService();
        // The subcategory comes from the s_category_id extra, which openActivity does not set, so
        // it stays null unless another caller provides it.
        towCategoryId = getIntent().getStringExtra("s_category_id");
        category_id = getIntent().getStringExtra(OBJECK_INTENT_CATEGORYID);
        registerReceiver();
        if (natureBinder != null) {
            natureBinder.notifyActivity();
        }

        // set up the download manager before the list's reply, which plays the first word
        handler.sendEmptyMessage(13);
        initView();

    }
    /**
     * Created during construction on the main thread, so its messages run on the main looper after
     * onCreate returns; until then manager is still unset.
     */
    private Handler handler=new UIHandler();

    /**
     * Folder on external storage where downloaded word audio is looked up by file name.
     */
    private String getDocRoot() {
        return Environment.getExternalStorageDirectory().toString() + "/androidzip/luffy/FILETEMP";
    }
    /**
     * Can run more than once, also after a class-picker result, so it makes new models and
     * adapters each time. It removes this page listener before adding it so the pager never holds
     * two registrations.
     */
    private void initView() {
        titleTxt.setText("单词闪卡");
        classImg.setVisibility(View.VISIBLE);
        relativeLayout.setBackgroundResource(R.color.video);
        amountModel = new SPQuotationModle(this);
        wordCardModel = new SPWordCardModel(this);
        shareModel = new YPShareModel(this);
        shareModel.setDelegate(this);
        amountModel.setDelegate(this);
        wordCardModel.setDelegate(this);
        mPeterAdapter = new SPPeterPagerAdapter(this);
        mWordAdapter = new SPWordCardAdapter(this);
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        // Tapping a card image plays that position's audio, the same path a page change takes.
        mPeterAdapter.setOnImageClickListener(new SPPeterPagerAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(int position) {
                palyWord(position);
            }
        });
        mWordAdapter.setOnImageClickListener(new SPWordCardAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(int position) {
                palyWord(position);
            }
        });
        onResetData(towCategoryId);
    }

    /**
     * Registered on the application context, so onDestroy must unregister through that same
     * context.
     */
    private void registerReceiver() {
        progressReceiver = new MusicReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_UPDATE_CURRENT_MUSIC);
        getApplicationContext().registerReceiver(progressReceiver, filter);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that isn't registered;
        // that case is caught and logged.
        if (progressReceiver != null) {
            try {
                getApplicationContext().unregisterReceiver(progressReceiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        // Unbinding is attempted whenever bindService succeeded.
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
        if (towCategoryId != null && category_id != null) {
            SPWordCardClassActivity.openActivity(this, category_id);
        } else if (category_id != null) {
            SPWordCardClassActivity.openActivity(this, category_id);
        }
    }

    @OnClick(R.id.btn_next)
    void next() {
        // Stops at the last card: with 5 entries and currentMusic 4, the check 4 < 4 fails. The
        // move only changes the page, and onPageSelected then plays the new card.
        if (currentMusic < musicList.size() - 1) {
            viewPager.setCurrentItem(currentMusic + 1, true);
        }
    }



    @OnClick(R.id.activity_quotation_share_btn)
    void onclick() {
        popDialog();
    }

    @OnClick(R.id.btn_paly)
    void paly() {
        palyWord(currentMusic);
    }

    @OnClick(R.id.btn_back)
    void back() {
        // Stops at the first card; like next, it only moves the pager and lets onPageSelected
        // play.
        if (currentMusic - 1 >= 0) {
            viewPager.setCurrentItem(currentMusic - 1, true);
        }
    }


    private void popDialog() {
        YPDialogUtil mYPDialogUtil = new YPDialogUtil(this);
        mYPDialogUtil.showDialog(SPPeterPanQuotationActivity.this);
    }

    /**
     * Platform chosen in the share dialog; it stays null until a WeChat button is pressed.
     */
    private SHARE_MEDIA params;

    /**
     * The WeChat and Moments branches set params, which shareCircle reads when shareModel's reply
     * reaches onResponse. Each button's tag holds the dialog to dismiss.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_layout_wechat_layout://点击了微信
                if (TextUtils.equals(category_id, "1")) {
                    // Share data is requested only for word cards, only when currentMusic lies
                    // inside word_list and only when that card has a resource_id; otherwise the
                    // dialog simply closes.
                    if (wordCardEntity != null && wordCardEntity.word_list != null && currentMusic < wordCardEntity.word_list.size() && wordCardEntity.word_list.get(currentMusic).resource_id != null) {
                        shareModel.load("5", wordCardEntity.word_list.get(currentMusic).resource_id);
                    }
                }
                params = SHARE_MEDIA.WEIXIN;
                Dialog dialog1 = (Dialog) v.getTag();
                dialog1.dismiss();
                break;
            case R.id.share_layout_cwechat_layout://点击了朋友圈
                if (TextUtils.equals(category_id, "1")) {
                    if (wordCardEntity != null && wordCardEntity.word_list != null && currentMusic < wordCardEntity.word_list.size() && wordCardEntity.word_list.get(currentMusic).resource_id != null) {
                        shareModel.load("5", wordCardEntity.word_list.get(currentMusic).resource_id);
                    }
                }
                params = SHARE_MEDIA.WEIXIN_CIRCLE;
                Dialog dialog2 = (Dialog) v.getTag();
                dialog2.dismiss();
                break;
            case R.id.share_layout_cancel://取消
                Dialog dialog3 = (Dialog) v.getTag();
                dialog3.dismiss();
                break;
        }
    }

    /**
     * 根据小分类ID刷新数据
     */
    public void onResetData(String towCategoryId) {
        if (TextUtils.equals(category_id, "1")) {
            viewPager.setAdapter(mWordAdapter);
            wordCardModel.load(towCategoryId);
        }
    }

    @Override
    public void onResponse(boolean isSuccess, YPBaseModel model) {
        super.onResponse(isSuccess, model);
        // musicList is rebuilt on each success and plays from index 0. If natureBinder is not yet
        // connected, onServiceConnected starts playback instead.
        if (model == amountModel || model == wordCardModel) {
            if (isSuccess) {
                // Cleared first so that a reload for a new subcategory replaces the previous list
                // instead of appending to it.
                musicList.clear();
                if (TextUtils.equals(category_id, "1")) {
                    mWordList.clear();
                    wordCardEntity = wordCardModel.wordCardEntity;
                    if (wordCardModel.wordCardEntity != null && wordCardModel.wordCardEntity.word_list != null) {
                        mWordList.addAll(wordCardModel.wordCardEntity.word_list);
                        mWordAdapter.setData(mWordList);
                        mWordAdapter.notifyDataSetChanged();

                    }  for (int i = 0; i < mWordList.size(); i++) {
                        // For three cards whose second has no word_mp3, musicList becomes
                        // ["a.mp3", "", "c.mp3"], which keeps every index aligned with the pager.
                        musicList.add(TextUtils.isEmpty(mWordList.get(i).word_mp3) ? "" : mWordList.get(i).word_mp3);
                    }
                }
                if (musicList != null && musicList.size() > 0 && natureBinder != null) {
                    natureBinder.setMusicList(musicList);
                    palyWord(0);
                }
            }
        }
        if (model == shareModel) {
            // Shares only when all four fields are present; img becomes the thumbnail, and the
            // target is whatever platform params holds at that moment.
            if (isSuccess && shareModel.dataEntity.img != null && shareModel.dataEntity.url != null && shareModel.dataEntity.title != null && shareModel.dataEntity.text != null) {
                shareCircle(shareModel.dataEntity.title, shareModel.dataEntity.text, shareModel.dataEntity.url, shareModel.dataEntity.img);
            }
        }
    }

    /**
     * 图片分享
     */
    public void shareCircle(String title, String content, String url, String loadingUrl) {
        // loadingUrl is the image used as the thumbnail; umShareListener reports the outcome.
        UMImage thumb = new UMImage(this, loadingUrl);
        new ShareAction(this).setPlatform(params)
                .setCallback(umShareListener)
                .withText(content)
                .withTargetUrl(url)
                .withTitle(title)
                .withMedia(thumb).share();
    }

    /**
     * Shows a toast with the platform name and a success, failure or cancel message.
     */
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(SPPeterPanQuotationActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(SPPeterPanQuotationActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(SPPeterPanQuotationActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // Every page change, whether by swipe or by next and back, plays that page's audio.
        palyWord(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    private void palyWord(int index) {
        // Does nothing before the list is loaded or when the index is past the end.
        if (musicList.size() > 0 && index < musicList.size()) {
            String urlStr = musicList.get(index);
            // For ".../words/good day.mp3" the file name is "good day.mp3", the download URL
            // becomes ".../words/good%20day.mp3" and the local path is getDocRoot() + "/good
            // day.mp3".
            String fileName = urlStr.substring(urlStr.lastIndexOf('/') + 1);
            urlStr = urlStr.replaceAll(" ", "%20");
            String fileAddress = getDocRoot() + "/" + fileName;
            File file = new File(fileAddress);
            // A missing file is queued with its file name as the task id; startTask runs only when
            // addTask returns 0. Playback below is requested whether or not the file is already on
            // disk.
            if (!file.exists()) {
                TaskInfo task = new TaskInfo();
                task.setFileName(fileName);
                task.setTaskID(fileName);
                task.setOnDownloading(true);
                // Each call made while the file is still missing appends another entry with the
                // same id.
                taskList1.add(task);
                int completeType = manager.addTask(fileName, urlStr, fileName);
                if (completeType == 0) {
                    manager.startTask(fileName);
                }
            }
            // For word cards, the pager's current view has its animation cleared and is handed to
            // the service along with the index.
            if (TextUtils.equals(category_id, "1")) {
                mWordAdapter.getPrimaryItem().clearAnimation();
                natureBinder.startPlay(index, mWordAdapter.getPrimaryItem());

            } else {
                natureBinder.startPlay(index, null);
            }


        }
    }

    class MusicReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if (ACTION_UPDATE_CURRENT_MUSIC.equals(action)) {
                // Reads the index under the action's own name and falls back to 0 when the extra
                // is absent.
                currentMusic = intent.getIntExtra(ACTION_UPDATE_CURRENT_MUSIC, 0);
            }
        }
    }

    /**
     * Assigned by UIHandler; palyWord uses it to add and start downloads.
     */
    private DownLoadManager manager;
    /**
     * Local record of queued downloads, keyed by task id, which equals the file name.
     */
    private ArrayList<TaskInfo> taskList1 = new ArrayList<>();

    /**
     * Ignores msg.what: any message fetches the service's download manager, sets its user and
     * breakpoint support and installs a new listener for all tasks.
     */
    private final class UIHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            DownloadManagerListener listener = new DownloadManagerListener();
            manager = DownLoadService.getDownLoadManager();
            manager.changeUser("luffy");
            manager.setSupportBreakpoint(true);
            manager.setAllTaskListener(listener);
        }
    }

    private class DownloadManagerListener implements DownLoadListener {

        @Override
        public void onStart(SQLDownLoadInfo sqlDownLoadInfo) {
            Log.d("SPDownLoad", "onStart");
        }

        @Override
        public void onProgress(SQLDownLoadInfo sqlDownLoadInfo, boolean isSupportBreakpoint) {
            // Copies the downloaded and total sizes onto the first entry with the same id.
            for (TaskInfo taskInfo : taskList1) {
                if (taskInfo.getTaskID().equals(sqlDownLoadInfo.getTaskID())) {
                    taskInfo.setDownFileSize(sqlDownLoadInfo.getDownloadSize());
                    taskInfo.setFileSize(sqlDownLoadInfo.getFileSize());
                    break;
                }
            }
        }

        @Override
        public void onStop(SQLDownLoadInfo sqlDownLoadInfo, boolean isSupportBreakpoint) {
            Log.d("SPDownLoad", "onStop");
        }

        @Override
        public void onSuccess(SQLDownLoadInfo sqlDownLoadInfo) {
            String fileName = sqlDownLoadInfo.getFileName();
            Log.d("SPDownLoad", fileName);
            String filePath = sqlDownLoadInfo.getFilePath();

            // The break right after remove ends the loop before the iterator can throw
            // ConcurrentModificationException; only the first matching entry is removed.
            for (TaskInfo taskInfo : taskList1) {
                if (taskInfo.getTaskID().equals(sqlDownLoadInfo.getTaskID())) {

                    taskList1.remove(taskInfo);
                    break;
                }
            }
        }

        @Override
        public void onError(SQLDownLoadInfo sqlDownLoadInfo) {
            Log.d("SPDownLoad", "onError");
            // A failed download stays in the list with its downloading flag cleared.
            for (TaskInfo taskInfo : taskList1) {
                if (taskInfo.getTaskID().equals(sqlDownLoadInfo.getTaskID())) {

                    taskInfo.setOnDownloading(false);
                    break;
                }
            }
        }
    }

}
