/*
 * Runs a read-along screen. Word cards loaded by readingModel are shown in a swipeable pager, and
 * each card's reference audio plays through a bound MyService. The user records their own voice
 * for a card once the RECORD_AUDIO permission callback fires, and paging is locked while a Handler
 * runnable fills the progress bar over the card's duration and then stops the recorder. Submit is
 * allowed only when every card has a recording. The recordings are then uploaded one at a time
 * through YPUploadUtil, and each EventBus result triggers the next upload. Once all keys are
 * collected, joinModel posts them, and its success opens the result screen. filename, curIndex and
 * currentWord are shared by the pager, recording and listen paths, and they describe the card last
 * reported by the pager.
 */
package cn.dordefen.home.read;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.dordefen.baselib.base.LogUtils;
import cn.dordefen.baselib.framework.YPBaseActivity;
import cn.dordefen.baselib.framework.YPBaseModel;
import cn.dordefen.baselib.utils.NoNullUtils;
import cn.dordefen.common.DPIUtils;
import cn.dordefen.common.FileUtil;
import cn.dordefen.common.StringUtils;
import cn.dordefen.common.YPEventBusEvent;
import cn.dordefen.commonUI.SelectableRoundedImageView;
import cn.dordefen.home.coursedetail.httpservice.MyService;
import cn.dordefen.main.YPCustomDialog;
import cn.dordefen.square.publishdynamic.YPUploadUtil;

import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

import m.dordefen.cn.R;

public class YPReadingActivity extends YPBaseActivity{

    @InjectView(R.id.title_txt)
    TextView title;

    @InjectView(R.id.pagerview)
    ScrollViewpager  mViewPager;

    @InjectView(R.id.activity_reading_play)
    ImageView btnPlay;

    @InjectView(R.id.activity_reading_record)
    ImageView btnRecord;

    @InjectView(R.id.activity_reading_listen)
    ImageView btnListen;

    @InjectView(R.id.activity_reading_listen_mask)
    TextView listenMask;

    @InjectView(R.id.activity_reading_duration)
    TextView durationTxt;

    @InjectView(R.id.activity_reading_indicator)
    TextView indicator;

    @InjectView(R.id.activity_reading_en_content)
    TextView enContent;

    @InjectView(R.id.activity_reading_content)
    TextView content;

    @InjectView(R.id.activity_reading_reading_layout)
    RelativeLayout readingLayout;

    @InjectView(R.id.activity_reading_progress)
    ProgressBar progressBar;

    /**
     * Recording length in seconds, parsed from the card's audio_duration. It keeps its previous
     * value when that text is empty or not a number, and 0 means the recorder gets no maximum.
     */
    private int duration;


    private YPReadingModel readingModel;
    private MyAdapter adapter;

    private YPWordItemEntity currentWord;
    /**
     * Path of the current card's recording on external storage, built in setItem. Recording,
     * listening and every file-exists check use it.
     */
    private String filename;

    //音频录制
    private MediaRecorder mRecorder = null;
    private final static String LOG_TAG = "AudioRecordTest";
    /**
     * Set when a recording starts, and cleared when the progress runnable stops the recorder, when
     * prepare fails or when onPause releases it. Play and submit are refused while it is true.
     */
    boolean mStartRecording = false;

    private String sub_cs_id;
    private String cs_id;
    /**
     * Pager index of the current card, which is also the key into recordMap and overList.
     */
    private int curIndex = 0;
    /**
     * Progress-bar step from 0 to 100, advanced by the runnable and reset to 0 at each recording
     * start.
     */
    private int progress = 0;

    /**
     * Upload keys collected from the upload results. Submission to joinModel fires when their
     * count reaches the card count.
     */
    private ArrayList<String> uploadFile=new ArrayList<>();
    /**
     * Distinct recording paths. Submit is unlocked when their count equals wordList's size, and
     * onDestroy deletes every path listed here.
     */
    private ArrayList<String> recordList=new ArrayList<>();
    /**
     * Maps a card index, as a string, to its recording path. Only the first path stored for an
     * index is kept, and the uploads read it by index.
     */
    private HashMap<String,String> recordMap = new HashMap<>();
    List<Integer> positionList=new ArrayList<>();
    /**
     * One done flag per card, rebuilt on each load. Submit uses it to jump to the first card that
     * has not been recorded yet.
     */
    List<overBean> overList = new ArrayList<>();
    overBean mOverBean;

    //上传提交跟读添加视频
    private YPUploadUtil uploadUtil;
    /**
     * Index of the recording being uploaded. It is reset to 0 on submit and advanced by one for
     * each upload result.
     */
    public int updateIndex;
    public static final String READING_ACTIVITY_SUBMIT_SUCCEED = "READING_ACTIVITY_SUBMIT_SUCCEED";

    private MyService mBoundService;
    private boolean mIsBound;
    private Timer mTimer;

    private YPReadingJoinModel joinModel;
    private YPCustomDialog dialog;
    private YPCustomDialog.Builder builder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ypreading);
        ButterKnife.inject(this);

        // sub_cs_id from the launching intent selects which reading set the model loads, and the
        // answer comes back through onResponse.
        readingModel = new YPReadingModel(this);
        sub_cs_id  = getIntent().getStringExtra("sub_cs_id");
        cs_id = getIntent().getStringExtra("cs_id");
        readingModel.load(sub_cs_id);
        readingModel.setDelegate(this);

        joinModel = new YPReadingJoinModel(this);
        joinModel.setDelegate(this);

        // Passing true reverses the drawing order, so StackPageTransformer lays the pages out with
        // later pages drawn beneath earlier ones.
        mViewPager.setPageTransformer(true, new StackPageTransformer(mViewPager));
        adapter = new MyAdapter(getApplicationContext());
        mViewPager.setAdapter(adapter);
        // onPageScrolled, not onPageSelected, drives the card state. It fires repeatedly during a
        // drag with i as the leftmost visible page, so the texts, filename and curIndex follow the
        // pager as it moves. With 5 cards and the second showing, the indicator reads 2/5.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
                indicator.setText((i + 1) + "/" + wordList.size());
                setItem(wordList.get(i));
                currentWord = wordList.get(i);
                curIndex = i;
            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Binding is asynchronous, so mBoundService stays null until onServiceConnected runs.
        doBindService();

        // Registration lets onEventMainThread receive upload results, and onDestroy undoes it.
        EventBus.getDefault().register(this);
        mTimer = new Timer();

        builder = new YPCustomDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.reading_submit,null);
        // This non-cancelable dialog covers the screen while uploads and the join request run. It
        // is dismissed on a join success or on a PUBLISH_FAILURE event.
        dialog = builder.create(view);
        dialog.setCancelable(false);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DPIUtils.getScanle(this, 260, 375);
        dialogWindow.setAttributes(lp);

        // This uploader is reused for every upload after the first, which the submit click starts
        // on a fresh instance.
        uploadUtil = YPUploadUtil.createInstance(YPReadingActivity.this);

    }

    /**
     * Unbinds whenever a bind was made, whether or not the service is currently connected.
     */
    private void doUnbindService() {
        if (mIsBound) {
            unbindService(mConnection);
            mIsBound = false;
        }
    }

    /**
     * mIsBound records whether bindService accepted the request, and it decides whether
     * doUnbindService later calls unbindService.
     */
    private void doBindService() {
        mIsBound = bindService(new Intent(this, MyService.class), mConnection,
                Context.BIND_AUTO_CREATE);
    }

    /**
     * Both models report here through the base delegate, and object identity of baseModel tells
     * which request answered.
     */
    @Override
    public void onResponse(boolean success, YPBaseModel baseModel) {
        super.onResponse(success, baseModel);
        if (baseModel == readingModel){
            if (success){
                // Only a non-empty list replaces the cards. overList is then rebuilt with one
                // unfinished flag per card, with ids 0 to n-1 matching pager positions.
                if (readingModel.dataEntity != null && readingModel.dataEntity.readingInfo != null && readingModel.dataEntity.readingInfo.size() > 0){
                    wordList.clear();
                    wordList.addAll(readingModel.dataEntity.readingInfo);
                    adapter.setDataList(wordList);
                    adapter.notifyDataSetChanged();
                    positionList.clear();
                    overList.clear();
                    for (int i=0;i<wordList.size();i++) {
                        overBean over = new overBean();
                        over.setId(i);
                        over.setIsover(false);
                        overList.add(over);
                    }
                }

                if (adapter == null){
                    if (readingModel.dataEntity != null && readingModel.dataEntity.readingInfo != null){
                    }
                }else {
                    // The adapter is handed the model's own list here whenever it is non-null,
                    // even an empty one, after it was given the wordList copy above.
                    if (readingModel.dataEntity != null && readingModel.dataEntity.readingInfo != null) {
                        adapter.setDataList(readingModel.dataEntity.readingInfo);
                    }
                }
                if (readingModel.dataEntity != null && !TextUtils.isEmpty(readingModel.dataEntity.title)) {
                    title.setText(readingModel.dataEntity.title);
                }
            }

        }

        if (baseModel == joinModel && success) {
            if (joinModel.dataEntity != null && joinModel.dataEntity.joinRes != null){
                // A non-empty record_id marks a completed submission. The result screen receives
                // the join result, READING_ACTIVITY_SUBMIT_SUCCEED is posted on EventBus, the
                // dialog closes and this screen finishes.
                if (!TextUtils.isEmpty(joinModel.dataEntity.joinRes.record_id)){
                    Intent intent = new Intent(this,SWReadingResultActivity.class);
                    intent.putExtra("joinRes", joinModel.dataEntity.joinRes);
                    intent.putExtra("record_id", joinModel.dataEntity.joinRes.record_id);
                    startActivity(intent);
                    YPEventBusEvent ypEventBusEvent = new YPEventBusEvent(READING_ACTIVITY_SUBMIT_SUCCEED, true);
                    EventBus.getDefault().post(ypEventBusEvent);
                    dialog.dismiss();
                    finish();
                }
            }
        }
    }

    /**
     * Handles every clickable control by view id. Play and submit are refused while a recording
     * runs, and record goes through a permission request instead of recording directly.
     */
    @OnClick({R.id.back_img, R.id.activity_reading_submit, R.id.activity_reading_play, R.id.activity_reading_listen, R.id.activity_reading_record})
    void OnClic(View v){
        switch (v.getId()){
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.activity_reading_play:
                if (mStartRecording) {
                    Toast.makeText(this, "亲，正在录音中~", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Playback needs a current card with a non-empty audio URL. The URL, the literal
                // "3" and btnPlay are handed to the service unchanged.
                if (currentWord != null && !TextUtils.isEmpty(currentWord.audio_url)){
                    mBoundService.playReading(currentWord.audio_url,"3",btnPlay);
                }
                break;
            case R.id.activity_reading_listen:
                // Listen plays the user's own recording at filename, and only when that file is on
                // disk.
                File file = new File(filename);
                if (file.exists()){
                    mBoundService.playReading(filename,null,null);
                }
                break;
            case R.id.activity_reading_record:
                // Recording starts only from the permission callback. Request code 3 reaches
                // requestSdcardSuccess or requestSdcardFailed through the generated proxy.
                MPermissions.requestPermissions(YPReadingActivity.this, 3, Manifest.permission.RECORD_AUDIO);
                break;
            //提交
            case R.id.activity_reading_submit:
                if (mStartRecording) {
                    Toast.makeText(this, "亲，正在录音中~", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Submit needs one distinct recording per card. For example, with 5 cards and 4
                // recordings the else branch sends the pager to the first card whose overList flag
                // is still false.
                if (recordList.size() == wordList.size()){
                    dialog.show();
                    uploadFile.clear();
                    updateIndex = 0;
                    // The upload chain starts with card 0's path from recordMap, while the
                    // existence check here is made on filename, the current card's path. Each
                    // later upload is started by an upload result event.
                    String videoUrl = recordMap.get(""+updateIndex);
                    File newFile = new File(filename);
                    if (newFile.exists()){
                        YPUploadUtil uploadUtil = YPUploadUtil.createInstance(YPReadingActivity.this);
                        uploadUtil.setState(YPUploadUtil.PUBLISH_VIDEO);
                        uploadUtil.setFileType("3");
                        uploadUtil.loadVideo(videoUrl,0);
                    }
                }else {
                        for (int a = 0; a < overList.size(); a++) {
                            if (!overList.get(a).isover) {
                                mViewPager.setCurrentItem(overList.get(a).getId());
                                break;
                            }
                        }
                    Toast.makeText(YPReadingActivity.this,"要全部录完才能提交哦！",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    /**
     * 接收上传结果事件，依次上传录音，全部上传后提交跟读
     */
    public void onEventMainThread(YPEventBusEvent event) {

        // Each upload result advances updateIndex and starts the next upload if that file exists.
        // With 3 cards, the results for 0 and 1 start uploads 1 and 2. The result for 2 moves
        // updateIndex to 3, so no further upload begins.
        if (event.getMsg().equals("PUBLISH_AUDIO_KEY")) {
            String key = (String) event.getObj();
            updateIndex++;
            if (updateIndex < wordList.size()){
                String videoUrl = recordMap.get(""+updateIndex);
                File newFile = new File(videoUrl);
                if (newFile.exists()){
                    uploadUtil.setState(YPUploadUtil.PUBLISH_VIDEO);
                    uploadUtil.setFileType("3");
                    uploadUtil.loadVideo(videoUrl,0);
                }
            }
            // Keys are deduplicated, so a repeated key does not count twice. joinModel.load fires
            // once, when the key count first equals the card count.
            if(!uploadFile.contains(key)){
                uploadFile.add(key);
                if(uploadFile.size() == wordList.size()){
                    joinModel.load(cs_id,sub_cs_id,uploadFile);
                }
            }
        }

        // A failed upload dismisses the dialog. The next submit resets updateIndex and uploadFile
        // and restarts from card 0.
        if(event.getMsg().equals("PUBLISH_FAILURE")){
            dialog.dismiss();
            Toast.makeText(this, "提交跟读失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Calls the service's onPause, then shows the card's texts and duration. Where a field is
     * empty, the view keeps the previous card's text.
     */
    private void setItem(YPWordItemEntity item) {
        mBoundService.onPause();
        if (!TextUtils.isEmpty(item.resource_content)){
            content.setText(item.resource_content);
        }
        if (!TextUtils.isEmpty(item.resource_en_content)){
            enContent.setText(item.resource_en_content);
        }
        if (!TextUtils.isEmpty(item.audio_duration)){
            durationTxt.setText(item.audio_duration);
        }

        if(!StringUtils.isEmpty(item.audio_url)) {
            // The recording path reuses the last segment of the audio URL under external storage,
            // so a URL ending in sound/apple.mp3 gives <external>/apple.mp3. An empty URL leaves
            // filename unchanged.
            filename = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
                    + item.audio_url.substring(item.audio_url.lastIndexOf('/') + 1);
        }

        // An existing file means the card was already recorded, so listen is enabled and the bar
        // shows 100. Otherwise the mask covers listen and the bar shows 0.
        File file = new File(filename);
        if (file.exists()){
            listenMask.setVisibility(View.GONE);
            btnListen.setEnabled(true);
            progressBar.setProgress(100);
        }else {
            listenMask.setVisibility(View.VISIBLE);
            btnListen.setEnabled(false);
            progressBar.setProgress(0);
        }
    }

    private ArrayList<YPWordItemEntity> wordList = new ArrayList<YPWordItemEntity>();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recordings are kept only for this screen's lifetime, so every path in recordList that
        // still exists is deleted.
        for (String path : recordList){
            File file = new File(path);
            if (file.exists()) {
                FileUtil.deleteFile(file);
            }
        }
        if (mTimer != null) {
            mTimer.cancel();
        }
        EventBus.getDefault().unregister(this);
        // The service can be null here if it never connected or was disconnected.
        if (mBoundService != null) {
            mBoundService.onPause();
        }
        doUnbindService();
    }


    /**
     * Builds the card pages with the reading_card layout. onBind fills mItemView for one item: the
     * status overlay follows the item's hasRecord flag, and the image loads only when img_url is
     * non-empty.
     */
    class MyAdapter extends BasePagerAdapter<YPWordItemEntity> {
        public MyAdapter(Context context) {
            super(context);
        }
        @Override
        protected int getLayoutRes() {
            return R.layout.reading_card;
        }
        @Override
        protected void onBind(YPWordItemEntity data, int position) {
            SelectableRoundedImageView img = (SelectableRoundedImageView)mItemView.findViewById(R.id.reading_card_img);
            // hasRecord is set by the progress runnable after a finished recording, so a rebound
            // page keeps showing the recorded overlay.
            if (data.hasRecord) {
                NoNullUtils.setVisible(mItemView.findViewById(R.id.reading_card_status), true);
            }else {
                NoNullUtils.setVisible(mItemView.findViewById(R.id.reading_card_status), false);
            }
            if (!TextUtils.isEmpty(data.img_url)) {
                img.loadNetImage(data.img_url);
            }
        }
    }

    /**
     * Starts recording with a path and duration, or stops it. requestSdcardSuccess calls it only
     * with start true, and the runnable calls stopRecording directly.
     */
    private void onRecord(boolean start,String filename,int duration) {
            if (start) {
                startRecording(filename,duration);
            } else {
                stopRecording();
            }
    }

    /**
     * The MediaRecorder calls follow its required order: audio source, then output format, then
     * output file and encoder, then prepare and start.
     */
    private void startRecording(String filename,int duration) {
        mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        mRecorder.setOutputFile(filename);

        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        // The maximum is in milliseconds, so a duration of 5 gives 5000 ms. A duration of 0 sets
        // no maximum, which leaves the runnable as the only stop.
        if(duration != 0){
            mRecorder.setMaxDuration(duration*1000);
        }

        try {
            mRecorder.prepare();
        } catch (IOException e) {
            Log.e(LOG_TAG, "prepare() failed");
            mRecorder.release();
            mRecorder = null;
            mStartRecording = false;
            mHandler.removeCallbacks(runnable);
            mViewPager.setNoScroll(false);
            return;
        }

        mRecorder.start();
    }

    /**
     * stop must come before release. Afterwards mRecorder is null, so onPause and the runnable's
     * catch block find no recorder to release.
     */
    private void stopRecording() {

        mRecorder.stop();
        mRecorder.release();
        mRecorder = null;

    }

    /**
     * Leaving the screen during a recording releases the recorder without calling stop, cancels
     * the progress runnable, clears the recording flag and unlocks paging.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mRecorder != null) {
            mHandler.removeCallbacks(runnable);
            mRecorder.release();
            mRecorder = null;
            mStartRecording = false;
            mViewPager.setNoScroll(false);
        }
    }

    /**
     * mBoundService is non-null only between connect and disconnect. playReading and onPause are
     * called on it directly.
     */
    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            mBoundService = ((MyService.LocalBinder) service).getService(YPReadingActivity.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            mBoundService = null;
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // MPermissions dispatches the result to the generated proxy, which calls the
        // @PermissionGrant or @PermissionDenied method for code 3.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @PermissionGrant(3)
    public void requestSdcardSuccess() {
        if (mStartRecording) {
            Toast.makeText(this, "亲，正在录音中~", Toast.LENGTH_SHORT).show();
        }else {
            // Recording needs a current card with audio, since filename is derived from its URL.
            // Paging is locked so that curIndex and filename stay on this card until the runnable
            // or a failure unlocks it.
            if (currentWord != null && !TextUtils.isEmpty(currentWord.audio_url)){
                mViewPager.setNoScroll(true);
                // The flag flips from false to true, so the onRecord call below starts the
                // recorder.
                mStartRecording = !mStartRecording;
                progress = 0;

                // recordList holds each path once, and recordMap keeps the first path per index.
                // Re-recording a card therefore neither counts twice nor replaces its mapped path.
                if(!recordList.contains(filename)){
                    recordList.add(filename);
                }

                if(!recordMap.containsKey(""+curIndex)){
                    recordMap.put(""+curIndex,filename);
                }

                if (!TextUtils.isEmpty(currentWord.audio_duration)) {
                    try {
                        duration = Integer.parseInt(currentWord.audio_duration);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                // time is the delay between progress steps in milliseconds. A 5 s card gives 50 ms
                // steps, and the stop branch runs on the 102nd run, about 5.1 s after start.
                time = duration * 10;
                mHandler.postDelayed(runnable, duration * 10);
                mBoundService.onPause();
                listenMask.setVisibility(View.VISIBLE);
                btnListen.setEnabled(false);
                onRecord(mStartRecording,filename,duration);
            }
        }
        LogUtils.d("跟读录音权限请求成功");
    }
    private int time ;
    @PermissionDenied(3)
    public void requestSdcardFailed() {
        Toast.makeText(this, "没有录音权限", Toast.LENGTH_SHORT).show();
    }

    /**
     * This Handler is created with the activity on the main thread, so the runnable's view updates
     * run there.
     */
    Handler mHandler = new Handler();
    // 录音进度：走满后停止录音并标记当前卡片已录
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                // While recording is on and progress is below 101, the runnable reschedules itself
                // and advances the bar by one step. Once progress passes 100, or recording was
                // turned off elsewhere, control falls to the stop branch.
                if (progress < 101 && mStartRecording ) {

                    if (progress < 101) {
                        mHandler.postDelayed(this, time);
                        progressBar.setProgress(progress++);
                    }else {
                        progress = 100;
                        progressBar.setProgress(progress);
                        mHandler.removeCallbacks(this);
                    }
                }else {
                    // The stop branch runs once per recording because it clears the flag. If the
                    // file exists, it marks the card done in overList, on its page view and in the
                    // model's hasRecord, then unlocks paging.
                    if (mStartRecording){
                        stopRecording();
                        mStartRecording = false;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                File file = new File(filename);
                                if (file.exists()){
                                    boolean hasRecord = true;
                                    listenMask.setVisibility(View.GONE);
                                    btnListen.setEnabled(true);
                                    View view = adapter.getViewList(curIndex);
                                    overList.get(curIndex).setIsover(hasRecord);
                                    if(view != null){
                                        RelativeLayout status = (RelativeLayout)view.findViewById(R.id.reading_card_status);
                                        status.setVisibility(View.VISIBLE);
                                    }
                                    mViewPager.setNoScroll(false );
                                    // The bounds check keeps curIndex within the model's list
                                    // before hasRecord is set, and that flag drives the overlay
                                    // when the page is bound again.
                                    if (readingModel.dataEntity.readingInfo != null && readingModel.dataEntity.readingInfo.size() > 0
                                            && curIndex >= 0 && curIndex < readingModel.dataEntity.readingInfo.size()
                                            && !readingModel.dataEntity.readingInfo.get(curIndex).hasRecord) {
                                        readingModel.dataEntity.readingInfo.get(curIndex).hasRecord=true;
                                    }
                                }else {
                                    listenMask.setVisibility(View.VISIBLE);
                                    btnListen.setEnabled(false);
                                }

                            }
                        });

                    }
                }
            }catch (Exception e){

                // Any exception while ticking or stopping releases the recorder if one is present
                // and returns the screen to idle with paging unlocked.
                System.out.println("exception "+e);
                if (mRecorder != null) {
                    mRecorder.release();
                    mRecorder = null;
                }
                mStartRecording = false;
                mViewPager.setNoScroll(false);
            }
        }
    };

}
