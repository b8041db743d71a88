/*
 * Gives a TextView a hit zone over its right compound drawable. Touches in that zone go to the
 * listener, and all other touches go to the normal TextView handling.
 */
package cn.dordefen.square.publishdynamic;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * A TextView that reports taps on its right compound drawable, such as the delete mark on a
 * topic tag.
 */
public class YPDrawableTextView extends TextView {

    private DrawableRightListener mRightListener;

    public YPDrawableTextView(Context context) {
        super(context);
    }

    public void setDrawableRightListener(DrawableRightListener listener) {
        mRightListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getCompoundDrawables returns left, top, right, bottom, so index 2 is the right drawable.
        Drawable right = getCompoundDrawables()[2];
        // The zone runs from the drawable's left edge to the view's right edge. For example, width
        // 200, right padding 10 and a drawable 30 wide give x >= 160.
        if (mRightListener != null && right != null
                && event.getX() >= getWidth() - getPaddingRight() - right.getBounds().width()) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                mRightListener.onDrawableRightClick(this);
            }
            // Down and move events in the zone are consumed too, so the listener fires once, on
            // the up event.
            return true;
        }
        return super.onTouchEvent(event);
    }

    public interface DrawableRightListener {
        void onDrawableRightClick(View view);
    }
}
