/*
 * Shows the chapters of one story in a list, highlights the chapter currently playing, and returns
 * the tapped chapter's index to the caller as an activity result. onCreate reads the story and the
 * current index from the intent extras, fills the adapter and registers a broadcast receiver. When
 * the receiver gets a chapter-change broadcast, it moves the highlight through restoreItem and
 * updateItem and then updates the adapter's flags. Scroll callbacks keep the visible-range fields
 * that those two methods check. List positions run one ahead of chapter indexes, so chapter i sits
 * at list position i + 1.
 */
package cn.dordefen.home.boutiquecourse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.dordefen.baselib.framework.YPBaseActivity;
import cn.dordefen.baselib.ui.XListView;

import m.dordefen.cn.R;

public class YPStoryCategoryActivity extends YPBaseActivity implements AdapterView.OnItemClickListener {
    @InjectView(R.id.story_category_listview)
    XListView xListView;
    @InjectView(R.id.title_txt)
    TextView title;
    private YPStoryCategoryAdapter adapter;
    /**
     * Story passed in the "data" extra; its chapter_list items are the same objects the adapter
     * holds.
     */
    private YPSleepStoryEntity dataEntity;

    private ProgressReceiver progressReceiver;
    private int currentPosition;
    /**
     * Chapter index being played, or -1 when the launching intent gave none; restoreItem and
     * updateItem receive it plus one.
     */
    private int currentMusic;
    /**
     * Copies of the last onScroll values, used by updateItem and restoreItem to decide whether a
     * row is on screen.
     */
    private int firstVisibleItem;
    private int visibleItemCount;
    private int totalItemCount;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ypstory_category);

        ButterKnife.inject(this);
        title.setText("所有故事");
        Bundle bundle = getIntent().getExtras();
        dataEntity = (YPSleepStoryEntity) bundle.getSerializable("data");
        currentMusic = bundle.getInt("position", -1);
        adapter = new YPStoryCategoryAdapter(this);
        if (dataEntity != null) {
            adapter.setData(dataEntity);
            // The flag is set after setData and still reaches the adapter, because addAll copies
            // references and both lists share the item objects. The range check skips a missing or
            // out-of-range index, such as the default -1.
            if (dataEntity.chapter_list != null && dataEntity.chapter_list.size() > 0 && currentMusic >= 0 && currentMusic < dataEntity.chapter_list.size()) {
                dataEntity.chapter_list.get(currentMusic).isCurrent = true;
            }
        }
        xListView.setAdapter(adapter);
        xListView.setPullRefreshEnable(false);
        xListView.setPullLoadEnable(false);
        xListView.setOnItemClickListener(this);
        xListView.setDividerHeight(0);
        xListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                YPStoryCategoryActivity.this.firstVisibleItem = firstVisibleItem;
                YPStoryCategoryActivity.this.visibleItemCount = visibleItemCount;
                YPStoryCategoryActivity.this.totalItemCount = totalItemCount;
                Log.d("onScroll", "firstVisibleItem--" + firstVisibleItem + "---visibleItemCount====" + visibleItemCount + "---totalItemCount====" + totalItemCount);
            }
        });
        registerReceiver();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent data = new Intent();
        // List position 1 maps to chapter 0, matching the +1 used when highlighting; the caller
        // gets the chapter index in the "position" extra.
        int realPosition = position - 1;
        data.putExtra("position", realPosition);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Repaints one row as playing without refreshing the whole adapter; itemIndex is a list
     * position, that is chapter + 1. Example: if the first visible position is 3 and itemIndex is
     * 5, offset is 2, so child 2 is changed, provided 5 lies within the visible range and before
     * the last list row.
     */
    public void updateItem(int itemIndex) {
        int visiblePosition = xListView.getFirstVisiblePosition(); //第一个可见的位置
        int offset = itemIndex - visiblePosition;

        //  当要更新的position在可见的位置的范围之内，才需要执行，否则啥都不需要做，等滑到了该item的时候自然会调用getView来更新的
        if (offset >= 0 && itemIndex <= firstVisibleItem + visibleItemCount - 1 && itemIndex < totalItemCount - 1) {
            View view = xListView.getChildAt(offset);
            YPStoryCategoryViewHolder holder = (YPStoryCategoryViewHolder) view.getTag();
            holder.rightView.setImageResource(R.drawable.btn_allstory_playing2x);
            holder.name.setTextColor(Color.parseColor("#1ECFA7"));
        }
    }

    /**
     * Reverse of updateItem under the same visibility check: it restores the next icon and the
     * content text colour.
     */
    public void restoreItem(int itemIndex) {

        int visiblePosition = xListView.getFirstVisiblePosition(); //第一个可见的位置
        int offset = itemIndex - visiblePosition;
        //当要更新的position在可见的位置的范围之内，才需要执行，否则啥都不需要做，等滑到了该item的时候自然会调用getView来更新的
        if (offset >= 0 && itemIndex <= firstVisibleItem + visibleItemCount - 1 && itemIndex < totalItemCount - 1) {
            View view = xListView.getChildAt(offset);
            YPStoryCategoryViewHolder holder = (YPStoryCategoryViewHolder) view.getTag();
            holder.rightView.setImageResource(R.drawable.btn_allstory_next2x);
            holder.name.setTextColor(getResources().getColor(R.color.COLOR_CONTENT_TEXT));

        }
    }

    @OnClick(R.id.back_img)
    void OnClick() {
        onBackPressed();
    }

    class ProgressReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.example.nature.UPDATE_PROGRESS".equals(action)) {
                int currentTime = intent.getIntExtra("com.example.nature.UPDATE_PROGRESS", 0);
                // Zero is also the default when the extra is missing, so only positive values
                // replace currentPosition.
                if (currentTime > 0) {
                    currentPosition = currentTime;
                }
            } else if ("com.example.nature.UPDATE_DURATION".equals(action)) {
                int duration = intent.getIntExtra("com.example.nature.UPDATE_DURATION", 0);
            } else if ("com.example.nature.UPDATE_CURRENT_MUSIC".equals(action)) {
                // prior is saved before currentMusic is overwritten, so the old row can be
                // restored and its adapter flag cleared. Restore runs before update, so when both
                // refer to the same row it ends up highlighted.
                int prior = currentMusic;
                if (prior >= 0) {
                    restoreItem(currentMusic + 1);
                }
                currentMusic = intent.getIntExtra("com.example.nature.UPDATE_CURRENT_MUSIC", 0);
                updateItem(currentMusic + 1);
                // Updating the flags keeps rows that getView draws later, for example after
                // scrolling, consistent with the views just repainted.
                adapter.setCurrentData(prior, currentMusic);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregisters from the application context it was registered on; the
        // IllegalArgumentException thrown for a receiver that is not registered is caught and
        // logged.
        if (progressReceiver != null) {
            try {
                getApplicationContext().unregisterReceiver(progressReceiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Registers on the application context for the three playback actions; onDestroy must
     * unregister it, since that context outlives the activity.
     */
    private void registerReceiver() {
        progressReceiver = new ProgressReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.example.nature.UPDATE_PROGRESS");
        filter.addAction("com.example.nature.UPDATE_DURATION");
        filter.addAction("com.example.nature.UPDATE_CURRENT_MUSIC");
        getApplicationContext().registerReceiver(progressReceiver, filter);

    }

}
