/*
 * Queues an APK download with the system DownloadManager. A notification shows during and after
 * the download. The file is saved in the public Downloads folder under the URL's last path
 * segment.
 */
package com.example.paidkyb.util.download;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

public class DownloadApk {

    public static void downloadApk(Context context, String url, String title, String description) {
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setTitle(title);
        request.setDescription(description);
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, uri.getLastPathSegment());
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // Returns as soon as the request is queued; the transfer itself runs in the system
        // download service.
        downloadManager.enqueue(request);
    }
}
