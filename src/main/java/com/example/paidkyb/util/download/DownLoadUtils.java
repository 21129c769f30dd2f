/*
 * Checks whether the system download-manager package is enabled and can open that package's
 * app-settings page so the user can turn it back on. getInstance builds a new object on each call,
 * holding the given context.
 */
package com.example.paidkyb.util.download;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

public class DownLoadUtils {

    private static final String DOWNLOAD_MANAGER_PACKAGE = "com.android.providers.downloads";
    private Context context;

    private DownLoadUtils(Context context) {
        this.context = context;
    }

    public static DownLoadUtils getInstance(Context context) {
        return new DownLoadUtils(context);
    }

    public boolean canDownload() {
        try {
            // DEFAULT counts as enabled because the package keeps its manifest setting. Every
            // disabled state, including DISABLED_USER and DISABLED_UNTIL_USED, returns false.
            int state = context.getPackageManager().getApplicationEnabledSetting(DOWNLOAD_MANAGER_PACKAGE);
            return state == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT
                    || state == PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    public void skipToDownloadManager() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + DOWNLOAD_MANAGER_PACKAGE));
        // NEW_TASK is needed because the stored context may not be an Activity, and starting an
        // activity from a non-activity context requires it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
