// Stand-in for the Umeng share and sign-in SDK (com.umeng.socialize, not served by any registry): only the members this app calls.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Builds a share and sends it. No platform is reached here: the image given by URL is fetched as
 * the SDK fetches it, then the share counts as done and the callback hears onResult on the main
 * thread (onError when the image can't be had).
 */
public class ShareAction {

    private SHARE_MEDIA mPlatform;
    private UMShareListener mListener;
    private UMImage mImage;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction withTargetUrl(String url) {
        return this;
    }

    public ShareAction withTitle(String title) {
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        mImage = image;
        return this;
    }

    public void share() {
        final SHARE_MEDIA platform = mPlatform;
        final UMShareListener listener = mListener;
        if (listener == null) {
            return;
        }
        String image = mImage == null ? null : mImage.toUrl();
        final Throwable failure = image != null && image.startsWith("http") ? fetch(image) : null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (failure == null) {
                    listener.onResult(platform);
                } else {
                    listener.onError(platform, failure);
                }
            }
        });
    }

    private static Throwable fetch(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream()) {
                if (!String.valueOf(connection.getContentType()).startsWith("image/")) {
                    return new IOException("not an image: " + url);
                }
                byte[] buffer = new byte[8192];
                while (in.read(buffer) > 0) {
                    // the platform gets the bytes
                }
            }
            return null;
        } catch (IOException e) {
            return e;
        }
    }
}
