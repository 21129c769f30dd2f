/*
 * Tests for the loans tab. They check its 5 category tabs and their lists, that apply opens a
 * product detail, that the lists still show after main is recreated, and that the newest list
 * pages to its last page and goes back to page 1 on refresh. Paging is checked through the
 * Prod.getListNew requests the stub server recorded.
 */
package com.example.paidkyb.main.jk;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.paidkyb.MainActivity;
import com.example.paidkyb.R;
import com.example.paidkyb.main.jk.fragment.LoanFragment;
import com.example.paidkyb.main.loan.activity.ItemDetailsActivity;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import static com.example.paidkyb.TestSupport.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class LoanListTest {

    /** The newest LoanFragment of main. */
    private static LoanFragment loans(MainActivity main) {
        // The loop keeps overwriting, so the last LoanFragment in the manager's list is returned,
        // and the assertion fails when there is none.
        LoanFragment loans = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof LoanFragment) {
                loans = (LoanFragment) f;
            }
        }
        assertNotNull("no LoanFragment", loans);
        return loans;
    }

    private static LRecyclerView list(LoanFragment loans, int tab) {
        // Reads the tab's fragment through the pager adapter field. getView, and so this call,
        // fails until that fragment has created its view.
        return loans.mTabFragmentPagerAdapter.getItem(tab).getView().findViewById(R.id.lrecyclerview_newest);
    }

    private static int items(RecyclerView list) {
        // Leaves out one leading row, matching the index + 1 in name, so a list of 10 products has
        // an adapter count of 11.
        return list.getAdapter().getItemCount() - 1;
    }

    private static String name(RecyclerView list, int index) {
        return ((TextView) list.findViewHolderForAdapterPosition(index + 1).itemView.findViewById(R.id.tv_prod)).getText().toString();
    }

    /**
     * Page numbers of newest-list requests with classify_id 4, in the order the server recorded
     * them.
     */
    private static List<String> newestPages() {
        return server().recorded("Prod.getListNew").stream().filter(p -> "4".equals(p.get("classify_id")))
                .map(p -> p.get("page")).collect(Collectors.toList());
    }

    @Test
    public void loansTabListsHotAndCategoriesAndApplyOpensDetail() throws Exception {
        MainActivity main = launch(MainActivity.class, new Intent());
        ((ViewGroup) main.findViewById(R.id.ll_tab)).getChildAt(1).performClick();
        idle();
        final LoanFragment loans = loans(main);
        // Adapter position 1 is the first product and position 2 the second, so the apply button
        // of the second product is expected to open product 2.
        assertEquals(5, loans.tab_layout.getTabCount());
        final LRecyclerView hot = list(loans, 0);
        await(() -> items(hot) == 10);
        assertEquals("闪电借", name(hot, 0));
        assertEquals("3000", ((TextView) hot.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_mostnum_loan)).getText().toString());
        hot.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_apply).performClick();
        Intent detail = nextStarted(main);
        assertEquals(ItemDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("id"));

        loans.tab_layout.getTabAt(3).select();
        idle();
        assertEquals(3, loans.view_pager.getCurrentItem());
        final LRecyclerView large = list(loans, 3);
        await(() -> items(large) == 5);
        assertEquals("红杉借款", name(large, 0));
        // Selecting tab 3 is expected to have requested the list with classify_id 3.
        assertTrue(server().recorded("Prod.getListNew").stream().anyMatch(p -> "3".equals(p.get("classify_id"))));
    }

    @Test
    public void loanPagesShowAfterMainIsRecreated() throws Exception {
        server();
        // Launched by hand instead of through launch, so the controller is kept for recreate.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        ((ViewGroup) controller.get().findViewById(R.id.ll_tab)).getChildAt(1).performClick();
        idle();
        // recreate() destroys main and builds a new instance from saved state. The loans tab is
        // tapped again on that new instance.
        MainActivity main = controller.recreate().get();
        ((ViewGroup) main.findViewById(R.id.ll_tab)).getChildAt(1).performClick();
        idle();
        final LRecyclerView hot = list(loans(main), 0);
        await(() -> items(hot) == 10);
    }

    private static void pull(RecyclerView list) {
        // A quicker pull than HomeTest's: a down and an up 390 px lower after 100 ms, with no move
        // in between, timed from uptimeMillis.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 400, 0));
    }

    @Test
    public void loanListPagesUntilLastAndRefreshStartsAgain() throws Exception {
        MainActivity main = launch(MainActivity.class, new Intent());
        // The server's record is shared across tests, so earlier requests are counted and left out
        // of the final comparison.
        int before = newestPages().size();
        // Calls initFragments(1, 1) directly instead of tapping a tab, then reads list 1 of the
        // loans fragment.
        main.initFragments(1, 1);
        idle();
        final LRecyclerView newest = list(loans(main), 1);
        await(() -> items(newest) == 10);
        // Scrolling to the end loads page 2 and grows the list from 10 to 16. Scrolling away and
        // back to the end must request nothing more, which the page list at the end proves by
        // holding no page 3.
        newest.scrollBy(0, 100000);
        await(() -> items(newest) == 16);
        newest.scrollBy(0, -100);
        newest.scrollBy(0, 100000);

        // Back at the top, the pull is expected to reload page 1 and cut the list back to 10. The
        // next scroll then fetches page 2 again.
        newest.scrollToPosition(0);
        idle();
        pull(newest);
        await(() -> items(newest) == 10);
        newest.scrollBy(0, 100000);
        await(() -> items(newest) == 16);
        assertEquals(Arrays.asList("1", "2", "1", "2"), newestPages().subList(before, newestPages().size()));
    }
}
