package cn.dordefen.home.coursedetail.newdownload;

/**
 * A download task as the screens keep it: id, url, file name, list position and the sizes that
 * give its progress.
 */
public class TaskInfo {
    private String taskID;
    private String taskUrl;
    private String fileName;
    private long downFileSize;
    private long fileSize;
    private boolean onDownloading;
    private int position;

    public String getTaskID() {
        return taskID;
    }

    public void setTaskID(String taskID) {
        this.taskID = taskID;
    }

    public String getTaskUrl() {
        return taskUrl;
    }

    public void setTaskUrl(String taskUrl) {
        this.taskUrl = taskUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setDownFileSize(long downFileSize) {
        this.downFileSize = downFileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    /**
     * Percent downloaded, 0 while the total size is unknown.
     */
    public int getProgress() {
        if (fileSize <= 0) {
            return 0;
        }
        return (int) (downFileSize * 100 / fileSize);
    }

    public void setOnDownloading(boolean onDownloading) {
        this.onDownloading = onDownloading;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
