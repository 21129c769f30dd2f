/*
 * Tests for the product detail and category grid screens, fed by the stub server. They check the
 * detail's fields and that apply asks for login until a user is set, then sends Prod.clickApply
 * and opens the product's web page. They also check that a new intent replaces the shown product,
 * that an unknown id leaves the detail blank, and that the two-column grid pages and opens a
 * detail.
 */
package com.example.paidkyb.main.loan;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.example.paidkyb.R;
import com.example.paidkyb.main.loan.activity.DetailsActivity;
import com.example.paidkyb.main.loan.activity.ItemDetailsActivity;
import com.example.paidkyb.main.loan.activity.WebViewActivity;
import com.example.paidkyb.main.my.activity.LoginActivity;
import com.example.paidkyb.util.config.SystemParams;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;

import static com.example.paidkyb.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProductTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static ItemDetailsActivity detail(String id) {
        // The id extra picks the product the screen requests.
        return launch(ItemDetailsActivity.class, new Intent().putExtra("id", id));
    }

    @Test
    public void detailShowsProductAndApplyNeedsLogin() throws Exception {
        final ItemDetailsActivity detail = detail("2");
        // The fields fill in only after the answer arrives, so the title is awaited before
        // anything else is read.
        await(() -> "速易贷".equals(text(detail, R.id.text_title)));
        assertEquals("速易贷", ((Toolbar) detail.findViewById(R.id.toolbar)).getTitle());
        assertEquals("1000-10000元", text(detail, R.id.ed_fw));
        assertEquals("14天-90天", text(detail, R.id.qx_fw));
        assertEquals("0.06%/天", text(detail, R.id.llv));
        assertEquals("14", text(detail, R.id.je_text2));
        // Only the start of the required documents is checked; each item ends with a newline.
        assertTrue(text(detail, R.id.sxzl).startsWith("身份证\n手机号\n"));

        // No user has been set yet, so apply is expected to open login instead.
        detail.findViewById(R.id.send).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(detail).getComponent().getClassName());

        SystemParams.getInstance().setUserInfo("6201", "13900006201");
        detail.findViewById(R.id.send).performClick();
        // peek leaves the intent queued for nextStarted to take. The web page opens
        // asynchronously, and the last recorded apply must carry the member set just before.
        await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent web = nextStarted(detail);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server().base() + "page/prod_2.html", web.getStringExtra("url"));
        List<Map<String, String>> applies = server().recorded("Prod.clickApply");
        assertEquals("6201", applies.get(applies.size() - 1).get("member_id"));
    }

    @Test
    public void newIntentShowsOnlyTheNewProduct() throws Exception {
        server();
        ActivityController<ItemDetailsActivity> controller = Robolectric.buildActivity(ItemDetailsActivity.class, new Intent().putExtra("id", "2")).setup();
        final ItemDetailsActivity detail = controller.get();
        await(() -> "速易贷".equals(text(detail, R.id.text_title)));
        // Delivers id 4 to the same instance. The required text must then equal only the fourth
        // product entry's items, each trimmed and ended by a newline, with nothing left over from
        // product 2.
        controller.newIntent(new Intent().putExtra("id", "4"));
        await(() -> "小象钱包".equals(text(detail, R.id.text_title)));
        StringBuilder required = new StringBuilder();
        for (JsonElement e : server().data().getAsJsonArray("products").get(3).getAsJsonObject().getAsJsonArray("required")) {
            required.append(e.getAsString().trim()).append('\n');
        }
        assertEquals(required.toString(), text(detail, R.id.sxzl));
    }

    @Test
    public void unknownProductLeavesDetailEmpty() throws Exception {
        ItemDetailsActivity detail = detail("999");
        // An unknown id gives no answer to wait for, so once the request is seen a fixed 300 ms
        // sleep and an idle let any callback run. The title must then still be empty and mk_image
        // visible.
        await(() -> server().recorded("Prod.getProdInfo").stream().anyMatch(p -> "999".equals(p.get("id"))));
        Thread.sleep(300);
        idle();
        assertEquals("", text(detail, R.id.text_title));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.mk_image).getVisibility());
    }

    @Test
    public void categoryGridPagesAndOpensDetail() throws Exception {
        DetailsActivity details = launch(DetailsActivity.class, new Intent().putExtra("id", "4").putExtra("title", "最新产品"));
        assertEquals("最新产品", ((Toolbar) details.findViewById(R.id.toolbar)).getTitle());
        final LRecyclerView grid = details.findViewById(R.id.recyclerView);
        // Two columns, with 11 items at first and 17 after scrolling to the end. The second scroll
        // brings position 16 into layout, and that item is expected to open product 16.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        await(() -> grid.getAdapter().getItemCount() == 11);
        grid.scrollBy(0, 100000);
        await(() -> grid.getAdapter().getItemCount() == 17);
        grid.scrollBy(0, 100000);
        grid.findViewHolderForAdapterPosition(16).itemView.performClick();
        Intent detail = nextStarted(details);
        assertEquals(ItemDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("16", detail.getStringExtra("id"));
    }
}
