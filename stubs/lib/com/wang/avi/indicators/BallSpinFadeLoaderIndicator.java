// Stand-in for AVLoadingIndicatorView (com.wang.avi, not served by any registry): only the members this app calls.
package com.wang.avi.indicators;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Eight balls on a circle whose size and opacity fade one after another as the phase turns.
 */
public class BallSpinFadeLoaderIndicator {

    private static final int BALLS = 8;

    /** Draws the balls into a width x height box; phase runs from 0 to 1 over one turn. */
    public void draw(Canvas canvas, Paint paint, int width, int height, float phase) {
        float radius = Math.min(width, height) / 2f;
        float ball = radius / 5f;
        int alpha = paint.getAlpha();
        for (int i = 0; i < BALLS; i++) {
            float fade = ((i / (float) BALLS) - phase + 1f) % 1f;
            double angle = 2 * Math.PI * i / BALLS;
            paint.setAlpha((int) (alpha * (0.3f + 0.7f * fade)));
            canvas.drawCircle(width / 2f + (float) Math.cos(angle) * (radius - ball),
                    height / 2f + (float) Math.sin(angle) * (radius - ball),
                    ball * (0.4f + 0.6f * fade), paint);
        }
        paint.setAlpha(alpha);
    }
}
