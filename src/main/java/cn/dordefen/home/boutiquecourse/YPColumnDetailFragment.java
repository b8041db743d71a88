/*
 * Hosts a pull-to-refresh list of column feeds and reports its scroll position and header pull to
 * the hosting activity. onCreateView binds the list, sets a YPNewColumnAdapter and installs the
 * scroll listeners. onActivityCreated then adds refresh handling and a blank placeholder header of
 * headViewHeight pixels. Refresh and load-more only post EventBus events; the fragment fetches
 * nothing itself and ends the refresh spinner on a fixed timer. The activity is reached through
 * BaseFragmentCallback, which is set in onAttach only when the activity implements it.
 */
package cn.dordefen.home.boutiquecourse;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.dordefen.base.BaseFragmentCallback;
import cn.dordefen.baselib.framework.YPBaseFragment;
import cn.dordefen.common.DPIUtils;
import cn.dordefen.common.YPEventBusEvent;
import cn.dordefen.square.refreashtabview.refreash.PullToRefreshBase;
import cn.dordefen.square.refreashtabview.refreash.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import m.dordefen.cn.R;

// briefly - 列表Tab   描述 - 一些列的列表，每个子选项展示一些列表数据
public class YPColumnDetailFragment extends YPBaseFragment {

    /**
     * Sender tag passed with every callback: the simple class name.
     */
    private String defTag = getClass().getSimpleName();

    /**
     * Null unless the activity implements BaseFragmentCallback. Every use checks for null, so
     * without it scroll and header events are dropped.
     */
    private BaseFragmentCallback callback;
    public  YPNewColumnAdapter columnAdapter;

    //存储Hander对象
    private Handler handler;
    @InjectView(R.id.fragment_column_detail_listView)
    PullToRefreshListView xListView;


    public static final String YPCOLUMN_DETAIL_FRAGMENT_REFRESH="YPCOLUMN_DETAIL_FRAGMENT_REFRESH";

    public static final String YPCOLUMN_DETAIL_FRAGMENT_LOAD_MORE="YPCOLUMN_DETAIL_FRAGMENT_LOAD_MORE";

    private View placeHolderView;
    /**
     * All in pixels. headViewHeight is the placeholder height, headerTranslationDis is the lowest
     * offset ever reported, and headerScrollSize is the latest pull distance from the header
     * listener, which getScrollY adds at the top of the list.
     */
    private int headViewHeight;
    private int headerTranslationDis;
    private int headerScrollSize;
    /**
     * Public, and only read here. When it is false, a pull-up just ends the spinner after 300 ms.
     */
    public boolean hasMore;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.fragment_column_datail,container, false);
        ButterKnife.inject(this,view);
        columnAdapter=new YPNewColumnAdapter(getActivity());
        // Main-looper handler, so the delayed stopRefresh calls run on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        xListView.setAdapter(columnAdapter);

        headViewHeight = DPIUtils.dip2px(200);
        headerTranslationDis = -DPIUtils.dip2px(160);
        xListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                                          @Override
                                          public void onScrollStateChanged(AbsListView view, int scrollState) {
                                          }

                                          @Override
                                          public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                                              if (callback != null) {
                                                  //向宿主传输scroll的偏移值
                                                  int scroll = getScrollY(view);
                                                  // The value sent is the negated scroll, clamped so
                                                  // it never goes below headerTranslationDis. For
                                                  // example, with a scroll of 700 px and a limit of
                                                  // -480 px, event 1 carries -480.
                                                  int scrollY = Math.max(-scroll, headerTranslationDis);

                                                  Log.d("onScroll", scroll + "---scrollfirstVisibleItem---" + firstVisibleItem + "visibleItemCount---" + visibleItemCount + "totalItemCount---" + totalItemCount);
                                                  callbackToActivity(1, scrollY);
                                              }
                                          }

                                      }

        );

        xListView.setOnHeaderScrollListener(new PullToRefreshListView.OnHeaderScrollListener() {
            @Override
            public void onHeaderScroll(boolean isRefreashing, boolean istop, int value) {
                // Stored even without a callback, since getScrollY adds it while position 0 is
                // first. It is forwarded to the activity only when istop is set.
                headerScrollSize = value;
                if (callback != null) {
                    if (istop)
                    {
                        Log.d("onHeaderScroll", value + "-----------valueisRefreashing---" + isRefreashing);
                        callback.onHeaderScroll(isRefreashing, value, 1);
                    }
                }
            }
        });

        return view;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so xListView is already bound here.
        initListView();

    }
    private void initListView() {
        //监听刷新监听
        setListViewListener();
        //添加影藏View的方法
        listViewAddHeader();
    }

    private void setListViewListener() {
        xListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                loadNews();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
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
    }

    /**
     * The placeholder is an empty LinearLayout with height headViewHeight, added as a list header
     * so the list content starts that far down.
     */
    private void listViewAddHeader(){
        placeHolderView=new LinearLayout(getActivity());
        AbsListView.LayoutParams layoutParams=new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,headViewHeight);
        placeHolderView.setLayoutParams(layoutParams);
        xListView.getRefreshableView().addHeaderView(placeHolderView);

    }
    //通知刷新
    private void loadNews() {

        // The refresh ends 1000 ms after the event is posted, whether or not any subscriber has
        // answered.
        YPEventBusEvent event=new YPEventBusEvent(YPCOLUMN_DETAIL_FRAGMENT_REFRESH,true);
        EventBus.getDefault().post(event);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
            stopRefresh();
            }
        },1000);

    }

    protected void stopRefresh() {
        xListView.onRefreshComplete();
    }

    protected void loadMore() {
        //通知加载更多
        YPEventBusEvent event=new YPEventBusEvent(YPCOLUMN_DETAIL_FRAGMENT_LOAD_MORE,true);
        EventBus.getDefault().post(event);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopRefresh();
            }
        },1000);
    }

    /**
     * Forwards an event id and payload to the activity under defTag. Without a callback it does
     * nothing.
     */
    public void callbackToActivity(int eventID,Object data){

        if(callback!=null){
            callback.onCallback(defTag, eventID, data);
        }
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        if(activity instanceof BaseFragmentCallback){

            callback=(BaseFragmentCallback)activity;
        }

    }

    /**
     * Estimates the total scroll in pixels from the first visible child. At position 0 it adds the
     * stored header pull, and at position 1 it uses the child's offset alone. Beyond that it
     * assumes every row past the placeholder has the first child's height. For example, at
     * position 4 with top -20, height 300 and a 600 px placeholder, it returns 20 + 2 * 300 + 600
     * = 1220. An empty list gives 0.
     */
    public int getScrollY(AbsListView view) {
        View c = view.getChildAt(0);
        if (c == null) {
            return 0;
        }
        int top = c.getTop();
        int firstVisiblePosition = view.getFirstVisiblePosition();
        float itemHeight = c.getHeight();
        if (firstVisiblePosition == 0) {
            return -top + headerScrollSize;
        } else if (firstVisiblePosition == 1) {
            return -top;
        } else {
            return -top + (firstVisiblePosition - 2) * (int) itemHeight + headViewHeight;
        }
    }
}
