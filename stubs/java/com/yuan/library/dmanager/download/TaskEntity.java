/* Stand-in for the download manager library (com.yuan.library.dmanager), which no reachable registry serves; written from this app's callers. */
package com.yuan.library.dmanager.download;

public class TaskEntity {

    public static final int INIT = 0;
    public static final int DOWNLOADING = 1;
    public static final int PAUSE = 2;
    public static final int FINISH = 3;
    public static final int ERROR = 4;

    private final String fileName;
    private final String url;
    private final String img_url;
    volatile long completedSize;
    volatile long totalSize;
    volatile int taskStatus = INIT;
    DownloadTaskListener listener;

    public TaskEntity(String fileName, String url, String img_url) {
        this.fileName = fileName;
        this.url = url;
        this.img_url = img_url;
    }

    public String getFileName() {
        return fileName;
    }

    public String getUrl() {
        return url;
    }

    public String getImg_url() {
        return img_url;
    }

    public long getCompletedSize() {
        return completedSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public void setListener(DownloadTaskListener listener) {
        this.listener = listener;
    }
}
