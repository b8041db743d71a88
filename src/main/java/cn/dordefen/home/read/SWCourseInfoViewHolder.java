/*
 * Shows a course's reading words as a swipeable card pager with text, duration and a progress bar,
 * and plays each word's audio through a bound MyService. setData merges audio data into the word
 * list, fills the pager and installs a page listener that tracks the current word. The play click
 * starts audio, locks paging and starts a Handler loop that fills the progress bar; only that loop
 * unlocks paging again. The teach click pauses the service and opens the course intro screen.
 * mBoundService stays null until the bind made in the constructor connects, so play does nothing
 * before then.
 */
package cn.dordefen.home.read;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.dordefen.baselib.ui.YPBaseViewHolder;
import cn.dordefen.baselib.utils.NoNullUtils;
import cn.dordefen.commonUI.SelectableRoundedImageView;
import cn.dordefen.home.coursedetail.httpservice.MyService;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import m.dordefen.cn.R;

public class SWCourseInfoViewHolder extends YPBaseViewHolder {
    @InjectView(R.id.pagerview)
    ScrollViewpager mViewPager;
    MyAdapter adapter;
    @InjectView(R.id.activity_reading_play)
    ImageView btnPlay;
    @InjectView(R.id.activity_reading_reading_layout)
    RelativeLayout readingLayout;
    @InjectView(R.id.activity_reading_indicator)
    TextView indicator;
    @InjectView(R.id.activity_reading_teach)
    ImageView teach;
    @InjectView(R.id.activity_reading_content)
    TextView content;
    @InjectView(R.id.activity_reading_duration)
    TextView durationTxt;
    @InjectView(R.id.activity_reading_en_content)
    TextView enContent;
    @InjectView(R.id.activity_reading_progress)
    ProgressBar progressBar;
    private MyService mBoundService;
    private boolean mStartPlay;
    private List<YPWordItemEntity> wordList = new ArrayList<>();
    private Context mContext;
    /**
     * Uses the context held by the base holder; mBoundService is set once the binding connects and
     * cleared again if the service disconnects.
     */
    private ServiceConnection mConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder service) {
            mBoundService = ((MyService.LocalBinder) service).getService(context);
        }

        public void onServiceDisconnected(ComponentName className) {
            mBoundService = null;
        }
    };
    /**
     * progress is the next bar value to show and time is the delay in milliseconds between ticks
     * of the runnable below.
     */
    private int progress = 0, time, addProgress;
    Handler mHandler = new Handler();
    // Advances the progress bar one step per tick until it is full, then unlocks paging
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Each tick shows progress and then increments it, so values 0 through 100 appear
                // over 101 ticks. The next tick sees 101, pins the bar at 100, stops posting and
                // re-enables paging.
                if (progress < 101) {
                    mHandler.postDelayed(this, time);
                    progressBar.setProgress(progress++);
                } else {
                    progress = 100;
                    progressBar.setProgress(100);
                    mHandler.removeCallbacks(this);
                    mViewPager.setNoScroll(false);
                }
            } catch (Exception e) {
                System.out.println("exception " + e);
            }
        }
    };

    public SWCourseInfoViewHolder(View view, Context context) {
        super(view, context);
        ButterKnife.inject(this, view);
        mTimer = new Timer();
        mContext = context;
        // The adapter is kept in a field so setData can hand it the word list later.
        mViewPager.setPageTransformer(true, new StackPageTransformer(mViewPager));
        mViewPager.setAdapter(adapter = new MyAdapter(context));
        doBindService();
    }

    private void doUnbindService() {
        if (mBoundService != null) {
            context.unbindService(mConnection);
        }
    }

    private void doBindService() {
        context.bindService(new Intent(context, MyService.class), mConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Shows a word's texts, clears mStartPlay and resets the bar to 0. English content and
     * duration are overwritten only when non-empty, so a word lacking them keeps the previous
     * word's values on screen.
     */
    private void setItem(YPWordItemEntity item) {
        mStartPlay = false;
        content.setText(item.resource_content);
        if (!TextUtils.isEmpty(item.resource_en_content)) {
            enContent.setText(item.resource_en_content);
        }
        if (!TextUtils.isEmpty(item.audio_duration)) {
            durationTxt.setText(item.audio_duration);
        }
        progressBar.setProgress(0);
    }

    /**
     * Both views share this handler and are told apart by id; the play branch needs a selected
     * word, a connected service and an audio URL, or the tap is ignored.
     */
    @OnClick({R.id.activity_reading_play, R.id.activity_reading_teach})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.activity_reading_play:
                if (currentWord != null && mBoundService != null && !TextUtils.isEmpty(currentWord.audio_url)) {
                    mViewPager.setNoScroll(true);
                    mBoundService.playReading(currentWord.audio_url, "3", btnPlay);
                    progress = 0;
                    progressBar.setProgress(progress);
                    mStartPlay = true;
                    if (!TextUtils.isEmpty(currentWord.audio_duration) && progressBar.getProgress() != 100) {
                        // Example: audio_duration "30" gives time = 300 ms per tick, so about 102
                        // ticks fill the bar in roughly 30 seconds. A non-numeric value makes
                        // parseInt throw NumberFormatException. Removing pending callbacks first
                        // makes a second tap restart the loop rather than run two loops at once.
                        duration = Integer.parseInt(currentWord.audio_duration);
                        time = duration * 10;
                        mHandler.removeCallbacks(runnable);
                        mHandler.postDelayed(runnable, duration * 10);
                    }
                }
                break;
            case R.id.activity_reading_teach:
                // Both course ids are required because they are the extras the intro screen
                // receives; playback is paused and the bar reset before leaving.
                if (dataEntity != null && dataEntity.readingResult != null && !TextUtils.isEmpty(dataEntity.readingResult.cs_id) && !TextUtils.isEmpty(dataEntity.readingResult.sub_cs_id)) {
                    Intent intent = new Intent(context, YPCourseIntroActivity.class);
                    intent.putExtra("cs_id", dataEntity.readingResult.cs_id);
                    intent.putExtra("sub_cs_id", dataEntity.readingResult.sub_cs_id);
                    intent.putExtra("doHomeWork", false);
                    if (mBoundService != null) mBoundService.onPause();
                    mStartPlay = false;
                    progressBar.setProgress(0);
                    context.startActivity(intent);
                }
                break;
        }
    }

    private YPCourseIntroEntity dataEntity;
    private YPWordItemEntity currentWord;
    private ViewPager.OnPageChangeListener mPageListener;

    @Override
    public void setData(Object data) {
        // Requires data to be a YPCourseIntroEntity with non-null readingResult and courseList.
        // readingList entries are matched to words by index, and entries beyond the word count are
        // dropped. For example, 3 courses and 5 readings copy audio into words 0 to 2 only.
        dataEntity = (YPCourseIntroEntity) data;
        wordList.clear();
        wordList.addAll(dataEntity.readingResult.courseList);
        if (dataEntity.readingResult.readingList != null) {
            for (int x = 0; x < dataEntity.readingResult.readingList.size(); x++) {
                if (x < wordList.size()) {
                    wordList.get(x).audio_url = dataEntity.readingResult.readingList.get(x).audio_url;
                    wordList.get(x).audio_duration = dataEntity.readingResult.readingList.get(x).audio_duration;
                }
            }
        }
        adapter.setDataList(wordList);
        adapter.notifyDataSetChanged();
        // get(0) needs at least one course entry. The first word's text is shown here, but
        // currentWord is set only by the page listener below.
        setItem(wordList.get(0));
        // Removing the previous listener keeps repeated setData calls from stacking listeners on
        // the pager.
        mViewPager.removeOnPageChangeListener(mPageListener);
        mViewPager.addOnPageChangeListener(mPageListener = new ViewPager.OnPageChangeListener() {
            // onPageScrolled fires many times during a drag and settle; each call re-resolves the
            // word at position and calls setItem, which resets the bar to 0. The indicator is
            // 1-based, so position 0 of 5 words shows "1/5".
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.setText(position + 1 + "/" + wordList.size());
                currentWord = wordList.get(position);
                setItem(currentWord);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    int duration = 0;

    /**
     * Pager adapter over the word list that inflates reading_card for each item.
     */
    class MyAdapter extends BasePagerAdapter<YPWordItemEntity> {
        public MyAdapter(Context context) {
            super(context);
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.reading_card;
        }

        /**
         * The status view is shown only for words with hasRecord, and the card image is loaded
         * only when img_url is non-empty.
         */
        @Override
        protected void onBind(YPWordItemEntity ypWordItemEntity, int position) {
            SelectableRoundedImageView img = (SelectableRoundedImageView) mItemView.findViewById(R.id.reading_card_img);
            if (ypWordItemEntity.hasRecord) {
                NoNullUtils.setVisible(mItemView.findViewById(R.id.reading_card_status), true);
            } else {
                NoNullUtils.setVisible(mItemView.findViewById(R.id.reading_card_status), false);
            }
            if (!TextUtils.isEmpty(ypWordItemEntity.img_url)) {
                img.loadNetImage(ypWordItemEntity.img_url);
            }
        }
    }

    private Timer mTimer;
}
