/*
 * Builds a post from text, optional activity tags and either up to nine pictures in a grid or one
 * looping video preview. The launching Intent's "state" extra picks the mode, and onCreate, back
 * handling, saving and the picture picker all branch on it. Draft modes use the draft's timestamp
 * to reload text, the video path and pictures through YPDBManager. Leaving with content, or
 * sending, runs exit, which saves a draft row under a new timestamp and navigates away. Sending
 * fills a guidance map, posts a PUBLISH_START EventBus event and hands the upload to YPUploadUtil.
 */
package cn.dordefen.square.publishdynamic;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.dordefen.baselib.framework.YPBaseActivity;
import cn.dordefen.baselib.framework.YPBaseModel;
import cn.dordefen.baselib.framework.YPStackManager;
import cn.dordefen.common.DPIUtils;
import cn.dordefen.common.YPDBManager;
import cn.dordefen.common.YPEventBusEvent;
import cn.dordefen.main.MainActivity;
import cn.dordefen.square.imagepicker.AndroidImagePicker;
import cn.dordefen.square.imagepicker.ImagePresenter;
import cn.dordefen.square.imagepicker.ImagesGridActivity;
import cn.dordefen.square.imagepicker.PicassoImagePresenter;
import cn.dordefen.square.imagepicker.Util;
import cn.dordefen.square.imagepicker.bean.ImageItem;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import m.dordefen.cn.R;

public class YPPublishDynamicActivity extends YPBaseActivity implements View.OnClickListener,MediaPlayer.OnCompletionListener, TextureView.SurfaceTextureListener {
    private EditText dynamicContent;
    private InputMethodManager imm;
    private TextView sendDynamic;
    private TextureView surfaceView;
    private ImageView imagePlay;

    /**
     * 存放已拍摄的照片
     */
    private List<ImageItem> mImageList = new ArrayList<>();
    /**
     * 用于展示选中的图片列表的GridView
     */
    private GridView mGridView;
    /**
     * GridView的适配器
     */
    private ImageGridAdapter mAdapter;
    /**
     * 展示图片的控件宽高
     */
    private int imageGridSize;
    /**
     * 加载图片的类
     */
    private ImagePresenter mImagePresenter;
    /**
     * Request code for ImagesGridActivity. onActivityResult appends the images picked there to
     * mImageList.
     */
    public static final int CHOOSE_PHOTOS = 2345;
    //类型
    private int state;
    //视频路径
    private String path;

    /**
     * Shared picker singleton. Its selected images are read and then cleared, both in onCreate and
     * after each CHOOSE_PHOTOS result.
     */
    private AndroidImagePicker androidImagePicker;

    /**
     * These match getItemViewType: the trailing add cell has type 0 and every picture cell has
     * type 1.
     */
    private static final int ITEM_TYPE_NORMAL = 1;//普通类型
    private static final int ITEM_TYPE_CAMERA = 0;//拍照

    private LinearLayout rootLayout;
    /**
     * Child 0 is the add-tag button that initView adds first. Every later child is a tag chip, and
     * getActivityList reads only those.
     */
    private FlowLayout flowLayout;
    private YPActivityViewGroup viewGroup;
    //我要发布状态
    private static final int PUBLISH_DYNAMIC = 2;
    //草稿箱动态状态
    private static final int DRAFTS_DYNAMIC = 3;
    //资讯草稿动态
    private static final int NEWS_DRAFTS_DYNAMIC = 4;
    //我要发布视频
    private static final int PUBLISH_VIDEO = 5;
    //草稿箱视频
    private static final int DRAFTS_VIDEO_DYNAMIC = 6;

    /**
     * Request code for YPActivityListActivity. A successful result adds the chosen name as a
     * removable chip.
     */
    public static final int ACTIVITY_LIST = 1234;
    /**
     * 存放选择的活动内容
     */
    public String activityText = "";
    /**
     * Loaded once in onCreate. Its answer comes back through onResponse, because this activity is
     * set as its delegate.
     */
    private YPActivityListModel activityModel;
    /**
     * 动态发布的视频播放
     */
    private RelativeLayout videoLayout;
    /**
     * Created only in the two video modes and stays null otherwise. Every use outside onDestroy
     * sits on a video-only path.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Message name of the event posted just before an upload starts. Its object is the guidance
     * map built in onClick.
     */
    public static final String PUBLISH_START = "PUBLISH_START";
    public static final String PUBLISH_ACTIVITY_FINISH = "PUBLISH_ACTIVITY_FINISH";
    /**
     * 活动页跳转过来的发布动态
     */
    private static final int ACTIVITY_ACTIVITY = 7;
    /**
     * 话题详情草稿页过来的动态
     */
    private static final int ACTIVITY_DRAFTS = 8;
    //以前编辑的时间
    private long oldTime;

    public String editContent = "";
    /**
     * Opened in onCreate on the "notification" database, version 1. It holds the draft text,
     * picture and video rows.
     */
    private YPDBManager ypdbManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publish_dynamic_activity);
        initView();
        // Must exist before the draft branch below, which reads rows through it.
        ypdbManager = YPDBManager.getInstance(this, "notification", 1);
        mImagePresenter = new PicassoImagePresenter();
        androidImagePicker = AndroidImagePicker.getInstance();
        activityModel = new YPActivityListModel(this);
        activityModel.setDelegate(this);

        activityModel.load();

        // A missing extra gives -1. That matches none of the branches, so the screen falls through
        // to plain picture mode.
        state = getIntent().getIntExtra("state", -1);
        // Draft modes keep the draft time so the photo picker can be reopened for the same draft,
        // and read the draft's text (and a video draft's file) back.
        if (state == DRAFTS_DYNAMIC || state == NEWS_DRAFTS_DYNAMIC || state == DRAFTS_VIDEO_DYNAMIC) {
            oldTime = getIntent().getLongExtra("time", 0);
            // Every draft row is scanned. If several share oldTime the last one wins; if none
            // match, the text stays empty and path stays null.
            for (YPUserCenterDraftsItem draft : state == DRAFTS_VIDEO_DYNAMIC ? ypdbManager.queryDynamicVideo() : ypdbManager.queryDynamicContent()) {
                if (draft.time == oldTime) {
                    dynamicContent.setText(draft.content);
                    path = draft.videoPath;
                }
            }
        } else {
            if (state == PUBLISH_VIDEO) {
                path = getIntent().getStringExtra("path");
                // The tag passed in is added without a delete icon, so the user cannot remove it.
                if (getIntent().getStringExtra("activity") != null) {
                    addFixedActivity(getIntent().getStringExtra("activity"), false);
                }
            } else if (state == ACTIVITY_ACTIVITY || state == ACTIVITY_DRAFTS) {
                // In both activity-launched modes the "activity" extra is always shown as a fixed,
                // non-removable chip.
                addFixedActivity(getIntent().getStringExtra("activity"), false);
            }
        }

        if (state == PUBLISH_VIDEO || state == DRAFTS_VIDEO_DYNAMIC) {
            // The player is not bound to a surface yet. onSurfaceTextureAvailable calls prepare
            // once the TextureView has its texture.
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnCompletionListener(this);
            surfaceView = (TextureView) findViewById(R.id.publish_dynamic_preview_video);
            surfaceView.setSurfaceTextureListener(this);
            surfaceView.setOnClickListener(this);
            imagePlay = (ImageView) findViewById(R.id.publish_dynamic_preview_play);
            imagePlay.setOnClickListener(this);

            videoLayout = (RelativeLayout) findViewById(R.id.publish_dynamic_video_layout);
            videoLayout.setVisibility(View.VISIBLE);
        } else {
            // Cell width and height come from DPIUtils.getScanle(this, 50, 375).
            imageGridSize = DPIUtils.getScanle(this, 50, 375);
            // Integer division of the usable width by the cell size. For example, a 1080 px screen
            // where dp2px gives 9 and 84 px leaves 969 px; with 144 px cells that is 969 / 144 = 6
            // columns.
            int num = (getWindowManager().getDefaultDisplay().getWidth() - Util.dp2px(this, 3) * 3 - Util.dp2px(this, 28)) / imageGridSize;
            mGridView = (GridView) findViewById(R.id.publish_dynamic_gridview);
            mGridView.setNumColumns(num);
            mGridView.setVisibility(View.VISIBLE);
            // Pictures already selected in the picker become the starting list. Draft modes then
            // append the pictures stored against the draft row found by oldTime.
            mImageList = androidImagePicker.getSelectedImages();
            if (state == DRAFTS_DYNAMIC || state == NEWS_DRAFTS_DYNAMIC) {
                mImageList.addAll(ypdbManager.queryDynamicPicture(ypdbManager.queryDynamicContent(oldTime)));
            }
            mAdapter = new ImageGridAdapter(this, mImageList);
            // Clearing after the adapter is built means a later CHOOSE_PHOTOS result carries only
            // newly picked images, which get appended.
            androidImagePicker.clearSelectedImages();
            mGridView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }
        // Needed for onEventMainThread to receive events. onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    /**
     * 添加固定的活动
     *
     * @param activityText
     */
    private void addFixedActivity(String activityText, boolean isAddLeft) {
        // The chip is styled like the add button in initView. With isAddLeft true it gets a
        // right-hand delete drawable, and tapping that removes the chip from flowLayout, so
        // getActivityList stops including its text. Chips from Intent extras pass false; chips
        // picked from the list pass true.
        YPDrawableTextView activity = new YPDrawableTextView(this);
        activity.setText(activityText);
        activity.setTextSize(14);
        activity.setTextColor(getResources().getColor(R.color.color_purple_bd6aff));
        activity.setPadding(DPIUtils.getScanle(this, 10, 375), DPIUtils.getScanle(this, 5, 375), DPIUtils.getScanle(this, 10, 375), DPIUtils.getScanle(this, 5, 375));
        activity.setBackgroundResource(R.drawable.publish_activity_background);
        if (isAddLeft) {
            activity.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.publish_topic_delete2x, 0);
            activity.setCompoundDrawablePadding(DPIUtils.getScanle(this, 5, 375));
            activity.setDrawableRightListener(new YPDrawableTextView.DrawableRightListener() {
                @Override
                public void onDrawableRightClick(View view) {
                    flowLayout.removeView(view);
                }
            });
        }
        // The chip is appended at the end, so index 0 stays the add button.
        flowLayout.addView(activity);
    }

    private void initView() {
        // Must run before anything touches dynamicContent or flowLayout, which is why onCreate
        // calls it first.
        dynamicContent = (EditText) findViewById(R.id.publish_dynamic_edittext);
        //获取焦点并使输入法弹出
        dynamicContent.setFocusable(true);
        dynamicContent.setFocusableInTouchMode(true);
        imm = (InputMethodManager) dynamicContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(dynamicContent, 0);

        sendDynamic = (TextView) findViewById(R.id.publish_dynamic_send);
        sendDynamic.setOnClickListener(this);

        findViewById(R.id.publish_dynamic_backpress).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // This view and the title chip below both open the same activity list for the
        // ACTIVITY_LIST result.
        findViewById(R.id.publish_activity_add_activity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(YPPublishDynamicActivity.this, YPActivityListActivity.class);
                startActivityForResult(intent, ACTIVITY_LIST);
            }
        });
        rootLayout = (LinearLayout) findViewById(R.id.activity_publish_root_layout);
        viewGroup = new YPActivityViewGroup(this);

        flowLayout = (FlowLayout) findViewById(R.id.flow_layout);
        TextView title = new TextView(this);
        title.setText(getResources().getString(R.string.activity_publish_add_activity));
        title.setTextSize(14);
        title.setTextColor(getResources().getColor(R.color.color_purple_bd6aff));
        title.setPadding(DPIUtils.getScanle(this, 10, 375), DPIUtils.getScanle(this, 5, 375), DPIUtils.getScanle(this, 10, 375), DPIUtils.getScanle(this, 5, 375));
        title.setBackgroundResource(R.drawable.publish_activity_background);
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到活动列表
                Intent intent = new Intent(YPPublishDynamicActivity.this, YPActivityListActivity.class);
                startActivityForResult(intent, ACTIVITY_LIST);
            }
        });
        // Added before any tag chip. getActivityList relies on it sitting at index 0.
        flowLayout.addView(title);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            if (requestCode == ACTIVITY_LIST) {
                // The chosen name arrives in the "activity" extra and becomes a removable chip.
                String temp = (String) data.getExtras().get("activity");
                addFixedActivity(temp, true);

            } else if (requestCode == CHOOSE_PHOTOS) {
                // CHOOSE_PHOTOS is only launched from the grid's add cell, so mAdapter exists
                // here. New picks are appended after the existing pictures, and the picker is
                // cleared again for the next round.
                mImageList.addAll(androidImagePicker.getSelectedImages());
                androidImagePicker.clearSelectedImages();
                mAdapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public void onCompletion(MediaPlayer mp) {

    }

    @Override
    protected void onStop() {
        // Playback pauses when the screen leaves view. onStart shows the play button again, so the
        // user resumes by tapping it.
        if ((state == PUBLISH_VIDEO || state == DRAFTS_VIDEO_DYNAMIC)) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                imagePlay.setVisibility(View.GONE);
            }
        }
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (state == PUBLISH_VIDEO || state == DRAFTS_VIDEO_DYNAMIC) {
            imagePlay.setVisibility(View.VISIBLE);
        }
    }

    private void prepare(Surface surface) {
        try {
            // Reset lets the same player be prepared again each time a new surface arrives.
            mediaPlayer.reset();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(path);
            mediaPlayer.setSurface(surface);
            // Looping keeps the preview running until it is paused.
            mediaPlayer.setLooping(true);
            mediaPlayer.prepare();
            // Rewinds to the start without starting playback. Playback only begins from the play
            // button in onClick.
            mediaPlayer.seekTo(0);
        } catch (Exception e) {

        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // Each texture the view provides is wrapped in a new Surface, and the player is prepared
        // again from path.
        Surface surface = new Surface(surfaceTexture);
        prepare(surface);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    private void stop() {
        mediaPlayer.stop();
        finish();

    }

    /**
     * By EventBus's naming convention this runs on the main thread. A "PUBLISH_ACTIVITY_NAME"
     * event appends its name to the typed text and puts the cursor at the end.
     */
    public void onEventMainThread(YPEventBusEvent event) {
        if (event.getMsg().equals("PUBLISH_ACTIVITY_NAME")) {
            String name = (String) event.getObj();
            String content = dynamicContent.getText().toString() + name;
            dynamicContent.setText(content);
            dynamicContent.setSelection(content.length());
        }
    }

    @Override
    public void onBackPressed() {
        // In video modes, playback pauses before the unsaved-content check below runs.
        if (state == PUBLISH_VIDEO || state == DRAFTS_VIDEO_DYNAMIC) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                imagePlay.setVisibility(View.VISIBLE);
            }
        }
        // Chips and typed text count together. In video modes mImageList is never filled, so only
        // this text decides.
        String edit = getActivityList() + dynamicContent.getText().toString();

        // The screen closes without asking only when there are no pictures and the combined text
        // is blank after trimming. Otherwise the confirm button saves a draft through exit with
        // the current time.
        if (mImageList.size() == 0 && edit.toString().trim().length() == 0) {
            super.onBackPressed();
        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.Dialog);
            alertDialog.setTitle("亲！确定要退出编辑吗？");
            alertDialog.setNegativeButton("取消", null);
            alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    long time = System.currentTimeMillis();
                    exit(time);
                }
            });
            alertDialog.show();
        }

    }

    private void exit(long time) {
        // The keyboard is hidden before the screen closes.
        imm.hideSoftInputFromWindow(dynamicContent.getWindowToken(), 0);
        // What was written is kept as the draft of this time, in place of the one reopened; a
        // send that succeeds removes it again.
        String draft = getActivityList() + dynamicContent.getText().toString();
        if (state == PUBLISH_VIDEO || state == DRAFTS_VIDEO_DYNAMIC) {
            // In modes that did not reopen a draft, oldTime keeps its default of 0.
            ypdbManager.deleteDynamicVideo(oldTime);
            ypdbManager.insertDynamicVideo(draft, path, time);
        } else {
            // Pictures are looked up through the old content row, so they are deleted before the
            // row itself.
            ypdbManager.deleteDynamicPicture(ypdbManager.queryDynamicContent(oldTime));
            ypdbManager.deleteDynamicContent(oldTime);
            ypdbManager.insertDynamicContent(draft, time);
            for (ImageItem item : mImageList) {
                // Each picture path is linked to the row just inserted under the new time, so
                // insertDynamicContent must come first.
                ypdbManager.insertDynamicPicture(item.path, ypdbManager.queryDynamicContent(time));
            }
        }
        // Navigation after saving: draft modes reopen the drafts list, and publish mode closes and
        // pops back to MainActivity.
        if (state == DRAFTS_DYNAMIC || state == NEWS_DRAFTS_DYNAMIC) {
            finish();
            Intent intent = new Intent(YPPublishDynamicActivity.this, YPUserCenterDraftsActivity.class);
            startActivity(intent);
        } else if (state == PUBLISH_DYNAMIC) {
            finish();
            YPStackManager.getStackManager().popTopActivities(MainActivity.class);
        } else if (state == PUBLISH_VIDEO) {
            // With tags added the screen just closes; without any it returns to MainActivity.
            if (!TextUtils.isEmpty(getActivityList())) {
                finish();
            } else {
                finish();
                YPStackManager.getStackManager().popTopActivities(MainActivity.class);
            }
        } else if (state == DRAFTS_VIDEO_DYNAMIC) {
            finish();
            Intent intent = new Intent(this, YPUserCenterDraftsActivity.class);
            startActivity(intent);
        } else if (state == ACTIVITY_ACTIVITY) {
            finish();
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.publish_dynamic_send:
                //发送动态
                sendDynamic.setEnabled(false);
                YPUploadUtil uploadUtil = YPUploadUtil.createInstance(this);
                String dynamic = getActivityList() + dynamicContent.getText().toString();
                // The same time stamps the guidance map and the draft row that exit saves, so both
                // refer to one post.
                long time = System.currentTimeMillis();
                HashMap<String, String> textList = new HashMap<String, String>();
                // The map ends up as {"text": {"text_list": dynamic}, "time": time}. Later
                // branches may add "videoPath" or "path".
                textList.put("text_list", dynamic);
                HashMap<String, Object> guidanceInfo = new HashMap<String, Object>();
                guidanceInfo.put("text", textList);
                guidanceInfo.put("time", time);
                if (state == PUBLISH_VIDEO || state == DRAFTS_VIDEO_DYNAMIC) {
                    MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                    mmr.setDataSource(path);
                    // With no argument, the retriever returns a representative frame of the video.
                    // It is handed to bitmapPicture as the cover picture.
                    Bitmap bitmap = mmr.getFrameAtTime();
                    try {
                        mmr.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    YPEventBusEvent event = new YPEventBusEvent(PUBLISH_START, guidanceInfo);
                    EventBus.getDefault().post(event);
                    uploadUtil.setState(YPUploadUtil.PUBLISH_VIDEO_PICTURE);
                    uploadUtil.setFileType("2");
                    guidanceInfo.put("videoPath", path);
                    uploadUtil.setPublishGuidanceInfo(guidanceInfo);
                    uploadUtil.bitmapPicture(bitmap);
                    exit(time);

                } else {
                    // Pictures are only sent with non-empty combined text. For example, three
                    // pictures with no text and no chips fall to the text branch and show the
                    // empty toast. TextUtils.isEmpty checks only length, so whitespace counts as
                    // content here, unlike the trimmed check in onBackPressed.
                    if (mImageList.size() > 0 && !TextUtils.isEmpty(dynamic)) {
                        //图文
                        guidanceInfo.put("path", mImageList.get(0).path);
                        YPEventBusEvent event = new YPEventBusEvent(PUBLISH_START, guidanceInfo);
                        EventBus.getDefault().post(event);
                        uploadUtil.setState(YPUploadUtil.PUBLISH_DYNAMIC);
                        uploadUtil.setPublishGuidanceInfo(guidanceInfo);
                        uploadUtil.loadPicture(mImageList);
                        exit(time);
                    } else {
                        //文字
                        if (TextUtils.isEmpty(dynamic)) {
                            Toast.makeText(this, "亲！内容不能为空", Toast.LENGTH_SHORT).show();
                            sendDynamic.setEnabled(true);
                        } else {
                            YPEventBusEvent event = new YPEventBusEvent(PUBLISH_START, guidanceInfo);
                            EventBus.getDefault().post(event);
                            uploadUtil.setPublishGuidanceInfo(guidanceInfo);
                            // Text-only posts go through publishDynamic and set no upload state.
                            uploadUtil.publishDynamic();
                            exit(time);
                        }
                    }
                }
                break;
            case R.id.publish_dynamic_preview_video:
                // Tapping the video pauses it and shows the play button.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    imagePlay.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.publish_dynamic_preview_play:
                // The play button starts playback if needed and always hides itself.
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
                }
                imagePlay.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    /**
     * 获取已添加的活动列表
     *
     * @return
     */
    private String getActivityList() {
        // 每次重新拼接，避免多次调用时重复累加
        activityText = "";
        // Index 0 is the add button, so reading starts at 1. Chip texts are joined with no
        // separator: chips "A" and "B" with typed "hi" give "AB" here and "ABhi" once the text is
        // added.
        int len = flowLayout.getChildCount();
        if (len > 1) {
            for (int x = 1; x < len; x++) {
                TextView textView = (TextView) flowLayout.getChildAt(x);
                activityText += textView.getText();
            }
        }
        return activityText;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The player is null in picture modes.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    @Override
    public void onResponse(boolean isSuccess, YPBaseModel model) {
        // Only activityModel's successful response with a non-null list is handled. Each entry
        // gets a map whose display string is its name plus a space and whose url is "&." followed
        // by the name.
        if (model == activityModel) {
            if (isSuccess) {
                if (activityModel.dataEntity.list != null) {
                    ArrayList<HashMap<String, Object>> list = new ArrayList<>();
                    for (YPActivityItemEntity entity : activityModel.dataEntity.list) {
                        HashMap<String, Object> textMap = new HashMap<>();
                        textMap.put("string", entity.name + " ");
                        textMap.put("size", "mid");
                        textMap.put("color", "#1ecfa7");
                        textMap.put("url", "&." + entity.name);
                        list.add(textMap);
                    }
                }
            }
        }
    }

    /**
     * 刷新图片列表
     */
    private void onUpData(int position) {
        // The add cell is always last, so adapter positions equal indices into mImageList.
        mImageList.remove(position);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 图片展示适配器
     */
    class ImageGridAdapter extends BaseAdapter {
        /**
         * In onCreate this is the same list object as mImageList, so changes to mImageList show
         * after notifyDataSetChanged. refreshData can swap it for another list.
         */
        List<ImageItem> images;

        public ImageGridAdapter(Context ctx, List<ImageItem> images) {
            this.images = images;
            this.mContext = ctx;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // The last position is the add cell (type 0, ITEM_TYPE_CAMERA). With two pictures,
            // getCount is 3 and position 2 is the add cell.
            return (position == getCount() - 1) ? 0 : 1;
        }

        @Override
        public int getCount() {
            // The extra slot is the add cell, so the grid is never empty.
            return images.size() + 1;
        }

        Context mContext;

        @Override
        public ImageItem getItem(int position) {
            return (position == getCount() - 1) ? null : images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int itemViewType = getItemViewType(position);
            if (itemViewType == ITEM_TYPE_CAMERA) {
                // The add cell is inflated fresh on every call instead of reusing convertView. Its
                // null tag keeps it apart from picture cells, which carry a ViewHolder.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.publish_dynamic_camera, parent, false);
                ViewGroup.LayoutParams params = convertView.getLayoutParams();
                params.width = imageGridSize;
                params.height = imageGridSize;
                convertView.setTag(null);
                // At nine pictures the cell becomes INVISIBLE, which keeps its space in the grid
                // but blocks adding more.
                if (mImageList.size() == 9) {
                    convertView.setVisibility(View.INVISIBLE);
                }
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(YPPublishDynamicActivity.this, ImagesGridActivity.class);
                        // Draft modes pass the draft's state and time instead of a limit. The
                        // other modes pass the remaining room, for example 9 - 4 = 5 when four
                        // pictures are already shown.
                        if (state == DRAFTS_DYNAMIC || state == NEWS_DRAFTS_DYNAMIC) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("state", DRAFTS_DYNAMIC);
                            bundle.putLong("time", oldTime);
                            intent.putExtras(bundle);
                        } else if (state == PUBLISH_DYNAMIC) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("state", PUBLISH_DYNAMIC);
                            bundle.putInt("limit", 9 - mImageList.size());
                            intent.putExtras(bundle);
                        } else if (state == ACTIVITY_ACTIVITY) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("state", ACTIVITY_DRAFTS);
                            bundle.putInt("limit", 9 - mImageList.size());
                            intent.putExtras(bundle);
                        }
                        startActivityForResult(intent, CHOOSE_PHOTOS);
                    }
                });
            } else {
                ViewHolder holder;
                if (convertView == null) {
                    // Only picture cells reuse convertView, with a ViewHolder stored in the tag.
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.image_grid_item, null);
                    holder = new ViewHolder();
                    holder.ivPic = (ImageView) convertView.findViewById(R.id.iv_thumb);
                    holder.ivDelete = (ImageView) convertView.findViewById(R.id.image_grid_delete);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                holder.ivDelete.setVisibility(View.VISIBLE);
                // The delete listener captures this item and this position. Deleting unchecks the
                // item, removes it from the list by position and refreshes the grid.
                final ImageItem item = getItem(position);
                holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        item.isChecked = false;
                        onUpData(position);
                    }
                });
                ViewGroup.LayoutParams params = holder.ivPic.getLayoutParams();
                params.width = params.height = imageGridSize;
                // The presenter loads the picture into the cell at imageGridSize.
                mImagePresenter.onPresentImage(holder.ivPic, (getItem(position)).path, imageGridSize);
            }
            return convertView;
        }

        /**
         * 用于重新刷新数据
         *
         * @param items
         */
        public void refreshData(List<ImageItem> items) {
            // A null argument keeps the current list and only refreshes.
            if (items != null) this.images = items;
            notifyDataSetChanged();
        }

        class ViewHolder {
            ImageView ivPic;
            ImageView ivDelete;
        }
    }


}
