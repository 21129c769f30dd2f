/*
 * Tests for the raiders and information tabs of main and for the four raider tool screens, all fed
 * by the stub server's raiders and news data. Tests that remove items for a pull to refresh put
 * them back in finally, because the server and its data outlive a single test. The h3000dp
 * qualifier gives a 3000dp tall screen, so rows far down a list are laid out and can be found by
 * position.
 */
package com.example.paidkyb.main;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.example.paidkyb.MainActivity;
import com.example.paidkyb.R;
import com.example.paidkyb.addfunction.WebViewActivity2;
import com.example.paidkyb.main.information.fragment.InformationFragment;
import com.example.paidkyb.main.information.activity.ItemDetailsActivitys;
import com.example.paidkyb.main.lettertreasure.activity.BankTelActivity;
import com.example.paidkyb.main.lettertreasure.activity.CreditCardActivity;
import com.example.paidkyb.main.lettertreasure.activity.LendingRatesActivity;
import com.example.paidkyb.main.lettertreasure.activity.PurchaseActivity;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.example.paidkyb.TestSupport.*;
import static com.example.paidkyb.main.cfd.HomeTest.pull;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class RaidersNewsTest {

    /**
     * Launched by the first tab call and then reused, so later tab calls in one test switch tabs
     * on the same screen.
     */
    private MainActivity main;

    /**
     * Taps tab index and waits until the list's inner adapter holds exactly items entries. The
     * inner adapter is the one LRecyclerViewAdapter wraps, so its count leaves out the refresh
     * header and footer. Each poll also advances the clock 1 s so that delayed posts run.
     */
    private RecyclerView tab(int index, int listId, final int items) throws Exception {
        if (main == null) {
            main = launch(MainActivity.class, new Intent());
        }
        ((ViewGroup) main.findViewById(R.id.ll_tab)).getChildAt(index).performClick();
        idle();
        final RecyclerView list = main.findViewById(listId);
        await(() -> {
            advance(1);
            return ((LRecyclerViewAdapter) list.getAdapter()).getInnerAdapter().getItemCount() == items;
        });
        return list;
    }

    private Intent opened(Class<?> screen) {
        Intent intent = nextStarted(main);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void raidersShowImagesThatOpenTheirDetailAndTheFourTools() throws Exception {
        RecyclerView raiders = tab(3, R.id.recycler, 6);
        // The image at adapter position 4 is expected to open the detail for raider_3. The detail
        // screen must then show image11.
        raiders.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.image1).performClick();
        Intent detail = opened(ItemDetailsActivitys.class);
        assertEquals(server().base() + "img/raider_3_detail.png", detail.getStringExtra("url"));
        assertEquals(View.VISIBLE, launch(ItemDetailsActivitys.class, detail).findViewById(R.id.image11).getVisibility());
        int[] tools = {R.id.banktel, R.id.lendingrates, R.id.creditcard, R.id.purchase};
        Class<?>[] screens = {BankTelActivity.class, LendingRatesActivity.class, CreditCardActivity.class, PurchaseActivity.class};
        // tools and screens are paired by index, and each opened call takes the intent started by
        // the click just before it.
        for (int i = 0; i < tools.length; i++) {
            main.findViewById(tools[i]).performClick();
            opened(screens[i]);
        }
    }

    @Test
    public void raiderToolsDialRatesAndCards() throws Exception {
        BankTelActivity tel = launch(BankTelActivity.class, new Intent());
        ListView banks = tel.findViewById(R.id.listview);
        assertEquals("中国建设银行  95533", banks.getAdapter().getItem(1));
        // Clicks position 1, the row whose text was checked above. It is expected to start a dial
        // intent with that row's number.
        banks.performItemClick(null, 1, 1);
        Intent dial = nextStarted(tel);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:95533", dial.getDataString());

        ListView rates = launch(LendingRatesActivity.class, new Intent()).findViewById(R.id.listview);
        // getView with a null convert view inflates a fresh row, so the first rate can be read
        // without layout.
        assertEquals("4.35%", text(rates.getAdapter().getView(0, null, rates), R.id.tv_rate_value));

        final RecyclerView cards = launch(CreditCardActivity.class, new Intent()).findViewById(R.id.recyclerview_card);
        // The card list is a plain RecyclerView with no wrapped adapter, so the wait counts
        // laid-out children rather than adapter items.
        await(() -> {
            advance(1);
            return cards.getChildCount() == 4;
        });
        // Position 1 is the second card.
        assertEquals("海川银行青春卡", text(cards.findViewHolderForAdapterPosition(1).itemView, R.id.tv_card_name));
    }

    @Test
    public void informationListsNewsAndTapOpensItsPage() throws Exception {
        RecyclerView news = tab(4, R.id.recyclerView, 8);
        View third = news.findViewHolderForAdapterPosition(3).itemView;
        assertEquals("小额借款也会上征信吗", text(third, R.id.tv_title));
        assertEquals("2024-05-15 11:25", text(third, R.id.tv_time));
        third.performClick();
        Intent page = opened(WebViewActivity2.class);
        assertEquals(server().base() + "page/news_3.html", page.getStringExtra("url"));
        assertEquals("内容详情", page.getStringExtra("title"));
    }

    @Test
    public void newsRefreshThatFailsEndsAndCollectedNewsDropsItsAnswer() throws Exception {
        RecyclerView newsList = tab(4, R.id.recyclerView, 8);
        // Removing the news key leaves the refresh without data. The test only needs the refresh
        // to end without hanging, and the key is put back in finally for later tests.
        JsonElement news = server().data().remove("news");
        try {
            pull(newsList);
            settle();
        } finally {
            server().data().add("news", news);
        }
        // Index 7 is the last of the 8 items, so the next refresh should show 7. Adding the item
        // back appends it at the end, which restores the original order.
        JsonElement lastNews = news.getAsJsonArray().remove(7);
        try {
            pull(newsList);
            tab(4, R.id.recyclerView, 7);
        } finally {
            news.getAsJsonArray().add(lastNews);
        }
        // A fresh main whose InformationFragment has its handler reference cleared as it attaches,
        // so the fragment's first answer finds nothing to deliver to and the list is expected to
        // stay empty.
        main = launch(MainActivity.class, new Intent());
        collectOnAttach(main, InformationFragment.class);
        ((ViewGroup) main.findViewById(R.id.ll_tab)).getChildAt(4).performClick();
        settle();
        // findFirst().get() throws if the tap did not add an InformationFragment.
        InformationFragment fresh = (InformationFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof InformationFragment).findFirst().get();
        assertEquals(0, ((LRecyclerViewAdapter) ((RecyclerView) fresh.getView().findViewById(R.id.recyclerView)).getAdapter()).getInnerAdapter().getItemCount());
    }

    @Test
    public void pullingRaidersAndNewsReloadsThem() throws Exception {
        JsonArray raiders = server().data().getAsJsonArray("raiders");
        JsonArray news = server().data().getAsJsonArray("news");
        RecyclerView raiderList = tab(3, R.id.recycler, 6);
        RecyclerView newsList = tab(4, R.id.recyclerView, 8);
        // Both removals take the last element, 5 of 6 raiders and 7 of 8 news, so appending them
        // again in finally restores the order.
        JsonElement lastRaider = raiders.remove(5);
        JsonElement lastNews = news.remove(7);
        try {
            // After each pull, tab switches to that list's tab and waits for the shorter count.
            // This switches back to tab 3 before the raider pull is checked.
            pull(newsList);
            tab(4, R.id.recyclerView, 7);
            pull(raiderList);
            tab(3, R.id.recycler, 5);
        } finally {
            raiders.add(lastRaider);
            news.add(lastNews);
        }
    }
}
