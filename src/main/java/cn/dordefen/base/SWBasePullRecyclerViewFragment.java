/*
 * Base fragment that joins a RecyclerView to a pull-to-refresh layout and leaves the data work to
 * subclasses. initView finds both views and runs initRecycler in STATE_NORMAL. The refresh
 * listener then sets state and calls initRecycler again, which branches on that state. Subclasses
 * supply the adapter, the layout manager, requestData and getMoreList.
 */
package cn.dordefen.base;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import cn.dordefen.baselib.base.CommonAdapter;
import cn.dordefen.baselib.base.SWBaseFragment;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;

import m.dordefen.cn.R;

/**
 * describe：下拉刷新加载处理的基类
 */
public abstract class SWBasePullRecyclerViewFragment<T> extends SWBaseFragment {
    private RecyclerView mBasePullRv;
    private MaterialRefreshLayout materialRefreshLayout;
    private CommonAdapter myAdapter;
    private static final int STATE_NORMAL = 0;
    private static final int STATE_REFESH = 1;
    private static final int STATE_LOADMORE = 2;
    /**
     * Only ever changes to refresh or load-more, so the adapter and layout manager are attached
     * just once, on the first pass.
     */
    private int state = STATE_NORMAL;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The layout must contain base_recycle and base_refresh; if a subclass layout lacks them,
        // findViewById returns null.
        mBasePullRv = (RecyclerView) findViewById(R.id.base_recycle);
        materialRefreshLayout = (MaterialRefreshLayout) findViewById(R.id.base_refresh);
        initRecycler();
        initReswipe();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.base_pull_fragment;
    }


    private void initReswipe() {
        materialRefreshLayout.setLoadMore(true);
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            /*刷新回调*/
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                state = STATE_REFESH;
                initRecycler();
            }

            /*加载更多回调*/
            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                state = STATE_LOADMORE;
                // getMoreList runs first, so the scroll below uses the item count left once it
                // returns.
                getMoreList();
                initRecycler();
            }
        });
    }

    private void initRecycler() {
        switch (state) {
            case STATE_NORMAL:
                requestData();
                myAdapter = getAdapter();
                mBasePullRv.setAdapter(myAdapter);
                mBasePullRv.setLayoutManager(getLayoutManager());
                break;
            case STATE_REFESH:
                requestData();
                // Called as soon as requestData returns, without waiting for any work that
                // requestData starts.
                materialRefreshLayout.finishRefresh();
                break;
            case STATE_LOADMORE:
                // Targets the index equal to the item count, e.g. 20 for 20 items; myAdapter comes
                // from the first pass.
                mBasePullRv.scrollToPosition(myAdapter.getDatas().size());
                materialRefreshLayout.finishRefreshLoadMore();
                break;
        }
    }

    protected abstract CommonAdapter<T> getAdapter();

    protected abstract RecyclerView.LayoutManager getLayoutManager();

    protected abstract void getMoreList();

    protected abstract void requestData();
}
