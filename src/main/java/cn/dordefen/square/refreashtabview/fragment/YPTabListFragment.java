package cn.dordefen.square.refreashtabview.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.dordefen.baselib.ui.YPBaseAdapter;
import cn.dordefen.common.YPEventBusEvent;
import cn.dordefen.square.refreashtabview.refreash.PullToRefreshBase;
import cn.dordefen.square.refreashtabview.refreash.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import m.dordefen.cn.R;

/**
 * Base of the profile and topic tabs, built like YPOtherHonorFragment: a pull-to-refresh list whose
 * first row is an empty header as tall as the host's header. Rows come in through the subclass's
 * setData; refresh and load-more are asked for by posting the subclass's events with the current
 * state.
 */
public abstract class YPTabListFragment<A extends YPBaseAdapter> extends ScrollTabHolderFragment {

    public A mAdapter;
    private final int headerHeightRes;
    private final String refreshEvent;
    private final String loadMoreEvent;
    private PullToRefreshListView listView;
    private Handler handler;
    private int state;
    private boolean hasMore;
    private Runnable pending;

    /**
     * headerHeightRes is the dimension resource of the host header's height.
     */
    protected YPTabListFragment(int fragmentId, int headerHeightRes, String refreshEvent, String loadMoreEvent) {
        setFragmentId(fragmentId);
        this.headerHeightRes = headerHeightRes;
        this.refreshEvent = refreshEvent;
        this.loadMoreEvent = loadMoreEvent;
    }

    protected abstract A createAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.page_tab1_fragment_layout, container, false);
        handler = new Handler(Looper.getMainLooper());
        listView = (PullToRefreshListView) rootView.findViewById(R.id.page_tab_listview);
        mAdapter = createAdapter();
        // The adapter stays in scrolling mode until the first setData switches it off.
        mAdapter.setScrolling(true);
        listView.setAdapter(mAdapter);
        if (pending != null) {
            pending.run();
            pending = null;
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadNews();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (hasMore) {
                    loadMore();
                } else {
                    stopRefreshLater();
                }
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (scrollTabHolder != null) {
                    scrollTabHolder.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount, getFragmentId());
                }
            }
        });
        listView.setOnHeaderScrollListener(new PullToRefreshListView.OnHeaderScrollListener() {
            @Override
            public void onHeaderScroll(boolean isRefreashing, boolean isTop, int value) {
                // Header movement is forwarded only while the list is pulled from its top.
                if (scrollTabHolder != null && isTop) {
                    scrollTabHolder.onHeaderScroll(isRefreashing, value, getFragmentId());
                }
            }
        });
        View placeHolderView = new LinearLayout(getActivity());
        placeHolderView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(headerHeightRes)));
        listView.getRefreshableView().addHeaderView(placeHolderView);
    }

    /**
     * Shows data now, or once the list is made: the host's reply can come before this page has
     * been laid out (the my tab loads while it is hidden).
     */
    protected void show(Runnable data) {
        if (mAdapter == null) {
            pending = data;
        } else {
            data.run();
        }
    }

    /**
     * Stores what later refresh and load-more events carry, and switches the adapter out of
     * scrolling mode so its images load.
     */
    protected void onDataSet(boolean hasMore, int state) {
        this.hasMore = hasMore;
        this.state = state;
        mAdapter.setScrolling(false);
    }

    protected void loadNews() {
        EventBus.getDefault().post(new YPEventBusEvent(refreshEvent, Integer.valueOf(state)));
        stopRefreshLater();
    }

    protected void loadMore() {
        EventBus.getDefault().post(new YPEventBusEvent(loadMoreEvent, Integer.valueOf(state)));
        stopRefreshLater();
    }

    /**
     * The spinner is stopped after 300 ms whether or not new data has arrived.
     */
    protected void stopRefreshLater() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.onRefreshComplete();
            }
        }, 300);
    }

    @Override
    public void adjustScroll(int scrollHeight) {
        // Row 2 is the first content row; it is placed scrollHeight pixels from the top unless a
        // zero height finds the list already past it.
        if (scrollHeight == 0 && listView.getRefreshableView().getFirstVisiblePosition() >= 2) {
            return;
        }
        listView.getRefreshableView().setSelectionFromTop(2, scrollHeight);
    }
}
