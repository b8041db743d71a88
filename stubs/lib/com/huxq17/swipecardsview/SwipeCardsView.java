// Stand-in for SwipeCardsView (com.huxq17.swipecardsview, not served by any registry): only the members this app calls.
package com.huxq17.swipecardsview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A stack of cards from a BaseCardAdapter, each centred horizontally and the ones below showing
 * a little lower. Dragging the top card sideways past a quarter of the width throws it out that
 * way and brings up the next; a tap on it is an item click.
 */
public class SwipeCardsView extends ViewGroup {

    public enum SlideType {
        LEFT, RIGHT
    }

    public interface CardsSlideListener {
        void onShow(int index);

        void onCardVanish(int index, SlideType type);

        void onItemClick(View cardImageView, int index);
    }

    private final int mStackGap;
    private final int mTouchSlop;
    private BaseCardAdapter mAdapter;
    private CardsSlideListener mListener;
    private boolean mRetainLastCard;
    private boolean mEnableSwipe = true;
    private int mShowingIndex;
    private float mDownX;
    private float mDownY;
    private boolean mDragging;
    private boolean mThrowing;

    public SwipeCardsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The gap between stacked cards is fixed at 8dp, and the cards below are neither scaled
        // nor faded. The library reads its offset, scale and alpha steps from XML attributes,
        // which this stub ignores.
        mStackGap = (int) (8 * getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(BaseCardAdapter adapter) {
        mAdapter = adapter;
        notifyDatasetChanged(0);
    }

    public void setCardsSlideListener(CardsSlideListener listener) {
        mListener = listener;
    }

    public void retainLastCard(boolean retain) {
        mRetainLastCard = retain;
    }

    public void enableSwipe(boolean enable) {
        mEnableSwipe = enable;
    }

    /** Rebuilds the stack with the card at index on top; a negative index starts over at 0. */
    public void notifyDatasetChanged(int index) {
        mShowingIndex = Math.max(index, 0);
        mThrowing = false;
        removeAllViews();
        if (mAdapter == null) {
            return;
        }
        int end = Math.min(mAdapter.getCount(), mShowingIndex + mAdapter.getVisibleCardCount());
        for (int i = mShowingIndex; i < end; i++) {
            addCardAtBottom(i);
        }
        if (mListener != null && mShowingIndex < mAdapter.getCount()) {
            mListener.onShow(mShowingIndex);
        }
    }

    private void addCardAtBottom(int position) {
        View card = LayoutInflater.from(getContext()).inflate(mAdapter.getCardLayoutId(), this, false);
        mAdapter.onBindData(position, card);
        addView(card, 0);
    }

    private View topCard() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private void throwTopCard(final SlideType type) {
        final View top = topCard();
        mThrowing = true;
        top.animate().translationX(type == SlideType.LEFT ? -getWidth() : getWidth()).setDuration(200)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        if (top.getParent() != SwipeCardsView.this) {
                            return;
                        }
                        mThrowing = false;
                        removeView(top);
                        int index = mShowingIndex++;
                        int next = mShowingIndex + getChildCount();
                        if (next < mAdapter.getCount()) {
                            addCardAtBottom(next);
                        }
                        if (mListener != null) {
                            mListener.onCardVanish(index, type);
                            if (mShowingIndex == index + 1 && mShowingIndex < mAdapter.getCount()) {
                                mListener.onShow(mShowingIndex);
                            }
                        }
                    }
                });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            mDragging = false;
            return false;
        }
        float dx = ev.getX() - mDownX;
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && mEnableSwipe && topCard() != null
                && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View top = topCard();
        if (top == null || mThrowing) {
            return false;
        }
        float dx = ev.getX() - mDownX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mEnableSwipe && (mDragging || Math.abs(dx) > mTouchSlop)) {
                    mDragging = true;
                    top.setTranslationX(dx);
                    top.setRotation(dx / getWidth() * 15);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!mDragging) {
                    if (mListener != null) {
                        mListener.onItemClick(top, mShowingIndex);
                    }
                } else if (Math.abs(dx) > getWidth() / 4f
                        && !(mRetainLastCard && mShowingIndex == mAdapter.getCount() - 1)) {
                    throwTopCard(dx < 0 ? SlideType.LEFT : SlideType.RIGHT);
                } else {
                    top.animate().translationX(0).rotation(0).setDuration(200);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                top.animate().translationX(0).rotation(0).setDuration(200);
                break;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            width = Math.max(width, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            height = Math.max(height, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin
                    + (getChildCount() - 1 - i) * mStackGap);
        }
        setMeasuredDimension(
                resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int left = (width - child.getMeasuredWidth() + lp.leftMargin - lp.rightMargin) / 2;
            int top = getPaddingTop() + lp.topMargin + (getChildCount() - 1 - i) * mStackGap;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }
}
