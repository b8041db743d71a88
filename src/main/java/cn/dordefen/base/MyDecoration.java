/*
 * getItemOffsets reserves the divider's intrinsic height below every row, and onDraw paints the
 * drawable into that gap for each visible child, spanning the list's width between its left and
 * right padding.
 */
package cn.dordefen.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView divider drawn with a drawable: a line of the drawable's height under each row of a
 * vertical list (orientation 0, the only one the lists use).
 */
public class MyDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;

    public MyDecoration(Context context, int orientation, int drawableId) {
        mDivider = context.getResources().getDrawable(drawableId);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The gap starts under the row's bottom margin; adding translationY keeps the divider
            // moving with a row while it animates.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            mDivider.setBounds(parent.getPaddingLeft(), top,
                    parent.getWidth() - parent.getPaddingRight(), top + mDivider.getIntrinsicHeight());
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom offset is set, so rows stay flush at the sides and top.
        outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
    }
}
