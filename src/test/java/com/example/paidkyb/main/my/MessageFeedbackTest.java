/*
 * Robolectric tests for the message list and the feedback form. They cover paging, marking
 * messages read, and opening a product or page from a message. They also cover the form's rules
 * for login, problem type and the "other" type. Each test logs in a distinct member through
 * SystemParams so its server records can be filtered by member id. The collected variants expect a
 * screen's server answer to have no effect.
 */
package com.example.paidkyb.main.my;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.example.paidkyb.R;
import com.example.paidkyb.main.loan.activity.ItemDetailsActivity;
import com.example.paidkyb.main.loan.activity.WebViewActivity;
import com.example.paidkyb.main.my.activity.FeedbackActivity;
import com.example.paidkyb.main.my.activity.MessageActivity;
import com.example.paidkyb.util.config.SystemParams;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static com.example.paidkyb.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

@RunWith(RobolectricTestRunner.class)
public class MessageFeedbackTest {

    /**
     * Counts the adapter's items minus one; the tests expect 10 after the first page and 12 after
     * the second.
     */
    private static int items(LRecyclerView list) {
        return list.getAdapter().getItemCount() - 1;
    }

    /**
     * Counts recorded calls to a service whose parameter key equals value.
     */
    private static long calls(String service, String key, String value) {
        return server().recorded(service).stream().filter(p -> value.equals(p.get(key))).count();
    }

    @Test
    public void messagesPageAndTapMarksReadAndOpensProductOrPage() throws Exception {
        SystemParams.getInstance().setUserInfo("7131", "13910100131");
        MessageActivity a = launch(MessageActivity.class, new Intent());
        final LRecyclerView list = a.findViewById(R.id.recyclerView);
        await(() -> items(list) == 10);
        // Scrolling far past the end triggers the next page; exactly one page-2 request for this
        // user must be made.
        list.scrollBy(0, 100000);
        await(() -> items(list) == 12);
        assertEquals(1, server().recorded("User.getMsgList").stream().filter(p -> "2".equals(p.get("page")) && "7131".equals(p.get("user_id"))).count());
        list.scrollToPosition(1);
        idle();
        // Position 1 holds the first message here, and its unread marker is visible before the
        // tap.
        View first = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.VISIBLE, first.findViewById(R.id.state).getVisibility());
        first.performClick();
        Intent product = nextStarted(a);
        assertEquals(ItemDetailsActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("1", product.getStringExtra("id"));
        // The tap hides the marker and sends one MsgState call; the message id "713101" is the
        // user id followed by "01".
        await(() -> list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.state).getVisibility() == View.GONE);
        assertEquals(1, calls("User.MsgState", "id", "713101"));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("1", nextStarted(a).getStringExtra("id"));
        // The second message links to a page rather than a product, so it opens WebViewActivity
        // with the server's msg_2.html URL.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent page = nextStarted(a);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server().base() + "page/msg_2.html", page.getStringExtra("url"));
        await(() -> calls("User.MsgState", "id", "713102") == 1);
        assertEquals(1, calls("User.MsgState", "id", "713101"));
    }

    @Test
    public void collectedMessagesAndFeedbackDropTheirAnswers() throws Exception {
        SystemParams.getInstance().setUserInfo("7143", "13910100143");
        // A collected message screen shows no rows.
        assertEquals(0, items(launchCollected(MessageActivity.class, new Intent()).findViewById(R.id.recyclerView)));
        FeedbackActivity a = feedback();
        check(a, R.id.check1);
        ((EditText) a.findViewById(R.id.content)).setText("希望多些产品");
        collected(a);
        a.findViewById(R.id.send).performClick();
        settle();
        // A collected feedback screen stays open after send.
        assertFalse(a.isFinishing());
    }

    private static FeedbackActivity feedback() {
        return launch(FeedbackActivity.class, new Intent());
    }

    private static void check(FeedbackActivity a, int id) {
        a.findViewById(id).performClick();
    }

    /**
     * Reads whether a type box is ticked.
     */
    private static boolean checked(FeedbackActivity a, int id) {
        return ((CheckBox) a.findViewById(id)).isChecked();
    }

    @Test
    public void feedbackNeedsLoginAndTypeThenSendsAndCloses() throws Exception {
        final FeedbackActivity a = feedback();
        check(a, R.id.check1);
        // Logged out, send is refused with the login prompt, before the type is checked.
        a.findViewById(R.id.send).performClick();
        assertEquals("请先登录", getTextOfLatestToast());
        SystemParams.getInstance().setUserInfo("7141", "13910100141");
        // The second click unticks check1, so no type is selected and send asks for one.
        check(a, R.id.check1);
        a.findViewById(R.id.send).performClick();
        assertEquals("请选择问题类型", getTextOfLatestToast());
        check(a, R.id.check2);
        // Ticking check6 unticks check2; the sent type is that box's label followed by a comma,
        // here "其他,".
        check(a, R.id.check6);
        assertFalse(checked(a, R.id.check2));
        ((EditText) a.findViewById(R.id.content)).setText("希望多些产品");
        a.findViewById(R.id.send).performClick();
        await(a::isFinishing);
        assertEquals("提交成功", getTextOfLatestToast());
        // Takes the first User.feedback call recorded for member 7141.
        Map<String, String> sent = server().recorded("User.feedback").stream().filter(p -> "7141".equals(p.get("member_id"))).findFirst().get();
        assertEquals("其他,", sent.get("type"));
        assertEquals("希望多些产品", sent.get("content"));
    }

    @Test
    public void otherTypeIsClearedByAnotherAndRefusalKeepsScreenOpen() throws Exception {
        SystemParams.getInstance().setUserInfo("7142", "13910100142");
        FeedbackActivity a = feedback();
        check(a, R.id.check6);
        // check3 clears check6 in turn.
        check(a, R.id.check3);
        assertFalse(checked(a, R.id.check6));
        a.findViewById(R.id.send).performClick();
        // Empty content still reaches the server, as the recorded type "APP太丑," shows; its refusal
        // toast appears while the screen stays open.
        await(() -> "请填写反馈内容".equals(getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        assertEquals("APP太丑,", server().recorded("User.feedback").stream().filter(p -> "7142".equals(p.get("member_id"))).findFirst().get().get("type"));
    }
}
