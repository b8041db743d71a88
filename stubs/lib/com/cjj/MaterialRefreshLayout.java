// Stand-in for MaterialRefreshLayout (com.cjj, not served by any registry): only the members this app calls.
package com.cjj;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.CircularProgressDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Wraps one scrolling child: pulling it down past its top starts a refresh, and, when load more
 * is on, pulling it up past its bottom starts loading more. A spinning ring shows in the gap
 * until the matching finish call.
 */
public class MaterialRefreshLayout extends FrameLayout {

    private final int mTrigger;
    private final int mRingSize;
    private final int mTouchSlop;
    private final CircularProgressDrawable mProgress;
    private MaterialRefreshListener mListener;
    private boolean mLoadMore;
    private boolean mRefreshing;
    private float mDownY;
    private float mOffset;
    private ValueAnimator mSettle;

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mTrigger = (int) (70 * density);
        mRingSize = (int) (32 * density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mProgress = new CircularProgressDrawable(context);
        // The ring colour is fixed here, and no XML attributes such as isLoadMore or
        // progress_colors are read; the library takes these from the layout. So load more is on
        // only after setLoadMore(true).
        mProgress.setColorSchemeColors(0xFF1ECFA7);
        mProgress.setCallback(this);
        setWillNotDraw(false);
    }

    public void setMaterialRefreshListener(MaterialRefreshListener listener) {
        mListener = listener;
    }

    public void setLoadMore(boolean loadMore) {
        mLoadMore = loadMore;
    }

    public void finishRefresh() {
        finish();
    }

    public void finishRefreshLoadMore() {
        finish();
    }

    private void finish() {
        mRefreshing = false;
        mProgress.stop();
        settle(0);
    }

    private View target() {
        return getChildAt(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View target = target();
        if (mRefreshing || target == null) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - mDownY;
            return dy > mTouchSlop && !target.canScrollVertically(-1)
                    || mLoadMore && dy < -mTouchSlop && !target.canScrollVertically(1);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View target = target();
        if (mRefreshing || target == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float offset = Math.max(-2 * mTrigger, Math.min(2 * mTrigger, (ev.getY() - mDownY) / 2));
                if (offset > 0 && target.canScrollVertically(-1)
                        || offset < 0 && (!mLoadMore || target.canScrollVertically(1))) {
                    offset = 0;
                }
                setOffset(offset);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (Math.abs(mOffset) < mTrigger) {
                    settle(0);
                    break;
                }
                boolean down = mOffset > 0;
                mRefreshing = true;
                setOffset(down ? mTrigger : -mTrigger);
                mProgress.setStartEndTrim(0f, 0.8f);
                mProgress.start();
                if (mListener != null) {
                    if (down) {
                        mListener.onRefresh(this);
                    } else {
                        mListener.onRefreshLoadMore(this);
                    }
                }
                break;
        }
        return true;
    }

    private void setOffset(float offset) {
        mOffset = offset;
        target().setTranslationY(offset);
        if (!mRefreshing) {
            mProgress.setStartEndTrim(0f, 0.8f * Math.min(1f, Math.abs(offset) / mTrigger));
        }
        invalidate();
    }

    private void settle(float to) {
        if (mSettle != null) {
            mSettle.cancel();
        }
        mSettle = ValueAnimator.ofFloat(mOffset, to);
        mSettle.setDuration(200);
        mSettle.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        mSettle.start();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mOffset == 0) {
            return;
        }
        int centerY = (int) (mOffset > 0 ? mOffset / 2 : getHeight() + mOffset / 2);
        int left = (getWidth() - mRingSize) / 2;
        mProgress.setBounds(left, centerY - mRingSize / 2, left + mRingSize, centerY + mRingSize / 2);
        mProgress.draw(canvas);
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == mProgress || super.verifyDrawable(who);
    }
}
