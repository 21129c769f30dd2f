/*
 * Robolectric tests for the "my" tab of MainActivity and for the About and Settings screens. They
 * cover member and unread display, logging out, the update check with its current, optional and
 * forced branches, and dropping an update answer after the activity is destroyed. myTab stores the
 * MainActivity it launches in main, which text, opens and checkUpdate then use. checkUpdate edits
 * the shared upgrade entry in the server data, and its finally block restores version_code 105 and
 * force 0 so later checks see no update.
 */
package com.example.paidkyb.main.my;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.paidkyb.MainActivity;
import com.example.paidkyb.R;
import com.example.paidkyb.main.my.activity.AboutActivity;
import com.example.paidkyb.main.my.activity.AppDownloadManagerActivity;
import com.example.paidkyb.main.my.activity.CommonProblemActivity;
import com.example.paidkyb.main.my.activity.CooperationActivity;
import com.example.paidkyb.main.my.activity.FeedbackActivity;
import com.example.paidkyb.main.my.activity.LoginActivity;
import com.example.paidkyb.main.my.activity.MessageActivity;
import com.example.paidkyb.main.my.activity.SettingsActivity;
import com.example.paidkyb.util.config.SystemParams;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.example.paidkyb.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyTest {

    /**
     * Set by myTab, or directly in updateAnswerAfterMainIsGoneIsDropped, before any helper that
     * reads it.
     */
    private MainActivity main;

    /** MainActivity on its my tab, with member (none when null) logged in. */
    private View myTab(String member) {
        if (member != null) {
            // The phone is "139" plus the member, so "18101011" shows as "13918101011".
            SystemParams.getInstance().setUserInfo(member, "139" + member);
        }
        main = launch(MainActivity.class, new Intent());
        ((ViewGroup) main.findViewById(R.id.ll_tab)).getChildAt(5).performClick();
        idle();
        return main.findViewById(R.id.jcgx).getRootView();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Taps a row and checks that the next started activity is the expected screen.
     */
    private void opens(int id, Class<?> screen) {
        main.findViewById(id).performClick();
        assertEquals(screen.getName(), nextStarted(main).getComponent().getClassName());
    }

    /**
     * Runs pending work first so a dialog just opened by a click is the latest one.
     */
    private static AlertDialog dialog() {
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void myShowsMemberVersionUnreadAndOpensEachRow() throws Exception {
        myTab("18101011");
        // The unread badge should equal the number of messages in the server data.
        final String unread = String.valueOf(server().data().getAsJsonArray("messages").size());
        await(() -> unread.equals(text(R.id.msg_sum)) && main.findViewById(R.id.msg_sum).isShown());
        assertEquals("13918101011", text(R.id.login));
        assertEquals(View.VISIBLE, main.findViewById(R.id.login_out).getVisibility());
        assertEquals("1.0.5", text(R.id.tv_version_name));
        opens(R.id.shjdcx, MessageActivity.class);
        opens(R.id.app_downLoad, AppDownloadManagerActivity.class);
        opens(R.id.commonProblem, CommonProblemActivity.class);
        opens(R.id.feedback, FeedbackActivity.class);
        opens(R.id.gywm, AboutActivity.class);
        opens(R.id.swhz, CooperationActivity.class);
    }

    @Test
    public void unreadOver99ShowsPlusAndLogOutClearsMember() throws Exception {
        JsonArray messages = server().data().getAsJsonArray("messages");
        int count = messages.size();
        try {
            // Pads the shared message list to 100 by repeating the first entry, with the server
            // object locked while the list changes.
            synchronized (server()) {
                while (messages.size() < 100) {
                    messages.add(messages.get(0));
                }
            }
            myTab("18101012");
            // A count over 99 is capped to "99+".
            await(() -> "99+".equals(text(R.id.msg_sum)));
        } finally {
            // Removes the padded entries from index count onward, so other tests see the original
            // list.
            synchronized (server()) {
                while (messages.size() > count) {
                    messages.remove(count);
                }
            }
        }
        main.findViewById(R.id.login_out).performClick();
        // Logging out asks first; the positive button clears the member, resets the login text and
        // hides the logout row and the badge.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(SystemParams.getInstance().isLoggedIn());
        assertEquals("请登录", text(R.id.login));
        assertEquals(View.GONE, main.findViewById(R.id.login_out).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.msg_sum).getVisibility());
        opens(R.id.login, LoginActivity.class);
        // Once logged out, both the login row and shjdcx lead to LoginActivity.
        opens(R.id.shjdcx, LoginActivity.class);
    }

    /** Taps 检查更新 while the server's latest version is versionCode (forced when force is 1). */
    private void checkUpdate(int versionCode, int force) throws Exception {
        JsonObject upgrade = server().data().getAsJsonObject("upgrade");
        upgrade.addProperty("version_code", versionCode);
        upgrade.addProperty("force", force);
        try {
            // Remembers the latest dialog and the toast count, so the wait below ends on a new
            // dialog or a new toast, whichever branch the answer takes.
            Dialog before = ShadowDialog.getLatestDialog();
            int toasts = ShadowToast.shownToastCount();
            main.findViewById(R.id.jcgx).performClick();
            await(() -> ShadowDialog.getLatestDialog() != before || ShadowToast.shownToastCount() > toasts);
        } finally {
            // 105 is the installed version (shown as "1.0.5"), so restoring it leaves the server
            // reporting no update.
            upgrade.addProperty("version_code", 105);
            upgrade.addProperty("force", 0);
        }
    }

    private static void press(int button) {
        dialog().getButton(button).performClick();
        idle();
    }

    @Test
    public void updatePromptOkEnqueuesApk() throws Exception {
        myTab(null);
        PackageInfo downloads = new PackageInfo();
        downloads.packageName = "com.android.providers.downloads";
        // With the downloads provider package present, OK enqueues the APK; without it, as the
        // next test shows, OK opens the app's details settings.
        shadowOf(main.getPackageManager()).installPackage(downloads);
        checkUpdate(106, 0);
        // The dialog message is the server's release notes.
        assertEquals("修复已知问题\n优化借款申请流程", ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        DownloadManager dm = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(dm).getRequestCount());
        String url = server().data().getAsJsonObject("upgrade").get("update_url").getAsString();
        // Exactly one request is enqueued, for update_url with its {base} placeholder replaced by
        // the server base.
        assertEquals(url.replace("{base}", server().base()), shadowOf(shadowOf(dm).getRequest(0)).getUri().toString());
    }

    @Test
    public void updateBranches_currentSaysSoCancelStaysForcedCancelCloses() throws Exception {
        myTab(null);
        // Version 105 equals the installed one, so only a toast appears.
        checkUpdate(105, 0);
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
        checkUpdate(106, 0);
        press(DialogInterface.BUTTON_POSITIVE);
        // This intent is read from the application's queue of started activities rather than from
        // main.
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        checkUpdate(106, 0);
        press(DialogInterface.BUTTON_NEGATIVE);
        // Cancelling an optional update keeps main open; cancelling a forced one (force 1)
        // finishes it.
        assertFalse(main.isFinishing());
        checkUpdate(106, 1);
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(main.isFinishing());
    }

    @Test
    public void updateAnswerAfterMainIsGoneIsDropped() throws Exception {
        // Called for its effect before the activity is built; the result is unused.
        server();
        // Built through a controller rather than launch, so the test can destroy the activity
        // while the update request is in flight.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        main = controller.get();
        ((ViewGroup) main.findViewById(R.id.ll_tab)).getChildAt(5).performClick();
        idle();
        int toasts = ShadowToast.shownToastCount();
        int calls = server().recorded("Product.upgrade").size();
        main.findViewById(R.id.jcgx).performClick();
        controller.pause().stop().destroy();
        await(() -> server().recorded("Product.upgrade").size() > calls);
        settle();
        // The answer arrives after destroy and must show nothing, so the toast count is unchanged.
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void aboutShowsItsTextWithTheAppName() {
        AboutActivity about = launch(AboutActivity.class, new Intent());
        String text = ((TextView) about.findViewById(R.id.about_content)).getText().toString();
        // split with limit -1 keeps trailing empty parts, so pieces minus one counts occurrences
        // even at the end; "A短期借款B" gives 2 pieces and 1 occurrence.
        assertEquals(4, text.split("短期借款", -1).length - 1);
        // No "%" may remain, so every format placeholder in the text was filled.
        assertFalse(text.contains("%"));
        assertEquals("短期借款", ((TextView) about.findViewById(R.id.appname)).getText().toString());
    }

    @Test
    public void settingsOpensAboutAndHasNoCooperation() {
        SettingsActivity settings = launch(SettingsActivity.class, new Intent());
        settings.findViewById(R.id.about).performClick();
        assertEquals(AboutActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
        settings.findViewById(R.id.cooperation).performClick();
        // Settings has no cooperation screen and shows a toast instead.
        assertEquals("暂无商务合作", ShadowToast.getTextOfLatestToast());
    }
}
