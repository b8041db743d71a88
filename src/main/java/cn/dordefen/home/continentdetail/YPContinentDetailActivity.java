/*
 * Shows one sector's episode list in an XListView, loaded by YPContinentModel for the sector_id
 * intent extra, with a title that fades in as the header scrolls away. Tapping an episode opens
 * the course detail screen once both its base and episode zip packages have recorded extract paths
 * in the "fileExtractPath" preferences. Otherwise it queues downloads: first the base package,
 * then the episode package once the base is extracted. Episodes that wait on a base are kept as
 * TaskInfo entries in a per-base YPDownloadEntity. DownloadManagerListener reports progress to
 * visible rows and unzips verified files on worker threads. The EventBus handler records extract
 * paths and chains the waiting downloads.
 */
package cn.dordefen.home.continentdetail;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.dordefen.base.YPAPPBaseActivity;
import cn.dordefen.baselib.framework.YPBaseModel;
import cn.dordefen.baselib.ui.XListView;
import cn.dordefen.common.DPIUtils;
import cn.dordefen.common.StringUtils;
import cn.dordefen.common.UnzipAssets;
import cn.dordefen.common.YPEventBusEvent;
import cn.dordefen.common.YPFileMd5Utils;
import cn.dordefen.home.coursedetail.YPCourseDetailsActivity;
import cn.dordefen.home.coursedetail.YPNetworkReceiver;
import cn.dordefen.home.coursedetail.newdownload.DownLoadListener;
import cn.dordefen.home.coursedetail.newdownload.DownLoadManager;
import cn.dordefen.home.coursedetail.newdownload.DownLoadService;
import cn.dordefen.home.coursedetail.newdownload.SQLDownLoadInfo;
import cn.dordefen.home.coursedetail.newdownload.TaskInfo;
import cn.dordefen.home.coursedetail.unZip.ExtractAllFilesWithInputStreams;
import cn.dordefen.main.YPCustomDialog;
import cn.dordefen.main.YPEnvironment;
import cn.dordefen.payment.YPPurchaseActivity;

import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

import m.dordefen.cn.R;

/**
 * List positions run two ahead of episode indexes, so every conversion between a row position and
 * episode_list or the adapter subtracts 2.
 */
public class YPContinentDetailActivity extends YPAPPBaseActivity implements XListView.IXListViewListener,AdapterView.OnItemClickListener {

    @InjectView(R.id.activity_continent_listView)
    XListView xListView;
    /**
     * Copy of the model's episode list, replaced under its own lock in onResponse and read by
     * getDirname from extraction threads.
     */
    private ArrayList<YPEpisodeListEntity> episode_list=new ArrayList<>();
    /**
     * Header height in pixels, used both as the fade distance for the title and as the header
     * offset in getScrollY.
     */
    private int headHeight;
    private YPContinentAdapter adapter;
    //大洲id
    private String sector_id;

    private YPContinentModel continentModel;

    @InjectView(R.id.activity_continent_title)TextView title;
    @InjectView(R.id.activity_continent_back)ImageView back;

    private SharedPreferences mySharedPreferences;

    private YPNetworkReceiver receiver;
    private ExtractAllFilesWithInputStreams extractUtil;

    /**
     * Keeps UnzipAssets.start from being called more than once per activity instance while the
     * asset archive is still missing.
     */
    private boolean isUnzipAssets;

    /**
     * Type tags stored with each download task and echoed back as the group field of the
     * extraction event, telling a base package ("1") from an episode package ("2").
     */
    private final String BASE_PGK="1";
    private final String EPISODE_PGK="2";

    private DownLoadManager manager;
    /**
     * Holds one YPDownloadEntity per distinct base_pkg URL, created on demand by
     * getGroup(YPEpisodeListEntity), with the episode tasks waiting on that base.
     */
    private ArrayList<YPDownloadEntity> downLoadList=new ArrayList<>();

    /**
     * Scroll window last reported by onScroll, cached so updateItem can tell whether a row
     * position is currently on screen.
     */
    private int firstVisibleItem;
    private int visibleItemCount;
    private int totalItemCount;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ypcontinent_detail);
        ButterKnife.inject(this);

        // May be null; every load call below and in the refresh and event paths is skipped in that
        // case, leaving the list empty.
        sector_id=getIntent().getStringExtra("sector_id");

        headHeight=DPIUtils.dip2px(200);
        adapter=new YPContinentAdapter(this);

        continentModel=new YPContinentModel(this);
        if (sector_id!=null){
            continentModel.load(sector_id);
        }
        // The delegate routes the model's result back to onResponse, where the list and title are
        // filled.
        continentModel.setDelegate(this);

        xListView.setXListViewListener(this);
        // Both pull gestures start disabled; onResponse turns pull-to-refresh on after the first
        // reply, and load-more is never enabled here.
        xListView.setPullLoadEnable(false);
        xListView.setPullRefreshEnable(false);
        xListView.setOnItemClickListener(this);
        xListView.setDividerHeight(0);
        xListView.setAdapter(adapter);

        // The title starts fully transparent and only becomes visible through the scroll listener
        // below.
        title.setAlpha(0);
        xListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                YPContinentDetailActivity.this.firstVisibleItem=firstVisibleItem;
                YPContinentDetailActivity.this.visibleItemCount=visibleItemCount;
                YPContinentDetailActivity.this.totalItemCount=totalItemCount;
                int scrolly=YPContinentDetailActivity.this.getScrollY();
                Log.d("onScroll","firstVisibleItem--"+firstVisibleItem+"---visibleItemCount===="+visibleItemCount+"---totalItemCount===="+totalItemCount);
                // Fades the title over the header height. For example, with headHeight 600 and a
                // scroll of 150 the alpha is 0.25, and anything at or past 600 is clamped to 1.
                float alpha = Math.min(1, (float) scrolly / headHeight);
                title.setAlpha(alpha);
            }
        });
        // Resumable downloads are turned on, and a single listener receives progress and
        // completion for every task of the shared manager.
        manager = DownLoadService.getDownLoadManager();
        manager.changeUser("luffy");
        manager.setSupportBreakpoint(true);
        manager.setAllTaskListener(new DownloadManagerListener());
        //解压路径
        mySharedPreferences= this.getSharedPreferences("fileExtractPath", Activity.MODE_PRIVATE);

        // 注册  Receiver
        IntentFilter intentFilter = new IntentFilter(
                "android.net.conn.CONNECTIVITY_CHANGE");
        // The receiver's isConn, isWifiConn and isMobileConn flags are read in clickItem to choose
        // between downloading at once, asking first, or refusing.
        receiver = new YPNetworkReceiver();
        extractUtil=ExtractAllFilesWithInputStreams.getInstance();
        registerReceiver(receiver, intentFilter);
        // Paired with the unregister in onDestroy; without it onEventMainThread receives no
        // extraction, payment or course events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes both registrations from onCreate so the receiver and the EventBus do not keep
        // this destroyed activity alive.
        unregisterReceiver(receiver);
        EventBus.getDefault().unregister(this);
    }

    /**
     * 解压完毕的回调
     */
    public void onEventMainThread(YPEventBusEvent event){
        // The payload is a '*'-separated string of file name, extract path, group type, URL and
        // list position, in that order; fewer than five parts would throw here.
        if (event.getMsg().equals("ExtractFileComplete")){
            String info= (String) event.getObj();
            String[] split=info.split("[*]");
            String filename = split[0];
            String extractPath = split[1];
            String group = split[2];
            String url=split[3];
            // Drops the URL from the shared in-progress set, so clickItem no longer reports this
            // package as "extracting".
            if(extractUtil.extractList.contains(url)){
                extractUtil.extractList.remove(url);
            }
            int position= Integer.parseInt(split[4]);
            Log.d("onEventMain","url--"+url+"---filename===="+filename);
            // A finished base package releases every episode task queued under it. Each one is
            // added as an episode download with its own row position and started unless the
            // manager already runs it.
            if (group.equals(BASE_PGK)){
                YPDownloadEntity entity=getGroup(url);
                if (entity!=null){
                    ArrayList<TaskInfo> urlList=entity.getTaskList();
                    for (TaskInfo taskInfo:urlList){
                        int type=manager.addTask(taskInfo.getTaskID(),taskInfo.getTaskUrl(),taskInfo.getFileName(),EPISODE_PGK,taskInfo.getPosition());
                        Log.d("onEventMain","url--"+taskInfo.getTaskUrl()+"---type===="+type+"managerlistsize==="+manager.getAllTask().size());
                        // Only a return value of 0 from addTask leads to a start; any other result
                        // leaves the task as the manager has it.
                        if (type==0){
                            boolean isTaskdown=manager.isTaskdownloading(taskInfo.getTaskID());
                            if (!isTaskdown){
                                manager.startTask(taskInfo.getTaskID());
                            }
                        }
                    }
                }
            }else if (group.equals(EPISODE_PGK)){
                // A finished episode package is removed from its base group's waiting list, and
                // its row is marked as downloaded.
                YPEpisodeListEntity item=episode_list.get(position-2);
                YPDownloadEntity entity=getGroup(item.base_pkg);
                if (entity!=null){
                    ArrayList<TaskInfo> urlList=entity.getTaskList();
                    for (TaskInfo taskInfo:urlList){
                        if(taskInfo.getTaskUrl().equals(url)){
                            urlList.remove(taskInfo);
                            break;
                        }
                    }
                    updateItem(position);
                }
            }
            // The extract path is stored under the file name. clickItem checks these keys to
            // decide whether a package still needs downloading, and commit writes it synchronously
            // before the next tap.
            SharedPreferences.Editor edit = mySharedPreferences.edit();
            if (mySharedPreferences.contains(filename)){
                edit.remove(filename);
            }
            edit.putString(filename, extractPath);
            edit.commit();
        }
        // A successful payment or a course-detail event reloads the sector, so the operation
        // status of each episode is refreshed.
        if (event.getMsg().equals("YPPaymentSuccessNotification")){
            if (sector_id!=null){
                continentModel.load(sector_id);
            }
        }
        if (event.getMsg().equals("YPCOURSE_DETAIL_MAIN")){
            if (sector_id!=null){
                continentModel.load(sector_id);
            }
        }
    }
    /**
     * Base packages extract directly into this folder on external storage, while episode packages
     * go into a dirname subfolder of it.
     */
    public String getDocRoot1() {
        return Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/androidhttpserver/";
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps on the two leading rows give a negative index and are ignored, as are taps before
        // the model has an episode list.
        int realPosition=position-2;
        if(continentModel.dataEntity.episode_list!=null&&realPosition>=0){
            YPEpisodeListEntity item = continentModel.dataEntity.episode_list.get(realPosition);
                clickItem(view,position,item);
        }
    }

    /**
     * Does nothing unless the episode has both a base_pkg and an episode_pkg URL. The operation
     * status then selects play or download (1), the upgrade dialog (2), or a toast message (3).
     */
    private void clickItem(View view, int position, final YPEpisodeListEntity item) {
        if (!StringUtils.isEmpty(item.base_pkg)){
            // The part after the last '/' is both the download task ID and the preferences key.
            // For example, "a/b/pkg_k.zip" gives "pkg_k.zip". onSuccess later splits this name on
            // '_' to get the expected MD5.
            final String base_pkg_fileName=item.base_pkg.substring(item.base_pkg.lastIndexOf('/') + 1);
            if(!StringUtils.isEmpty(item.episode_pkg)){
                final String episode_pkg_fileName=item.episode_pkg.substring(item.episode_pkg.lastIndexOf('/') + 1);
                int status=item.oper_status.intValue();
                switch (status){
                    case 1:
                        // Requires the bundled asset archive to have been unzipped first; until
                        // then the tap only starts that unzip.
                        if (mySharedPreferences.contains(YPEnvironment.apkZip)){
                            // Both packages already have extract paths, so the episode can be
                            // opened directly, with an analytics event for its id.
                            if (mySharedPreferences.contains(base_pkg_fileName)&&mySharedPreferences.contains(episode_pkg_fileName)){
                                Intent intent = new Intent(this, YPCourseDetailsActivity.class);
                                if (!StringUtils.isEmpty(item.episode_id))
                                {
                                    HashMap<String,String> hashMap = new HashMap<String, String>();
                                    hashMap.put("type", item.episode_id);
                                    MobclickAgent.onEvent(this,"home_episode",hashMap);
                                    intent.putExtra("episode_id", item.episode_id);
                                    startActivity(intent);
                                }
                            }else {
                                // Switches the tapped row from its status icon to a progress bar
                                // before any network check, so the row shows this state even when
                                // there is no connection.
                                final YPContinentDetailViewHolder holder= (YPContinentDetailViewHolder) view.getTag();
                                adapter.setItemDown(position-2);
                                holder.statusImg.setVisibility(View.GONE);
                                holder.downProgress.setVisibility(View.VISIBLE);
                                // On Wi-Fi the downloads start at once; mobile data asks for
                                // confirmation first, and no connection only shows a toast.
                                if (receiver.isConn&&receiver.isWifiConn){
                                    YPDownloadEntity entity=getGroup(item);
                                    // Starts the base download unless the base is already
                                    // extracted or is being extracted. This task is added without
                                    // a row position.
                                    if (!mySharedPreferences.contains(base_pkg_fileName)&&!extractUtil.extractList.contains(item.base_pkg)){
                                        int type=manager.addTask(base_pkg_fileName,item.base_pkg,base_pkg_fileName,BASE_PGK);
                                        if (type==0){
                                            boolean isTaskdown=manager.isTaskdownloading(base_pkg_fileName);
                                            if (!isTaskdown){
                                                manager.startTask(base_pkg_fileName);
                                            }
                                        }
                                    }
                                    // The episode downloads right away only when its base is
                                    // already extracted and the episode is neither extracted nor
                                    // being extracted.
                                    if (mySharedPreferences.contains(base_pkg_fileName)&&!mySharedPreferences.contains(episode_pkg_fileName) &&!extractUtil.extractList.contains(item.episode_pkg)){
                                        int type=manager.addTask(episode_pkg_fileName,item.episode_pkg,episode_pkg_fileName,EPISODE_PGK,position);
                                        if (type==0){
                                            boolean isTaskdown=manager.isTaskdownloading(episode_pkg_fileName);
                                            if (!isTaskdown){
                                                manager.startTask(episode_pkg_fileName);
                                            }
                                        }
                                    }else {
                                        // In every other case the episode is queued under its base
                                        // group, so the base-extraction event in onEventMainThread
                                        // can start it. The progress bar is shown full while an
                                        // extraction is running.
                                        if(extractUtil.extractList.contains(item.base_pkg)||extractUtil.extractList.contains(item.episode_pkg)){
                                            Toast.makeText(this, "亲，正在解压中，请稍后~", Toast.LENGTH_SHORT).show();
                                            holder.downProgress.setProgress(100);
                                        }
                                        TaskInfo taskInfo=new TaskInfo();
                                        taskInfo.setFileName(episode_pkg_fileName);
                                        taskInfo.setTaskID(episode_pkg_fileName);
                                        taskInfo.setTaskUrl(item.episode_pkg);
                                        taskInfo.setPosition(position);
                                        entity.addTask(taskInfo);
                                    }
                                }else if (receiver.isConn&&receiver.isMobileConn) {
                                    // The mobile-data path shows a confirmation dialog; its
                                    // confirm button repeats the Wi-Fi queuing logic, and cancel
                                    // only closes the dialog.
                                    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                    View view1 = getLayoutInflater().inflate(R.layout.course_details_down, null);
                                    builder.setView(view1);
                                final TextView ensure = (TextView) view1.findViewById(R.id.course_details_ensure);
                                final TextView cancel = (TextView) view1.findViewById(R.id.course_details_cancel);
                                // The width can only be changed after show(), because the dialog
                                // window's attributes are read from the shown dialog.
                                final AlertDialog dialog = builder.show();
                                Window dialogWindow = dialog.getWindow();
                                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                                lp.width = DPIUtils.dip2px(250); // 宽度
                                dialogWindow.setAttributes(lp);
                                ensure.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        // Same three-way decision as the Wi-Fi branch: start the
                                        // base, start the episode, or queue the episode under its
                                        // base.
                                        YPDownloadEntity entity=getGroup(item);
                                        if (!mySharedPreferences.contains(base_pkg_fileName)&&!extractUtil.extractList.contains(item.base_pkg)){
                                            int type=manager.addTask(base_pkg_fileName,item.base_pkg,base_pkg_fileName,BASE_PGK);
                                            if (type==0){
                                                boolean isTaskdown=manager.isTaskdownloading(base_pkg_fileName);
                                                if (!isTaskdown){
                                                    manager.startTask(base_pkg_fileName);
                                                }
                                            }
                                        }
                                        if (mySharedPreferences.contains(base_pkg_fileName)&&!mySharedPreferences.contains(episode_pkg_fileName)&&!extractUtil.extractList.contains(item.episode_pkg)){
                                            int type=manager.addTask(episode_pkg_fileName,item.episode_pkg,episode_pkg_fileName,EPISODE_PGK,position);
                                            if (type==0){
                                                boolean isTaskdown=manager.isTaskdownloading(episode_pkg_fileName);
                                                if (!isTaskdown){
                                                    manager.startTask(episode_pkg_fileName);
                                                }
                                            }
                                        }else {
                                            if(extractUtil.extractList.contains(item.base_pkg)||extractUtil.extractList.contains(item.episode_pkg)){
                                                Toast.makeText(YPContinentDetailActivity.this, "亲，正在解压中，请稍后~", Toast.LENGTH_SHORT).show();
                                                holder.downProgress.setProgress(100);
                                            }
                                            TaskInfo taskInfo=new TaskInfo();
                                            taskInfo.setFileName(episode_pkg_fileName);
                                            taskInfo.setTaskID(episode_pkg_fileName);
                                            taskInfo.setTaskUrl(item.episode_pkg);
                                            taskInfo.setPosition(position);
                                            entity.addTask(taskInfo);
                                        }
                                        // Always shows the downloading toast after confirming,
                                        // even when the queued task only waits on its base.
                                        Toast.makeText(YPContinentDetailActivity.this, "亲！正在下载中~", Toast.LENGTH_SHORT).show();
                                        dialog.dismiss();
                                    }
                                });

                                cancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                            }else {
                                    Toast.makeText(this,"亲，你没有网络哦~", Toast.LENGTH_SHORT).show();
                            }
                            }
                        }else {
                            // The flag limits the asset unzip to one start per activity instance;
                            // later taps just show the toast.
                            if (!isUnzipAssets){
                                isUnzipAssets=true;
                                UnzipAssets.start(this);
                            }
                            Toast.makeText(this, "亲，课程包正在解压中，请稍后~", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    // Status 2 offers the membership upgrade dialog, using the episode's show_msg
                    // when it is present.
                    case 2:
                        showMember(item.show_msg);
                        break;
                    case 3:
                        // Status 3 only shows the server's toast_msg; nothing happens when it is
                        // null.
                        if (item.toast_msg!=null){
                            Toast.makeText(this, item.toast_msg, Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
        }
    }

    /**
     * Find-or-create: it returns the group whose base URL matches, or it adds a new one that
     * carries the episode's dirname.
     */
    public YPDownloadEntity getGroup(YPEpisodeListEntity item){
        for (YPDownloadEntity entity:downLoadList){
            if (entity.getBasePkg().equals(item.base_pkg)){
                return entity;
            }
        }
        YPDownloadEntity entity=new YPDownloadEntity();
        entity.setBasePkg(item.base_pkg);
        entity.setDirname(item.dirname);
        downLoadList.add(entity);
        return entity;
    }

    /**
     * Lookup only: it returns null for an unknown base URL, so callers skip the work instead of
     * creating a group.
     */
    public YPDownloadEntity getGroup(String base_pkg){
        for (YPDownloadEntity entity:downLoadList){
            if (entity.getBasePkg().equals(base_pkg)){
                return entity;
            }
        }
        return null;
    }

    /**
     * Runs on extraction worker threads; the lock matches the one in onResponse, so it never
     * iterates the list while it is being replaced.
     */
    public String getDirname(String url){
        synchronized (episode_list) {
            for (YPEpisodeListEntity entity:episode_list){
                if (entity.episode_pkg.equals(url)){
                    return entity.dirname;
                }
            }
        }
        return null;
    }

    /**
     * Does the same lookup as getDirname and also returns the dirname, but without taking the
     * episode_list lock.
     */
    public String getBasePgk(String url){
        for (YPEpisodeListEntity entity:episode_list){
            if (entity.episode_pkg.equals(url)){
                return entity.dirname;
            }
        }
        return null;
    }



    /**
     * A row is touched only when its position lies between the first and last visible positions
     * and is not the last list position. For example, with the first visible at 4, 6 visible and
     * 20 total, position 7 maps to child 3. Marking the row as downloaded hides its mask and tells
     * the adapter, at index position-2, that the download is done.
     */
    public void updateItem(int itemIndex) {

        // 得到第一个可显示条目的位置
        int visiblePosition = xListView.getFirstVisiblePosition();
        // 只有在可见区域才更新
        if (itemIndex - visiblePosition >= 0
                && itemIndex <=(firstVisibleItem + visibleItemCount - 1)
                && itemIndex < (totalItemCount-1) ) {
            // 得到要更新的Item的view
            View view = xListView.getChildAt(itemIndex
                    - visiblePosition);
            YPContinentDetailViewHolder holder= (YPContinentDetailViewHolder) view.getTag();
            holder.mask.setVisibility(View.GONE);
            adapter.setItemDowned(itemIndex-2);
        }
    }

    /**
     * Same visibility test as updateItem(int), but it only sets the progress bar. Progress for
     * rows that are off screen is dropped rather than stored.
     */
    public void updateItem(int itemIndex,int progress) {

        // 得到第一个可显示条目的位置
        int visiblePosition = xListView.getFirstVisiblePosition();
        Log.d("updateItem","visiblePosition--"+visiblePosition+"---itemIndex===="+itemIndex+"---visiblePosition===="+visiblePosition);
        // 只有在可见区域才更新
        if (itemIndex - visiblePosition >= 0
                && itemIndex <=(firstVisibleItem + visibleItemCount - 1)
                && itemIndex < (totalItemCount-1) ) {
            // 得到要更新的Item的view
            View view = xListView.getChildAt(itemIndex
                    - visiblePosition);
            YPContinentDetailViewHolder holder= (YPContinentDetailViewHolder) view.getTag();
            holder.downProgress.setProgress(progress);
        }
    }


    /**
     * Wired to the shared download manager in onCreate. Progress updates visible rows, and success
     * verifies the file and starts extraction on a new thread.
     */
    private class DownloadManagerListener implements DownLoadListener {
        @Override
        public void onStart(SQLDownLoadInfo sqlDLInfo) {
        }
        @Override
        public void onProgress(SQLDownLoadInfo sqlDLInfo, boolean isSupportBreakpoint) {
            sqlDLInfo.getTaskID();
            final String url=sqlDLInfo.getUrl();
            String type=sqlDLInfo.getType();
            Log.d("onProgress", "url---" + url+"type----"+type+"----progress---");
            // While a base package downloads, each episode waiting on it shows the base's
            // progress. The TaskInfo is given the base's byte counts before its percentage is
            // read.
            if (type.equals(BASE_PGK)){
                YPDownloadEntity entity=getGroup(url);
                if (entity!=null){
                    ArrayList<TaskInfo> urlList=entity.getTaskList();
                    for (TaskInfo taskInfo:urlList){
                        taskInfo.setDownFileSize(sqlDLInfo.getDownloadSize());
                        taskInfo.setFileSize(sqlDLInfo.getFileSize());
                        updateItem(taskInfo.getPosition(),taskInfo.getProgress());
                    }
                }
            }else {
                final long fileSize = sqlDLInfo.getFileSize();
                final long downFileSize = sqlDLInfo.getDownloadSize();
                // A file size of 0 reports 0 percent, which avoids a division by zero.
                if(fileSize==0){
                    updateItem(sqlDLInfo.getPosition(),0);
                }else {
                    // Multiplying the long byte count before dividing keeps precision. For
                    // example, 3,500,000 of 7,000,000 bytes gives 50.
                    final int progress = (int) (downFileSize*100 / fileSize);
                    updateItem(sqlDLInfo.getPosition(),progress);
                }
            }
        }
        @Override
        public void onStop(SQLDownLoadInfo sqlDLInfo, boolean isSupportBreakpoint) {
        }
        @Override
        public void onSuccess(SQLDownLoadInfo sqlDLInfo) {
            // Captured as locals so the extraction Runnables below can use them.
            final String path=sqlDLInfo.getFilePath();
                     String taskID=sqlDLInfo.getTaskID();
                     String url=sqlDLInfo.getUrl();
                     String type=sqlDLInfo.getType();
                     int  position=sqlDLInfo.getPosition();
            // The task ID is expected to contain an underscore. The part before it is used as the
            // file name and the part after it as the expected MD5; without an underscore temp[1]
            // throws and the catch below swallows it.
            final String temp[]=taskID.split("[_]");
            final String  fileName=temp[0];
            final String key=temp[1];

            Log.d("onSuccess", "url--" + url+"---path===="+path+"---type--"+type);
            Log.d("onSuccess", "managerlistsize==="+manager.getAllTask().size());
            String md5;
            try {
                md5 = YPFileMd5Utils.getFileMD5String(path);
                // A download whose MD5 differs from the key is left unextracted, and nothing else
                // is reported for it.
                if (key.equals(md5)){
                    // The archive password is derived by hashing the file name, then hashing a
                    // fixed prefix joined to that hash.
                    final String temp1= StringUtils.md5(fileName);
                    final String temp2= StringUtils.md5("YOUR_ZIP_KEY_SALT"+temp1);

                    // Base packages extract into the root folder, and episode packages into their
                    // dirname subfolder. The type, URL and position are passed through to the
                    // extractor.
                    if (type.equals(BASE_PGK)){
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Log.d("onSuccess", "--url--"+url+"---taskID===="+taskID+"path--"+path);
                                extractUtil.extractZIP(temp2,taskID,path, getDocRoot1(),type,url,position);
                            }
                        }).start();
                    }else {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                String dirname = getDirname(url);
                                // If no episode matches the URL, for example after the list was
                                // reloaded without it, the episode is not extracted.
                                if (!StringUtils.isEmpty(dirname)){
                                    String basePath=getDocRoot1()+dirname+"/";
                                    extractUtil.extractZIP(temp2,taskID,path, basePath,type,url,position);
                                }
                            }
                        }).start();
                    }


                }
            } catch (Exception e1) {
                // An MD5 read failure or a bad task ID is only printed; the task is neither
                // retried nor reported to the user.
                e1.printStackTrace();
            }
        }

        @Override
        public void onError(SQLDownLoadInfo sqlDLInfo) {
            Log.d("onError", "url--" + sqlDLInfo.getUrl());
        }
    }



    /**
     * Builds the upgrade prompt: it uses the server text when given, otherwise the default string
     * resource.
     */
    private void showMember(String showMsg) {
        final YPCustomDialog.Builder builder = new YPCustomDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.upgrade_member_dialog, null);

        TextView upgradeCacel=(TextView)view.findViewById(R.id.upgrade_member_cancel);
        TextView upgradeSure=(TextView)view.findViewById(R.id.upgrade_member_sure);
        TextView upgradeTxt=(TextView)view.findViewById(R.id.upgrade_member_text);
        if (showMsg!=null){
            upgradeTxt.setText(showMsg);
        }else {
            upgradeTxt.setText(getResources().getString(R.string.upgrade_member_dialog));
        }

        final YPCustomDialog dialog= builder.create(view);

        Window dialogWindow = dialog.getWindow();
        // Not cancelable, so the dialog closes only through one of its two buttons.
        dialog.setCancelable(false);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width=DPIUtils.getScanle(this, 260, 375); // 宽度
        dialogWindow.setAttributes(lp);

        view.findViewById(R.id.upgrade_member_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Confirming opens the purchase screen. A later payment-success event reloads this sector
        // through onEventMainThread.
        view.findViewById(R.id.upgrade_member_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(YPContinentDetailActivity.this, YPPurchaseActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Ignores replies from other models. Refresh state is reset whether the request succeeded or
     * failed.
     */
    @Override
    public void onResponse(boolean isSuccess, YPBaseModel model) {
        super.onResponse(isSuccess, model);
        if (model==continentModel){
            xListView.stopRefresh();
            // Pull-to-refresh becomes available only after the first reply, so a refresh cannot be
            // triggered before the initial load ends.
            xListView.setPullRefreshEnable(true);
            if(isSuccess){
                if (continentModel.dataEntity.episode_list!=null){
                    // Flags episodes that are already queued before they are copied in, so the
                    // adapter sees the downloading state after a reload.
                    setDownLoad(continentModel.dataEntity.episode_list);
                    synchronized (episode_list) {
                        episode_list.clear();
                        episode_list.addAll(continentModel.dataEntity.episode_list);
                    }
                }
                adapter.setData(continentModel.dataEntity);
                setHeadDate(continentModel.dataEntity);
            }
        }
    }

    /**
     * Marks an episode isDownLoad when any queued TaskInfo has its episode_pkg URL. The flag is
     * only set here, never cleared.
     */
    private void setDownLoad(ArrayList<YPEpisodeListEntity> episode_list) {
            for (YPDownloadEntity entity:downLoadList){
                ArrayList<TaskInfo> list=entity.getTaskList();
                for (TaskInfo info:list){
                    for (YPEpisodeListEntity episode:episode_list){
                        if (episode.episode_pkg.equals(info.getTaskUrl())){
                            episode.isDownLoad=true;
                        }
                    }
                }
            }
    }


    /**
     * A sector without a title shows an empty string; without sector_info the previous title is
     * kept.
     */
    private void setHeadDate(YPContinentEntity entity) {
        if(entity.sector_info!=null){
            if (entity.sector_info.sector_title!=null){
                title.setText(entity.sector_info.sector_title);
            }else {
                title.setText("");
            }
        }
    }

    /**
     * Bound through the view injector, which wraps it in a debouncing click listener.
     */
    @OnClick(R.id.activity_continent_back) void Onclick(View v){
       this.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    /**
     * Reloads the same sector; the reply comes back through onResponse, which also stops the
     * refresh spinner.
     */
    @Override
    public void onRefresh() {
        if (sector_id!=null){
            continentModel.load(sector_id);
        }
    }

    /**
     * Replaces the alpha byte of baseColor. For example, alpha 0.5 gives (int)127.5 = 127, so
     * 0xFF336699 becomes 0x7F336699; alpha values outside 0..1 are clamped to 0 or 255.
     */
    public static int getColorWithAlpha(float alpha, int baseColor) {
        // Shifting 255 left by 24 gives a negative int, but adding the masked RGB still yields the
        // intended ARGB bit pattern.
        int a = Math.min(255, Math.max(0, (int) (alpha * 255))) << 24;
        int rgb = 0x00ffffff & baseColor;
        return a + rgb;
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Estimates the scroll distance from the top, because a ListView does not track it. Before
     * position 2 it is minus the first child's top; later it assumes equal row heights.
     */
    public int getScrollY() {
        int scrollY=0;
        int firstVisiblePosition = xListView.getFirstVisiblePosition();
        if (firstVisiblePosition > 1) {
            View firstVisibleItem = xListView.getChildAt(1);
            if (firstVisibleItem != null) {
                int top = firstVisibleItem.getTop();
                int height = firstVisibleItem.getHeight();
                // For example, with the first visible position 3, a row height of 100, a
                // headHeight of 600 and the second visible child's top at -20, the result is 2*100
                // + 600 + 20 = 820.
                scrollY = (firstVisiblePosition - 1) * height + headHeight - top;
            }
        }else {
            View firstVisibleItem = xListView.getChildAt(0);
            if (firstVisibleItem != null) {
                int top = firstVisibleItem.getTop();
                scrollY =  -top;

            }
        }
        return scrollY;
    }
    /**
     * Handling any message reconfigures the shared download manager for another user, with
     * breakpoints and a fresh listener.
     */
    private final class UIHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            manager = DownLoadService.getDownLoadManager();
            manager.changeUser("super");
            manager.setSupportBreakpoint(true);
            manager.setAllTaskListener(new DownloadManagerListener());
        }
    }
}
