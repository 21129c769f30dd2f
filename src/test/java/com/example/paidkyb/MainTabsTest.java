/*
 * Robolectric tests of MainActivity's six bottom tabs and of the apply and review screens. Static
 * helpers find views by their displayed text, click the nearest clickable ancestor, and scroll the
 * home list to a section. member logs a test user in through SystemParams and can add an
 * application record of a chosen age to the test server's data. Which fragment tab 2 shows, and
 * what ReviewProgressActivity says, depend on whether that member has no application, a recent one
 * or an older one.
 */
package com.example.paidkyb;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.paidkyb.main.cfd.fragment.WealthFragment;
import com.example.paidkyb.main.information.fragment.InformationFragment;
import com.example.paidkyb.main.jk.fragment.LoanFragment;
import com.example.paidkyb.main.lettertreasure.fragment.LetterTreasureFragment;
import com.example.paidkyb.main.loan.activity.ItemDetailsActivity;
import com.example.paidkyb.main.my.activity.ReviewProgressActivity;
import com.example.paidkyb.main.my.fragment.MyFragment;
import com.example.paidkyb.main.registered.activity.SendResultActivity;
import com.example.paidkyb.main.registered.fragment.RegisteredFragment2;
import com.example.paidkyb.main.registered.fragment.ReviewFailureFragment;
import com.example.paidkyb.main.registered.fragment.ReviewFragment;
import com.example.paidkyb.util.config.SystemParams;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;



import static com.example.paidkyb.TestSupport.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    /** The main_content fragment on screen. */
    static Fragment shown(MainActivity main) {
        // Takes the first visible fragment in main_content. It is null while none is visible,
        // which keeps the isInstance checks inside await returning false.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.main_content && f.isVisible()) {
                return f;
            }
        }
        return null;
    }

    /**
     * Searches depth-first, parent before children, and returns the first TextView whose whole
     * text equals text, or null when none does.
     */
    static View byText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = byText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Clicks the view showing text, or the nearest ancestor that listens. */
    static void tap(View root, String text) {
        View v = byText(root, text);
        // text must be present under root and some ancestor must have a click listener, since
        // neither the search result nor the walk up is null-checked.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    /** Scrolls the home list until the section titled title shows, and clicks its 更多. */
    private static void more(View home, String title) {
        // Scrolls down 100 px at a time, at most 50 times, stopping as soon as the title appears;
        // the more button must sit inside the same parent as the title.
        RecyclerView list = home.findViewById(R.id.lrecyclerview);
        for (int i = 0; i < 50 && byText(list, title) == null; i++) {
            list.scrollBy(0, 100);
        }
        ((View) byText(list, title).getParent()).findViewById(R.id.rl_more).performClick();
        idle();
    }

    private static MainActivity atTab(int tab, Class<?> fragment) throws Exception {
        final MainActivity main = launch(MainActivity.class, new Intent());
        ((ViewGroup) main.findViewById(R.id.ll_tab)).getChildAt(tab).performClick();
        // await keeps checking until the tab's fragment is the one on screen, after which the tab
        // view itself must be selected.
        await(() -> fragment.isInstance(shown(main)));
        assertTrue(((ViewGroup) main.findViewById(R.id.ll_tab)).getChildAt(tab).isSelected());
        return main;
    }

    private static int loanSubTab(MainActivity main) {
        // view_pager is read directly from LoanFragment, so the field must stay reachable from
        // this package.
        return ((LoanFragment) shown(main)).view_pager.getCurrentItem();
    }

    /** A member logged in whose last application was made secondsAgo (none when negative). */
    private static void member(String id, long secondsAgo) {
        // setUserInfo replaces any earlier userID, so each call switches the logged-in member; the
        // phone is "139" followed by the id.
        SystemParams.getInstance().setUserInfo(id, "139" + id);
        if (secondsAgo >= 0) {
            JsonObject application = new JsonObject();
            application.addProperty("id", "none");
            application.addProperty("member_id", id);
            // create_time is in Unix seconds: with the clock at 1,000,000,000 ms and secondsAgo
            // 150, it is 1,000,000 - 150 = 999,850.
            application.addProperty("create_time", String.valueOf(System.currentTimeMillis() / 1000 - secondsAgo));
            // The append holds the server object's monitor, so code that reads data under the same
            // lock never sees it half updated.
            synchronized (server()) {
                server().data().getAsJsonArray("applications").add(application);
            }
        }
    }

    @Test
    public void tabsSwitchAndHomeShortcutsOpenTheirTabs() throws Exception {
        final MainActivity main = launch(MainActivity.class, new Intent());
        ViewGroup tabs = main.findViewById(R.id.ll_tab);
        final Class<?>[] fragments = {WealthFragment.class, LoanFragment.class, RegisteredFragment2.class,
                LetterTreasureFragment.class, InformationFragment.class, MyFragment.class};
        // Walks the tabs from last to first so it ends on tab 0, whose fragment view becomes home;
        // after each click exactly one tab must be selected.
        for (int i = 5; i >= 0; i--) {
            final int tab = i;
            tabs.getChildAt(i).performClick();
            await(() -> fragments[tab].isInstance(shown(main)));
            for (int j = 0; j < 6; j++) {
                assertEquals(j == i, tabs.getChildAt(j).isSelected());
            }
        }
        final View home = shown(main).getView();
        // The home content comes from the server, so the test waits for the "大额贷" shortcut before
        // using any shortcut.
        await(() -> byText(home, "大额贷") != null);
        // The ll_js shortcut must switch to the loan tab at sub-page 2, and the "大额贷" entry to
        // sub-page 3.
        main.findViewById(R.id.ll_js).performClick();
        idle();
        assertEquals(2, loanSubTab(main));
        assertTrue(tabs.getChildAt(1).isSelected());
        tap(home, "大额贷");
        assertEquals(3, loanSubTab(main));
        // The "贷款攻略" section's more button must switch to tab 3; after returning to tab 0, the
        // "资讯" section's must switch to tab 4.
        more(home, "贷款攻略");
        assertTrue(shown(main) instanceof LetterTreasureFragment);
        assertTrue(tabs.getChildAt(3).isSelected());
        tabs.getChildAt(0).performClick();
        // The earlier home view is reused here, so tab 0 must bring back that same fragment view.
        more(home, "资讯");
        assertTrue(shown(main) instanceof InformationFragment);
        assertTrue(tabs.getChildAt(4).isSelected());
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void applicationUnderReviewShowsItsStatusAndRecommendations() throws Exception {
        // An application from 10 seconds ago counts as under review, so tab 2 must show
        // ReviewFragment.
        member("t9review", 10);
        MainActivity main = atTab(2, ReviewFragment.class);
        tap(shown(main).getView(), "看看其他借款");
        assertTrue(shown(main) instanceof LoanFragment);
        final SendResultActivity result = launch(SendResultActivity.class, new Intent());
        final RecyclerView list = result.findViewById(R.id.recyclerView);
        // The result screen's list must first hold 11 items; ten rounds of advancing by 1 and
        // scrolling 300 px must then bring it to 17.
        await(() -> list.getAdapter().getItemCount() == 11 && text(result, R.id.texts).startsWith("您的借款申请已提交审核"));
        for (int i = 0; i < 10; i++) {
            advance(1);
            list.scrollBy(0, 300);
        }
        await(() -> list.getAdapter().getItemCount() == 17);
        list.scrollToPosition(0);
        idle();
        // Position 1 is clicked after scrolling back to the top, and the detail intent's "title"
        // extra must match a text shown in that row.
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(1);
        first.itemView.performClick();
        Intent detail = nextStarted(result);
        assertEquals(ItemDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertNotNull(byText(first.itemView, detail.getStringExtra("title")));
    }

    @Test
    public void rule180_applyTabShowsNoneUnderReviewOrFailed() throws Exception {
        final MainActivity main = launch(MainActivity.class, new Intent());
        String[] members = {"t180none", "t180under", "t180after"};
        // No application, one 150 s old and one 200 s old must give the three fragments in order;
        // the two ages sit on either side of the 180 in the test name.
        long[] ago = {-1, 150, 200};
        final Class<?>[] fragments = {RegisteredFragment2.class, ReviewFragment.class, ReviewFailureFragment.class};
        for (int i = 0; i < 3; i++) {
            final int n = i;
            member(members[i], ago[i]);
            ((ViewGroup) main.findViewById(R.id.ll_tab)).getChildAt(2).performClick();
            await(() -> fragments[n].isInstance(shown(main)));
        }
        // The button in the failed state switches to the loan tab.
        tap(shown(main).getView(), "试试门槛低的吧");
        assertTrue(shown(main) instanceof LoanFragment);
    }

    @Test
    public void collectedReviewProgressDropsItsStatus() throws Exception {
        member("t180pgone", -1);
        // A member with no application, launched through launchCollected, still shows "审核中", while
        // the live launch in the next test shows "您还没有借款申请" for the same situation.
        assertEquals("审核中", text(launchCollected(ReviewProgressActivity.class, new Intent()), R.id.text));
    }

    @Test
    public void rule180_reviewProgressShowsNoneUnderReviewOrFailed() throws Exception {
        final MainActivity main = launch(MainActivity.class, new Intent());
        String[] members = {"t180pnone", "t180punder", "t180pafter"};
        long[] ago = {-1, 150, 200};
        String[] status = {"您还没有借款申请", "审核中", "审核失败"};
        final String[] button = {"立即借款", "看看其他借款", "试试门槛低的吧"};
        ReviewProgressActivity progress = null;
        for (int i = 0; i < 3; i++) {
            final int n = i;
            member(members[i], ago[i]);
            final ReviewProgressActivity p = progress = launch(ReviewProgressActivity.class, new Intent());
            // Waits until this launch is not finishing, shows the expected button label and has a
            // non-empty status before the status text is compared.
            await(() -> !p.isFinishing() && button[n].equals(text(p, R.id.send)) && !"".equals(text(p, R.id.text)));
            assertEquals(status[i], text(p, R.id.text));
            // In the no-application case the button must switch main to RegisteredFragment2 and
            // close the progress screen.
            if (i == 0) {
                p.findViewById(R.id.send).performClick();
                await(() -> shown(main) instanceof RegisteredFragment2);
                assertTrue(p.isFinishing());
            }
        }
        // progress holds the last launch, the failed case, and its button must open the loan tab
        // and finish the screen.
        progress.findViewById(R.id.send).performClick();
        idle();
        assertTrue(shown(main) instanceof LoanFragment);
        assertTrue(progress.isFinishing());
    }
}
