/*
 * Image button that fetches a remote image with Universal Image Loader and sets the resulting
 * bitmap once loading completes.
 */
package cn.dordefen.baselib.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class YPNetImageButton extends ImageButton {
    public YPNetImageButton(Context context)
    {
        super(context);
    }

    public YPNetImageButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);

    }

    public YPNetImageButton(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public YPNetImageButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void loadNetImage(String url)
    {
        // loadImage fetches without binding to this view, so nothing cancels an earlier request,
        // and each request sets the bitmap whenever it completes. Memory caching is off and disk
        // caching is on. On failure or cancel the button keeps its current image.
        DisplayImageOptions temp = new DisplayImageOptions.Builder().resetViewBeforeLoading(false).cacheInMemory(false).cacheOnDisk(true).build();
        ImageLoader.getInstance().loadImage(url, temp, new ImageLoadingListener() {
            public void onLoadingStarted(String imageUri, View view) {
            }

            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                setImageBitmap(loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }
}
