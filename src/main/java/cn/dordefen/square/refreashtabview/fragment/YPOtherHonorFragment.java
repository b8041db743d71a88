/*
 * Shows a pull-to-refresh list of honor entries inside one tab of a shared scrolling header. Pulls
 * never load data here: they post EventBus events carrying the current state, and the host pushes
 * results back through setData, which also records state and hasMore for the next pull. List
 * scroll and header-scroll movement is passed to scrollTabHolder, tagged with this fragment's id.
 * onCreateView must run before onActivityCreated, because initListView uses the list it creates.
 * Each pull stops its spinner after a fixed 300 ms, whether or not data has arrived.
 */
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

import cn.dordefen.common.YPEventBusEvent;
import cn.dordefen.square.refreashtabview.adapter.PageAdapterTab;
import cn.dordefen.square.refreashtabview.refreash.PullToRefreshBase;
import cn.dordefen.square.refreashtabview.refreash.PullToRefreshListView;
import cn.dordefen.square.squareentity.YPHonorEntity;
import cn.dordefen.square.usermainpage.YPHonorAdapter;

import de.greenrobot.event.EventBus;

import m.dordefen.cn.R;

public class YPOtherHonorFragment extends ScrollTabHolderFragment {

	public static final String OTHER_FRAGMENT_REFRESH = "OTHER_FRAGMENT_REFRESH";
	public static final String OTHER_FRAGMENT_LOAD_MORE = "OTHER_FRAGMENT_LOAD_MORE";
	private PullToRefreshListView listView;
	private View placeHolderView;
	private int state;
	private Handler handler;
	public YPHonorAdapter mAdapter;
	private boolean hasMore;
	/**
	 * Takes its id from PAGE_TAB3, so the events this fragment forwards identify that tab.
	 */
	public YPOtherHonorFragment() {
		setFragmentId(PageAdapterTab.PAGE_TAB3.fragmentId);
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.page_tab1_fragment_layout,
				container, false);
		// Bound to the main looper so the delayed stopRefresh calls touch the list on the UI
		// thread.
		handler=new Handler(Looper.getMainLooper());
		listView = (PullToRefreshListView) rootView
				.findViewById(R.id.page_tab_listview);
		mAdapter=new YPHonorAdapter(getActivity());
		// The adapter stays in scrolling mode until the first setData call switches it off.
		mAdapter.setScrolling(true);
		listView.setAdapter(mAdapter);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initListView();
	}

    private void initListView() {
        setListViewListener();
        listViewAddHeader();
    }

    private void setListViewListener() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                loadNews();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // hasMore is false until setData sets it, so before any data arrives a pull-up
                // only closes the spinner after 300 ms.
                if (hasMore) {
                    loadMore();
                } else {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            stopRefresh();
                        }
                    }, 300);
                }
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Movement is only passed on once a holder has been set.
                if (scrollTabHolder != null)
                    scrollTabHolder
                            .onScroll(view, firstVisibleItem, visibleItemCount,
                                    totalItemCount, getFragmentId());

            }
        });
        listView.setOnHeaderScrollListener(new PullToRefreshListView.OnHeaderScrollListener() {
            @Override
            public void onHeaderScroll(boolean isRefreashing,boolean istop, int value) {
                // Header movement is passed on only while istop is true; other header scrolls are
                // dropped.
                if (scrollTabHolder != null &&istop)
                    scrollTabHolder.onHeaderScroll(isRefreashing, value, getFragmentId());
            }
        });
    }


    /**
     * Adds an empty header row as tall as other_header_height, so the first real rows start that
     * far down the list.
     */
    private void listViewAddHeader() {
        placeHolderView = new LinearLayout(getActivity());
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.other_header_height));
        placeHolderView.setLayoutParams(params);
        listView.getRefreshableView().addHeaderView(placeHolderView);
    }

	private void loadNews() {
		// Sends the state from the last setData (0 before any) so the receiver knows what to
		// reload; the result comes back later through setData.
		YPEventBusEvent event=new YPEventBusEvent(OTHER_FRAGMENT_REFRESH, Integer.valueOf(state));
		EventBus.getDefault().post(event);
		handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopRefresh();
            }
        },300);
	}
	/**
	 * Stores state and hasMore for the next refresh or load-more event, then hands the entity and
	 * state to the adapter.
	 */
	public void setData(YPHonorEntity dataEntity,boolean hasMore,int state) {
        this.state=state;
		this.hasMore=hasMore;
		mAdapter.setScrolling(false);
		mAdapter.setData(dataEntity,state);
    }
    protected void loadMore() {
		YPEventBusEvent event=new YPEventBusEvent(OTHER_FRAGMENT_LOAD_MORE, Integer.valueOf(state));
		EventBus.getDefault().post(event);
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				stopRefresh();
			}
		},300);
    }

    @Override
    public void adjustScroll(int scrollHeight) {
        // Example: with scrollHeight 0 and the list already showing position 2 or beyond, nothing
        // moves, so a collapsed header does not pull the list back up.
        if (scrollHeight == 0 && listView.getRefreshableView().getFirstVisiblePosition() >= 2) {
            return;
        }
        // Puts list position 2 at scrollHeight pixels from the top, matching this tab to the
        // shared header's offset.
        listView.getRefreshableView().setSelectionFromTop(2, scrollHeight);

    }
    protected void stopRefresh() {
		listView.onRefreshComplete();
	}
}
