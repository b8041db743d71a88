/*
 * Shows one unit's lessons as swipeable cards, fetches and unpacks the two zip packages a lesson
 * needs, launches the game for a tapped lesson, and shows medal dialogs when a game returns.
 * onCreate builds the medal dialog, wires the pager, download manager, network receiver and
 * EventBus, and starts detailModel.load; onResponse then stores the package URLs and builds one
 * card per lesson. Selecting a page sets currentItem and calls setPagerData, which binds that card
 * and points the shared download widgets at it. A card tap either starts YPPlayGameActivity, when
 * both package file names are keys in the fileExtractPath preferences, or downloads the base
 * package first and the episode package after it. DownloadManagerListener checks each finished
 * file's MD5 and extracts it on a background thread, and the ExtractFileComplete event records the
 * extraction path and starts any queued episode download. A game result fills medalList, shows its
 * medals one dialog at a time and reloads the unit.
 */
package cn.dordefen.home.coursedetail;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.dordefen.baselib.framework.YPBaseActivity;
import cn.dordefen.baselib.framework.YPBaseModel;
import cn.dordefen.baselib.ui.YPNetImageView;
import cn.dordefen.common.DPIUtils;
import cn.dordefen.common.StringUtils;
import cn.dordefen.common.YPAccountManager;
import cn.dordefen.common.YPEventBusEvent;
import cn.dordefen.common.YPFileMd5Utils;
import cn.dordefen.common.YPRedirect;
import cn.dordefen.commonUI.RoundImageView;
import cn.dordefen.commonUI.YPRoundImageView;
import cn.dordefen.home.coursedetail.httpservice.YPPlayGameActivity;
import cn.dordefen.home.coursedetail.newdownload.DownLoadListener;
import cn.dordefen.home.coursedetail.newdownload.DownLoadManager;
import cn.dordefen.home.coursedetail.newdownload.DownLoadService;
import cn.dordefen.home.coursedetail.newdownload.SQLDownLoadInfo;
import cn.dordefen.home.coursedetail.newdownload.TaskInfo;
import cn.dordefen.home.coursedetail.unZip.ExtractAllFilesWithInputStreams;
import cn.dordefen.home.homeentity.YPLessonItemEntity;
import cn.dordefen.home.homeentity.YPStringEntity;
import cn.dordefen.home.model.YPCourseDetailModel;
import cn.dordefen.main.YPCustomDialog;
import cn.dordefen.main.YPEnvironment;
import cn.dordefen.square.squareentity.YPUserListEntity;
import cn.dordefen.square.usermainpage.YPUserActivity;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

import m.dordefen.cn.R;

/**
 * onClick handles only two share-layout ids; the activity also gets model results through
 * onResponse after setDelegate(this) in onCreate.
 */
public class YPCourseDetailsActivity extends YPBaseActivity implements View.OnClickListener {
    private YPCourseDetailModel detailModel;
    private TextView studyNum;
    private LinearLayout portraitLayout;
    /**
     * Lessons of the loaded unit in server order; index i matches pager page i and viewList entry
     * i.
     */
    public ArrayList<YPLessonItemEntity> lessonList = new ArrayList<>();
    private String episode_id;
    private String episode_intro_url;
    private ViewPager mViewPager;
    private PagerAdapter mAdapter;
    private TextView pagerCount;
    private SharedPreferences mySharedPreferences;
    private ExtractAllFilesWithInputStreams extractUtil;
    /**
     * Set after a game returns OK, so the next onResponse selects itemId, the page the game was
     * started from, instead of Current.
     */
    private boolean isPlayGame;
    private boolean isUnzipAssets;
    private int itemId;
    private YPLessonItemEntity currentItem;
    /**
     * Index of the first lesson without medal_num, chosen in onResponse as the default page; it
     * keeps its earlier value (0 at first) when every lesson has a medal_num.
     */
    private int Current;
    /**
     * Becomes true once any game reports isFinish and is never reset; onDestroy then posts
     * YPCOURSE_DETAIL_MAIN.
     */
    private boolean isGameFinish;
    private YPNetworkReceiver receiver;
    /**
     * Last path segment of the current lesson's pkg_url, set in setPagerData; its text before the
     * first underscore is sent to the game as params.
     */
    private String filename = "";
    private YPCustomDialog.Builder builder;
    private YPCustomDialog dialog;
    private ImageView dialogLine;
    private TextView dialogName;
    private RoundImageView portrait;
    private ImageView wechat, cwechat;
    private TextView dialogTitle, desc;
    private YPNetImageView medalImg;
    private ImageView topBg;
    private LinearLayout shareLayout;
    /**
     * db_factor keeps 0.6 unless the server sends a value; db_min and dirname go on the game
     * intent only when non-null, and dirname also names the episode extraction folder.
     */
    private String db_factor = "0.6", db_min, dirname;
    private String medal_id;
    private ArrayList<YPStringEntity> medalList = new ArrayList<>();
    /**
     * Index into medalList of the medal dialog now showing; the dismiss listener advances it.
     */
    private int medalIndex = 0;
    /**
     * URLs of the base and episode zip packages and their file names (last URL segment); the file
     * names double as download task IDs and as keys in the fileExtractPath preferences.
     */
    private String base_pkg = "", base_pkg_fileName, episode_pkg = "", episode_pkg_fileName;
    /**
     * Group tags passed to addTask and returned by the download and extraction callbacks, telling
     * base and episode packages apart.
     */
    private final String BASE_PGK = "1";
    private final String EPISODE_PGK = "2";
    /**
     * Episode tasks waiting for the base package to finish extracting; they start when an
     * ExtractFileComplete for group 1 arrives and are removed when their own extraction completes.
     */
    private ArrayList<TaskInfo> downList = new ArrayList<>();
    private DownLoadManager manager;
    private boolean isover = true;
    /**
     * downLoad, cardItem, imgMasked and progressBar point into the card last bound by
     * setPagerData, so download callbacks and CardItemClick update only that card.
     */
    private ImageView downLoad;
    RelativeLayout cardItem;
    private RelativeLayout imgMasked;
    private ProgressBar progressBar;

    /**
     * YPCOURSE_DETAIL_MAIN is the EventBus message posted on destroy after a finished game;
     * YPCOURSE_ACTIVITY is the request code used for the game activity.
     */
    public static final String YPCOURSE_DETAIL_MAIN = "YPCOURSE_DETAIL_MAIN";
    public static final int YPCOURSE_ACTIVITY = 23456;

    /**
     * One inflated course_detail_card per lesson, handed out by the pager adapter and bound by
     * setPagerData instead of being inflated per page.
     */
    private ArrayList<View> viewList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ypcourse_details);


        // Builds the medal dialog once; popupDialog later only refills these views before each
        // showing.
        builder = new YPCustomDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.base_dialog, null);
        wechat = (ImageView) dialogView.findViewById(R.id.base_dialog_share_wechat);
        cwechat = (ImageView) dialogView.findViewById(R.id.base_dialog_share_cwechat);
        dialogTitle = (TextView) dialogView.findViewById(R.id.base_dialog_title);
        desc = (TextView) dialogView.findViewById(R.id.base_dialog_desc);
        medalImg = (YPNetImageView) dialogView.findViewById(R.id.base_dialog_top_medal);
        topBg = (ImageView) dialogView.findViewById(R.id.base_dialog_top_bg);
        shareLayout = (LinearLayout) dialogView.findViewById(R.id.base_dialog_share);
        dialogLine = (ImageView) dialogView.findViewById(R.id.base_dialog_line);
        dialogName = (TextView) dialogView.findViewById(R.id.base_dialog_name);
        portrait = (RoundImageView) dialogView.findViewById(R.id.base_dialog_portrait);
        ViewGroup.LayoutParams vlp = topBg.getLayoutParams();
        ViewGroup.LayoutParams mlp = medalImg.getLayoutParams();
        // Medal image and top background sizes go through DPIUtils.getScanle with 375 as the
        // reference, like every other scaled size on this screen.
        mlp.width = DPIUtils.getScanle(this, 140, 375);
        mlp.height = DPIUtils.getScanle(this, 140, 375);

        vlp.width = DPIUtils.getScanle(this, 260, 375);

        vlp.height = DPIUtils.getScanle(this, 200, 375);
        // Each share button stores its platform in params before calling shareCircle; nothing is
        // shared without a logged-in user holding a token, and medal_id is whatever popupDialog
        // stored last.
        wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                params = SHARE_MEDIA.WEIXIN;
                if (YPAccountManager.getInstance().getCurrentUser() != null && YPAccountManager.getInstance().getCurrentUser().userToken != null)
                    shareCircle(YPEnvironment.SERVER_ADDRESS + "/c/os/sharemedal?utoken=" + YPAccountManager.getInstance().getCurrentUser().userToken + "&medal_id=" + medal_id);
            }
        });
        cwechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                params = SHARE_MEDIA.WEIXIN_CIRCLE;
                if (YPAccountManager.getInstance().getCurrentUser() != null && YPAccountManager.getInstance().getCurrentUser().userToken != null)
                    shareCircle(YPEnvironment.SERVER_ADDRESS + "/c/os/sharemedal?utoken=" + YPAccountManager.getInstance().getCurrentUser().userToken + "&medal_id=" + medal_id);
            }
        });
        dialog = builder.create(dialogView);
        // Dismissing a medal dialog shows the next one in medalList, so several medals appear in
        // turn. With three medals: index 0 shows first, dismissals move to 1 and then 2, and the
        // third dismissal stops because 2 < 2 fails.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (medalIndex < medalList.size() - 1) {
                    medalIndex++;
                    popupDialog(medalList.get(medalIndex).medal_id, medalList.get(medalIndex).medal_pic, medalList.get(medalIndex).dialog_text, medalList.get(medalIndex).sub_dialog_text);
                }

            }
        });
        // The dialog window takes the same scaled 260 width as the top background.
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DPIUtils.getScanle(this, 260, 375);
        dialogWindow.setAttributes(lp);
        // Without an episode_id extra nothing is loaded and the pager stays empty.
        episode_id = getIntent().getStringExtra("episode_id");
        detailModel = new YPCourseDetailModel(this);
        detailModel.setDelegate(this);
        if (!StringUtils.isEmpty(episode_id)) {
            detailModel.load(episode_id);
        }

        // Adds a header text on the right; tapping it follows episode_intro_url, which is only set
        // after a successful load, so taps before that do nothing.
        LinearLayout.LayoutParams rightViewLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        rightViewLP.setMargins(0, 0, DPIUtils.dip2px(10), 0);
        TextView rightTxt = new TextView(this);
        rightTxt.setLayoutParams(rightViewLP);
        rightTxt.setGravity(Gravity.CENTER_VERTICAL);
        rightTxt.setText("单元介绍");
        rightTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (episode_intro_url != null) {
                    YPRedirect.getInstance().jumpByUrl(episode_intro_url, YPCourseDetailsActivity.this);
                }
            }
        });
        addRightView(rightTxt);

        studyNum = (TextView) findViewById(R.id.course_detail_study_num);
        portraitLayout = (LinearLayout) findViewById(R.id.course_detail_study_portrait);
        mViewPager = (ViewPager) findViewById(R.id.id_viewpager);
        pagerCount = (TextView) findViewById(R.id.activity_course_viewPage_count);
        // Keeps three pages on each side alive and scales pages with ScaleInTransformer while
        // swiping.
        mViewPager.setPageMargin(DPIUtils.dip2px(20));
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setPageTransformer(true, new ScaleInTransformer());
        mViewPager.setOnPageChangeListener(mPageChangeListener);
        // Private preferences mapping each extracted package's file name to its extraction path;
        // having the key is how this screen decides a package is ready.
        mySharedPreferences = getSharedPreferences("fileExtractPath", Activity.MODE_PRIVATE);
        // The download manager is shared from DownLoadService; resuming partial downloads is
        // switched on and DownloadManagerListener receives the task callbacks.
        manager = DownLoadService.getDownLoadManager();
        manager.changeUser("luffy");
        manager.setSupportBreakpoint(true);
        manager.setAllTaskListener(new DownloadManagerListener());
        // The receiver's isConn, isWifiConn and isMobileConn flags decide in CardItemClick whether
        // to download directly, ask first, or refuse.
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        receiver = new YPNetworkReceiver();
        extractUtil = ExtractAllFilesWithInputStreams.getInstance();
        // Both registrations are undone in onDestroy; EventBus delivers
        // ACCOUNT_UPDATE_NOTIFICATION and ExtractFileComplete to onEventMainThread.
        registerReceiver(receiver, filter);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        // Each of these views must carry the Dialog to close as its tag.
        switch (v.getId()) {
            case R.id.share_layout_wechat_layout:
                Dialog dialog1 = (Dialog) v.getTag();
                dialog1.dismiss();
                break;
            case R.id.share_layout_cwechat_layout:
                Dialog dialog2 = (Dialog) v.getTag();
                dialog2.dismiss();
                break;
        }
    }

    /**
     * Runs on the main thread for every posted YPEventBusEvent and acts on only two message names.
     */
    public void onEventMainThread(YPEventBusEvent event) {
        if (event.getMsg().equals("ACCOUNT_UPDATE_NOTIFICATION")) {
            //刷新用户登录状态
            Boolean isLogin = (Boolean) event.getObj();
            // A login reloads the unit so lock states match the new account; other values leave
            // the shown data alone.
            if (isLogin == true) {
                if (!StringUtils.isEmpty(episode_id)) {
                    detailModel.load(episode_id);
                }
            }
        }
        if (event.getMsg().equals("ExtractFileComplete")) {
            String Msg = (String) event.getObj();
            String[] r = Msg.split("[*]");
            String filename = r[0];
            String extractPath = r[1];
            String group = r[2];
            String url = r[3];
            // The URL leaves extractList so cards stop showing the extracting state for it.
            if (extractUtil.extractList.contains(url)) {
                extractUtil.extractList.remove(url);
            }

            // Base finished: every queued episode task is added under the episode group, and
            // started only when addTask returns 0 and it is not already downloading.
            if (group.equals(BASE_PGK)) {
                for (TaskInfo task : downList
                        ) {
                    int taskType = manager.addTask(task.getTaskID(), task.getTaskUrl(), task.getFileName(), EPISODE_PGK);
                    if (taskType == 0 && !manager.isTaskdownloading(task.getTaskID()))
                        manager.startTask(task.getTaskID());
                }
            } else if (group.equals(EPISODE_PGK)) {
                // Episode finished: the first queued task with this URL is dropped, and the loop
                // stops at once since the list was just changed.
                for (TaskInfo task : downList
                        ) {
                    if (task.getTaskUrl().equals(url)) {
                        downList.remove(task);
                        break;
                    }
                }
            }

            // Records the extraction path under the file name, replacing any earlier entry; commit
            // writes synchronously before the mask check below.
            SharedPreferences.Editor editor = mySharedPreferences.edit();
            if (mySharedPreferences.contains(filename)) {
                editor.remove(filename);
            }
            editor.putString(filename, extractPath);
            editor.commit();
            // The card's lock overlay goes away only when both packages are recorded.
            if (mySharedPreferences.contains(base_pkg_fileName) && mySharedPreferences.contains(episode_pkg_fileName)) {
                imgMasked.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops every task of the shared manager when this screen goes away.
        manager.stopAllTask();

        if (isGameFinish) {
            YPEventBusEvent event = new YPEventBusEvent(YPCOURSE_DETAIL_MAIN, true);
            EventBus.getDefault().post(event);
        }
        EventBus.getDefault().unregister(this);
        unregisterReceiver(receiver);
    }

    /**
     * Root folder for extracted packages on external storage; the base package unpacks directly
     * here and the episode package into a dirname subfolder.
     */
    public String getDocRoot1() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/androidhttpserver/";
    }

    /**
     * Receives callbacks for the shared manager's tasks; only progress and success change
     * anything.
     */
    private class DownloadManagerListener implements DownLoadListener {
        @Override
        public void onStart(SQLDownLoadInfo sqlDownLoadInfo) {
            // 添加或恢复时,会回调
        }

        @Override
        public void onProgress(SQLDownLoadInfo sqlDownLoadInfo, boolean isSupportBreakpoint) {
            // 更新进度时回调

            String taskID = sqlDownLoadInfo.getTaskID();
            String url = sqlDownLoadInfo.getUrl();
            String type = sqlDownLoadInfo.getType();

            // A scratch TaskInfo turns downloaded and total sizes into a progress value; the bar
            // updated is the one on the last bound card, whichever package is downloading.
            TaskInfo taskInfo = new TaskInfo();
            taskInfo.setDownFileSize(sqlDownLoadInfo.getDownloadSize());
            taskInfo.setFileSize(sqlDownLoadInfo.getFileSize());
            if (downLoad != null)
                downLoad.setVisibility(View.GONE);
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(taskInfo.getProgress());
            }
            Log.d("onProgress", "url---" + url + "type----" + type + "----progress---");
        }

        @Override
        public void onStop(SQLDownLoadInfo sqlDownLoadInfo, boolean isSupportBreakpoint) {
            // 停止下载时回调
        }

        @Override
        public void onSuccess(SQLDownLoadInfo sqlDownLoadInfo) {
            // 下载成功时回调
            final String path = sqlDownLoadInfo.getFilePath();
            final String taskID = sqlDownLoadInfo.getTaskID();
            final String url = sqlDownLoadInfo.getUrl();
            final String type = sqlDownLoadInfo.getType();
            // The task ID is split on '_': the first field feeds the password derivation and the
            // second must equal the file's MD5. For ID 'a_b', fname is 'a' and md5 is 'b'; a
            // mismatch skips extraction without any message.
            String[] s = taskID.split("[_]");
            String fname = s[0];
            String md5 = s[1];
            Log.d("onSuccess", "url--" + url + "---path====" + path + "---type--" + type);
            Log.d("onSuccess", "managerlistsize===" + manager.getAllTask().size());
            try {
                String getMd5 = YPFileMd5Utils.getFileMD5String(path);
                if (md5.equals(getMd5)) {

                    // 解压密码由文件名前缀派生
                    final String temp1 = StringUtils.md5(fname);
                    final String temp2 = StringUtils.md5("ZIP_PASSWORD_SALT_PLACEHOLDER" + temp1);
                    // Extraction runs on a new thread; its completion returns as an
                    // ExtractFileComplete event through EventBus.
                    if (type.equals(BASE_PGK)) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Log.d("download onSuccess", "--url--" + url + "---taskID====" + taskID + "path--" + path);
                                extractUtil.extractZIP(temp2, taskID, path, getDocRoot1(), type, url);
                            }
                        }).start();


                    } else {

                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Without a dirname from the server the episode package is
                                // downloaded but never extracted.
                                if (!StringUtils.isEmpty(dirname)) {
                                    String root = getDocRoot1() + dirname + "/";
                                    Log.d("download onSuccess", "--url--" + url + "---taskID====" + taskID + "path--" + path + "dirname" + dirname);
                                    extractUtil.extractZIP(temp2, taskID, path, root, type, url);
                                }
                            }
                        }).start();
                    }
                }
            } catch (Exception e) {
                // Any failure while hashing or starting extraction is only printed.
                e.printStackTrace();
            }
        }

        @Override
        public void onError(SQLDownLoadInfo sqlDownLoadInfo) {
            Log.d("onError", "url--" + sqlDownLoadInfo.getUrl());

        }
    }

    /**
     * Binds the card at position to currentItem, which the caller must set to
     * lessonList.get(position) first; it also repoints downLoad, progressBar, imgMasked and
     * cardItem at this card.
     */
    public void setPagerData(int position) {
        final int index = position;
        View view = viewList.get(position);
        if (currentItem != null && currentItem.lesson_detail != null && !StringUtils.isEmpty(currentItem.lesson_detail.pkg_url)) {

            // Example: a pkg_url ending in '/x_y.zip' gives 'x_y.zip'.
            filename = currentItem.lesson_detail.pkg_url.substring(currentItem.lesson_detail.pkg_url.lastIndexOf('/') + 1);
        }

        TextView courseType = (TextView) view.findViewById(R.id.course_detail_course_name);
        TextView courseName = (TextView) view.findViewById(R.id.text_course_name);
        TextView gamesType = (TextView) view.findViewById(R.id.course_detail_games_text);
        ImageView gamesImg = (ImageView) view.findViewById(R.id.course_detail_play_games);
        downLoad = (ImageView) view.findViewById(R.id.course_detail_download);
        cardItem = (RelativeLayout) view.findViewById(R.id.course_detail_card_item);
        RelativeLayout masked = (RelativeLayout) view.findViewById(R.id.course_detail_masked);
        progressBar = (ProgressBar) view.findViewById(R.id.course_detail_progressBar);
        LinearLayout degreeLayout = (LinearLayout) view.findViewById(R.id.course_detail_degree_layout);
        imgMasked = (RelativeLayout) view.findViewById(R.id.course_detail_img_masked);
        TextView lockText = (TextView) view.findViewById(R.id.course_detail_lock_text);
        ImageView stars1 = (ImageView) view.findViewById(R.id.course_detail_degree_stars1);
        ImageView stars2 = (ImageView) view.findViewById(R.id.course_detail_degree_stars2);
        ImageView stars3 = (ImageView) view.findViewById(R.id.course_detail_degree_stars3);
        //给状态进行初始化
        if (mySharedPreferences.contains(base_pkg_fileName) || mySharedPreferences.contains(episode_pkg_fileName)) {
            progressBar.setVisibility(View.GONE);
            downLoad.setVisibility(View.VISIBLE);
        }
        if (manager.isTaskdownloading(base_pkg_fileName) || manager.isTaskdownloading(episode_pkg_fileName)) {
            downLoad.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
        if (extractUtil.extractList.contains(base_pkg) || extractUtil.extractList.contains(episode_pkg)) {
            downLoad.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(100);
        }
        // isover mirrors whether both packages are recorded; the overlay hides only then.
        if (mySharedPreferences.contains(base_pkg_fileName) && mySharedPreferences.contains(episode_pkg_fileName)) {
            imgMasked.setVisibility(View.GONE);
            isover = true;
        } else {
            imgMasked.setVisibility(View.VISIBLE);
            isover = false;
        }
        // The listener captures index so the game receives the page that was tapped.
        cardItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CardItemClick(index);
            }
        });


        // Values 1 to 3 light that many stars; any other value leaves the inflated images as they
        // are.
        if (currentItem != null && currentItem.medal_num != null && !StringUtils.isEmpty(currentItem.medal_num.study_star)) {
            int study_star = Integer.parseInt(currentItem.medal_num.study_star);
            switch (study_star) {
                case 1:
                    stars1.setImageResource(R.drawable.img_detial_staron12x);
                    stars2.setImageResource(R.drawable.img_detial_star12x);
                    stars3.setImageResource(R.drawable.img_detial_star12x);
                    break;
                case 2:
                    stars1.setImageResource(R.drawable.img_detial_staron12x);
                    stars2.setImageResource(R.drawable.img_detial_staron12x);
                    stars3.setImageResource(R.drawable.img_detial_star12x);
                    break;
                case 3:
                    stars1.setImageResource(R.drawable.img_detial_staron12x);
                    stars2.setImageResource(R.drawable.img_detial_staron12x);
                    stars3.setImageResource(R.drawable.img_detial_staron12x);
                    break;
            }
        }


        if (currentItem != null && currentItem.lesson_detail != null && !StringUtils.isEmpty(currentItem.lesson_detail.lesson_name)) {
            courseName.setText(currentItem.lesson_detail.lesson_name);
        }

        if (currentItem != null && currentItem.lesson_detail != null && !StringUtils.isEmpty(currentItem.lesson_detail.lesson_type_desc)) {
            courseType.setText(currentItem.lesson_detail.lesson_type_desc);
        }

        // -1 stands for a missing is_free, so the lesson falls into the locked branch below.
        int is_free = -1;
        if (currentItem != null && currentItem.lesson_detail != null && !StringUtils.isEmpty(currentItem.lesson_detail.is_free)) {
            is_free = Integer.parseInt(currentItem.lesson_detail.is_free);
        }

        if (currentItem != null && currentItem.lesson_detail != null && !StringUtils.isEmpty(currentItem.lesson_detail.episode_name) && !StringUtils.isEmpty(currentItem.lesson_detail.episode_id)) {
            // The title is 'Unit' plus the episode id and name; id 3 with name Food gives 'Unit3
            // Food'.
            setTitle("Unit" + currentItem.lesson_detail.episode_id + " " + currentItem.lesson_detail.episode_name);
        }

        // Background and lock state are set only when lesson_type is present; types outside 1 to 4
        // keep the default background.
        if (currentItem != null && currentItem.lesson_detail != null && !StringUtils.isEmpty(currentItem.lesson_detail.lesson_type)) {
            switch (Integer.parseInt(currentItem.lesson_detail.lesson_type)) {
                case 1:
                    cardItem.setBackgroundResource(R.drawable.course_detail_background1);
                    break;
                case 2:
                    cardItem.setBackgroundResource(R.drawable.course_detail_background2);
                    break;
                case 3:
                    cardItem.setBackgroundResource(R.drawable.course_detail_background3);
                    break;
                case 4:
                    cardItem.setBackgroundResource(R.drawable.course_detail_background4);
                    break;
            }

            // Unlocked needs both is_free 1 and lesson_status 1; then a medal_num means Completed
            // with stars, otherwise Start with the status message. Every other combination shows
            // Locked with the mask.
            if (is_free == 1) {
                if (currentItem.lesson_status != null && Integer.parseInt(currentItem.lesson_status) == 1) {

                    masked.setVisibility(View.GONE);

                    if (currentItem.medal_num != null) {
                        degreeLayout.setVisibility(View.VISIBLE);
                        gamesImg.setImageResource(R.drawable.btn_detial_complete2x);
                        lockText.setVisibility(View.GONE);
                        gamesType.setText("Completed");

                    } else {
                        degreeLayout.setVisibility(View.INVISIBLE);
                        lockText.setVisibility(View.VISIBLE);
                        gamesImg.setImageResource(R.drawable.btn_detial_start2x);
                        if (currentItem.lesson_status_msg != null) {
                            lockText.setText(currentItem.lesson_status_msg);
                        }
                        gamesType.setText("Start");
                    }

                } else {
                    degreeLayout.setVisibility(View.INVISIBLE);
                    lockText.setVisibility(View.VISIBLE);
                    gamesImg.setImageResource(R.drawable.btn_detial_lock12x);
                    if (currentItem.lesson_status_msg != null) {
                        lockText.setText(currentItem.lesson_status_msg);
                    }
                    masked.setVisibility(View.VISIBLE);

                    gamesType.setText("Locked");
                }
            } else {
                degreeLayout.setVisibility(View.INVISIBLE);
                lockText.setVisibility(View.VISIBLE);
                gamesImg.setImageResource(R.drawable.btn_detial_lock12x);
                if (currentItem.lesson_status_msg != null) {
                    lockText.setText(currentItem.lesson_status_msg);
                }
                masked.setVisibility(View.VISIBLE);

                gamesType.setText("Locked");
            }
        }

        // The mask gets the same size and margins the adapter gives the lesson image, so it covers
        // it exactly.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DPIUtils.getScanle(this, 210, 375));
        lp.setMargins(DPIUtils.dip2px(15), DPIUtils.dip2px(15), DPIUtils.dip2px(15), DPIUtils.dip2px(15));
        imgMasked.setLayoutParams(lp);

        // Shows how many times the lesson was studied, 0 when the server sent nothing.
        if (!StringUtils.isEmpty(currentItem.learn_num)) {
            studyNum.setText("学习" + currentItem.learn_num + "次");
        } else {
            studyNum.setText("学习0次");
        }
        // Old avatars are cleared before each bind so pages don't pile them up.
        portraitLayout.removeAllViews();

        if (currentItem != null && currentItem.top_study_user != null) {
            setBottomStudy(currentItem.top_study_user);
        }
    }

    /**
     * A tap launches the game when both packages are recorded as extracted; otherwise it starts
     * the download chain: base first, episode only after base is extracted.
     */
    public void CardItemClick(int index) {

        if (mySharedPreferences.contains(base_pkg_fileName) && mySharedPreferences.contains(episode_pkg_fileName)) {
            Intent intent = new Intent(this, YPPlayGameActivity.class);
            // Only the text before the first underscore of filename is sent; 'x_y.zip' sends 'x'.
            String[] params = filename.split("[_]");
            String paramValue = params[0];
            intent.putExtra("cs_en_id", currentItem.lesson_detail.cs_en_id);
            intent.putExtra("db_factor", db_factor);
            intent.putExtra("itemId", index);
            if (db_min != null) {
                intent.putExtra("db_min", db_min);
            }
            if (dirname != null) {
                intent.putExtra("dirname", dirname);
            }
            intent.putExtra("params", paramValue);
            //判断是否为完全体状态，然后进行跳转

            HashMap<String, String> map2 = new HashMap<String, String>();
            map2.put("cs_en_id", currentItem.lesson_detail.cs_en_id);
            MobclickAgent.onEvent(this, "home_episode_detail", map2);

            // Started for result so onActivityResult can show medals and reload onto the played
            // page.
            startActivityForResult(intent, YPCOURSE_ACTIVITY);

        } else {


            // The bar is shown at once, before it is known whether any download actually starts.
            progressBar.setVisibility(View.VISIBLE);
            downLoad.setVisibility(View.GONE);
            // On Wi-Fi downloads start without asking.
            if (receiver.isConn && receiver.isWifiConn) {
                // Base is added only when neither recorded nor extracting; addTask returning 0
                // then starts it unless it is already running.
                if (!mySharedPreferences.contains(base_pkg_fileName) && !extractUtil.extractList.contains(base_pkg)) {
                    int type = manager.addTask(base_pkg_fileName, base_pkg, base_pkg_fileName, BASE_PGK);
                    if (type == 0 && !manager.isTaskdownloading(base_pkg_fileName))
                        manager.startTask(base_pkg_fileName);

                }
                // The episode package starts directly only after base is extracted; otherwise it
                // is queued in downList, one entry per URL, for the base completion handler to
                // start.
                if (mySharedPreferences.contains(base_pkg_fileName) && !mySharedPreferences.contains(episode_pkg_fileName) && !extractUtil.extractList.contains(episode_pkg)) {
                    int type = manager.addTask(episode_pkg_fileName, episode_pkg, episode_pkg_fileName, EPISODE_PGK);
                    if (type == 0 && !manager.isTaskdownloading(episode_pkg_fileName))
                        manager.startTask(episode_pkg_fileName);
                } else {
                    // While a package is extracting, the user is told to wait and the bar shows
                    // full.
                    if (extractUtil.extractList.contains(base_pkg) || extractUtil.extractList.contains(episode_pkg)) {
                        Toast.makeText(this, "亲，正在解压中，请稍后~",Toast.LENGTH_SHORT).show();
                        progressBar.setProgress(100);

                    }

                    //如果知识体包正在解压中，将存入list中，等待解压完成后启动下载。
                    TaskInfo episodeTask = new TaskInfo();
                    episodeTask.setFileName(episode_pkg_fileName);
                    episodeTask.setTaskID(episode_pkg_fileName);
                    episodeTask.setTaskUrl(episode_pkg);
                    if (!isContain(episode_pkg)) {
                        downList.add(episodeTask);
                    }
                }
            } else {
                // On mobile data a confirmation dialog runs the same steps as the Wi-Fi branch
                // only if the user agrees; with no connection only a toast appears.
                if (receiver.isConn && receiver.isMobileConn) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    View view = getLayoutInflater().inflate(R.layout.course_details_down, null);
                    builder.setView(view);

                    TextView ensure = (TextView) view.findViewById(R.id.course_details_ensure);
                    TextView cancel = (TextView) view.findViewById(R.id.course_details_cancel);

                    // show returns the dialog so its width can be set and both buttons can dismiss
                    // it.
                    final AlertDialog dialog = builder.show();
                    Window dialogWindow = dialog.getWindow();
                    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                    lp.width = DPIUtils.dip2px(250);
                    dialogWindow.setAttributes(lp);

                    ensure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (!mySharedPreferences.contains(base_pkg_fileName) && !extractUtil.extractList.contains(base_pkg)) {
                                int type = manager.addTask(base_pkg_fileName, base_pkg, base_pkg_fileName, BASE_PGK);
                                if (type == 0 && !manager.isTaskdownloading(base_pkg_fileName))
                                    manager.startTask(base_pkg_fileName);
                            }

                            if (mySharedPreferences.contains(base_pkg_fileName) && !mySharedPreferences.contains(episode_pkg_fileName) && !extractUtil.extractList.contains(episode_pkg)) {
                                int type = manager.addTask(episode_pkg_fileName, episode_pkg, episode_pkg_fileName, EPISODE_PGK);
                                if (type == 0 && !manager.isTaskdownloading(episode_pkg_fileName))
                                    manager.startTask(episode_pkg_fileName);
                            } else {
                                if (extractUtil.extractList.contains(base_pkg) || extractUtil.extractList.contains(episode_pkg)) {
                                    Toast.makeText(YPCourseDetailsActivity.this, "亲，正在解压中，请稍后~",Toast.LENGTH_SHORT).show();
                                    progressBar.setProgress(100);

                                }
                                //如果知识体包正在解压中，将存入list中，等待解压完成后启动下载。
                                TaskInfo episodeTask = new TaskInfo();
                                episodeTask.setFileName(episode_pkg_fileName);
                                episodeTask.setTaskID(episode_pkg_fileName);
                                episodeTask.setTaskUrl(episode_pkg);
                                if (!isContain(episode_pkg)) {
                                    downList.add(episodeTask);
                                }
                            }
                            // The downloading toast appears on confirm whichever branch ran.
                            Toast.makeText(YPCourseDetailsActivity.this, "亲！正在下载中~",Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                        }
                    });

                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                } else {
                   Toast.makeText(this, "亲，你没有网络哦~",Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Linear search of downList by URL, used to keep one queued task per episode package.
     */
    public boolean isContain(String url) {
        for (TaskInfo task : downList
                ) {
            if (task.getTaskUrl().equals(url)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Selecting a page sets currentItem before setPagerData, which relies on it, and shows a
     * 1-based counter: position 2 of 5 shows '3/5'.
     */
    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


        }

        @Override
        public void onPageSelected(int position) {


            int listSize = position + 1;
            currentItem = lessonList.get(position);
            setPagerData(position);
            String count = listSize + "/" + lessonList.size();
            pagerCount.setText(count);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };






    /**
     * Acts only on detailModel results, and only on success; a failure leaves the screen as it
     * was.
     */
    @Override
    public void onResponse(boolean isSuccess, YPBaseModel model) {
        super.onResponse(isSuccess, model);

        if (model == detailModel) {
            if (isSuccess) {
                if (detailModel.dataEntity.lesson_list != null && detailModel.dataEntity.lesson_list.size() > 0) {
                    // The first lesson without medal_num is marked current and becomes the default
                    // page; with medals on lessons 0 and 1 but not 2, Current is 2.
                    for (int x = 0; x < detailModel.dataEntity.lesson_list.size(); x++) {
                        YPLessonItemEntity lessonItem = detailModel.dataEntity.lesson_list.get(x);
                        if (lessonItem.medal_num == null) {
                            lessonItem.is_current = true;
                            Current = x;
                            break;
                        }
                    }

                    // Each value replaces the stored one only when the server sends it non-empty,
                    // so missing fields keep earlier or default values.
                    if (!StringUtils.isEmpty(detailModel.dataEntity.episode_intro_url)) {
                        episode_intro_url = detailModel.dataEntity.episode_intro_url;
                    }

                    if (!StringUtils.isEmpty(detailModel.dataEntity.base_pkg)) {
                        base_pkg = detailModel.dataEntity.base_pkg;
                        // The file name is everything after the last '/', so a URL ending in
                        // '/b_c.zip' gives 'b_c.zip'.
                        base_pkg_fileName = detailModel.dataEntity.base_pkg.substring(detailModel.dataEntity.base_pkg.lastIndexOf('/') + 1);
                    }

                    if (!StringUtils.isEmpty(detailModel.dataEntity.episode_pkg_url)) {
                        episode_pkg = detailModel.dataEntity.episode_pkg_url;
                        episode_pkg_fileName = detailModel.dataEntity.episode_pkg_url.substring(detailModel.dataEntity.episode_pkg_url.lastIndexOf('/') + 1);
                    }

                    if (!StringUtils.isEmpty(detailModel.dataEntity.db_factor)) {
                        db_factor = detailModel.dataEntity.db_factor;
                    }

                    if (!StringUtils.isEmpty(detailModel.dataEntity.db_min)) {
                        db_min = detailModel.dataEntity.db_min;
                    }

                    if (!StringUtils.isEmpty(detailModel.dataEntity.dirname)) {
                        dirname = detailModel.dataEntity.dirname;
                    }


                    // One card view is inflated per lesson and appended to viewList.
                    lessonList.clear();
                    lessonList.addAll(detailModel.dataEntity.lesson_list);
                    int listSize = lessonList.size();
                    for (int x = 0; x < listSize; x++) {
                        View view = this.getLayoutInflater().inflate(R.layout.course_detail_card, null);
                        viewList.add(view);
                    }

                    // With at least one lesson, page 0 is bound and the counter set here, before
                    // the adapter is attached.
                    if (listSize > 0) {
                        currentItem = lessonList.get(0);
                        setPagerData(0);
                        pagerCount.setText("1/" + listSize);
                    }

                    // The adapter hands out the prebuilt card views; instantiateItem only loads
                    // the big lesson image, while texts and lock state come from setPagerData on
                    // selection.
                    mAdapter = new PagerAdapter() {
                        @Override
                        public boolean isViewFromObject(View view, Object object) {
                            return view == object;
                        }

                        @Override
                        public int getCount() {
                            return lessonList.size();
                        }

                        @Override
                        public Object instantiateItem(final ViewGroup container, int position) {
                            View view = viewList.get(position);
                            final YPLessonItemEntity currentItem = lessonList.get(position);
                            YPRoundImageView img1 = (YPRoundImageView) view.findViewById(R.id.course_detail_img1);
                            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DPIUtils.getScanle(YPCourseDetailsActivity.this, 210, 375));
                            lp.setMargins(DPIUtils.dip2px(15), DPIUtils.dip2px(15), DPIUtils.dip2px(15), DPIUtils.dip2px(15));
                            if (currentItem != null && currentItem.lesson_detail != null && currentItem.lesson_detail.cs_en_img != null && !StringUtils.isEmpty(currentItem.lesson_detail.cs_en_img.big)) {
                                img1.setLayoutParams(lp);
                                img1.loadNetImage(currentItem.lesson_detail.cs_en_img.big);
                            }
                            container.addView(viewList.get(position));
                            return viewList.get(position);
                        }

                        @Override
                        public void destroyItem(ViewGroup container, int position, Object object) {
                            container.removeView((View) object);
                        }
                    };
                    mViewPager.setAdapter(mAdapter);
                }

                // After a game the pager returns to the played page; otherwise it opens on the
                // first lesson without a medal.
                if (isPlayGame) {
                    mViewPager.setCurrentItem(itemId);
                } else {
                    mViewPager.setCurrentItem(Current);
                }
            }
        }
    }

    /**
     * Only RESULT_OK is handled: a game result shows earned medals and reloads the unit, and other
     * request codes go to the share SDK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == YPCOURSE_ACTIVITY) {
                // The dataEntity extra holds a YPStringEntity; its medals replace any earlier list
                // and show from index 0.
                YPStringEntity ypStringEntity = ((YPStringEntity) data.getExtras().get("dataEntity"));

                if (ypStringEntity != null && ypStringEntity.medal_list != null && ypStringEntity.medal_list.size() > 0) {
                    medalList.clear();
                    medalIndex = 0;
                    medalList.addAll(ypStringEntity.medal_list);
                    popupDialog(medalList.get(medalIndex).medal_id, medalList.get(medalIndex).medal_pic, medalList.get(medalIndex).dialog_text, medalList.get(medalIndex).sub_dialog_text);
                }

                // isGameFinish latches true: once a game reports finished, later results cannot
                // reset it.
                if (!isGameFinish) {
                    isGameFinish = data.getBooleanExtra("isFinish", false);
                }
                // itemId is the page index CardItemClick put on the intent and the game sent back;
                // isPlayGame makes the reload's onResponse select it.
                itemId = data.getExtras().getInt("itemId");
                detailModel.load(episode_id);
                isPlayGame = true;

            } else {
                UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Shows a toast naming the platform for success, failure and cancel.
     */
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {

            Toast.makeText(YPCourseDetailsActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
           Toast.makeText(YPCourseDetailsActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
           Toast.makeText(YPCourseDetailsActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Platform chosen by the last share button tapped; shareCircle reads it.
     */
    private SHARE_MEDIA params;

    /**
     * Shares an image built from the given URL to the platform in params; umShareListener toasts
     * the outcome.
     */
    public void shareCircle(String string) {
        UMImage image = new UMImage(YPCourseDetailsActivity.this, string);
        new ShareAction(YPCourseDetailsActivity.this)
                .setPlatform(params)//传入平台
                .setCallback(umShareListener)//回调监听器
                .withMedia(image)
                .share();
    }


    /**
     * Stores medal_id for the share buttons and fills the dialog with the medal image, texts and
     * the current user's avatar and nickname, using blanks or the default image for nulls. The
     * dialog is shown before filling, so the views update in place.
     */
    public void popupDialog(String medal_id, String medal, String text, String subText) {

        dialog.show();
        this.medal_id = medal_id;
        if (text != null) {
            dialogTitle.setText(text);
        } else {
            dialogTitle.setText("");
        }

        if (subText != null) {
            desc.setText(subText);
        } else {
            desc.setText("");
        }

        if (medal != null) {
            medalImg.loadNetImage(medal);
        } else {
            medalImg.setImageResource(R.drawable.img_portrait_default2x);
        }


        if (YPAccountManager.getInstance().getCurrentUser() != null && YPAccountManager.getInstance().getCurrentUser().portrait != null) {
            portrait.loadNetImage(YPAccountManager.getInstance().getCurrentUser().portrait);
        } else {
            portrait.setImageResource(R.drawable.img_portrait_default2x);
        }

        if (YPAccountManager.getInstance().getCurrentUser() != null && YPAccountManager.getInstance().getCurrentUser().userNickname != null) {
            dialogName.setText(YPAccountManager.getInstance().getCurrentUser().userNickname);
        } else {
            dialogName.setText("");
        }
        // Padding, text size and visibility are reset on every showing, so the shared dialog
        // always includes the user row and share buttons.
        dialogTitle.setPadding(0, DPIUtils.getScanle(this, 10, 375), 0, 0);
        dialogTitle.setTextSize(14);
        desc.setPadding(0, DPIUtils.getScanle(this, 8, 375), 0, DPIUtils.getScanle(this, 10, 375));
        portrait.setVisibility(View.VISIBLE);
        dialogName.setVisibility(View.VISIBLE);
        dialogLine.setVisibility(View.VISIBLE);
        shareLayout.setVisibility(View.VISIBLE);
    }

    //底部头像
    public void setBottomStudy(ArrayList<YPUserListEntity> user_study) {
        // At most six users are taken; users without a portrait are skipped but still count toward
        // the six.
        int studyListSize = user_study.size();

        if (studyListSize > 6) {
            studyListSize = 6;
        }

        for (int x = 0; x < studyListSize; x++) {
            final YPUserListEntity user = user_study.get(x);
            LinearLayout.LayoutParams studyLp = new LinearLayout.LayoutParams(DPIUtils.dip2px(31), DPIUtils.dip2px(31));
            studyLp.setMargins(DPIUtils.dip2px(5), 0, 0, 0);
            RoundImageView view = new RoundImageView(this);
            // Tapping an avatar logs an analytics event and opens that user's page, only when
            // user_id is present.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (user.user_id != null) {

                        HashMap<String, String> map2 = new HashMap<String, String>();
                        map2.put("user_id", user.user_id);
                        MobclickAgent.onEvent(YPCourseDetailsActivity.this, "home_episode_avatar", map2);

                        Intent intent = new Intent(YPCourseDetailsActivity.this, YPUserActivity.class);
                        intent.putExtra("user_id", user.user_id);
                        startActivity(intent);
                    }
                }
            });
            if (!StringUtils.isEmpty(user.portrait)) {
                studyLp.gravity = Gravity.CENTER_VERTICAL;
                view.loadNetImage(user.portrait);
                view.setLayoutParams(studyLp);
                portraitLayout.addView(view);
            }
        }
    }
}
