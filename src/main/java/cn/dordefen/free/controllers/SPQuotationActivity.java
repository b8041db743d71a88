/*
 * Shows a pager of quotation cards for a category, plays each card's English audio through a bound
 * word-playing service, and shares the current card. onCreate lays out the controls, binds the
 * service, defers the download manager setup through a posted message and starts loading through
 * initView. onResponse fills the pager and a parallel list of audio URLs, which goes to the
 * service once both the data and the binder exist. Page changes and the play button go through
 * palyWord, which queues a download of any missing audio file before asking the service to play.
 * currentMusic is set only by the service's broadcast, and prev/next and sharing read it.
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
 * Acts as its own page-change listener and as the click listener for the share dialog's buttons;
 * the delegate callbacks from all three models arrive in onResponse.
 */
public class SPQuotationActivity extends YPBaseActivity implements ViewPager.OnPageChangeListener , View.OnClickListener {

    public static final String OBJECK_INTENT_KEY = "KeyIntentObjeck";
    public static final String OBJECK_INTENT_CATEGORYID = "KeyIntentCategoryId";
    /**
     * Holds the same string as OBJECK_INTENT_CATEGORYID, so the extra that resultActivity writes
     * under the category key is the one onActivityResult reads here.
     */
    public static final String OBJECK_INTENT_TOWCATEGORYID = "KeyIntentCategoryId";
    /**
     * Request code that onActivityResult matches for a category pick; KEY_INTENT_RESULT is the
     * result code that resultActivity sets.
     */
    public static final int KEY_CLASS_RESULT = 1;
    public static final int KEY_INTENT_RESULT = 16;

    public static void openActivity(Activity activity , String categoryId){
        Intent intent = new Intent(activity,SPQuotationActivity.class);
        intent.putExtra(OBJECK_INTENT_CATEGORYID,categoryId);
        activity.startActivity(intent);
    }
    /**
     * Finishes the given activity with result code KEY_INTENT_RESULT and the id in an intent,
     * which onActivityResult picks up in whichever activity started it for a result.
     */
    public static void resultActivity(Activity activity , String categoryId){
        Intent intent = new Intent(activity,SPQuotationActivity.class);
        intent.putExtra(OBJECK_INTENT_CATEGORYID,categoryId);
        activity.setResult(KEY_INTENT_RESULT,intent);
        activity.finish();
    }

    private String towCategoryId = "" ;
    private String category_id = "" ;

    /**
     * A category pick reloads the whole screen through initView with the new id, and any other
     * request code is forwarded to the share SDK so its callbacks fire. A KEY_CLASS_RESULT return
     * that carries a different result code changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == KEY_CLASS_RESULT){
            if(resultCode == KEY_INTENT_RESULT){
                towCategoryId = data.getStringExtra(OBJECK_INTENT_TOWCATEGORYID);
                initView();
            }
        }else {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @InjectView(R.id.viewPager) HackyViewPager viewPager;
    @InjectView(R.id.back_img)  ImageView backImg;
    @InjectView(R.id.class_img)  ImageView classImg;
    @InjectView(R.id.btn_next)  ImageView btnNext;
    @InjectView(R.id.btn_paly)  ImageView btnPaly;
    @InjectView(R.id.btn_back)  ImageView btnback;
    @InjectView(R.id.title_txt) TextView titleTxt;
    @InjectView(R.id.music_btn_bottom_layout) RelativeLayout bottomLayout;
    @InjectView(R.id.music_img_bottom) ImageView bottomImg;
    @InjectView(R.id.activity_quotation_share_btn) TextView shareBtn;
    @InjectView(R.id.relative_layout) RelativeLayout relativeLayout;

    private SPQuotationEntity quotationEntity;
    private SPWordCardEntity wordCardEntity;

    SPQuotationModle amountModel;
    SPWordCardModel wordCardModel;
    private YPShareModel shareModel;
    SPPeterPagerAdapter mPeterAdapter;
    SPWordCardAdapter mWordAdapter;
    private ArrayList<String  > musicList = new ArrayList<String>();
    private ArrayList<SPQutationItem  > mQutationList = new ArrayList<SPQutationItem>();
    private ArrayList<SPWordCardItem > mWordList = new ArrayList<SPWordCardItem>();

    //声明服务的使用对象
    private SPWordService.NatureBinder natureBinder;
    //定义服务的连接实例
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        // The binding completes after onCreate returns, and the quotation request may answer
        // before or after it. Whichever of this callback and onResponse runs second, with a
        // non-empty musicList, hands the list over and starts index 0.
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            //服务连接成功后的回调函数
            natureBinder = (SPWordService.NatureBinder) service;
            natureBinder.notifyActivity();
            if (musicList.size() > 0) {
                natureBinder.setMusicList(musicList);
                palyWord(0);
            }
        }
    };

    /**
     * Created on the main thread, so handleMessage runs there, after onCreate has returned.
     */
    private Handler handler = new UIHandler();

    private boolean isServiceBound;

    private void connectToNatureService() {
        //定义连接服务的意图
        Intent intent = new Intent(this, SPWordService.class);
        //调用绑定服务，传入刚才设置好的连接实例
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
        isServiceBound = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spquotation);
        ButterKnife.inject(this);

        // 动画

        ScaleAnimation scaleAnimation = new ScaleAnimation(1,0.5f,1,0.5f,Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF ,1f);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setDuration(2500);

        shareBtn.setAnimation(scaleAnimation);
        scaleAnimation.startNow();

        // Every size and margin below goes through DPIUtils.getScanle with the same 375 reference.
        // LEFT_OF and RIGHT_OF place the back and next buttons on either side of btn_paly, each
        // with a 40-unit margin.
        RelativeLayout.LayoutParams slp = new RelativeLayout.LayoutParams(DPIUtils.getScanle(this,52,375),DPIUtils.getScanle(this,52,375));
        slp.setMargins(0,0,DPIUtils.getScanle(this,26,375),DPIUtils.getScanle(this,111,375));
        slp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        slp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        shareBtn.setLayoutParams(slp);

        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DPIUtils.getScanle(this,127,375));
        bottomLayout.setLayoutParams(llp);

        RelativeLayout.LayoutParams btplp = new RelativeLayout.LayoutParams(DPIUtils.getScanle(this,96,375),DPIUtils.getScanle(this,96,375));
        btplp.setMargins(0,0,0,DPIUtils.getScanle(this,30,375));
        btplp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        btplp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        btnPaly.setLayoutParams(btplp);


        RelativeLayout.LayoutParams btblp = new RelativeLayout.LayoutParams(DPIUtils.getScanle(this,50,375),DPIUtils.getScanle(this,50,375));
        btblp.setMargins(0,0,DPIUtils.getScanle(this,40,375),DPIUtils.getScanle(this,30,375));
        btblp.addRule(RelativeLayout.LEFT_OF,R.id.btn_paly);
        btblp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        btnback.setLayoutParams(btblp);


        RelativeLayout.LayoutParams btnlp = new RelativeLayout.LayoutParams(DPIUtils.getScanle(this,50,375),DPIUtils.getScanle(this,50,375));
        btnlp.setMargins(DPIUtils.getScanle(this,40,375),0,0,DPIUtils.getScanle(this,30,375));
        btnlp.addRule(RelativeLayout.RIGHT_OF,R.id.btn_paly);
        btnlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        btnNext.setLayoutParams(btnlp);

        RelativeLayout.LayoutParams btmlp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DPIUtils.getScanle(this,78,375));
        btmlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomImg.setLayoutParams(btmlp);


        // Binding starts here but completes later, so playback of the loaded list waits for
        // onServiceConnected or onResponse.
        connectToNatureService();
        // A missing extra gives null, and initView then falls back to category_id.
        towCategoryId = getIntent().getStringExtra("s_category_id");
        category_id = getIntent().getStringExtra(OBJECK_INTENT_CATEGORYID);

        registerReceiver();

        if (natureBinder != null) {
            natureBinder.notifyActivity();
        }
        // UIHandler ignores the message code, so this only defers the download manager setup to a
        // later turn of the main loop; palyWord uses manager, which this setup assigns.
        handler.sendEmptyMessage(13);

        initView();



    }


    /**
     * Local folder for downloaded audio; palyWord looks here for each file by the last path
     * segment of its URL.
     */
    private String getDocRoot(){
        return Environment.getExternalStorageDirectory().toString()+"/androidzip/luffy/FILETEMP";
    }

    /**
     * Runs on create and again after a category pick, each time replacing the models and adapters
     * and reloading. Removing the page listener before adding it keeps repeated calls from
     * registering the activity twice.
     */
    private void initView(){

        titleTxt.setText("飞侠语录");
        classImg.setVisibility(View.INVISIBLE);
        relativeLayout.setBackgroundResource(R.color.wordcard);
        amountModel = new SPQuotationModle(this);
        wordCardModel = new SPWordCardModel(this);
        shareModel = new YPShareModel(this);

        shareModel.setDelegate(this);
        amountModel.setDelegate(this);
        wordCardModel.setDelegate(this);
        mPeterAdapter = new SPPeterPagerAdapter(this);
        mWordAdapter = new SPWordCardAdapter(this);

        viewPager .removeOnPageChangeListener(this);
        viewPager .addOnPageChangeListener(this);

        // Tapping a card's image in either adapter plays the audio for that position; only
        // mPeterAdapter is ever set on the pager.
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

        // category_id is loaded only when towCategoryId is null, for example when the launch
        // intent carried no s_category_id extra.
        if(towCategoryId  != null){
            onResetData(towCategoryId);
        }else {
            onResetData(category_id);
        }
    }



    /**
     * Keeps taskList1 in step with the download manager. Each callback finds the task whose id
     * equals the reported task id (the file name palyWord used) and updates, removes or flags it.
     */
    private class DownloadManagerListener implements DownLoadListener {
        @Override
        public void onStart(SQLDownLoadInfo sqlDownLoadInfo) {
            Log.d("SPDownLoad" , "onStart");
        }

        @Override
        public void onProgress(SQLDownLoadInfo sqlDownLoadInfo, boolean isSupportBreakpoint) {

            for(TaskInfo taskInfo : taskList1){
                if(taskInfo.getTaskID().equals(sqlDownLoadInfo.getTaskID())){
                    taskInfo.setDownFileSize(sqlDownLoadInfo.getDownloadSize());
                    taskInfo.setFileSize(sqlDownLoadInfo.getFileSize());
                    break;
                }
            }
        }

        @Override
        public void onStop(SQLDownLoadInfo sqlDownLoadInfo, boolean isSupportBreakpoint) {

            Log.d("SPDownLoad" , "onStop");
        }

        @Override
        public void onSuccess(SQLDownLoadInfo sqlDownLoadInfo) {


            String fileName = sqlDownLoadInfo.getFileName();
            Log.d("SPDownLoad" , fileName);

            // The removal inside the for-each is followed at once by break, so the iterator is
            // never advanced after the list changes.
            for(TaskInfo taskInfo : taskList1){
                if(taskInfo.getTaskID().equals(sqlDownLoadInfo.getTaskID())){
                    taskList1.remove(taskInfo);
                    break;
                }
            }


        }

        @Override
        public void onError(SQLDownLoadInfo sqlDownLoadInfo) {
            Log.d("SPDownLoad" , "onError");

            // A failed task stays in taskList1 marked as not downloading; palyWord adds a fresh
            // entry on the next attempt, because the file still doesn't exist.
            for(TaskInfo taskInfo : taskList1){
                if(taskInfo.getTaskID().equals(sqlDownLoadInfo.getTaskID())){
                    taskInfo.setOnDownloading(false);
                    break;
                }
            }
        }
    }


    private DownLoadManager manager;
    private ArrayList<TaskInfo> taskList1 = new ArrayList<TaskInfo>();

    /**
     * Does the same setup for any message, whatever its what code. The listener is attached to all
     * tasks, so events from tasks not added here also reach DownloadManagerListener, but they
     * change taskList1 only when their id matches an entry.
     */
    private final class UIHandler extends Handler {
        public void handleMessage(Message msg) {
            // 初始化管理器
            manager = DownLoadService.getDownLoadManager();
            manager.changeUser("luffy");
            // 设置是否支持断点续传
            manager.setSupportBreakpoint(true);
            // 设置下载状态监听
            manager.setAllTaskListener(new DownloadManagerListener());



        }
    }


    private MusicReceiver progressReceiver;

    /**
     * Registered on the application context, which outlives this activity; onDestroy unregisters
     * it there.
     */
    private void registerReceiver(){
        progressReceiver = new MusicReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.example.nature.WORD_ACTION_UPDATE_CURRENT_MUSIC");
        getApplicationContext().registerReceiver(progressReceiver, filter);
    }

    @Override
    public void onStop(){
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        //回收资源
        super.onDestroy();
        // Unregistering has to use the same application context the receiver was registered on. An
        // IllegalArgumentException for a receiver that isn't registered is printed and otherwise
        // ignored.
        if (progressReceiver != null) {
            try {
                getApplicationContext().unregisterReceiver(progressReceiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }

        }
        //解绑服务
        if (isServiceBound) {
            // Attempted whenever bindService was called, whether or not the service has
            // connected yet.
            try {
                unbindService(serviceConnection);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }



    @OnClick(R.id.back_img) void backBtn(){
        onBackPressed();
    }

    /**
     * Both branches open the picker with category_id, so the only case that does nothing is a null
     * category_id; initView sets classImg to INVISIBLE.
     */
    @OnClick(R.id.class_img) void classBtn(){

        if(towCategoryId  != null  && category_id != null ){
            SPWordCardClassActivity.openActivity(this,category_id);
        }else if(category_id != null){
            SPWordCardClassActivity.openActivity(this,category_id);
        }
    }

    /**
     * Moves the pager one page on from currentMusic, the index the service last broadcast. With 5
     * entries and currentMusic 4, nothing happens. The page change then plays the new entry
     * through onPageSelected.
     */
    @OnClick(R.id.btn_next) void next(){

        if(currentMusic < musicList.size()-1){
            viewPager .setCurrentItem(currentMusic+1,true);
        }
    }

    @OnClick(R.id.activity_quotation_share_btn) void onclick(){

        popDialog();
    }


    @OnClick(R.id.btn_paly) void paly(){
        palyWord(currentMusic);
    }

    /**
     * Mirrors next: with currentMusic 0 the pager stays where it is.
     */
    @OnClick(R.id.btn_back) void back(){
        if(currentMusic -1 >= 0){
            viewPager .setCurrentItem(currentMusic-1,true);
        }
    }



    private void popDialog() {
        final YPDialogUtil dialogUtil = new YPDialogUtil(this);
        dialogUtil.showDialog(this);
    }

    private SHARE_MEDIA params ;

    /**
     * Both share buttons request share data (type "5") for the quotation at currentMusic and store
     * the target platform in params. The share itself happens later, in onResponse via
     * shareCircle, which reads params. When no resource id is available nothing is requested, but
     * the dialog still closes.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_layout_wechat_layout:

                if(quotationEntity != null){

                    if(quotationEntity.quotation_list != null){
                        if(currentMusic < quotationEntity.quotation_list.size() && quotationEntity.quotation_list.get(currentMusic).resource_id != null){
                            shareModel.load("5",quotationEntity.quotation_list.get(currentMusic).resource_id);
                        }
                    }
                }

                params = SHARE_MEDIA.WEIXIN;
                Dialog dialog = (Dialog) v.getTag();
                dialog.dismiss();
                break;
            case R.id.share_layout_cwechat_layout:

                if(quotationEntity != null){

                    if(quotationEntity.quotation_list != null){
                        if(currentMusic < quotationEntity.quotation_list.size() && quotationEntity.quotation_list.get(currentMusic).resource_id != null){
                            shareModel.load("5",quotationEntity.quotation_list.get(currentMusic).resource_id);
                        }
                    }
                }

                params = SHARE_MEDIA.WEIXIN_CIRCLE;
                Dialog dialog1 = (Dialog)v.getTag();
                dialog1.dismiss();

                break;
            case R.id.share_layout_cancel:

                Dialog dialog2 = (Dialog)v.getTag();
                dialog2.dismiss();
                break;
            default:
                break;
        }
    }



    /** 数据加载管理方法 */
    public void onResetData(String towCategoryId) {
        // Attaching the adapter first means onResponse only has to update its data and notify.
        viewPager.setAdapter(mPeterAdapter);
        amountModel.load(towCategoryId);
    }

    /**
     * One handler serves all three models, told apart by identity. A response from either
     * amountModel or wordCardModel rebuilds from amountModel's entity, so a word-card response
     * re-reads the last quotation data. musicList is rebuilt in step with mQutationList, one entry
     * per card with "" for a missing mp3, so a pager position is also the audio index.
     */
    @Override
    public void onResponse(boolean isSuccess, YPBaseModel model) {
        super.onResponse(isSuccess, model);

        if (model == amountModel || model == wordCardModel) {
            if(isSuccess){
                musicList.clear();


                quotationEntity = amountModel.quotationEntity;
                mQutationList.clear();
                if(amountModel.quotationEntity != null) {
                    if (amountModel.quotationEntity.quotation_list != null) {
                        mQutationList.addAll(amountModel.quotationEntity.quotation_list);
                        mPeterAdapter.setData(mQutationList,true);
                        mPeterAdapter.notifyDataSetChanged();

                        for(int i = 0; i < mQutationList.size() ; i++){
                            musicList.add( TextUtils.isEmpty(mQutationList.get(i).quotation_mp3_en) ? "" : mQutationList.get(i).quotation_mp3_en);
                        }
                    }
                }

                // Sends the list and starts index 0 only if the service is already connected;
                // otherwise onServiceConnected does this.
                if(natureBinder != null && musicList != null  && musicList.size() > 0 ){
                    natureBinder.setMusicList(musicList);
                    palyWord(0);
                }
            }
        }

        if(model == shareModel){
            if(isSuccess){
                // Sharing runs only when image, url, title and text are all present; if any one is
                // missing the share is dropped without a message.
                if(shareModel.dataEntity.img != null  &&
                        shareModel.dataEntity.url != null &&
                        shareModel.dataEntity.title != null &&
                        shareModel.dataEntity.text != null){
                    shareCircle(shareModel.dataEntity.title,shareModel.dataEntity.text,shareModel.dataEntity.url,shareModel.dataEntity.img);
                }

            }

        }

    }

    /**
     * params is the platform chosen in onClick; the image is built from the img string that the
     * share model returned.
     */
    public void shareCircle(String title ,String text ,String url ,String img) {
        UMImage image = new UMImage(this, img);
        new ShareAction(this).setPlatform(params)
                .setCallback(umShareListener)
                .withText(text)
                .withTargetUrl(url)
                .withTitle(title)
                .withMedia(image)
                .share();
    }

    /**
     * 分享监听器
     */
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            //分享结果的回调
            Toast.makeText(SPQuotationActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            //分享结果失败后的回调
            Toast.makeText(SPQuotationActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

            //分享取消的回调
            Toast.makeText(SPQuotationActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };


    /**
     * Index of the entry the service reports as current; only MusicReceiver assigns it, and it
     * starts at 0.
     */
    private int currentMusic ;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Plays the entry for the page; the pager fires this on swipes and on the setCurrentItem calls
     * from next and back.
     */
    @Override
    public void onPageSelected(int position) {
        //新的页面选中并显示时
        palyWord(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        //滚动状态发生变化时

    }

    /**
     * Reads the index from an extra whose key is the action string itself, defaulting to 0 when
     * the extra is absent.
     */
    class MusicReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            //从意图中获取当前播放的序号
            String action = intent.getAction();
            if ("com.example.nature.WORD_ACTION_UPDATE_CURRENT_MUSIC".equals(action)) {
                currentMusic = intent.getIntExtra("com.example.nature.WORD_ACTION_UPDATE_CURRENT_MUSIC", 0);
            }
        }
    }


    /**
     * Example: entry "x/y/a b.mp3" gives the name "a b.mp3", a request URL with the space as %20,
     * and a local path under getDocRoot ending in "/a b.mp3". A missing local file is queued with
     * the name as both task id and file name, and addTask's 0 result starts it. Playback is
     * requested from the service either way, by index into the list it was given.
     */
    private void palyWord(int index){
        if(musicList.size() > 0 && index < musicList.size()){

            String url = musicList.get(index);
            String name = url.substring(url.lastIndexOf('/')+1);
            url = url.replaceAll(" ","%20");
            String path = getDocRoot() +"/"+ name;

            File file = new File(path);

            if(!file.exists()){

                TaskInfo taskInfo = new TaskInfo();
                taskInfo.setFileName(name);
                taskInfo.setTaskID(name);
                taskInfo.setOnDownloading(true);
                taskList1.add(taskInfo);

                int type = manager.addTask(name , url , name);
                // 0 表示任务添加成功
                if (type == 0) {
                    manager.startTask(name);
                }
            }

            natureBinder.startPlay(index,null);
        }
    }
}
