/* Stand-in for the download manager library (com.yuan.library.dmanager), which no reachable registry serves; written from this app's callers. */
package com.yuan.library.dmanager.download;

public interface DownloadTaskListener {
    void onProgress(TaskEntity task);

    void onFinish(TaskEntity task);

    void onError(TaskEntity task);
}
