package cn.dordefen.home.coursedetail.newdownload;

/**
 * Callbacks of DownLoadManager for its tasks, always called on the main thread.
 */
public interface DownLoadListener {

    /**
     * A task was started or resumed.
     */
    void onStart(SQLDownLoadInfo sqlDownLoadInfo);

    /**
     * More bytes arrived; getDownloadSize and getFileSize tell how far the task is.
     */
    void onProgress(SQLDownLoadInfo sqlDownLoadInfo, boolean isSupportBreakpoint);

    /**
     * A task was stopped; with breakpoint support its bytes are kept for the next start.
     */
    void onStop(SQLDownLoadInfo sqlDownLoadInfo, boolean isSupportBreakpoint);

    /**
     * The whole file is at getFilePath.
     */
    void onSuccess(SQLDownLoadInfo sqlDownLoadInfo);

    void onError(SQLDownLoadInfo sqlDownLoadInfo);
}
