/*
 * A single category page: a pull-to-refresh list whose spacer header is as tall as the activity's
 * header, reporting its scroll so the activity can move that header. onCreateView creates the
 * adapter and scroll listeners, and onActivityCreated then adds the refresh listener and the
 * spacer. onAttach takes the callback only when the activity implements BaseFragmentCallback.
 * Pull-down posts an EventBus event that the activity turns into a reload, and the data comes back
 * through the public adapter field. Both refresh directions end with onRefreshComplete after a
 * fixed delay, not when data arrives.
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
import cn.dordefen.common.DPIUtils;
import cn.dordefen.common.YPEventBusEvent;
import cn.dordefen.square.refreashtabview.fragment.ScrollTabHolderFragment;
import cn.dordefen.square.refreashtabview.refreash.PullToRefreshBase;
import cn.dordefen.square.refreashtabview.refreash.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import m.dordefen.cn.R;

public class YPActivityCourseFragment extends ScrollTabHolderFragment {

    @InjectView(R.id.fragment_activity_course_listView)
    PullToRefreshListView xListView;

    private View placeHolderView;

    /**
     * Set to 210dp in onCreateView; it sizes the spacer and is added in getScrollY once the spacer
     * has scrolled away.
     */
    private int headViewHeight;//头部视图的高度

    /**
     * Stored as a negative number (minus 160dp) because it is the lower bound on the header's
     * translation.
     */
    private int headerTranslationDis;//headView可移动的最大的距离


    public YPActivityCourseAdapter adapter;

    private Handler handler;
    private String defTag = getClass().getSimpleName();
    private BaseFragmentCallback callback;
    private boolean hasMore;

    /**
     * Message that marks this fragment's refresh event; the activity compares incoming event
     * messages against it.
     */
    public static final String YPACTIVITY_COURSE_FRAGMENT = "YPACTIVITY_COURSE_FRAGMENT";

    /**
     * Last pull distance from the header scroll listener; getScrollY adds it while the first list
     * position is visible.
     */
    private int headerScrollSize;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_activity_course, container, false);
        ButterKnife.inject(this, view);

        adapter = new YPActivityCourseAdapter(getActivity());
        // Main-looper handler that runs the delayed stopRefresh calls.
        handler = new Handler(Looper.getMainLooper());
        xListView.setAdapter(adapter);

        headViewHeight = DPIUtils.dip2px(210);
        headerTranslationDis = -DPIUtils.dip2px(160);

        xListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                if (callback != null) {

                    int scroll = getScrollY(view);
                    // Clamps the header offset. For example, if 160dp is 480 px, a scroll of 100
                    // gives -100 and a scroll of 600 gives -480, so the header never moves up more
                    // than 160dp.
                    int scrollY = Math.max(-scroll, headerTranslationDis);

                    Log.d("onScroll", scroll + "---scrollscrollY===" + scrollY+""+"firstVisibleItem---" +
                                    firstVisibleItem +""+"visibleItemCount---" + visibleItemCount +
                                    ""+"totalItemCount---" + totalItemCount);
                    // The activity ignores the event id 1 and reads only the offset.
                    callbackToActivity(1, scrollY);
                }
            }
        });

        xListView.setOnHeaderScrollListener(new PullToRefreshListView.OnHeaderScrollListener() {
            @Override
            public void onHeaderScroll(boolean isRefreashing, boolean istop, int value) {
                // Stored on every call, even away from the top, so getScrollY always has the
                // latest value.
                headerScrollSize = value;
                // Forwarded only while the list is at its top; the page position sent is always 1.
                if (callback != null && istop) {
                    Log.d("onHeaderScroll", value + "-----------valueisRefreashing---" + isRefreashing);
                    callback.onHeaderScroll(isRefreashing, value, 1);
                }
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initListView();
    }

    /**
     * Runs after onCreateView, so xListView is already bound and its adapter set.
     */
    private void initListView() {
        setListViewListener();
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

                // With nothing more to load, the refresh still ends after 300 ms so the loading
                // footer closes.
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

    private void listViewAddHeader() {
        // Empty spacer that reserves headViewHeight at the top of the list, so the rows start
        // below it.
        placeHolderView = new LinearLayout(getActivity());
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, headViewHeight);
        placeHolderView.setLayoutParams(params);

        xListView.getRefreshableView().addHeaderView(placeHolderView);
    }

    private void loadNews() {

        // The Boolean payload rides along; the activity checks only the message.
        YPEventBusEvent event = new YPEventBusEvent(YPACTIVITY_COURSE_FRAGMENT, Boolean.valueOf(true));

        EventBus.getDefault().post(event);

        // The spinner stops after one second whether or not the reload has answered.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopRefresh();
            }
        }, 1000);
    }

    @Override
    public void adjustScroll(int scrollHeight) {
        if (scrollHeight == 0 && xListView.getRefreshableView().getFirstVisiblePosition() >= 2) {
            return;
        }
        xListView.getRefreshableView().setSelectionFromTop(2, scrollHeight);
    }

    protected void stopRefresh() {
        xListView.onRefreshComplete();
    }

    protected void loadMore() {

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopRefresh();
            }
        }, 1000);
    }




    /**
     * Tags every callback with this class's simple name; with no callback it does nothing.
     */
    public void callbackToActivity(int eventID, Object data) {
        if (callback != null) {
            callback.onCallback(defTag, eventID, data);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // If the activity does not implement the interface, callback stays null and scroll reports
        // are skipped.
        if (activity instanceof BaseFragmentCallback) {
            callback = (BaseFragmentCallback) activity;
        }
    }


    /**
     * 得到当前的Y值  滑动的距离
     */
    public int getScrollY(AbsListView v) {
        //这个view是ListView 或GridView中的一项
        View c = v.getChildAt(0);
        // An empty list has no first child, so it counts as not scrolled.
        if (c == null) {
            return 0;
        }
        //Top是负数  *用相反数加上head高的距离  因为有占位头部高度*
        int top = c.getTop();
        int scrollY = 0;

        //获得第一条展示出来的item的位置  一般为当前屏幕上可见的第一条item
        int firstVisiblePostion = v.getFirstVisiblePosition();

        //头部head可见时
        if (firstVisiblePostion == 0) {
            scrollY = -top + headerScrollSize;
        } else if (firstVisiblePostion == 1) {
            //返回距离顶部的总距离=-top
            scrollY = -top;
        } else {
            //firstVisiblePostion-2：去掉头部之后才把不算头部的item全部加起来了
            //-top:把刚消失的头部子条目高度算进去
            scrollY = -top + (firstVisiblePostion - 2) * c.getHeight() + headViewHeight;
        }
        // Past position 1, every row is assumed as tall as the first visible child. For example,
        // position 4 with top -30, rows of 100 px and headViewHeight 630 px gives 30 + 2*100 + 630
        // = 860.
        return scrollY;
    }



}
