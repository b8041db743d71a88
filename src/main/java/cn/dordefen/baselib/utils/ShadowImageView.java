package cn.dordefen.baselib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * ImageView that casts a soft shadow, tinted with the image's average colour, below its picture.
 * The picture sits inside the padding, which leaves room for the shadow (8dp on each side when
 * the layout gives none).
 */
public class ShadowImageView extends ImageView {

    private static final float SHADOW_RADIUS_DP = 8f;

    private Paint mShadowPaint;
    private RectF mShadowRect;
    private float mShadowRadius;
    private Drawable mColorSource;
    private int mShadowColor;

    public ShadowImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The blur filter is drawn only in software.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        mShadowRadius = SHADOW_RADIUS_DP * getResources().getDisplayMetrics().density;
        mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mShadowPaint.setMaskFilter(new BlurMaskFilter(mShadowRadius, BlurMaskFilter.Blur.NORMAL));
        mShadowRect = new RectF();
        if (getPaddingLeft() == 0 && getPaddingTop() == 0 && getPaddingRight() == 0 && getPaddingBottom() == 0) {
            int pad = (int) mShadowRadius;
            setPadding(pad, pad, pad, pad);
        }
    }

    /**
     * Loads the picture at this address into the view.
     */
    public void loadNetImg(String url) {
        ImageLoader.getInstance().displayImage(url, this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            if (drawable != mColorSource) {
                mColorSource = drawable;
                mShadowColor = shadowColorOf(drawable);
            }
            mShadowPaint.setColor(mShadowColor);
            mShadowRect.set(getPaddingLeft(), getPaddingTop() + mShadowRadius / 2,
                    getWidth() - getPaddingRight(), getHeight() - getPaddingBottom() + mShadowRadius / 2);
            canvas.drawRoundRect(mShadowRect, mShadowRadius, mShadowRadius, mShadowPaint);
        }
        super.onDraw(canvas);
    }

    /**
     * The picture's average colour, made semi-transparent; grey for anything but a bitmap.
     */
    private static int shadowColorOf(Drawable drawable) {
        int color = Color.GRAY;
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            Bitmap pixel = Bitmap.createScaledBitmap(((BitmapDrawable) drawable).getBitmap(), 1, 1, true);
            color = pixel.getPixel(0, 0);
        }
        return Color.argb(0x99, Color.red(color), Color.green(color), Color.blue(color));
    }
}
