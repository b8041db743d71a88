/*
 * Image view that shows remote images through Universal Image Loader and records the URL it was
 * last asked to load in currentURL. Each load variant skips a call whose URL equals currentURL.
 * Otherwise it clears the view with cancelLoadNetImage and starts displayImage bound to this view.
 * The built-in listeners reset currentURL when a load fails, completes or is cancelled, and they
 * can restore adjustViewBounds after loading.
 */
package cn.dordefen.baselib.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class YPNetImageView extends ImageView {

    public YPNetImageView(Context context)
    {
        super(context);
    }

    public YPNetImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

    }

    public YPNetImageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public YPNetImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Set by the Boolean variant and read by both built-in listeners, including the one in the
     * drawable-id variant, which never sets it itself.
     */
    private boolean isAdjust = false;

    /**
     * The URL that the guard in each load variant compares against; null lets any URL load.
     */
    private String currentURL = null;

    /**
     * bAdjust must not be null, since it is unboxed. When true, adjustViewBounds is turned off for
     * the load and turned back on when the load completes, not when it fails.
     */
    public void loadNetImage(String url,Boolean bAdjust)
    {
        if (currentURL == null || !currentURL.equals(url)) {
            currentURL = url;
            isAdjust = bAdjust;
            if (bAdjust) {
                this.setAdjustViewBounds(false);
            }
            // Clears the view and cancels the old task; this also resets currentURL to null.
            cancelLoadNetImage();
            // Memory and disk caching are both on, and the loader doesn't blank the view because
            // cancelLoadNetImage already did.
            DisplayImageOptions temp = new DisplayImageOptions.Builder().resetViewBeforeLoading(false).cacheInMemory(true).cacheOnDisk(true).build();
            ImageLoader.getInstance().displayImage(url, this, temp, new ImageLoadingListener() {
                public void onLoadingStarted(String imageUri, View view) {
                }

                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    currentURL = null;
                }

                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (isAdjust) {
                        setAdjustViewBounds(true);
                    }
                    currentURL = null;
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    currentURL = null;
                }
            });
        }
    }

    public void loadNetImage(String url)
    {
        loadNetImage(url,false);
    }

    //启动加载，为返回设置Listener
    public void loadNetImage(String url, ImageLoadingListener listener){

        if (currentURL == null || !currentURL.equals(url)) {
            currentURL = url;
            cancelLoadNetImage();
            DisplayImageOptions temp = new DisplayImageOptions.Builder().resetViewBeforeLoading(false).cacheInMemory(true).cacheOnDisk(true).build();
            ImageLoader.getInstance().displayImage(url,this,temp,listener);
        }
    }

    /**
     * Each load variant also calls this before starting, so the old bitmap disappears even when
     * the new URL is cached.
     */
    public void cancelLoadNetImage()
    {
        setImageBitmap(null);
        ImageLoader.getInstance().cancelDisplayTask(this);
        currentURL = null;
    }

    public void loadNetImage(String url, int drawableId)
    {
        if (currentURL == null || !currentURL.equals(url)) {
            currentURL = url;
            cancelLoadNetImage();
            // drawableId shows while loading, for an empty URI and on failure. RGB_565 uses two
            // bytes per pixel and drops alpha.
            DisplayImageOptions temp = new DisplayImageOptions.Builder().resetViewBeforeLoading(false).cacheInMemory(true).
                cacheOnDisk(true).showImageOnLoading(drawableId).showImageForEmptyUri(drawableId).showImageOnFail(drawableId).
                bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true) .build();
            ImageLoader.getInstance().displayImage(url, this, temp, new ImageLoadingListener() {

                public void onLoadingStarted(String imageUri, View view) {
                }

                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    currentURL = null;
                }

                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (isAdjust) {
                        setAdjustViewBounds(true);
                    }
                    currentURL = null;
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    currentURL = null;
                }
            });
        }
    }
}
