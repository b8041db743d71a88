/*
 * Builds its views in code: a fixed-height, centered row holding a spinner and a hint text, inside
 * an outer layout. setState swaps between the spinner and the text. hide and show move the inner
 * row's height between zero and its full height.
 */
package cn.dordefen.baselib.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * XListView's load-more footer: a "more" hint, or a spinner while loading. Hidden, it takes no
 * height.
 */
public class XListViewFooter extends LinearLayout {

    public static final int STATE_NORMAL = 0;
    /**
     * setState checks only for this value, so any other number shows the normal hint.
     */
    public static final int STATE_LOADING = 2;

    private LinearLayout mContent;
    private ProgressBar mProgressBar;
    private TextView mHintView;
    private final int mContentHeight;

    public XListViewFooter(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        // 50dp in pixels, so at density 2.0 this is 100.
        mContentHeight = (int) (50 * density);

        mContent = new LinearLayout(context);
        mContent.setGravity(Gravity.CENTER);
        // The row's height is fixed here rather than wrapping its children, so hide and show can
        // change it through these params.
        addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT, mContentHeight));

        mProgressBar = new ProgressBar(context);
        int size = (int) (24 * density);
        LayoutParams progress = new LayoutParams(size, size);
        progress.rightMargin = (int) (8 * density);
        mContent.addView(mProgressBar, progress);

        mHintView = new TextView(context);
        mHintView.setTextColor(Color.parseColor("#999999"));
        mHintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mContent.addView(mHintView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // Starts in the normal state, with the spinner hidden.
        setState(STATE_NORMAL);
    }

    public void setState(int state) {
        if (state == STATE_LOADING) {
            mProgressBar.setVisibility(VISIBLE);
            mHintView.setText("正在加载...");
        } else {
            mProgressBar.setVisibility(GONE);
            mHintView.setText("查看更多");
        }
    }

    public void hide() {
        LayoutParams lp = (LayoutParams) mContent.getLayoutParams();
        lp.height = 0;
        mContent.setLayoutParams(lp);
        mContent.setVisibility(GONE);
    }

    public void show() {
        LayoutParams lp = (LayoutParams) mContent.getLayoutParams();
        // Restores the height fixed in the constructor, so show after hide gives back the same
        // row.
        lp.height = mContentHeight;
        mContent.setLayoutParams(lp);
        mContent.setVisibility(VISIBLE);
    }
}
