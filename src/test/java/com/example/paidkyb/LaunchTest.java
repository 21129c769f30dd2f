/*
 * Robolectric tests of the splash flow, using the static helpers from TestSupport to launch
 * activities, wait, advance time and read the next started intent. A first launch shows a
 * three-page guide. laterLaunch marks the splash as already seen, and the tests that use it expect
 * the ad view with its skip badge and countdown instead. One test removes the init data from the
 * test server to check that the splash still moves on to MainActivity.
 */
package com.example.paidkyb;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.example.paidkyb.addfunction.SplashActivity;
import com.example.paidkyb.addfunction.WebViewActivity2;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.example.paidkyb.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * Writes isSplash=false to the "splash" preferences before launching; the tests that use this
     * wait for the ad container rather than the guide pager.
     */
    private SplashActivity laterLaunch() {
        RuntimeEnvironment.getApplication().getSharedPreferences("splash", 0).edit().putBoolean("isSplash", false).commit();
        return launch(SplashActivity.class, new Intent());
    }

    @Test
    public void failedInitGoesOnToMainAndCollectedSplashDropsItsAnswer() throws Exception {
        // Taking "init" out of the test server's data makes the init call fail; the finally block
        // puts it back so later tests see the normal reply.
        JsonElement init = server().data().remove("init");
        try {
            final SplashActivity splash = laterLaunch();
            await(() -> shadowOf(splash).peekNextStartedActivity() != null);
            assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        } finally {
            server().data().add("init", init);
        }
        // Runs after the server data is restored; the splash started through launchCollected must
        // not have started any activity.
        assertNull(nextStarted(launchCollected(SplashActivity.class, new Intent())));
    }

    /**
     * Sends a real down/up pair through the root view so the view's own touch handling runs,
     * unlike performClick. The touch lands at the view's centre in window coordinates: an 80×40
     * view at (100, 200) is touched at (140, 220).
     */
    private static void touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        View root = view.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        // idle lets the work queued by the touch run before the caller checks the result.
        idle();
    }

    @Test
    public void adCountsDownThenOpensMain() throws Exception {
        final SplashActivity splash = laterLaunch();
        await(() -> splash.findViewById(R.id.relats).getVisibility() == View.VISIBLE);
        // Nothing may start while the countdown runs; advancing by 4 must then open MainActivity
        // and finish the splash.
        assertNull(nextStarted(splash));
        advance(4);
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void guideShowsThreePagesAndStartButtonOnLast() throws Exception {
        SplashActivity splash = launch(SplashActivity.class, new Intent());
        android.support.v4.view.ViewPager pager = splash.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        View start = splash.findViewById(R.id.ljty);
        // Index 2 is the last of the three pages, where the start button must become visible.
        pager.setCurrentItem(2);
        idle();
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void adTapOpensItsPage() throws Exception {
        final SplashActivity splash = laterLaunch();
        await(() -> splash.findViewById(R.id.relats).getVisibility() == View.VISIBLE);
        // Tapping the ad image must open WebViewActivity2 with a URL under the test server's base.
        touch(splash.findViewById(R.id.image));
        Intent web = nextStarted(splash);
        assertEquals(WebViewActivity2.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").startsWith(server().base()));
    }

    @Test
    public void adSkipBadgeTouchOpensMain() throws Exception {
        final SplashActivity splash = laterLaunch();
        await(() -> splash.findViewById(R.id.relats).getVisibility() == View.VISIBLE);
        // The skip badge goes straight to MainActivity without waiting for the countdown.
        touch(splash.findViewById(R.id.tiaoguo));
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
