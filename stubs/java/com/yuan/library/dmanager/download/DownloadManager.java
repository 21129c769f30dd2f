/* Stand-in for the download manager library (com.yuan.library.dmanager), which no reachable registry serves; written from this app's callers.
   A task downloads over HTTP on its own thread into Downloads/okhttp/download/<fileName>.apk (through a .part file
   one folder up, resumed with a Range request after a pause); its listener is called on the main thread. */
package com.yuan.library.dmanager.download;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.yuan.library.dmanager.db.DaoManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

public class DownloadManager {

    private static final int PROGRESS = 1;
    private static final int FINISH = 2;
    private static final int ERROR = 3;

    private static DownloadManager instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<String> running = new HashSet<>();

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public TaskEntity getTask(String url) {
        return DaoManager.instance().queryWithId(url);
    }

    public void addTask(final TaskEntity task) {
        DaoManager.instance().insertOrReplace(task);
        synchronized (this) {
            task.taskStatus = TaskEntity.DOWNLOADING;
            if (!running.add(task.getUrl())) {
                return;
            }
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(task);
            }
        }).start();
    }

    public synchronized void pauseTask(TaskEntity task) {
        if (task.taskStatus == TaskEntity.DOWNLOADING) {
            task.taskStatus = TaskEntity.PAUSE;
        }
    }

    private synchronized boolean keepGoing(TaskEntity task) {
        if (task.taskStatus == TaskEntity.DOWNLOADING) {
            return true;
        }
        running.remove(task.getUrl());
        return false;
    }

    private synchronized void stop(TaskEntity task, int status) {
        task.taskStatus = status;
        running.remove(task.getUrl());
    }

    private void download(TaskEntity task) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "okhttp/download");
        File part = new File(dir.getParentFile(), task.getFileName() + ".apk.part");
        File file = new File(dir, task.getFileName() + ".apk");
        HttpURLConnection connection = null;
        try {
            dir.mkdirs();
            long done = part.length();
            connection = (HttpURLConnection) new URL(task.getUrl()).openConnection();
            if (done > 0) {
                connection.setRequestProperty("Range", "bytes=" + done + "-");
            }
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                done = 0;
            } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                if (code == 416) {
                    part.delete();
                }
                throw new IOException("HTTP " + code);
            }
            int length = connection.getContentLength();
            task.completedSize = done;
            task.totalSize = length < 0 ? 0 : done + length;
            post(task, PROGRESS);

            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(part, done > 0);
            try {
                byte[] buffer = new byte[8192];
                long lastPost = SystemClock.uptimeMillis();
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (!keepGoing(task)) {
                        return;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    task.completedSize = done;
                    if (SystemClock.uptimeMillis() - lastPost >= 200) {
                        lastPost = SystemClock.uptimeMillis();
                        post(task, PROGRESS);
                    }
                }
            } finally {
                out.close();
                in.close();
            }

            file.delete();
            if (!part.renameTo(file)) {
                throw new IOException("cannot move " + part + " to " + file);
            }
            task.totalSize = done;
            DaoManager.instance().delete(task);
            stop(task, TaskEntity.FINISH);
            post(task, FINISH);
        } catch (IOException e) {
            stop(task, TaskEntity.ERROR);
            post(task, ERROR);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void post(final TaskEntity task, final int what) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DownloadTaskListener listener = task.listener;
                if (listener == null) {
                    return;
                }
                switch (what) {
                    case PROGRESS:
                        listener.onProgress(task);
                        break;
                    case FINISH:
                        listener.onFinish(task);
                        break;
                    case ERROR:
                        listener.onError(task);
                        break;
                }
            }
        });
    }
}
