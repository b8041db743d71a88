/*
 * Builds, in code, an outer container whose height the list drives and, pinned to its bottom, a
 * fixed-height row holding a spinner and a hint text. setVisiableHeight and getVisiableHeight work
 * on the container's layout height. setState switches the spinner and the text among the three
 * pull states.
 */
package cn.dordefen.baselib.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * XListView's pull-to-refresh header. Only its bottom part, of the visible height the list sets
 * while it is pulled, shows; the hint follows the pull state.
 */
public class XListViewHeader extends LinearLayout {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_REFRESHING = 2;

    /**
     * Height of the hint row; pulled further than this, a release refreshes.
     */
    private final int mContentHeight;
    private LinearLayout mContainer;
    private LinearLayout mContent;
    private ProgressBar mProgressBar;
    private TextView mHintTextView;

    public XListViewHeader(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        // 60dp in pixels, so at density 3.0 this is 180. The list refreshes only when a pull
        // leaves the container taller than that.
        mContentHeight = (int) (60 * density);

        mContainer = new LinearLayout(context);
        // Bottom gravity keeps the row against the container's bottom edge, so a partly opened
        // container shows the lower part of the row.
        mContainer.setGravity(Gravity.BOTTOM);
        // Starts at height 0, so the header stays closed until the list grows it.
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));

        mContent = new LinearLayout(context);
        mContent.setGravity(Gravity.CENTER);
        mContainer.addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT, mContentHeight));

        mProgressBar = new ProgressBar(context);
        mProgressBar.setVisibility(GONE);
        int size = (int) (24 * density);
        LayoutParams progress = new LayoutParams(size, size);
        progress.rightMargin = (int) (8 * density);
        mContent.addView(mProgressBar, progress);

        mHintTextView = new TextView(context);
        mHintTextView.setTextColor(Color.parseColor("#999999"));
        mHintTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mContent.addView(mHintTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        setState(STATE_NORMAL);
    }

    public int getContentHeight() {
        return mContentHeight;
    }

    public void setState(int state) {
        // The spinner shows only while refreshing; the ready and normal states differ only in
        // their text.
        mProgressBar.setVisibility(state == STATE_REFRESHING ? VISIBLE : GONE);
        if (state == STATE_READY) {
            mHintTextView.setText("松开刷新数据");
        } else if (state == STATE_REFRESHING) {
            mHintTextView.setText("正在加载...");
        } else {
            mHintTextView.setText("下拉刷新");
        }
    }

    /**
     * Hides the hint row while pull-to-refresh is off.
     */
    public void setContentVisible(boolean visible) {
        // INVISIBLE, not GONE, so the row keeps its size and the container's layout does not
        // change.
        mContent.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setVisiableHeight(int height) {
        LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
        // The list passes its current height plus a finger delta that can be negative: 30 plus -50
        // is stored as 0.
        lp.height = Math.max(0, height);
        mContainer.setLayoutParams(lp);
    }

    public int getVisiableHeight() {
        // Reads the layout parameter, that is the last height set, not a measured height.
        return mContainer.getLayoutParams().height;
    }
}
