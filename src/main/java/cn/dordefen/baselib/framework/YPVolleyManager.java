/*
 * Lazily creates one shared Volley RequestQueue. The context passed to the first call builds the
 * queue, and contexts passed in later calls are ignored.
 */
package cn.dordefen.baselib.framework;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * 请求管理器
 */
public class YPVolleyManager {
    public RequestQueue mQueue;
    private static YPVolleyManager volleyManager = null;

    private YPVolleyManager(Context context)
    {
        mQueue = Volley.newRequestQueue(context);
    }

    public static YPVolleyManager getVolleyManager(Context context)
    {
        if (null == volleyManager) {
            volleyManager = new YPVolleyManager(context);
        }
        return volleyManager;
    }
}
