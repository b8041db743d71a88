/*
 * Gathers one-time start-up steps for the app's shared services: configuring the image loader,
 * creating the account, sync and update singletons, registering the push client with a silent
 * logger, and choosing a start page. Each boot method stands alone, but bootStartPage reads from
 * YPSyncManager and the image loader's disk cache. It therefore needs bootSyncManager and
 * bootImageLoader to have run first. YPBooter itself is a lazily created singleton with no state
 * of its own.
 */
package cn.dordefen.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import cn.dordefen.common.YPAccountManager;
import cn.dordefen.common.YPSyncManager;
import cn.dordefen.common.YPUpdateChecker;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;

public class YPBooter {

    private static YPBooter single=null;

    /**
     * Creates the instance on the first call and returns the same object on every later call.
     */
    public static YPBooter getInstance() {
        if(single == null) {
            single = new YPBooter();
        }
        return single;
    }

    private YPBooter() {
    }

    public void bootImageLoader(Context ctx) {
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(ctx);
        // Loader threads run two steps below normal priority, and only one size of each image is
        // kept in memory. The memory cache may use 13 percent of available app memory, the disk
        // cache holds up to 500 files named by hash code, and queued tasks run newest first.
        config.threadPriority(Thread.NORM_PRIORITY - 2);
        config.denyCacheImageMultipleSizesInMemory();
        config.memoryCacheSizePercentage(13);
        config.diskCacheFileCount(500);
        config.diskCacheFileNameGenerator(new HashCodeFileNameGenerator());
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        config.writeDebugLogs(); // Remove for release app

        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config.build());
    }

    public void bootAccountManager(Context ctx) {
        YPAccountManager.createInstance(ctx);
    }

    public void bootSyncManager(Context ctx) {
        YPSyncManager.createInstance(ctx);
        // The manager must exist before getInstance is used, so createInstance comes first and
        // load then runs on the new instance.
        YPSyncManager.getInstance().load();
    }


    public void bootUpdateMananger(Context ctx) {
        YPUpdateChecker.createInstance(ctx);
        // Same order as the sync manager: create the checker, then start the update check on it.
        YPUpdateChecker.getInstance().checkUpdate();
    }

    //小米推送
    public final static String TAG = "MIPUSHDEBUG";
    public static final String APP_ID = "YOUR_MIPUSH_APP_ID";
    public static final String APP_KEY = "YOUR_MIPUSH_APP_KEY";
    public void bootMiPush(Context ctx) {
        // Registers with the push service using the app id and key constants, then replaces the
        // SDK logger with one whose methods discard every message.
        MiPushClient.registerPush(ctx, APP_ID, APP_KEY);
        Log.e(TAG, "start");
        LoggerInterface newLogger = new LoggerInterface() {
            @Override
            public void setTag(String tag) {
                // ignore
            }
            @Override
            public void log(String content, Throwable t) {
            }
            @Override
            public void log(String content) {
            }
        };
        Logger.setLogger(ctx, newLogger);
    }


    public Intent bootStartPage(Context context) {
        Intent localIntent = null;
         try {
        // The synced "start_page" entry must map "pages" to a list of string maps. A value that is
        // not a HashMap throws a ClassCastException, which the catch at the end logs before
        // returning null.
        HashMap<String, LinkedList<HashMap<String, String>>> result = (HashMap<String, LinkedList<HashMap<String, String>>>)YPSyncManager.getInstance().getData("start_page");
        if(result == null) {
            return localIntent;
        }
        LinkedList<HashMap<String,String>> pages =  result.get("pages");
        if(pages == null) {
            return localIntent;
        }
        for(HashMap<String,String> page : pages) {
            // String.valueOf turns a missing key into the text "null". A page without start_time
            // or end_time therefore makes parseLong throw, which ends the loop through the outer
            // catch while keeping any intent built for earlier pages.
            long  startTime = Long.parseLong(String.valueOf(page.get("start_time")));
            long  endTime = Long.parseLong(String.valueOf(page.get("end_time")));
            final String imageUrl = page.get("image_url");


                // If the image is not yet in the disk cache, an asynchronous download is started
                // and saved to disk when it completes. The method does not wait for it, so a page
                // can be chosen before its image is cached.
                final File file = ImageLoader.getInstance().getDiskCache().get(imageUrl);
                if(file == null || !file.exists()) {
                    ImageLoader.getInstance().loadImage(imageUrl, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted (String imageUri, View view){

                        }

                        @Override
                        public void onLoadingFailed (String imageUri, View view, FailReason failReason){

                        }

                        @Override
                        public void onLoadingComplete (String imageUri, View view, Bitmap loadedImage){
                            try {
                                ImageLoader.getInstance().getDiskCache().save(imageUrl, loadedImage);
                            }catch (Exception e) {
                            }
                        }

                        @Override
                        public void onLoadingCancelled (String imageUri, View view){

                        }
                    });
                }

                // Times are compared in seconds. The window includes start and excludes end: with
                // start 100 and end 200, now values of 100 and 150 match but 200 does not. Each
                // matching page replaces the previous intent, so the last matching page in the
                // list wins.
                long nowTime = System.currentTimeMillis() / 1000;
                if (startTime <= nowTime && endTime > nowTime) {
                    localIntent = new Intent(context, YPStartPageActivity.class);
                    Bundle localBundle = new Bundle();
                    localBundle.putString("image", imageUrl);
                    localIntent.putExtras(localBundle);
                    }
            }
    } catch (Exception e) {
        Log.e("e", e.toString());
    }
        return localIntent;
    }

}
