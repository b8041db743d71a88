/*
 * Plain holder with getters and setters and no logic of its own, so a download task's id, url,
 * type, target path and name, sizes and list position travel together. Every field except fileSize
 * starts at its Java default, null or 0.
 */
package cn.dordefen.home.coursedetail.newdownload;

/**
 * State of one download task as DownLoadManager hands it to its listener.
 */
public class SQLDownLoadInfo {
    private String taskID;
    private String url;
    private String type;
    private String filePath;
    private String fileName;
    /**
     * -1 until the server has told the length.
     */
    private long fileSize = -1;
    private long downloadSize;
    private int position;

    public String getTaskID() {
        return taskID;
    }

    public void setTaskID(String taskID) {
        this.taskID = taskID;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    /**
     * Leave it at -1 while the length is unknown. TaskInfo.getProgress likewise reports 0 for any
     * total of 0 or less, so it never divides by it.
     */
    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(long downloadSize) {
        this.downloadSize = downloadSize;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
