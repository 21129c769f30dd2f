/*
 * Shared helpers for the Robolectric tests. They start one stub API server, taking its port from
 * the paidkyb.api system property, and launch activities and drain the main looper. They also wait
 * for conditions by mixing real sleeps with looper idling, and use reflection to clear a screen's
 * weakly held reference so that answers arriving later find it gone. Every launch helper calls
 * server() first, so the stub is running before a screen sends its first request.
 */
package com.example.paidkyb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.lang.ref.WeakReference;
import java.net.URI;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import apistub.ApiServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public final class TestSupport {

    /**
     * Created once and then shared by every test in the JVM, so data a test changes on it stays
     * changed for later tests unless that test restores it.
     */
    private static ApiServer server;

    private TestSupport() {
    }

    public static synchronized ApiServer server() {
        if (server == null) {
            // Only the port of the property's URI is used, so the property must hold a URI that
            // carries an explicit port.
            server = ApiServer.start(URI.create(System.getProperty("paidkyb.api")).getPort());
        }
        return server;
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        server();
        // setup() drives the activity through create, start and resume to visible. The idle after
        // it runs the work those callbacks posted.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void advance(long seconds) {
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    public static void await(Callable<Boolean> condition) throws Exception {
        // Polls at most 100 times, 50 ms apart, which is about 5 s of real time. It idles the
        // looper each round so that callbacks from server answers run on the main thread. The
        // final call decides the assertion, so a condition that turns true during the last sleep
        // still passes.
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue("condition not met in time", condition.call());
    }

    /** Clears what the screen's handler weakly holds, as when the screen has been collected. */
    public static void collected(Object screen) {
        // Both fields are read by name through reflection, so the screen must have a field called
        // handler, and that object a field called weakReference.
        Object handler = ReflectionHelpers.getField(screen, "handler");
        ReflectionHelpers.<WeakReference<?>>getField(handler, "weakReference").clear();
    }

    /** Has each fragment of the type that activity adds collected before it asks for its data. */
    public static void collectOnAttach(FragmentActivity activity, final Class<? extends Fragment> type) {
        activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentPreAttached(FragmentManager fm, Fragment f, Context context) {
                // The callback is registered with recursive set to false and sees every fragment
                // this manager adds, so only fragments of the requested type are cleared.
                if (type.isInstance(f)) {
                    collected(f);
                }
            }
        }, false);
    }

    /** Lets the answers in flight arrive. */
    public static void settle() throws InterruptedException {
        // Sleeps a fixed 1 s in 20 steps, idling after each, with no condition to end early.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            idle();
        }
    }

    /** Starts the screen collected before its first answers arrive, and lets them arrive. */
    public static <T extends Activity> T launchCollected(Class<T> type, Intent intent) throws InterruptedException {
        server();
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        // Clearing happens before setup, so even the requests sent from onCreate find the
        // reference empty when they answer. controller.get() here returns the activity instance
        // before it has been created.
        collected(controller.get());
        controller.setup();
        settle();
        return controller.get();
    }

    public static Intent nextStarted(Activity activity) {
        // Robolectric removes the intent it returns, so repeated calls walk the started intents in
        // order and give null once none are left.
        return shadowOf(activity).getNextStartedActivity();
    }
}
