/*
 * Runs a small HTTP server over files in an androidhttpserver folder on external storage. A lazily
 * created singleton holds the document root, and each startServer variant builds a Server for a
 * folder, attaches the shared listener and runs the server on a new thread. The listener posts
 * UPDATE_HTTP_SERVER_START on the default EventBus: true when the server is ready, and false after
 * each request it serves.
 */
package cn.dordefen.home.coursedetail.httpservice;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import cn.dordefen.common.YPEventBusEvent;
import cn.dordefen.home.coursedetail.httpservice.matt1.http.Server;
import cn.dordefen.home.coursedetail.httpservice.matt1.http.events.ServerEventListener;

import de.greenrobot.event.EventBus;

import java.io.File;

/**
 * 经单例处理,可供外面调用,启动HTTP服务,加载资源
 */
public class YPHttpServerUtil {

    private String documentRoot;
    private Context context;
    private Server mHttpServer;
    private Thread mServerThread;
    private static YPHttpServerUtil httpServerUtil = null;

    public static final String UPDATE_HTTP_SERVER_START = "UPDATE_HTTP_SERVER_START";

    public static YPHttpServerUtil getInstances(Context context) {
        // Later calls return the same instance and ignore their context argument.
        if (httpServerUtil == null) {
            httpServerUtil = new YPHttpServerUtil(context);
        }
        return httpServerUtil;
    }

    private YPHttpServerUtil(Context context) {
        this.context = context;
        documentRoot = getDocRoot();
        if (!new File(documentRoot).exists()) {
            // mkdir creates only the final directory level.
            new File(documentRoot).mkdir();
        }
    }

    public void startServer(String ip, String folder_name) {
        // folder_name is followed by a slash, so "lesson1" serves documentRoot plus "lesson1/".
        // This variant listens on port 8200.
        mHttpServer = new Server(ip, 8200, documentRoot + folder_name + "/");
        mHttpServer.setRequestListener(mServerEvents);
        // Every start replaces mHttpServer and mServerThread, so stopServer reaches only the most
        // recent server.
        mServerThread = new Thread(mHttpServer);
        mServerThread.start();
    }

    public void startServer(String folder_name) {
        mHttpServer = new Server("127.0.0.1", 45679, documentRoot + folder_name + "/");
        mHttpServer.setRequestListener(mServerEvents);
        mServerThread = new Thread(mHttpServer);
        mServerThread.start();
    }

    public void startServer() {
        mHttpServer = new Server("127.0.0.1", 45679, documentRoot);
        mHttpServer.setRequestListener(mServerEvents);
        mServerThread = new Thread(mHttpServer);
        mServerThread.start();
    }

    public void stopServer() {
        if (mHttpServer != null) {
            mHttpServer.stop();
        }

        if (mServerThread != null) {
            mServerThread.interrupt();
        }
    }

    private String getDocRoot() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/androidhttpserver/";
    }

    private ServerEventListener mServerEvents = new ServerEventListener() {

        @Override
        public void onServerReady(String pAddress, int pPort) {
            YPEventBusEvent event = new YPEventBusEvent(UPDATE_HTTP_SERVER_START, true);
            EventBus.getDefault().post(event);

            Log.d("YPHttpServerUtil", " ----UPDATE_HTTP_SERVER_START----");
        }


        @Override
        public void onRequestServed(String pResource) {

            // The same event key carries false here, which lets subscribers tell a served request
            // apart from readiness.
            YPEventBusEvent event = new YPEventBusEvent(UPDATE_HTTP_SERVER_START, false);
            EventBus.getDefault().post(event);
            Log.d("YPHttpServerUtil", " ----UPDATE_HTTP_SERVER_STARTfalse----");

        }


        @Override
        public void onRequestError(String pResource) {

        }
    };


}
