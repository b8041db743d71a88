/*
 * Shows the topic's posts, which the host pushes in through setData. Pull-down and pull-up post
 * the two event names below, carrying state 2 once data has been set.
 */
package cn.dordefen.square.refreashtabview.fragment;

import cn.dordefen.square.activity.YPActivityEntity;
import cn.dordefen.square.activity.YPTopicAdapter;
import cn.dordefen.square.refreashtabview.adapter.YPActivityAdapterTab;
import cn.dordefen.square.squareentity.YPFeedItemEntity;

import java.util.ArrayList;

import m.dordefen.cn.R;

/**
 * Records tab of the topic page: the topic's posts, newest first.
 */
public class YPActivityRecordFragment extends YPTabListFragment<YPTopicAdapter> {

    /**
     * YPTabListFragment.loadNews posts this name and loadMore posts the next one, each with the
     * stored state as an Integer.
     */
    public static final String ACTIVITY_ACTIVITY_REFRESH = "ACTIVITY_ACTIVITY_REFRESH";
    public static final String ACTIVITY_ACTIVITY_FRAGMENT_LOAD_MORE = "ACTIVITY_ACTIVITY_FRAGMENT_LOAD_MORE";

    public YPActivityRecordFragment() {
        super(YPActivityAdapterTab.PAGE_TAB3.fragmentId, R.dimen.activity_header, ACTIVITY_ACTIVITY_REFRESH, ACTIVITY_ACTIVITY_FRAGMENT_LOAD_MORE);
    }

    @Override
    protected YPTopicAdapter createAdapter() {
        return new YPTopicAdapter(getActivity());
    }


    /**
     * The rows are shown as topic feed rows (holder state 2, as in YPTopicFragment).
     */
    public void setData(ArrayList<YPFeedItemEntity> feed_list, boolean hasMore) {
        // setData does not go through show(), so it must run after onCreateView has made mAdapter.
        // onDataSet runs first: it records hasMore and the state and takes the adapter out of
        // scrolling mode.
        onDataSet(hasMore, 2);
        // The adapter takes a whole entity, so the feed list is wrapped in a fresh
        // YPActivityEntity whose other fields keep their defaults.
        YPActivityEntity entity = new YPActivityEntity();
        entity.feed_list = feed_list;
        mAdapter.setData(entity, 2);
    }
}
