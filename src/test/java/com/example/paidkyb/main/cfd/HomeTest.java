/*
 * Tests of main's home list against the stub server's home data. They cover the sections it shows,
 * where their taps lead, the banner, the amount slider, pull to refresh, the header fading as the
 * list scrolls, and sections hidden when their is_start flag is 0. Tests that change the shared
 * home data restore it in finally. pull is public because RaidersNewsTest uses it to refresh its
 * lists.
 */
package com.example.paidkyb.main.cfd;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.paidkyb.MainActivity;
import com.example.paidkyb.R;
import com.example.paidkyb.addfunction.WebViewActivity2;
import com.example.paidkyb.main.information.activity.ItemDetailsActivitys;
import com.example.paidkyb.main.loan.activity.ItemDetailsActivity;
import com.example.paidkyb.main.loan.activity.WebViewActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.example.paidkyb.TestSupport.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class HomeTest {

    /**
     * Keys under home whose is_start flag sectionsSwitchedOffAreNotShown turns off and back on.
     * The card section's flag sits in the extend array instead.
     */
    private static final String[] SECTIONS = {"prod_class", "hotProduct", "banner", "strategies", "information"};
    private MainActivity main;
    private RecyclerView home;

    private void open() throws Exception {
        main = launch(MainActivity.class, new Intent());
        home = main.findViewById(R.id.lrecyclerview);
        // The home adapter is expected to hold 8 items once loaded. The extra second of clock then
        // runs delayed posts before any section is read.
        await(() -> home.getAdapter().getItemCount() == 8);
        advance(1);
    }

    /** Section n of the home (1 types, 2 hot product, 3 banner, 4 hot platforms, 5 cards, 6 raiders, 7 news). */
    private View section(int n) {
        // Throws NullPointerException if row n has not been laid out, which the tall h3000dp
        // screen avoids.
        return home.findViewHolderForAdapterPosition(n).itemView;
    }

    private static View item(View parent, int listId, int index) {
        // Throws NullPointerException when the inner list has no laid-out row at index.
        return ((RecyclerView) parent.findViewById(listId)).findViewHolderForAdapterPosition(index).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private Intent tap(View parent, int id, Class<?> opens) {
        // Uses the activity's started intent rather than the view's, so main must be launched
        // first.
        parent.findViewById(id).performClick();
        Intent intent = nextStarted(main);
        assertEquals(opens.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Pulls down from the top and holds before letting go, as the user does to refresh. */
    public static void pull(View list) {
        // Down at y 10, a move to y 600 at 100 ms, and the release at y 600 at 1000 ms. That is a
        // 590 px drag, held still for 900 ms before letting go.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_MOVE, 10, 600, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 10, 600, 0));
    }

    private JsonObject homeData() {
        return server().data().getAsJsonObject("home");
    }

    @Test
    public void homeShowsSectionsAndTapsOpenTheirScreens() throws Exception {
        open();
        assertEquals("信用贷", text(item(section(1), R.id.lrecyclerview_type, 4), R.id.tv_product_type));
        assertEquals("速易贷", text(section(2), R.id.tv_product));
        // The tap on the hot product is expected to carry id 2, the stub's hotProduct id.
        // pullToRefreshReloadsHome switches that id to 4 and back.
        assertEquals("2", tap(section(2), R.id.rl_loan, ItemDetailsActivity.class).getStringExtra("id"));
        View fast = item(section(4), R.id.lrecyclerview_hot, 1);
        assertEquals("极速贷", text(fast, R.id.tv_label));
        assertEquals("4", tap(item(fast, R.id.recyclerview_hot1, 1), R.id.ll_hot, ItemDetailsActivity.class).getStringExtra("id"));
        Intent raider = tap(item(section(6), R.id.lrecyclerview_raider, 1), R.id.img_raider, ItemDetailsActivitys.class);
        assertEquals(9, raider.getIntExtra("position", 0));
        assertEquals(server().base() + "img/raider_2_detail.png", raider.getStringExtra("url"));
        View news = item(section(7), R.id.lrecyclerview_info, 2);
        assertEquals("小额借款也会上征信吗", text(news, R.id.tv_info));
        // The news row at index 2 is expected to be the third news item, so it opens news_3.html.
        assertEquals(server().base() + "page/news_3.html", tap(news, R.id.ll_w_info, WebViewActivity2.class).getStringExtra("url"));
        View card = item(section(5), R.id.recyclerview_card, 3);
        assertEquals("东湖银行商旅卡", text(card, R.id.tv_card_name));
        // The card at index 3 opens card_4.html, and its tap also sends Prod.applyCreditCard with
        // id 4. That request is awaited because it arrives asynchronously.
        assertEquals(server().base() + "page/card_4.html", tap(card, R.id.ll_card, WebViewActivity2.class).getStringExtra("url"));
        await(() -> server().recorded("Prod.applyCreditCard").stream().anyMatch(p -> "4".equals(p.get("id"))));
    }

    @Test
    public void bannerOpensPageOrProductByLinkState() throws Exception {
        open();
        // The banner's first child is taken to be its ViewPager, holding 3 pages. Page 0 is
        // expected to open a web page and page 1 a product, as the test name says, by each link's
        // state.
        ViewPager pager = (ViewPager) ((ViewGroup) section(3).findViewById(R.id.banner)).getChildAt(0);
        assertEquals(3, pager.getAdapter().getCount());
        pager.getChildAt(0).performClick();
        Intent page = nextStarted(main);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server().base() + "page/banner_1.html", page.getStringExtra("url"));
        pager.getChildAt(1).performClick();
        Intent product = nextStarted(main);
        assertEquals(ItemDetailsActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("4", product.getStringExtra("id"));
    }

    @Test
    public void amountSliderRunsFromMinToMax() throws Exception {
        open();
        View hot = section(2);
        SeekBar slider = hot.findViewById(R.id.seekBar);
        // Worked values: progress 0 gives 1000, 50 gives 5500 and 100 gives 10000, which fits 1000
        // + progress × 90. The initial 1900 therefore matches progress 10.
        assertEquals("1000", text(hot, R.id.minText));
        assertEquals("1900", text(hot, R.id.tv_money));
        slider.setProgress(0);
        assertEquals("1000", text(hot, R.id.tv_money));
        slider.setProgress(50);
        assertEquals("5500", text(hot, R.id.tv_money));
        slider.setProgress(100);
        assertEquals("10000", text(hot, R.id.tv_money));
    }

    @Test
    public void pullToRefreshReloadsHome() throws Exception {
        open();
        // Changing the hot product's id to 4 means a refresh should show that product's name. The
        // id is set back to 2 in finally.
        homeData().getAsJsonObject("hotProduct").addProperty("id", "4");
        try {
            pull(home);
            await(() -> {
                advance(1);
                return text(section(2), R.id.tv_product).equals("小象钱包");
            });
        } finally {
            homeData().getAsJsonObject("hotProduct").addProperty("id", "2");
        }
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void refreshShowsHotProductSwitchedBackOnAndHeaderFadesOnce() throws Exception {
        // With is_start at 0 the first load collapses the hot product section to 0 height. The
        // flag is restored before the pull, so the refresh has to bring the section back.
        homeData().getAsJsonObject("hotProduct").addProperty("is_start", 0);
        try {
            open();
            assertEquals(0, section(2).getHeight());
        } finally {
            homeData().getAsJsonObject("hotProduct").addProperty("is_start", 1);
        }
        pull(home);
        await(() -> {
            advance(1);
            return section(2).getHeight() > 0;
        });
        // A 20 px scroll is expected to set the header alpha to 20 / fade, where fade is the type
        // list's height minus 140 px. The xxhdpi qualifier fixes the density that height depends
        // on, and 0.01 is the tolerance.
        home.scrollBy(0, 20);
        int fade = section(1).findViewById(R.id.lrecyclerview_type).getHeight() - 140;
        assertEquals(20f / fade, main.findViewById(R.id.ll_header).getAlpha(), 0.01);
    }

    @Test
    public void sectionsSwitchedOffAreNotShown() throws Exception {
        // Item 1 of extend holds the card section's flag.
        JsonObject cards = homeData().getAsJsonArray("extend").get(1).getAsJsonObject();
        for (String s : SECTIONS) {
            homeData().getAsJsonObject(s).addProperty("is_start", 0);
        }
        cards.addProperty("is_start", 0);
        try {
            open();
            // Each switched-off section is hidden in its own way: no adapter on the type list,
            // zero height for the hot product, a gone banner, and gone titles for cards, raiders
            // and news. Section 4 still shows its 4 items.
            assertNull(((RecyclerView) section(1).findViewById(R.id.lrecyclerview_type)).getAdapter());
            assertEquals(0, section(2).getHeight());
            assertEquals(View.GONE, section(3).findViewById(R.id.banner).getVisibility());
            for (int n = 5; n <= 7; n++) {
                assertEquals(View.GONE, section(n).findViewById(R.id.rl_title).getVisibility());
            }
            assertEquals(4, ((RecyclerView) section(4).findViewById(R.id.lrecyclerview_hot)).getAdapter().getItemCount());
        } finally {
            for (String s : SECTIONS) {
                homeData().getAsJsonObject(s).addProperty("is_start", 1);
            }
            cards.addProperty("is_start", 1);
        }
    }
}
