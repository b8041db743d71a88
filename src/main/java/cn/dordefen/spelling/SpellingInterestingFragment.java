/*
 * Shows a three-column grid of spelling episodes loaded by SpellingMainModel, and before an
 * episode can start it makes sure two zip packages are downloaded, MD5-checked and extracted: one
 * shared base package and the episode's own package. CardItemClick queues downloads on
 * DownLoadManager. DownloadManagerListener checks each finished file and extracts it on a
 * background thread. onEventMainThread handles the "ExtractFileComplete" event by storing the
 * extract path in the "fileExtractPath" preferences, keyed by package file name, and by starting
 * episode downloads that were parked until the base package was ready. A row counts as ready when
 * both file-name keys exist; setPagerData and CardItemClick test the same keys. Per-row views sit
 * in position-indexed lists, and download callbacks index those lists by the task's position.
 */
package cn.dordefen.spelling;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.dordefen.base.JumpUtils;
import cn.dordefen.baselib.base.SWBaseLodingFragment;
import cn.dordefen.baselib.framework.YPBaseModel;
import cn.dordefen.baselib.ui.YPNetImageView;
import cn.dordefen.baselib.utils.MyScrollView;
import cn.dordefen.baselib.utils.NoNullUtils;
import cn.dordefen.common.DPIUtils;
import cn.dordefen.common.StringUtils;
import cn.dordefen.common.YPAccountManager;
import cn.dordefen.common.YPEventBusEvent;
import cn.dordefen.common.YPFileMd5Utils;
import cn.dordefen.home.coursedetail.YPNetworkReceiver;
import cn.dordefen.home.coursedetail.httpservice.SWPlayGameActivity;
import cn.dordefen.home.coursedetail.newdownload.DownLoadListener;
import cn.dordefen.home.coursedetail.newdownload.DownLoadManager;
import cn.dordefen.home.coursedetail.newdownload.DownLoadService;
import cn.dordefen.home.coursedetail.newdownload.SQLDownLoadInfo;
import cn.dordefen.home.coursedetail.newdownload.TaskInfo;
import cn.dordefen.home.coursedetail.unZip.ExtractAllFilesWithInputStreams;
import cn.dordefen.home.homeentity.YPStringEntity;
import cn.dordefen.main.YPCustomDialog;
import cn.dordefen.payment.YPPurchaseActivity;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import m.dordefen.cn.R;

public class SpellingInterestingFragment extends SWBaseLodingFragment implements MyScrollView.OnScrollListener,View.OnClickListener{

    /**
     * onResponse reads this model's dataEntity after each load, and load() is called again after
     * login and after a game returns.
     */
    SpellingMainModel mSpellingMainModel;

    private RecyclerView mRecyclerView;
    private CommonAdapter mAdapter;
    private YPNetImageView mYPNetImageView;
    private TextView spll_text;
    /**
     * Backs the adapter. Row positions in this list are the positions passed to addTask, progress
     * callbacks and extraction events.
     */
    private List<SpellingMainListItem> mList = new ArrayList<>();

    private YPNetworkReceiver receiver;
    private ExtractAllFilesWithInputStreams extractUtil;

    /**
     * Maps a package file name (the text after the last '/' of its URL) to its extraction path;
     * having the key is what marks a package as extracted.
     */
    private SharedPreferences mySharedPreferences;

    private MyScrollView mMyScrollView;
    private ImageView spell_img;
    private ImageView downLoad;
    private ProgressBar progressBar;
    private RelativeLayout imgMasked;
    private RelativeLayout card_item_rela;

    private DownLoadManager manager;
    /**
     * URL of the shared base package, set by onResponse only when the server sends one; until then
     * it stays empty.
     */
    private String base_pkg = "";
    /**
     * Type tags passed to addTask and returned as getType() in callbacks and as the third field of
     * extraction events; "1" also selects the base password rule in onSuccess.
     */
    private final String BASE_PGK = "1";
    private final String EPISODE_PGK = "2";

    /**
     * Episode URL and file name that other methods share; each convert call and each click
     * overwrites them, so they hold whichever row was last bound or clicked.
     */
    private String episode_pkg;
    private String base_pkg_fileName;
    private String episode_pkg_fileName;
    private boolean isUnzipAssets;
    private List<View> viewList = new ArrayList<View>();
    /**
     * These three lists are indexed by row position and filled through putAt, so any position not
     * yet bound holds null.
     */
    private List<ProgressBar> mProgressBarList = new ArrayList<>();
    private List<View> downloadList = new ArrayList<>();
    private List<View> imgMaskerList = new ArrayList<>();

    String db_min;
    /**
     * Once a game result sets this to true it stays true, and onDestroyView then asks other
     * screens to refresh.
     */
    boolean isGameFinish;

    /**
     * Used when the server sends no db_factor; onResponse replaces it only with a non-empty value.
     */
    String db_factor = "0.6";

    /**
     * File name of the last row bound in setPagerData; CardItemClick splits it at '_'.
     */
    private String filename = "";

    /**
     * Episode tasks parked while the base package is missing. Every entry is queued when a base
     * extraction completes, and an entry is dropped when its own episode extraction completes.
     */
    private ArrayList<TaskInfo> downList = new ArrayList<>();//要下载的数据集合
    private ArrayList<YPStringEntity> medalList = new ArrayList<>(); //奖牌数组
    private int medalIndex = 0;
    /**
     * Subfolder under getDocRoot1() for episode extraction; while it is null or empty, onSuccess
     * extracts no episode package.
     */
    private String dirname;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSpellingMainModel = new SpellingMainModel(getActivity());
        mSpellingMainModel.setDelegate(this);
        mSpellingMainModel.load();

        mySharedPreferences = getActivity().getSharedPreferences("fileExtractPath",
                Context.MODE_PRIVATE);
        receiver = new YPNetworkReceiver();

        /**
         * 下载监听 设置SharedPreferences 管理解压
         */
        manager = DownLoadService.getDownLoadManager();
        manager.changeUser("sampleuser");  //设置用户名
        manager.setSupportBreakpoint(true);   //是否支断点
        // Every task's progress, success and error goes to DownloadManagerListener, which finds
        // the row through the task's stored position.
        manager.setAllTaskListener(new DownloadManagerListener());
        IntentFilter mFilter = new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered on the activity and paired with unregisterReceiver in onDestroy;
        // CardItemClick reads the receiver's isConn, isWifiConn and isMobileConn flags.
        getActivity().registerReceiver(receiver, mFilter);

        extractUtil = ExtractAllFilesWithInputStreams.getInstance();

        // Paired with unregister in onDestroy; EventBus calls onEventMainThread on the main
        // thread, which is why that method can touch views directly.
        EventBus.getDefault().register(this);
    }


    /**
     * Handles two messages: a login update reloads the list, and an extraction result records the
     * package and moves the download chain on.
     */
    public void onEventMainThread(YPEventBusEvent event) {
        if (event.getMsg().equals("ACCOUNT_UPDATE_NOTIFICATION")) {
            boolean isLoging = (boolean) event.getObj();
            if (isLoging) {
                mSpellingMainModel.load();
            }
        }
        if (event.getMsg().equals("ExtractFileComplete")) {
            String obj = (String) event.getObj();
            // 格式：文件名*解压路径*类型*地址*位置
            String[] split = obj.split("[*]");
            // For "a.zip*p*2*u*4" this gives file "a.zip", path "p", type "2", URL "u" and row 4.
            // Fewer than five fields throws ArrayIndexOutOfBoundsException, and a non-numeric last
            // field throws NumberFormatException.
            String filename = split[0];
            String extractPath = split[1];
            String type = split[2];
            String targetUrl = split[3];
            int position = Integer.parseInt(split[4]);

            // Once the URL leaves the extracting list, setPagerData and CardItemClick no longer
            // show the row as extracting.
            if (extractUtil.extractList.contains(targetUrl)) {
                extractUtil.extractList.remove(targetUrl);
            }

            // The base package is now ready, so every parked episode is queued. rowOf finds each
            // task's own row, so progress reaches the right cell; if the URL is not in mList, the
            // event's row is used.
            if (type.equals(BASE_PGK)) {
                for (TaskInfo info : downList) {
                    int result = manager.addTask(info.getTaskID(), info.getTaskUrl(),
                            info.getFileName(),EPISODE_PGK,rowOf(info.getTaskUrl(), position));
                    if (result == 0) {
                        if (!manager.isTaskdownloading(info.getTaskID())) {
                            manager.startTask(info.getTaskID());
                        }
                    }
                }
            }
            if (type.equals(EPISODE_PGK)) {
                // Leaving the loop right after remove avoids a ConcurrentModificationException
                // from going on with the iteration.
                for (TaskInfo info : downList) {
                    if (info.getTaskUrl().equals(targetUrl) ) {
                        downList.remove(info);
                        break;
                    }
                }
            }

            // Any earlier path for this file name is replaced; the key's presence is what
            // setPagerData and CardItemClick check.
            SharedPreferences.Editor editor = mySharedPreferences.edit();
            if (mySharedPreferences.contains(filename)) {
                editor.remove(filename);
            }
            editor.putString(filename, extractPath);
            editor.commit();
            // This tests the episode package file of the row at position.
            String rowPkg = mList.get(position).pkg;
            // The row's episode key uses the same last-'/' rule as every other key. Once it
            // exists, the row's mask is hidden without waiting for a rebind.
            if (mySharedPreferences.contains(rowPkg.substring(rowPkg.lastIndexOf('/')+1))) {
                NoNullUtils.setVisible(imgMaskerList.get(position),false);
            }


        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Tasks are stopped here; the EventBus subscription and the connectivity receiver
        // registered in onCreate are released in onDestroy.
        manager.stopAllTask();
        if (isGameFinish) {  //如果isGameFinish 等于true 表示答题完毕 刷新main页面数据
            // Sent only after a finished game, so that subscribers of "YPCOURSE_DETAIL_MAIN"
            // reload their data.
            YPEventBusEvent event = new YPEventBusEvent("YPCOURSE_DETAIL_MAIN",true);
            EventBus.getDefault().post(event);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        getActivity().unregisterReceiver(receiver);
    }

    /**
     * Root of all extraction: base packages go straight into it, and episode packages go into its
     * dirname subfolder.
     */
    public String getDocRoot1() {
        return Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/androidhttpserver/";
    }

    /**
     * Canonical paths resolve ".." and symbolic links before comparing. Adding the separator means
     * neither the root itself nor a sibling such as "androidhttpserver2" passes. For example, a
     * dirname of "../x" resolves outside the root and gives false. An IOException also gives
     * false.
     */
    private boolean isInsideDocRoot(String targetPath) {
        try {
            String root = new File(getDocRoot1()).getCanonicalPath();
            String target = new File(targetPath).getCanonicalPath();
            return target.startsWith(root + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void onScroll(int scrollY) {
        spll_text.setAlpha((float) scrollY / spll_text.getHeight());
    }

    @Override
    public void onClick(View v) {
        // Only the back image is handled; it closes this fragment.
        switch (v.getId()) {
            case R.id.spell_img:
                finishFragment();
                break;
        }
    }

    @Override
    protected void initSuccessView(Bundle savedInstanceState) {
        removeTopbanner();
        mRecyclerView = (RecyclerView) findViewById(R.id.spelling_recycler);
        mYPNetImageView = (YPNetImageView) findViewById(R.id.spelling_top_img);
        spll_text = (TextView) findViewById(R.id.spll_text);
        spell_img = (ImageView) findViewById(R.id.spell_img);
        mMyScrollView = (MyScrollView) findViewById(R.id.spell_scroll);
        mMyScrollView.setOnScrollListener(this);
        // Starts invisible; onScroll raises the alpha.
        spll_text.setAlpha(0);
        spell_img.setOnClickListener(this);
        // Vertical scrolling is turned off so the grid scrolls inside MyScrollView, whose scroll
        // events drive onScroll.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter = new CommonAdapter<SpellingMainListItem>(getActivity(),
                R.layout.spelling_recycle_item, mList) {
            @Override
            protected void convert(ViewHolder holder, SpellingMainListItem spellingMainListItem, final int pos) {
                // Sets the shared episode fields before setPagerData, which reads them to pick
                // this row's state.
                episode_pkg = spellingMainListItem.pkg;
                episode_pkg_fileName = spellingMainListItem.pkg.substring(spellingMainListItem.pkg.lastIndexOf('/')+1);
                setPagerData(holder, pos, spellingMainListItem);
            }
        });
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, final int position) {
                // The item is taken from the adapter's own list at the clicked position, which is
                // the same list as mList.
                SpellingMainListItem currentItem = (SpellingMainListItem) mAdapter.getDatas().get(position);
                CardItemClick(position, currentItem);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * Binds one grid cell and records its download icon, progress bar and mask by position. It
     * then decides visibility through checks that run in order, and a later check overrides an
     * earlier one.
     */
    public void setPagerData(ViewHolder viewHolder, int position, final SpellingMainListItem currentItem) {

        View itemView = viewHolder.itemView;
        YPNetImageView imageView = (YPNetImageView) itemView.findViewById(R.id.netimg);
        downLoad = (ImageView) itemView.findViewById(R.id.spelling_download);
        // putAt pads the list with nulls, so a cell can be stored at its position whatever order
        // cells are bound in; the last view bound for a position wins.
        putAt(downloadList, position, downLoad);
        progressBar = (ProgressBar) itemView.findViewById(R.id.spelling_progress);
        putAt(mProgressBarList, position, progressBar);
        imgMasked = (RelativeLayout) itemView.findViewById(R.id.course_detail_img_masked);
        putAt(imgMaskerList, position, imgMasked);
        card_item_rela = (RelativeLayout) itemView.findViewById(R.id.card_item_rela);
        if (!TextUtils.isEmpty(currentItem.img))
            imageView.loadNetImage(currentItem.img);
        TextView textView = (TextView) itemView.findViewById(R.id.spelling_text);
        NoNullUtils.setText(textView, currentItem.name);

        //显示会员或免费图标
        if ("1".equals(currentItem.tag)) {
            NoNullUtils.setVisible(itemView.findViewById(R.id.free_img), true);

        }
        if ("2".equals(currentItem.tag)) {
            NoNullUtils.setVisible(itemView.findViewById(R.id.member_img), true);
        }

        // For pkg "dir/abc_1.zip" this takes the text after the last '/' and stores "abc_1.zip".
        if(currentItem != null && !StringUtils.isEmpty(currentItem.pkg)){
            filename = currentItem.pkg.substring(currentItem.pkg.lastIndexOf('/') + 1);
        }

        // Either package being recorded puts the row in its idle state: download icon shown,
        // progress hidden.
        if (mySharedPreferences.contains(base_pkg_fileName) || mySharedPreferences.contains(episode_pkg_fileName)) {
            //如果 mySharedPreferences自有文件路径 改变 progress隐藏 download显示
            mProgressBarList.get(position).setVisibility(View.GONE);
            downloadList.get(position).setVisibility(View.VISIBLE);
        }

        //如果在下载中 progress显示 download隐藏
        if (manager.isTaskdownloading(episode_pkg_fileName)) {
            downloadList.get(position).setVisibility(View.GONE);
            mProgressBarList.get(position).setVisibility(View.VISIBLE);
        }

        /**
         * 如果正在解压中 Episode对应的progressBar为100，
         */
        if (extractUtil.extractList.contains(episode_pkg)) {
            downloadList.get(position).setVisibility(View.GONE);
            mProgressBarList.get(position).setVisibility(View.VISIBLE);
            mProgressBarList.get(position).setProgress(100);
        }

        /**
         * 之前下载好了BASE和Episode文件时隐藏imgMasked，否则显示
         */
        if (mySharedPreferences.contains(base_pkg_fileName)
                && mySharedPreferences.contains(episode_pkg_fileName)) {
            imgMaskerList.get(position).setVisibility(View.GONE);
        } else {
            imgMaskerList.get(position).setVisibility(View.VISIBLE);
        }
    }


    /**
     * 跳转到开通会员
     */
    private void showMember(String showMsg) {
        // The dialog cannot be dismissed from outside, so only its two buttons close it. A null
        // message falls back to the default upgrade text, and the dialog width is scaled with
        // DPIUtils.getScanle from 260 and 375.
        YPCustomDialog.Builder builder = new YPCustomDialog.Builder(getActivity());
        View toMember = LayoutInflater.from(getActivity()).inflate(R.layout.upgrade_member_dialog, null);
        TextView pos = (TextView) toMember.findViewById(R.id.upgrade_member_cancel);
        TextView neg = (TextView) toMember.findViewById(R.id.upgrade_member_sure);
        TextView info = (TextView) toMember.findViewById(R.id.upgrade_member_text);
        if (showMsg != null) {
            info.setText(showMsg);
        } else {
            info.setText(getActivity().getResources().getString(R.string.upgrade_member_dialog));
        }
        final YPCustomDialog dialog = builder.create(toMember);
        Window localWindow = dialog.getWindow();
        dialog.setCancelable(false);
        WindowManager.LayoutParams params = localWindow.getAttributes();
        params.width = DPIUtils.getScanle(getActivity(), 260, 375);
        localWindow.setAttributes(params);

        toMember.findViewById(R.id.upgrade_member_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Opens the purchase screen, then closes the dialog.
        toMember.findViewById(R.id.upgrade_member_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent upgradeIntent = new Intent(getActivity(), YPPurchaseActivity.class);
                getActivity().startActivity(upgradeIntent);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Decides in order: a logged-out user goes to login, show_status "2" asks for membership, and
     * a row with both packages extracted launches the game. Otherwise downloads start by network:
     * at once on Wi-Fi, after a confirm dialog on mobile data, or a toast when there is no
     * connection.
     */
    public void CardItemClick(final int positon, SpellingMainListItem currentItem) {
        // Points the shared episode fields at the clicked row, so the launch and download steps
        // below use this row's package.
        episode_pkg = currentItem.pkg;
        episode_pkg_fileName = currentItem.pkg.substring(currentItem.pkg.lastIndexOf('/')+1);
        if (!YPAccountManager.getInstance().isLogin()) {
            JumpUtils.toLoginActivity(getActivity());
        } else {
            if ("2".equals(currentItem.show_status)) {
                showMember(currentItem.show_msg);
            } else {
                if (mySharedPreferences.contains(base_pkg_fileName)
                        && mySharedPreferences.contains(episode_pkg_fileName)) {
                    Intent intent = new Intent(getActivity(), SWPlayGameActivity.class);
                    String[] split = filename.split("[_]");
                    String file_name = split[0];
                    intent.putExtra("cs_en_id", currentItem.cid);
                    intent.putExtra("db_factor", db_factor);
                    intent.putExtra("itemId", positon);
                    if (mSpellingMainModel.dataEntity.db_min != null) {
                        // The extra carries the value onResponse stored, and it is added only
                        // while the model's db_min is set.
                        intent.putExtra("db_min", db_min);
                    }
                    if (dirname != null) {
                        intent.putExtra("dirname", dirname);
                    }
                    intent.putExtra("params",currentItem.file);
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("cs_en_id",currentItem.cid);
                    MobclickAgent.onEvent(getActivity(), "home_episode_detail", map);
                    // Request code 23456 is the one onActivityResult matches to read the game's
                    // result.
                    startActivityForResult(intent, 23456);
                } else {
                    if (receiver.isConn && receiver.isWifiConn) {
                        // The row switches to its progress bar before any task is added;
                        // onProgress or showDownloadFailed later updates it.
                        mProgressBarList.get(positon).setVisibility(View.VISIBLE);
                        downloadList.get(positon).setVisibility(View.GONE);
                        // The base package is missing, so it is queued with its file name as task
                        // ID, type BASE_PGK and this row, unless it is already being extracted.
                        if (!mySharedPreferences.contains(base_pkg_fileName)) {
                            if (!extractUtil.extractList.contains(base_pkg)) { //正在解压列表中不包含该文件
                                int result = manager.addTask(base_pkg_fileName, base_pkg,
                                        base_pkg_fileName,BASE_PGK,positon);
                                if (result == 0) {//如果返回0，说明加入列表成功
                                    if (!manager.isTaskdownloading(base_pkg_fileName)) {
                                        manager.startTask(base_pkg_fileName);
                                    }
                                }
                            }

                        }
                        // Once the base is extracted and the episode is neither recorded nor
                        // extracting, the episode can download right away.
                        if (mySharedPreferences.contains(base_pkg_fileName)
                                && !mySharedPreferences.contains(episode_pkg_fileName)
                                && !extractUtil.extractList.contains(episode_pkg)) { //正在解压列表中不包含该文件
                            int result = manager.addTask(episode_pkg_fileName, episode_pkg,
                                    episode_pkg_fileName,EPISODE_PGK,positon);
                            if (result == 0) {//如果返回0，说明加入列表成功
                                if (!manager.isTaskdownloading(episode_pkg_fileName)) {
                                    manager.startTask(episode_pkg_fileName);
                                }
                            }
                        } else {
                            // Here the base package is not extracted yet (or the episode is
                            // already recorded or extracting). The episode is parked in downList,
                            // and onEventMainThread starts it when base extraction finishes.
                            // isContain keeps one entry per URL.
                            if (extractUtil.extractList.contains(base_pkg) || extractUtil.extractList.contains(episode_pkg)) {
                                Toast.makeText(getActivity(), "亲，正在解压中，请稍后~", Toast.LENGTH_SHORT).show();
                                mProgressBarList.get(positon).setProgress(100);
                            }
                            TaskInfo downInfo = new TaskInfo();
                            downInfo.setFileName(episode_pkg_fileName);
                            downInfo.setTaskID(episode_pkg_fileName);
                            downInfo.setTaskUrl(episode_pkg);
                            if (!isContain(episode_pkg)) {
                                downList.add(downInfo);
                            }
                        }
                    } else if (receiver.isConn && receiver.isMobileConn) {
                        // On mobile data the same steps as on Wi-Fi run only after the user
                        // confirms in this dialog.
                        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        View contentView = getActivity().getLayoutInflater().inflate(R.layout.course_details_down, null);
                        builder.setView(contentView);
                        TextView ensure = (TextView) contentView.findViewById(R.id.course_details_ensure);
                        TextView cancel = (TextView) contentView.findViewById(R.id.course_details_cancel);
                        final AlertDialog dialog = builder.show();
                        Window window = dialog.getWindow();
                        WindowManager.LayoutParams params = window.getAttributes();
                        // The dialog width is 250 dp converted to pixels.
                        params.width = DPIUtils.dip2px(250);
                        window.setAttributes(params);
                        ensure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mProgressBarList.get(positon).setVisibility(View.VISIBLE);
                                downloadList.get(positon).setVisibility(View.GONE);
                                // Same base-then-episode steps as the Wi-Fi branch, run when the
                                // user confirms.
                                if (!mySharedPreferences.contains(base_pkg_fileName) && !extractUtil.extractList.contains(base_pkg)) {
                                    int result = manager.addTask(base_pkg_fileName, base_pkg,
                                            base_pkg_fileName,BASE_PGK,positon);
                                    if (result == 0) {//如果返回0，说明加入列表成功
                                        if (!manager.isTaskdownloading(base_pkg_fileName)) {
                                            manager.startTask(base_pkg_fileName);
                                        }
                                    }
                                }

                                if (mySharedPreferences.contains(base_pkg_fileName)
                                        && !mySharedPreferences.contains(episode_pkg_fileName)
                                        && !extractUtil.extractList.contains(episode_pkg)) {
                                    int result = manager.addTask(episode_pkg_fileName, episode_pkg,
                                            episode_pkg_fileName,EPISODE_PGK,positon);
                                    if (result == 0) {//如果返回0，说明加入列表成功
                                        if (!manager.isTaskdownloading(episode_pkg_fileName)) {
                                            manager.startTask(episode_pkg_fileName);
                                        }
                                    }
                                } else {
                                    if (extractUtil.extractList.contains(base_pkg) || extractUtil.extractList.contains(episode_pkg)) {
                                        Toast.makeText(getActivity(), "亲，正在解压中，请稍后~", Toast.LENGTH_SHORT).show();
                                        mProgressBarList.get(positon).setProgress(100);
                                    }
                                    TaskInfo downInfo = new TaskInfo();
                                    downInfo.setFileName(episode_pkg_fileName);
                                    downInfo.setTaskID(episode_pkg_fileName);
                                    downInfo.setTaskUrl(episode_pkg);
                                    if (!isContain(episode_pkg)) {
                                        downList.add(downInfo);
                                    }
                                }

                                Toast.makeText(getActivity(), "亲！正在下载中~", Toast.LENGTH_SHORT).show();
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
                        // The receiver reports no connection, so nothing is queued.
                        Toast.makeText(getActivity(), "亲，你没有网络哦~", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }


    /**
     * Linear search for the row whose pkg equals url: if mList[2].pkg matches, it returns 2; with
     * no match it returns fallback.
     */
    private int rowOf(String url, int fallback) {
        for (int i = 0; i < mList.size(); i++) {
            if (url.equals(mList.get(i).pkg)) {
                return i;
            }
        }
        return fallback;
    }

    /**
     * Pads with nulls until position is a valid index, then stores the item. For example, size 2
     * and position 4 adds three nulls (size 5) and sets index 4.
     */
    private static <T> void putAt(List<T> list, int position, T item) {
        while (list.size() <= position) {
            list.add(null);
        }
        list.set(position, item);
    }

    /**
     * Download callbacks may run off the main thread, so the view changes are posted to it. When
     * the fragment has no activity, nothing happens. The row goes back to showing the download
     * icon.
     */
    private void showDownloadFailed(final int position) {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mProgressBarList.get(position).setVisibility(View.GONE);
                downloadList.get(position).setVisibility(View.VISIBLE);
                Toast.makeText(activity, "亲，下载失败，请重试~", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 判断要下载的集合中是否包含该地址
     *
     * @param url 下载地址
     * @return 包含时返回true
     */
    public boolean isContain(String url) {
        boolean flag = false;
        for (TaskInfo info : downList) {
            String taskUrl = info.getTaskUrl();
            if (taskUrl.equals(url)) {
                flag = true;
                break;
            }
        }
        return flag;
    }


    /**
     * onStart and onStop do nothing; progress, success and error update the row stored as the
     * task's position.
     */
    private class DownloadManagerListener implements DownLoadListener {
        @Override
        public void onStart(SQLDownLoadInfo sqlDownLoadInfo) {
        }

        @Override
        public void onProgress(SQLDownLoadInfo sqlDownLoadInfo, boolean isSupportBreakpoint) {
            String taskID = sqlDownLoadInfo.getTaskID();
            String url = sqlDownLoadInfo.getUrl();
            String type = sqlDownLoadInfo.getType();
            // This TaskInfo exists only so getProgress can work out a progress value from the
            // downloaded and total sizes.
            TaskInfo info = new TaskInfo();
            info.setDownFileSize(sqlDownLoadInfo.getDownloadSize());
            info.setFileSize(sqlDownLoadInfo.getFileSize());

            // Unbound positions hold null, so a row is updated only once its cell has been bound.
            if (downloadList != null && downloadList.size() > 0){
                if (downloadList.get(sqlDownLoadInfo.getPosition()) != null) {
                    downloadList.get(sqlDownLoadInfo.getPosition()).setVisibility(View.GONE);
                }
            }
            if (mProgressBarList != null && mProgressBarList.size() > 0) {
                if (mProgressBarList.get(sqlDownLoadInfo.getPosition()) != null) {
                    mProgressBarList.get(sqlDownLoadInfo.getPosition()).setVisibility(View.VISIBLE);
                    mProgressBarList.get(sqlDownLoadInfo.getPosition()).setProgress(info.getProgress());
                }
            }
            Log.d("onProgress", "url---" + url + "type----" + type + "----progress---");
        }

        @Override
        public void onStop(SQLDownLoadInfo sqlDownLoadInfo, boolean isSupportBreakpoint) {
        }


        @Override
        public void onSuccess(final SQLDownLoadInfo sqlDownLoadInfo) {
            final String path = sqlDownLoadInfo.getFilePath();
            final String taskID = sqlDownLoadInfo.getTaskID();
            final String url = sqlDownLoadInfo.getUrl();
            final String type = sqlDownLoadInfo.getType();

            // The task ID is split at '_': "k_m" gives base "k", expected MD5 "m" and md5 null,
            // and "k_m_n" also sets md5 to "n". An ID with no '_' throws here, before the try, so
            // no failure is shown for it.
            String[] taskIDArr = taskID.split("[_]");
            final String base = taskIDArr[0];
            String episode = taskIDArr[1];
            String md5 = null;
            if (taskIDArr.length == 3) {
                md5 = taskIDArr[2];
            }
            Log.d("onSuccess", "url--" + url + "---path====" + path+"---type--"+type);
            Log.d("onSuccess", "managerlistsize===" + manager.getAllTask().size());

            /**
             * 下载成功后校验文件MD5，通过后解压到指定路径
             */

            try {
                String wholeFileMd5 = YPFileMd5Utils.getFileMD5String(path);
                // A file passes if its MD5 equals the second segment or, failing that, the third.
                // With only two segments md5 stays null, so only the second segment can match.
                if (episode.equals(wholeFileMd5) || (md5 != null && md5.equals(wholeFileMd5))) {
                    // Both passwords start from md5(base). A base package uses md5 of the constant
                    // prefix plus that value; an episode package uses md5 of the prefix plus
                    // md5("base_episode").
                    final String temp = StringUtils.md5(base);
                    if (type.equals("1")) {//表示解压的是base的包
                        final String temp1 = StringUtils.md5("YOUR_ZIP_PASSWORD_SALT"+temp);//pass--参数
                        // Extraction runs off the main thread into the root folder. Completion is
                        // expected back as an "ExtractFileComplete" event carrying the row
                        // position.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Log.d("onSuccess", "--url--" + url+"---taskID====" + taskID+"path--"+path);
                                extractUtil.extractZIP(temp1, taskID, path, getDocRoot1(), type, url,sqlDownLoadInfo.getPosition());
                            }
                        }).start();
                    } else {//表示解压的是episode的包
                        String episodeTemp = StringUtils.md5(base+"_"+episode);
                        final String temp1 = StringUtils.md5("YOUR_ZIP_PASSWORD_SALT"+episodeTemp);//pass--内参
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // An episode is extracted only when dirname is set and its folder
                                // stays inside the root; otherwise the thread ends without
                                // extracting or showing a failure.
                                if (!StringUtils.isEmpty(dirname)) {   //存到指定目录
                                    String targetPath = getDocRoot1()+dirname+"/";
                                    if (isInsideDocRoot(targetPath)) {
                                        extractUtil.extractZIP(temp1, taskID, path, targetPath, type, url,sqlDownLoadInfo.getPosition());
                                    }
                                }
                            }
                        }).start();
                    }
                } else {
                    // A checksum mismatch and an exception while hashing both reset the row and
                    // show the failure toast.
                    showDownloadFailed(sqlDownLoadInfo.getPosition());
                }
            } catch (Exception e) {
                e.printStackTrace();
                showDownloadFailed(sqlDownLoadInfo.getPosition());
            }
        }

        @Override
        public void onError(SQLDownLoadInfo sqlDownLoadInfo) {
            // A manager error resets the row through showDownloadFailed, the same way a checksum
            // failure does.
            String url = sqlDownLoadInfo.getUrl();
            Log.d("onError", "url--" + url);
            showDownloadFailed(sqlDownLoadInfo.getPosition());
        }
    }

    @Override
    protected int getSuccessLayoutId() {
        return R.layout.splling_main_layout;
    }


    @Override
    public void onResponse(boolean success, YPBaseModel model) {
        super.onResponse(success, model);
        mList.clear();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        if (success) {
            if (mSpellingMainModel.dataEntity.list.size() > 0) {
                mList.addAll(mSpellingMainModel.dataEntity.list);
                showSuccessView();
                mAdapter.notifyDataSetChanged();
                SetTopImg(mSpellingMainModel.dataEntity);
                if (!StringUtils.isEmpty(mSpellingMainModel.dataEntity.base_pkg)) {
                    base_pkg = mSpellingMainModel.dataEntity.base_pkg;
                    // The base file name is the text after the last '/', the same key rule used
                    // for episode packages.
                    base_pkg_fileName = mSpellingMainModel.dataEntity.base_pkg.substring(mSpellingMainModel.dataEntity.base_pkg.lastIndexOf('/')+1);
                }
                if (!StringUtils.isEmpty(mSpellingMainModel.dataEntity.dirname)) {
                    dirname = mSpellingMainModel.dataEntity.dirname;
                }
                if (!StringUtils.isEmpty(mSpellingMainModel.dataEntity.db_factor)) {
                    db_factor = mSpellingMainModel.dataEntity.db_factor;
                }

                if (!StringUtils.isEmpty(mSpellingMainModel.dataEntity.db_min)) {
                    db_min = mSpellingMainModel.dataEntity.db_min;
                }


            }
        }
    }

    /**
     * A background image loads only when a URL is present; the title goes into the text that
     * onScroll fades.
     */
    private void SetTopImg(SpellingMainEntity dataEntity) {
        if (!TextUtils.isEmpty(dataEntity.background))  //显示网络图片
            mYPNetImageView.loadNetImage(dataEntity.background);
        NoNullUtils.setText(spll_text, dataEntity.title);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 23456) {
                Bundle bundle = data.getExtras();
                YPStringEntity dataEntity = (YPStringEntity) bundle.get("dataEntity");
                if (dataEntity != null && dataEntity.medal_list != null && dataEntity.medal_list.size() > 0) {
                    medalList.clear();
                    medalIndex = 0;//从0开始展示
                    medalList.addAll(dataEntity.medal_list);
                }
                if (!isGameFinish) {
                    isGameFinish = data.getBooleanExtra("isFinish",false);
                }
                mSpellingMainModel.load();
            } else {
                UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
            }
        }
    }


}
