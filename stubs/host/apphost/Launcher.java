/*
 * Stand-in for the Android device that hosts the app here (not a test): starts the stand-in API
 * from stubs/api on 127.0.0.1, launches the manifest's launcher activity under Robolectric, lets
 * its requests and timers run, and prints the texts of the visible views of each screen it reaches.
 */
package apphost;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import apistub.ApiServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class Launcher {

    public static void main(String[] args) {
        ApiServer server = ApiServer.start(0);
        System.setProperty("paidkyb.api", server.base());
        Result result = JUnitCore.runClasses(Launcher.class);
        if (!result.wasSuccessful()) {
            System.out.println(result.getFailures());
        }
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        Intent next = main.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        // Unlike a device, which keeps showing the app, this host builds each started activity
        // fresh through Robolectric, follows at most six of them and stops as soon as a screen
        // starts none.
        for (int screens = 0; next != null && screens < 6; screens++) {
            Activity activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            settle();
            next = shadowOf(activity).getNextStartedActivity();
            ViewPager pager = find(activity.getWindow().getDecorView(), ViewPager.class);
            if (screens == 0 && next == null && pager != null && pager.isShown()) {
                for (int page = 0; page < pager.getAdapter().getCount(); page++) {
                    pager.setCurrentItem(page, false);
                    settle();
                    print(activity, "guide page " + (page + 1));
                }
                View button = findText(activity.getWindow().getDecorView(), "立即体验");
                button.performClick();
            } else {
                print(activity, "");
            }
            settle();
            if (next == null) {
                next = shadowOf(activity).getNextStartedActivity();
            }
        }
    }

    /**
     * Unlike on a device, the main looper here runs only when it is idled, so this drains it
     * thirty times with real pauses between, letting replies from the local API arrive, and then
     * moves the timers four seconds ahead.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void print(Activity activity, String what) {
        System.out.println("== " + activity.getClass().getSimpleName() + (what.isEmpty() ? "" : " (" + what + ")"));
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        for (String text : texts) {
            System.out.println("   " + text);
        }
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
