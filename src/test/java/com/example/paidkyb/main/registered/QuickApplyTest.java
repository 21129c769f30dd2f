/*
 * Robolectric tests for the quick-apply tab fragment RegisteredFragment2. The tests read its
 * amount range and the slider's amount and fees, and check which of two term options is
 * highlighted. They also check that submit opens a product detail. Both tests reach the fragment
 * by tapping tab 2 of MainActivity, waiting until the fragment manager holds it, and keeping its
 * view in quick for the text and colour helpers.
 */
package com.example.paidkyb.main.registered;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.paidkyb.MainActivity;
import com.example.paidkyb.R;
import com.example.paidkyb.main.loan.activity.ItemDetailsActivity;
import com.example.paidkyb.main.registered.fragment.RegisteredFragment2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.example.paidkyb.TestSupport.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class QuickApplyTest {

    private View quick;

    private String text(int id) {
        return ((TextView) quick.findViewById(id)).getText().toString();
    }

    /**
     * Current text colour, used to tell the selected option from the other one.
     */
    private int color(int id) {
        return ((TextView) quick.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void quickApplySliderTermsAndSubmit() throws Exception {
        final MainActivity main = launch(MainActivity.class, new Intent());
        ((ViewGroup) main.findViewById(R.id.ll_tab)).getChildAt(2).performClick();
        // The fragment is added after the tab click, so the test waits before searching the
        // fragment list.
        await(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof RegisteredFragment2));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof RegisteredFragment2) {
                quick = f.getView();
            }
        }
        // The range labels are filled from a server answer, so the test waits for the maximum
        // before reading the minimum.
        await(() -> "5000元".equals(text(R.id.maxText)));
        assertEquals("1000元", text(R.id.minText));

        ((SeekBar) quick.findViewById(R.id.seekBar1)).setProgress(60);
        // Progress 60 gives an amount of 3000.0. Each option shows a fee and the amount minus that
        // fee: 3000 − 6 = 2994 on the left and 3000 − 12 = 2988 on the right.
        assertEquals("3000.0元", text(R.id.je));
        assertEquals("6元", text(R.id.index_l_text2));
        assertEquals("2994元", text(R.id.index_l_text1));
        assertEquals("12元", text(R.id.index_r_text2));
        assertEquals("2988元", text(R.id.index_r_text1));

        // The selected option's amount text takes the index_bg colour, and the other option's text
        // does not.
        int selected = main.getResources().getColor(R.color.index_bg);
        quick.findViewById(R.id.index_r).performClick();
        assertEquals(selected, color(R.id.index_r_text1));
        assertNotEquals(selected, color(R.id.index_l_text1));
        quick.findViewById(R.id.index_l).performClick();
        assertEquals(selected, color(R.id.index_l_text1));
        assertNotEquals(selected, color(R.id.index_r_text1));

        quick.findViewById(R.id.send).performClick();
        Intent detail = nextStarted(main);
        assertEquals(ItemDetailsActivity.class.getName(), detail.getComponent().getClassName());
        // Submitting with a non-zero amount opens ItemDetailsActivity for product "1".
        assertEquals("1", detail.getStringExtra("id"));

        ((SeekBar) quick.findViewById(R.id.seekBar1)).setProgress(0);
        quick.findViewById(R.id.send).performClick();
        // Progress 0 counts as no amount: a toast asks for one and nothing is started.
        assertEquals("请选择金额", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(main));
    }

    @Test
    public void collectedApplyTabDropsItsConfig() throws Exception {
        final MainActivity main = launch(MainActivity.class, new Intent());
        // The fragment is set up to be collected as it attaches, before the tab is tapped.
        collectOnAttach(main, RegisteredFragment2.class);
        ((ViewGroup) main.findViewById(R.id.ll_tab)).getChildAt(2).performClick();
        await(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof RegisteredFragment2));
        settle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof RegisteredFragment2) {
                quick = f.getView();
            }
        }
        quick.findViewById(R.id.send).performClick();
        // With its config answer dropped, send starts nothing.
        assertNull(nextStarted(main));
    }
}
