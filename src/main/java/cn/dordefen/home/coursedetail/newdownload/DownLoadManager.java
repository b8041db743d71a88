package cn.dordefen.home.coursedetail.newdownload;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads files over HTTP on a small thread pool. A task's file goes to
 * &lt;external storage&gt;/androidzip/&lt;user&gt;/FILETEMP/&lt;fileName&gt;; until it is complete its
 * bytes sit beside it in &lt;fileName&gt;.part, and with breakpoint support a new start asks the
 * server only for the rest (Range). The listener is called on the main thread. Tasks are added,
 * started and stopped from the main thread.
 */
public class DownLoadManager {

    private static final String TAG = "DownLoadManager";
    private static final int THREAD_COUNT = 3;
    /**
     * onProgress is sent at most this often, plus once when a file is complete.
     */
    private static final long PROGRESS_INTERVAL = 200;

    private final ExecutorService pool = Executors.newFixedThreadPool(THREAD_COUNT);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LinkedHashMap<String, DownLoader> taskMap = new LinkedHashMap<>();
    private String userName = "luffy";
    private volatile boolean isSupportBreakpoint = true;
    private DownLoadListener allTaskListener;

    DownLoadManager() {
    }

    /**
     * Files of tasks added from now on go to this user's folder.
     */
    public void changeUser(String userName) {
        this.userName = userName;
    }

    public void setSupportBreakpoint(boolean isSupportBreakpoint) {
        this.isSupportBreakpoint = isSupportBreakpoint;
    }

    /**
     * The one listener that hears about every task; a new one replaces the last.
     */
    public void setAllTaskListener(DownLoadListener listener) {
        this.allTaskListener = listener;
    }

    public int addTask(String taskID, String url, String fileName) {
        return addTask(taskID, url, fileName, null, 0);
    }

    public int addTask(String taskID, String url, String fileName, String type) {
        return addTask(taskID, url, fileName, type, 0);
    }

    /**
     * Returns 0 when the task is ready for startTask, 1 when a task with this id is downloading
     * now. Adding a stopped or failed task again keeps its bytes and takes the new type and
     * position.
     */
    public int addTask(String taskID, String url, String fileName, String type, int position) {
        DownLoader downLoader = taskMap.get(taskID);
        if (downLoader != null && downLoader.downloading) {
            return 1;
        }
        if (downLoader == null) {
            SQLDownLoadInfo info = new SQLDownLoadInfo();
            info.setTaskID(taskID);
            info.setFileName(fileName);
            info.setFilePath(getFileDir() + fileName);
            downLoader = new DownLoader(info);
            taskMap.put(taskID, downLoader);
        }
        downLoader.info.setUrl(url);
        downLoader.info.setType(type);
        downLoader.info.setPosition(position);
        return 0;
    }

    public boolean isTaskdownloading(String taskID) {
        DownLoader downLoader = taskMap.get(taskID);
        return downLoader != null && downLoader.downloading;
    }

    public void startTask(String taskID) {
        DownLoader downLoader = taskMap.get(taskID);
        if (downLoader == null || downLoader.downloading) {
            return;
        }
        downLoader.downloading = true;
        downLoader.stopRequested = false;
        pool.execute(downLoader);
    }

    /**
     * Running tasks stop after their current read and report onStop; they stay in the list.
     */
    public void stopAllTask() {
        for (DownLoader downLoader : taskMap.values()) {
            if (downLoader.downloading) {
                downLoader.stopRequested = true;
            }
        }
    }

    /**
     * Tasks not yet finished; a finished task leaves the list.
     */
    public ArrayList<SQLDownLoadInfo> getAllTask() {
        ArrayList<SQLDownLoadInfo> list = new ArrayList<>();
        for (DownLoader downLoader : taskMap.values()) {
            list.add(downLoader.info);
        }
        return list;
    }

    private String getFileDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/androidzip/" + userName + "/FILETEMP/";
    }

    private static final int START = 0;
    private static final int PROGRESS = 1;
    private static final int STOP = 2;
    private static final int SUCCESS = 3;
    private static final int ERROR = 4;

    /**
     * Hands one event of a task to the listener on the main thread. A finished task is dropped
     * there, so a later addTask of the same id downloads it again.
     */
    private void post(final DownLoader downLoader, final int what) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                SQLDownLoadInfo info = downLoader.info;
                if (what == SUCCESS && taskMap.get(info.getTaskID()) == downLoader) {
                    taskMap.remove(info.getTaskID());
                }
                DownLoadListener listener = allTaskListener;
                if (listener == null) {
                    return;
                }
                switch (what) {
                    case START:
                        listener.onStart(info);
                        break;
                    case PROGRESS:
                        listener.onProgress(info, isSupportBreakpoint);
                        break;
                    case STOP:
                        listener.onStop(info, isSupportBreakpoint);
                        break;
                    case SUCCESS:
                        listener.onSuccess(info);
                        break;
                    case ERROR:
                        listener.onError(info);
                        break;
                }
            }
        });
    }

    private class DownLoader implements Runnable {
        final SQLDownLoadInfo info;
        volatile boolean downloading;
        volatile boolean stopRequested;

        DownLoader(SQLDownLoadInfo info) {
            this.info = info;
        }

        @Override
        public void run() {
            if (stopRequested) {
                // Stopped while it waited for a free thread.
                downloading = false;
                post(this, STOP);
                return;
            }
            File file = new File(info.getFilePath());
            File partFile = new File(info.getFilePath() + ".part");
            HttpURLConnection conn = null;
            int result;
            try {
                post(this, START);
                file.getParentFile().mkdirs();
                if (!isSupportBreakpoint) {
                    partFile.delete();
                }
                long done = partFile.length();
                conn = (HttpURLConnection) new URL(info.getUrl()).openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(30000);
                if (done > 0) {
                    conn.setRequestProperty("Range", "bytes=" + done + "-");
                }
                int code = conn.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                    throw new IOException("HTTP " + code + " for " + info.getUrl());
                }
                if (code == HttpURLConnection.HTTP_OK) {
                    // The server sends the whole file, so it starts from the beginning.
                    done = 0;
                }
                long length = conn.getContentLength();
                info.setFileSize(length < 0 ? -1 : done + length);
                info.setDownloadSize(done);

                boolean stopped = false;
                RandomAccessFile out = new RandomAccessFile(partFile, "rw");
                InputStream in = conn.getInputStream();
                try {
                    out.setLength(done);
                    out.seek(done);
                    byte[] buffer = new byte[8192];
                    long lastPost = 0;
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        info.setDownloadSize(done);
                        long now = SystemClock.uptimeMillis();
                        if (now - lastPost >= PROGRESS_INTERVAL) {
                            lastPost = now;
                            post(this, PROGRESS);
                        }
                        if (stopRequested) {
                            stopped = true;
                            break;
                        }
                    }
                } finally {
                    in.close();
                    out.close();
                }

                if (stopped) {
                    if (!isSupportBreakpoint) {
                        partFile.delete();
                    }
                    result = STOP;
                } else {
                    info.setFileSize(done);
                    post(this, PROGRESS);
                    file.delete();
                    if (!partFile.renameTo(file)) {
                        throw new IOException("Cannot move " + partFile + " to " + file);
                    }
                    result = SUCCESS;
                }
            } catch (IOException e) {
                Log.e(TAG, "download failed: " + info.getUrl(), e);
                result = ERROR;
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            downloading = false;
            post(this, result);
        }
    }
}
