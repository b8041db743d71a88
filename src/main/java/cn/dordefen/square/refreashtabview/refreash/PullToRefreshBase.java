package cn.dordefen.square.refreashtabview.refreash;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A vertical frame around a scrolling view T: pulling past its top shows a loading row above it,
 * pulling past its bottom shows one below it. Letting go past the row's height starts a refresh
 * and calls the listener; onRefreshComplete slides the row back out.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    private static final float FRICTION = 2.0f;
    private static final int STATE_RESET = 0;
    private static final int STATE_PULL = 1;
    private static final int STATE_RELEASE = 2;
    private static final int STATE_REFRESHING = 3;

    private T mRefreshableView;
    private LoadingRow mHeader;
    private LoadingRow mFooter;
    private int mRowHeight;
    private int mTouchSlop;
    private float mInitialY, mLastY, mLastX;
    private boolean mIsBeingDragged;
    private boolean mPullFromStart;
    private int mState = STATE_RESET;
    private ValueAnimator mAnimator;
    private OnRefreshListener2<T> mOnRefreshListener;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRowHeight = (int) (60 * getResources().getDisplayMetrics().density);

        mHeader = new LoadingRow(context, "下拉刷新");
        LayoutParams headerParams = new LayoutParams(LayoutParams.MATCH_PARENT, mRowHeight);
        headerParams.topMargin = -mRowHeight;
        addView(mHeader, headerParams);

        mRefreshableView = createRefreshableView(context, attrs);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));

        mFooter = new LoadingRow(context, "上拉加载更多");
        LayoutParams footerParams = new LayoutParams(LayoutParams.MATCH_PARENT, mRowHeight);
        footerParams.bottomMargin = -mRowHeight;
        addView(mFooter, footerParams);
    }

    /**
     * Builds the wrapped view; attrs are the ones this view was inflated with.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * True when the wrapped view shows its first row at the very top.
     */
    protected abstract boolean isReadyForPullStart();

    /**
     * True when the wrapped view shows its last row at the very bottom.
     */
    protected abstract boolean isReadyForPullEnd();

    /**
     * Called whenever the pull offset changes: negative while pulled down, positive while pulled
     * up, 0 at rest. fromStart says which end the current pull belongs to.
     */
    protected void onPullScrollChanged(boolean isRefreshing, boolean fromStart, int value) {
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener = listener;
    }

    /**
     * Ends a refresh started by a pull and slides the loading row back out.
     */
    public final void onRefreshComplete() {
        if (mState == STATE_REFRESHING) {
            setState(STATE_RESET);
            smoothScrollTo(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mState == STATE_REFRESHING) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = mLastY = event.getY();
                mLastX = event.getX();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                checkDragStart(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
        }
        return mIsBeingDragged;
    }

    /**
     * A vertical move past the touch slop starts a pull when the wrapped view is at the end it
     * moves away from.
     */
    private void checkDragStart(MotionEvent event) {
        float dy = event.getY() - mLastY;
        float dx = event.getX() - mLastX;
        if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
            if (dy > 0 && isReadyForPullStart()) {
                startDrag(event, true);
            } else if (dy < 0 && isReadyForPullEnd()) {
                startDrag(event, false);
            }
        }
    }

    private void startDrag(MotionEvent event, boolean fromStart) {
        mIsBeingDragged = true;
        mPullFromStart = fromStart;
        mInitialY = mLastY = event.getY();
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mState == STATE_REFRESHING) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when no child took the touch, e.g. over an empty list.
                mInitialY = mLastY = event.getY();
                mLastX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    checkDragStart(event);
                }
                if (mIsBeingDragged) {
                    mLastY = event.getY();
                    float distance = mInitialY - mLastY;
                    int value = mPullFromStart ? Math.round(Math.min(distance, 0) / FRICTION)
                            : Math.round(Math.max(distance, 0) / FRICTION);
                    setPullScroll(value);
                    setState(Math.abs(value) >= mRowHeight ? STATE_RELEASE : STATE_PULL);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    if (mState == STATE_RELEASE) {
                        setState(STATE_REFRESHING);
                        smoothScrollTo(mPullFromStart ? -mRowHeight : mRowHeight);
                        if (mOnRefreshListener != null) {
                            if (mPullFromStart) {
                                mOnRefreshListener.onPullDownToRefresh(this);
                            } else {
                                mOnRefreshListener.onPullUpToRefresh(this);
                            }
                        }
                    } else {
                        setState(STATE_RESET);
                        smoothScrollTo(0);
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    private void setState(int state) {
        mState = state;
        LoadingRow row = mPullFromStart ? mHeader : mFooter;
        switch (state) {
            case STATE_RESET:
                mHeader.show("下拉刷新", false);
                mFooter.show("上拉加载更多", false);
                break;
            case STATE_PULL:
                row.show(mPullFromStart ? "下拉刷新" : "上拉加载更多", false);
                break;
            case STATE_RELEASE:
                row.show("松开刷新", false);
                break;
            case STATE_REFRESHING:
                row.show("正在加载...", true);
                break;
        }
    }

    private void setPullScroll(int value) {
        scrollTo(0, value);
        onPullScrollChanged(mState == STATE_REFRESHING, mPullFromStart, value);
    }

    private void smoothScrollTo(int value) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(getScrollY(), value);
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setPullScroll((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    /**
     * Separate callbacks for a pull from the top and a pull from the bottom.
     */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * The row shown above or below the wrapped view: a spinner while loading and a label.
     */
    private static class LoadingRow extends LinearLayout {
        private ProgressBar progressBar;
        private TextView label;

        LoadingRow(Context context, String text) {
            super(context);
            setGravity(Gravity.CENTER);
            progressBar = new ProgressBar(context);
            float density = getResources().getDisplayMetrics().density;
            LayoutParams params = new LayoutParams((int) (20 * density), (int) (20 * density));
            params.rightMargin = (int) (8 * density);
            addView(progressBar, params);
            label = new TextView(context);
            label.setTextSize(14);
            label.setTextColor(0xff999999);
            addView(label);
            show(text, false);
        }

        void show(String text, boolean loading) {
            label.setText(text);
            progressBar.setVisibility(loading ? VISIBLE : GONE);
        }
    }
}
