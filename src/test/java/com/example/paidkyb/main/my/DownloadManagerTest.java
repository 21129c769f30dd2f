/*
 * Robolectric tests for the app download screen: starting a download from intent extras, reporting
 * failure, and listing finished APKs for install. The screen is opened either with name, url and
 * img_url extras to start a download, or with only a false "position" extra to view the finished
 * list. Page 0 of its view pager holds the download in progress and page 1 holds finished files.
 * Files are checked on disk under dir(), and later tests depend on earlier files only within the
 * same test method.
 */
package com.example.paidkyb.main.my;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.example.paidkyb.R;
import com.example.paidkyb.main.my.activity.AppDownloadManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static com.example.paidkyb.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    /**
     * Folder where the screen is expected to save APKs, named after the download name plus ".apk",
     * such as HandedApp.apk.
     */
    private static File dir() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "okhttp/download");
    }

    /**
     * A null name opens the screen without starting a download, so only the finished list (page 1)
     * is of interest. A non-null name also passes an icon URL from the test server.
     */
    private static AppDownloadManagerActivity open(String name, String url) {
        return launch(AppDownloadManagerActivity.class, name == null ? new Intent().putExtra("position", false)
                : new Intent().putExtra("name", name).putExtra("url", url).putExtra("img_url", server().base() + "img/a.png"));
    }

    /**
     * The tag "android:switcher:<pager id>:<index>" is the one a FragmentPagerAdapter gives its
     * pages, so index 0 is the downloading page and 1 the finished page.
     */
    private static View page(AppDownloadManagerActivity a, int i) {
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.mViewPager + ":" + i).getView();
    }

    /**
     * Returns null when the id is absent from the page, so an assertion fails on a value instead
     * of throwing.
     */
    private static String text(View page, int id) {
        View v = page.findViewById(id);
        return v == null ? null : ((TextView) v).getText().toString();
    }

    @Test
    public void handedAppDownloadsThenIsListedForInstall() throws Exception {
        final View downloading = page(open("HandedApp", server().base() + "apk/handed.apk"), 0);
        assertEquals("HandedApp", text(downloading, R.id.app_name));
        downloading.findViewById(R.id.tv_download).performClick();
        // The completion toast is the download name followed by a fixed suffix, so it identifies
        // this download alone.
        await(() -> "HandedApp下载完成".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new File(dir(), "HandedApp.apk").isFile());

        AppDownloadManagerActivity a = open(null, null);
        View done = page(a, 1);
        // The row shows the label "StubApp" rather than the download name "HandedApp", so the
        // finished list reads the label from the APK itself.
        assertEquals("StubApp", text(done, R.id.app_name));
        assertEquals("安装", text(done, R.id.app_state));
        // as on a device, the public folders lie in the external storage root the FileProvider serves
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory("").toPath());
        done.findViewById(R.id.rl_complete).performClick();
        // Tapping a finished row should start a view intent for the APK MIME type through the
        // FileProvider authority, with a path ending in the saved file.
        Intent install = nextStarted(a);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.example.duanqijkyb.fileprovider", install.getData().getAuthority());
        assertTrue(install.getData().getPath().endsWith("/okhttp/download/HandedApp.apk"));
    }

    @Test
    public void failedDownloadSaysSo() throws Exception {
        final View downloading = page(open("Missing", server().base() + "none/missing.apk"), 0);
        downloading.findViewById(R.id.tv_download).performClick();
        // Failure is shown in the progress text; the button then returns to its idle text, and no
        // APK under that name is left behind.
        await(() -> "下载失败".equals(text(downloading, R.id.tv_progress)));
        assertEquals("下载", text(downloading, R.id.tv_download));
        assertFalse(new File(dir(), "Missing.apk").exists());
    }

    @Test
    public void downloadedListSkipsNonApksAndDropsInstalledOnes() throws Exception {
        File apk = new File(dir(), "a.apk");
        dir().mkdirs();
        // A real APK copied from test resources, next to a three-byte b.apk that cannot be parsed
        // as a package.
        Files.copy(getClass().getResourceAsStream("/stub.apk"), apk.toPath());
        Files.write(new File(dir(), "b.apk").toPath(), new byte[]{1, 2, 3});
        View done = page(open(null, null), 1);
        // Only the parseable APK appears, so the empty view stays hidden.
        assertEquals("StubApp", text(done, R.id.app_name));
        assertEquals(View.GONE, done.findViewById(R.id.empty_view).getVisibility());

        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.stubapp";
        // Once the stub's package counts as installed, reopening the list drops it, shows the
        // empty view, and deletes a.apk from disk.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        done = page(open(null, null), 1);
        assertEquals(View.VISIBLE, done.findViewById(R.id.empty_view).getVisibility());
        assertFalse(apk.exists());
    }
}
