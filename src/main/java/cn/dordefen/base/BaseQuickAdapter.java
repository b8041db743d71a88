/*
 * Positions run in three bands: data rows at 0 to size-1, then one loading row while isLoadMore
 * holds, then one footer row holding every footer view. getItemCount, getItemViewType and
 * onBindViewHolder each recompute the same isLoadMore test, so the bands agree as data and flags
 * change. The flag mLoadingMoreEnable is set when the loading row binds and cleared by
 * notifyDataChangedAfterLoadMore, so a page request is not sent twice.
 */
package cn.dordefen.base;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list, one row layout filled by convert. Paging: after openLoadMore
 * a spinner row follows the data once a page is full, and binding it asks the
 * RequestLoadMoreListener for the next page, once, until notifyDataChangedAfterLoadMore. Footer
 * views come after everything. Taps on views a row registers with an OnItemChildClickListener
 * reach the OnRecyclerViewItemChildClickListener with the row's position.
 */
public abstract class BaseQuickAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * View types of the loading and footer rows; a subclass's row types must differ from both, or
     * its rows would be built as spinners or footers.
     */
    protected static final int LOADING_VIEW = 0x00000222;
    protected static final int FOOTER_VIEW = 0x00000333;

    protected Context mContext;
    protected int mLayoutResId;
    protected LayoutInflater mLayoutInflater;
    protected List<T> mData;

    private LinearLayout mFooterLayout;
    private boolean mNextLoadEnable = false;
    private boolean mLoadingMoreEnable = false;
    /**
     * Stays -1 until openLoadMore gives a page size, and isLoadMore treats -1 as paging off.
     */
    private int mPageSize = -1;
    private RequestLoadMoreListener mRequestLoadMoreListener;
    private OnRecyclerViewItemChildClickListener mChildClickListener;
    private boolean mOpenAnimationEnable = false;
    /**
     * Highest data position animated so far; only rows beyond it fade in, so scrolling back up
     * replays no animation.
     */
    private int mLastPosition = -1;

    public BaseQuickAdapter(Context context, int layoutResId, List<T> data) {
        mContext = context;
        mLayoutResId = layoutResId;
        mLayoutInflater = LayoutInflater.from(context);
        // A null list is replaced by an empty one, so size checks work from the start.
        mData = data == null ? new ArrayList<T>() : data;
    }

    public BaseQuickAdapter(Context context, List<T> data) {
        // Layout id 0 suits subclasses that override onCreateDefViewHolder, as the multi-type
        // adapter does.
        this(context, 0, data);
    }

    protected abstract void convert(BaseViewHolder helper, T item);

    public T getItem(int position) {
        return mData.get(position);
    }

    public void addData(List<T> data) {
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Replaces the data with this list, e.g. all pages loaded so far.
     */
    public void setLoadData(List<T> data) {
        // When the caller passes mData itself, clear is skipped, because it would empty the very
        // list that addAll then copies from.
        if (data != mData) {
            mData.clear();
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Turns paging on or off; a page is full at pageSize items.
     */
    public void openLoadMore(int pageSize, boolean isLoadMore) {
        mPageSize = pageSize;
        mNextLoadEnable = isLoadMore;
    }

    /**
     * Ends the page load under way; isNextLoad says whether more pages follow.
     */
    public void notifyDataChangedAfterLoadMore(boolean isNextLoad) {
        mNextLoadEnable = isNextLoad;
        mLoadingMoreEnable = false;
        notifyDataSetChanged();
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener requestLoadMoreListener) {
        mRequestLoadMoreListener = requestLoadMoreListener;
    }

    public void setOnRecyclerViewItemChildClickListener(OnRecyclerViewItemChildClickListener childClickListener) {
        mChildClickListener = childClickListener;
    }

    /**
     * Rows fade in the first time they appear.
     */
    public void openLoadAnimation() {
        mOpenAnimationEnable = true;
    }

    public void addFooterView(View footer) {
        if (mFooterLayout == null) {
            mFooterLayout = new LinearLayout(footer.getContext());
            mFooterLayout.setOrientation(LinearLayout.VERTICAL);
            mFooterLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mFooterLayout.addView(footer);
        notifyDataSetChanged();
    }

    private boolean isLoadMore() {
        // Example: page size 10, 10 items, more pages, listener set gives true, so one spinner row
        // follows; with 7 items the list is shorter than a page and no spinner shows.
        return mNextLoadEnable && mPageSize != -1 && mRequestLoadMoreListener != null
                && mData.size() >= mPageSize;
    }

    private int getFooterCount() {
        // All footers share one LinearLayout, so they take at most one position.
        return mFooterLayout == null || mFooterLayout.getChildCount() == 0 ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return mData.size() + (isLoadMore() ? 1 : 0) + getFooterCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mData.size()) {
            return getDefItemViewType(position);
        }
        // Any other position past the data is the footer row.
        if (isLoadMore() && position == mData.size()) {
            return LOADING_VIEW;
        }
        return FOOTER_VIEW;
    }

    protected int getDefItemViewType(int position) {
        return 0;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == LOADING_VIEW) {
            return new BaseViewHolder(createLoadingView());
        }
        if (viewType == FOOTER_VIEW) {
            // The footer layout is one reused view; if an earlier holder's parent still holds it,
            // it is detached first, since a view may have only one parent.
            if (mFooterLayout.getParent() instanceof ViewGroup) {
                ((ViewGroup) mFooterLayout.getParent()).removeView(mFooterLayout);
            }
            return new BaseViewHolder(mFooterLayout);
        }
        return onCreateDefViewHolder(parent, viewType);
    }

    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, mLayoutResId);
    }

    protected BaseViewHolder createBaseViewHolder(ViewGroup parent, int layoutResId) {
        return new BaseViewHolder(mLayoutInflater.inflate(layoutResId, parent, false));
    }

    private View createLoadingView() {
        FrameLayout layout = new FrameLayout(mContext);
        layout.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 24dp in pixels: at density 2.0 this gives a 48px spinner with 24px margins above and
        // below.
        int size = (int) (24 * mContext.getResources().getDisplayMetrics().density);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size, Gravity.CENTER);
        lp.topMargin = size / 2;
        lp.bottomMargin = size / 2;
        layout.addView(new ProgressBar(mContext), lp);
        return layout;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == LOADING_VIEW) {
            // Binding the spinner row is what triggers the page request; the flag stops rebinds of
            // that row from asking again until notifyDataChangedAfterLoadMore clears it.
            if (isLoadMore() && !mLoadingMoreEnable) {
                mLoadingMoreEnable = true;
                mRequestLoadMoreListener.onLoadMoreRequested();
            }
        } else if (viewType != FOOTER_VIEW) {
            convert(holder, mData.get(position));
        }
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        int position = holder.getLayoutPosition();
        // Only data rows animate, because the loading and footer positions are at or past
        // mData.size().
        if (mOpenAnimationEnable && position < mData.size() && position > mLastPosition) {
            ObjectAnimator.ofFloat(holder.itemView, "alpha", 0f, 1f).setDuration(300).start();
            mLastPosition = position;
        }
    }

    /**
     * Registered on a row's child view (BaseViewHolder.setOnClickListener), reports its taps with
     * the row's position.
     */
    public class OnItemChildClickListener implements View.OnClickListener {
        public RecyclerView.ViewHolder mViewHolder;

        @Override
        public void onClick(View v) {
            if (mChildClickListener != null) {
                // The position is read at tap time, so it gives the row's current place rather
                // than its place when the listener was set.
                mChildClickListener.onItemChildClick(BaseQuickAdapter.this, v, mViewHolder.getLayoutPosition());
            }
        }
    }

    public interface OnRecyclerViewItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
