/*
 * Plays one sub-category's cartoons: the player sits above a grid, and the first cartoon is chosen
 * by a "resource_id" extra, or is the first in the list when none matches. onCreate wires the
 * views, sizes the player for portrait, starts SPSuperPeterModel's load and a once-per-second
 * ticker. onResponse fills mList and calls showData, which sets the video path; onPrepared then
 * starts playback, and onCompletion moves on to mIndex + 1. The fullscreen buttons request the
 * other orientation, and onConfigurationChanged swaps between the two layouts.
 */
package cn.dordefen.free.controllers;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.dordefen.baselib.framework.YPBaseActivity;
import cn.dordefen.baselib.framework.YPBaseModel;
import cn.dordefen.baselib.ui.YPVideoView;
import cn.dordefen.common.DPIUtils;
import cn.dordefen.free.adapter.SPSuperPeterAdapter;
import cn.dordefen.free.entity.SPSuperPeterItem;
import cn.dordefen.free.models.SPSuperPeterModel;

import java.util.ArrayList;
import java.util.Locale;

import m.dordefen.cn.R;

/**
 * 超级彼得动画 of one sub-category (extra "s_category_id"): the cartoons from SPSuperPeterModel in a
 * grid under the player, starting with the one whose resource_id was passed ("resource_id"), else
 * the first; each cartoon goes on to the next when it ends.
 */
public class SPSuperPeterAnimationActivity extends YPBaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Read once in onCreate; when it is null or matches no item, playback starts at index 0.
     */
    private String resource_id;
    /**
     * The same list instance handed to the adapter; it is cleared and refilled on each successful
     * response.
     */
    private ArrayList<SPSuperPeterItem> mList = new ArrayList<>();
    /**
     * Index of the cartoon loaded into the player. Only showData sets it; the completion and
     * grid-click handlers read it.
     */
    private int mIndex = 0;
    private SPSuperPeterAdapter mAdapter;
    private SPSuperPeterModel peterModel;

    private YPVideoView mVideo;
    private ImageView btnPlay;
    private TextView playTxt;
    private TextView toalTxt;
    private SeekBar vudioSeekBar;
    private ProgressBar loadingBar;
    private TextView vodioName;
    private TextView vodioName1;
    private TextView numTxt;
    private GridView vudioGridView;
    private View topLayout;
    private View centerLayout;

    /**
     * Created along with the activity, so the ticker it runs executes on that thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Shows the time played and the progress every second.
     */
    private Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            int duration = mVideo.getDuration();
            // Skips updates until a positive duration is known, which also keeps the division
            // below from dividing by zero.
            if (duration > 0) {
                playTxt.setText(formatTime(mVideo.getCurrentPosition()));
                // Progress is on a 0 to 100 scale, e.g. 30000 of 120000 ms gives 25.
                vudioSeekBar.setProgress(mVideo.getCurrentPosition() * 100 / duration);
                // The buffer percentage uses the same 0 to 100 scale.
                vudioSeekBar.setSecondaryProgress(mVideo.getBufferPercentage());
            }
            // Reposts itself, so it runs until onDestroy removes it.
            mHandler.postDelayed(this, 1000);
        }
    };

    /**
     * @param categoryId the sub-category whose cartoons are shown
     */
    public static void openActivity(Activity activity, String categoryId) {
        Intent intent = new Intent(activity, SPSuperPeterAnimationActivity.class);
        // Only the category is passed, so cartoons opened this way start at the first item.
        intent.putExtra("s_category_id", categoryId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_peter_animation);
        mVideo = (YPVideoView) findViewById(R.id.videoView);
        btnPlay = (ImageView) findViewById(R.id.btn_play);
        playTxt = (TextView) findViewById(R.id.time_play_txt);
        toalTxt = (TextView) findViewById(R.id.time_toal_txt);
        vudioSeekBar = (SeekBar) findViewById(R.id.vudioSeekBar);
        loadingBar = (ProgressBar) findViewById(R.id.vodioBar);
        vodioName = (TextView) findViewById(R.id.vodioName);
        vodioName1 = (TextView) findViewById(R.id.vodioName1);
        numTxt = (TextView) findViewById(R.id.toal_num_txt);
        vudioGridView = (GridView) findViewById(R.id.vudioGridView);
        topLayout = findViewById(R.id.top_layout);
        centerLayout = findViewById(R.id.center_layout);
        ((TextView) findViewById(R.id.title_txt)).setText(getString(R.string.animation_class_title));

        findViewById(R.id.back_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles playback and shows the icon for the action the next tap will take.
                if (mVideo.isPlaying()) {
                    mVideo.pause();
                    btnPlay.setImageResource(R.drawable.btn_peter_play);
                } else {
                    mVideo.start();
                    btnPlay.setImageResource(R.drawable.btn_peter_pause);
                }
            }
        });
        View.OnClickListener screenListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any requested orientation other than landscape, including none set yet, switches
                // to landscape.
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        };
        findViewById(R.id.btn_screen).setOnClickListener(screenListener);
        // Both buttons toggle, so either one works from either layout.
        findViewById(R.id.btn_notscreen).setOnClickListener(screenListener);
        vudioSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Seeks only on the user's drags. The ticker's setProgress reports fromUser as
                // false, so it does not cause a seek. For example, 120000 ms at progress 25 seeks
                // to 30000.
                if (fromUser) {
                    mVideo.seekTo(mVideo.getDuration() * progress / 100);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        mVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Runs after each setVideoPath in showData: hides the spinner, starts playback and
                // shows the total time.
                loadingBar.setVisibility(View.GONE);
                mVideo.start();
                toalTxt.setText(formatTime(mVideo.getDuration()));
            }
        });
        mVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                btnPlay.setImageResource(R.drawable.btn_peter_play);
                // Advances to the next cartoon; on the last one it stays put and shows a toast
                // instead.
                if (mIndex + 1 < mList.size()) {
                    showData(mIndex + 1);
                } else {
                    Toast.makeText(getApplicationContext(), "已到最后一集了", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Sizes the player for portrait before any data arrives.
        portraitView();
        mAdapter = new SPSuperPeterAdapter(this);
        vudioGridView.setAdapter(mAdapter);
        vudioGridView.setOnItemClickListener(this);

        resource_id = getIntent().getStringExtra("resource_id");
        peterModel = new SPSuperPeterModel(this);
        peterModel.setDelegate(this);
        // Loading runs separately; its result arrives in onResponse through the delegate set
        // above.
        peterModel.load(getIntent().getStringExtra("s_category_id"));
        // The ticker starts at once, and the duration guard keeps it idle until a video is
        // prepared.
        mHandler.post(timeRunnable);
    }

    @Override
    public void onResponse(boolean isSuccess, YPBaseModel model) {
        super.onResponse(isSuccess, model);
        // Acts only on this model's successful, non-empty result; otherwise the list and the
        // player are left as they were.
        if (model == peterModel && isSuccess && peterModel.spSuperPeterEntity != null
                && peterModel.spSuperPeterEntity.cartoon_list != null
                && peterModel.spSuperPeterEntity.cartoon_list.size() > 0) {
            mList.clear();
            mList.addAll(peterModel.spSuperPeterEntity.cartoon_list);
            mAdapter.setData(mList);
            mAdapter.notifyDataSetChanged();
            numTxt.setText(mList.size() + "集全");
            int index = 0;
            // Looks for the first cartoon whose resource_id equals the extra; with no match, index
            // stays 0.
            for (int x = 0; x < mList.size(); x++) {
                if (resource_id != null && resource_id.equals(mList.get(x).resource_id)) {
                    index = x;
                    break;
                }
            }
            showData(index);
        }
    }

    /**
     * Precondition: index must be within mList. The pause icon is set ahead of time because
     * onPrepared starts playback.
     */
    private void showData(int index) {
        mIndex = index;
        SPSuperPeterItem item = mList.get(index);
        vodioName.setText(item.title);
        vodioName1.setText(item.cartoon_desc);
        loadingBar.setVisibility(View.VISIBLE);
        btnPlay.setImageResource(R.drawable.btn_peter_pause);
        // Setting the path triggers preparation, which leads to onPrepared and then playback.
        mVideo.setVideoPath(item.video_url);
        mVideo.requestFocus();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping the cartoon already loaded does not restart it.
        if (position != mIndex) {
            showData(position);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Applies when the orientation change is delivered to this method instead of the activity
        // being recreated.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscapeView();
        } else {
            portraitView();
        }
    }

    /**
     * Video over the whole screen, only the player's bars shown.
     */
    private void landscapeView() {
        topLayout.setVisibility(View.GONE);
        vodioName.setVisibility(View.GONE);
        centerLayout.setVisibility(View.GONE);
        vudioGridView.setVisibility(View.GONE);
        findViewById(R.id.top_view).setVisibility(View.VISIBLE);
        mVideo.getLayoutParams().height = DPIUtils.getScreenHeight();
        mVideo.getLayoutParams().width = DPIUtils.getScreenWidth();
        mVideo.requestLayout();
    }

    /**
     * Video 16:9 over the names and the list.
     */
    private void portraitView() {
        topLayout.setVisibility(View.VISIBLE);
        vodioName.setVisibility(View.VISIBLE);
        centerLayout.setVisibility(View.VISIBLE);
        vudioGridView.setVisibility(View.VISIBLE);
        findViewById(R.id.top_view).setVisibility(View.GONE);
        // 16:9 of the screen width, e.g. 1080 × 9 / 16 = 607 (rounded down).
        mVideo.getLayoutParams().height = DPIUtils.getScreenWidth() * 9 / 16;
        mVideo.getLayoutParams().width = DPIUtils.getScreenWidth();
        mVideo.requestLayout();
    }

    /**
     * Milliseconds as "mm:ss", e.g. 75000 gives "01:15".
     */
    private String formatTime(int time) {
        // Integer division drops leftover milliseconds, and minutes are not capped, so 3600000
        // gives "60:00".
        int seconds = time / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticker's reposting and ends playback.
        mHandler.removeCallbacks(timeRunnable);
        mVideo.stopPlayback();
    }
}
