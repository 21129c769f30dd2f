/*
 * Robolectric tests that reach simple screens from main, either by tapping entries on one of its
 * tabs or by a direct intent. Each screen is checked for its toolbar title and body text, and for
 * closing itself when the toolbar is tapped. A screen that finishes itself as soon as it is
 * launched is checked too.
 */
package com.example.paidkyb;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.paidkyb.main.my.activity.CommonProblemActivity;
import com.example.paidkyb.main.my.activity.CooperationActivity;
import com.example.paidkyb.main.registered.activity.IDCertificationActivity;
import com.example.paidkyb.main.registered.activity.PersonalInformationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.example.paidkyb.TestSupport.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Checks that the intent targets type, then launches it. The title must match exactly, but the
     * body text only has to contain text. Child 1 of the toolbar is clicked as the back control,
     * and isFinishing is the proof that it ended the screen.
     */
    private static <T extends Activity> void opens(Intent intent, Class<T> type, String title, String text) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T screen = launch(type, intent);
        assertEquals(title, ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle().toString());
        assertTrue(((TextView) screen.findViewById(R.id.tv_content)).getText().toString().contains(text));
        ((Toolbar) screen.findViewById(R.id.toolbar)).getChildAt(1).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void plainScreensOpen() {
        MainActivity main = launch(MainActivity.class, new Intent());
        ((ViewGroup) main.findViewById(R.id.ll_tab)).getChildAt(5).performClick();
        // Runs the queued tab switch, so the views clicked next are in the hierarchy when they are
        // looked up.
        idle();
        main.findViewById(R.id.commonProblem).performClick();
        // nextStarted removes the intent it returns, so each call here takes the screen started by
        // the click just before it.
        opens(nextStarted(main), CommonProblemActivity.class, "常见问题", "如何申请借款");
        main.findViewById(R.id.swhz).performClick();
        opens(nextStarted(main), CooperationActivity.class, "商务合作", "暂无商务合作");
        // These two screens are built from a direct intent, so the class check inside opens passes
        // by construction and only the screen checks matter.
        opens(new Intent(main, IDCertificationActivity.class), IDCertificationActivity.class, "身份认证", "身份认证");
        opens(new Intent(main, PersonalInformationActivity.class), PersonalInformationActivity.class, "个人信息", "个人信息");
    }

    @Test
    public void emptyActivityClosesItself() {
        // The launch already drains the looper, so a finish call made during creation or resume
        // shows up here.
        assertTrue(launch(EmptyActivity.class, new Intent()).isFinishing());
    }
}
