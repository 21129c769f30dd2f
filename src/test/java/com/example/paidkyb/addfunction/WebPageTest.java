/*
 * Tests for the web screens. Each screen must load the url extra, which points at a page on the
 * stub server. Visits that carry state and id extras are counted in SystemParams while no user is
 * logged in, and are reported through Statistics.add once one is. Leaving a web screen returns to
 * main only when isf is set, and a download of an apk from the page is handed to the download
 * manager screen.
 */
package com.example.paidkyb.addfunction;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.example.paidkyb.MainActivity;
import com.example.paidkyb.R;
import com.example.paidkyb.main.loan.activity.WebViewActivity;
import com.example.paidkyb.main.my.activity.AgreementActivity;
import com.example.paidkyb.main.my.activity.AppDownloadManagerActivity;
import com.example.paidkyb.util.config.SystemParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.example.paidkyb.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    private static Intent page(Class<?> screen, String... extras) {
        // Every page opens card_1.html. The extras come in name, value pairs, so an odd count
        // makes extras[i + 1] throw ArrayIndexOutOfBoundsException on the last name.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("url", server().base() + "page/card_1.html");
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return intent;
    }

    private static WebView web(Activity activity) {
        return activity.findViewById(R.id.webview);
    }

    /** The toolbar's back arrow. */
    private static void up(Activity activity) {
        // Clicks every ImageButton child of the toolbar, because the toolbar's navigation icon is
        // an ImageButton, while its title text is not.
        Toolbar bar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) {
                bar.getChildAt(i).performClick();
            }
        }
    }

    private static boolean sent(String memberId, String state, String id) {
        // True when any recorded Statistics.add request matches all three fields. The expected
        // value is the receiver of equals, so a request that lacks a field counts as no match
        // instead of throwing.
        return server().recorded("Statistics.add").stream().anyMatch(p -> memberId.equals(p.get("member_id"))
                && state.equals(p.get("state")) && id.equals(p.get("id")));
    }

    @Test
    public void webPagesLoadTheirUrl() throws Exception {
        String url = server().base() + "page/card_1.html";
        WebViewActivity web = launch(WebViewActivity.class, page(WebViewActivity.class, "title", "详情"));
        assertEquals(url, shadowOf(web(web)).getLastLoadedUrl());
        assertEquals("详情", ((Toolbar) web.findViewById(R.id.toolbar)).getTitle());
        assertEquals(url, shadowOf(web(launch(WebViewActivity2.class, page(WebViewActivity2.class)))).getLastLoadedUrl());
        assertEquals(url, shadowOf(web(launch(AgreementActivity.class, page(AgreementActivity.class)))).getLastLoadedUrl());
    }

    @Test
    public void visitIsKeptWhenLoggedOutAndSentWhenLoggedIn() throws Exception {
        SystemParams params = SystemParams.getInstance();
        // Two logged-out visits to the same page. The state is expected to be kept, its count to
        // reach 2 under home_num and its id to be stored under home_id; these keys are named after
        // the state value.
        launch(WebViewActivity2.class, page(WebViewActivity2.class, "state", "home", "id", "w20"));
        launch(WebViewActivity2.class, page(WebViewActivity2.class, "state", "home", "id", "w20"));
        assertEquals("home", params.getString("state"));
        assertEquals("2", params.getString("home_num"));
        assertEquals("w20", params.getString("home_id"));

        // From here a user is set, so the next visit is expected to be sent with member 9020. It
        // must not leave a count under start_num, and the earlier home visit must not be sent
        // under member 0.
        params.setUserInfo("9020", "13900009020");
        launch(WebViewActivity2.class, page(WebViewActivity2.class, "state", "start", "id", "w21"));
        await(() -> sent("9020", "start", "w21"));
        assertEquals("", params.getString("start_num"));
        assertFalse(sent("0", "home", "w20"));
    }

    @Test
    public void leavingOpensMainOnlyWhenAskedTo() throws Exception {
        WebViewActivity2 web = launch(WebViewActivity2.class, page(WebViewActivity2.class));
        up(web);
        assertTrue(web.isFinishing());
        // No intent was started, so finishing this screen did not return to main.
        assertNull(nextStarted(web));
        // The same page opened with isf set to true must start MainActivity when it is left.
        WebViewActivity2 ad = launch(WebViewActivity2.class, page(WebViewActivity2.class).putExtra("isf", true));
        up(ad);
        assertEquals(MainActivity.class.getName(), nextStarted(ad).getComponent().getClassName());
    }

    @Test
    public void apkDownloadOnPageOpensDownloadManager() throws Exception {
        String logo = server().base() + "img/logo.png";
        WebViewActivity web = launch(WebViewActivity.class, page(WebViewActivity.class, "title", "闪电借", "img_url", logo));
        String apk = server().base() + "apk/sdj.apk";
        // Calls the WebView's download listener directly with an apk mime type, as if the page had
        // started a download. The name and img_url extras of the intent it starts come from the
        // title and img_url extras of the page.
        shadowOf(web(web)).getDownloadListener().onDownloadStart(apk, "", "", "application/vnd.android.package-archive", 100);
        Intent download = nextStarted(web);
        assertEquals(AppDownloadManagerActivity.class.getName(), download.getComponent().getClassName());
        assertEquals("闪电借", download.getStringExtra("name"));
        assertEquals(apk, download.getStringExtra("url"));
        assertEquals(logo, download.getStringExtra("img_url"));
    }
}
