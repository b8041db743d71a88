// Stand-in for AVLoadingIndicatorView (com.wang.avi, not served by any registry): only the members this app calls.
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.wang.avi.indicators.BallSpinFadeLoaderIndicator;

/**
 * A loading indicator that keeps turning while it is shown.
 */
public class AVLoadingIndicatorView extends View {

    private static final long TURN_MILLIS = 1000;
    private static final long FRAME_MILLIS = 50;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BallSpinFadeLoaderIndicator mIndicator = new BallSpinFadeLoaderIndicator();

    /**
     * The attributes go only to View here: the library reads the indicator name and color from
     * them, but this stub always starts with a white BallSpinFadeLoaderIndicator.
     */
    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.WHITE);
    }

    public void setIndicator(BallSpinFadeLoaderIndicator indicator) {
        mIndicator = indicator;
        invalidate();
    }

    public void setIndicatorColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float phase = (SystemClock.uptimeMillis() % TURN_MILLIS) / (float) TURN_MILLIS;
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        mIndicator.draw(canvas, mPaint, getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom(), phase);
        canvas.restore();
        if (isShown()) {
            postInvalidateDelayed(FRAME_MILLIS);
        }
    }
}
