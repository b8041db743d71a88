package cn.dordefen.square.refreashtabview.refreash;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Pull-to-refresh around a ListView. Besides refresh callbacks it reports the pull offset through
 * OnHeaderScrollListener, so a host can move a header drawn over the list along with it.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    private OnHeaderScrollListener mOnHeaderScrollListener;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The list takes the inflated attributes (divider, selector and so on) under an id of its
     * own, so lookups by the layout id still find this view.
     */
    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context, attrs);
        listView.setId(android.R.id.list);
        return listView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView list = getRefreshableView();
        if (list.getCount() == 0 || list.getChildCount() == 0) {
            return true;
        }
        return list.getFirstVisiblePosition() == 0
                && list.getChildAt(0).getTop() >= list.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView list = getRefreshableView();
        if (list.getCount() == 0 || list.getChildCount() == 0) {
            return true;
        }
        View last = list.getChildAt(list.getChildCount() - 1);
        return list.getLastVisiblePosition() == list.getCount() - 1
                && last.getBottom() <= list.getHeight() - list.getPaddingBottom();
    }

    @Override
    protected void onPullScrollChanged(boolean isRefreshing, boolean fromStart, int value) {
        if (mOnHeaderScrollListener != null) {
            mOnHeaderScrollListener.onHeaderScroll(isRefreshing, fromStart, value);
        }
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        getRefreshableView().setOnScrollListener(listener);
    }

    public void setOnHeaderScrollListener(OnHeaderScrollListener listener) {
        mOnHeaderScrollListener = listener;
    }

    /**
     * value is the pull offset: negative while pulled down from the top (isTop true), positive
     * while pulled up from the bottom, 0 when back at rest.
     */
    public interface OnHeaderScrollListener {
        void onHeaderScroll(boolean isRefreashing, boolean isTop, int value);
    }
}
