/*
 * Robolectric tests for the phone login screen: requesting an SMS code with a countdown, local
 * checks on phone and code, the on-screen code shown when SMS fails, the agreement checkbox, and
 * forwarding visit counts gathered before login. getCode and login drive the screen against the
 * test server, and login reads the issued code back from the server's records. Login state and
 * counters are read from the SystemParams singleton, so these tests share it.
 */
package com.example.paidkyb.main.my;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.example.paidkyb.R;
import com.example.paidkyb.addfunction.WebViewActivity2;
import com.example.paidkyb.main.my.activity.AgreementActivity;
import com.example.paidkyb.main.my.activity.LoginActivity;
import com.example.paidkyb.util.config.SystemParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static com.example.paidkyb.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Writes straight into the EditText, with no key events.
     */
    private static void type(LoginActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Types the phone, taps yzm and waits until its label ends in "s", which marks the countdown
     * as running. It then advances two more ticks before returning the still-open screen.
     */
    private static LoginActivity getCode(String phone) throws Exception {
        LoginActivity a = launch(LoginActivity.class, new Intent());
        type(a, R.id.user_phone, phone);
        final TextView yzm = a.findViewById(R.id.yzm);
        yzm.performClick();
        await(() -> yzm.getText().toString().endsWith("s"));
        advance(2);
        return a;
    }

    /**
     * Enters the code the server last issued for this phone and taps send. A successful login is
     * recognised by the activity finishing.
     */
    private static LoginActivity login(String phone) throws Exception {
        final LoginActivity a = getCode(phone);
        type(a, R.id.user_code, server().lastSmsCode(phone));
        a.findViewById(R.id.send).performClick();
        await(a::isFinishing);
        return a;
    }

    @Test
    public void getCodeCountsDownThenLoginStoresMember() throws Exception {
        LoginActivity a = login("13910100001");
        assertTrue(server().recorded("Sms.sendSms").stream().anyMatch(p -> "13910100001".equals(p.get("phone"))));
        assertEquals("短信发送成功", getTextOfLatestToast());
        TextView yzm = a.findViewById(R.id.yzm);
        // yzm stays unclickable while the countdown runs; 60 more ticks reset its label and make
        // it clickable again.
        assertFalse(yzm.isClickable());
        advance(60);
        assertEquals("重新获取", yzm.getText().toString());
        assertTrue(yzm.isClickable());
        assertTrue(SystemParams.getInstance().isLoggedIn());
        assertEquals("13910100001", SystemParams.getInstance().getString("phoneNum"));
        // The screen reports success to its caller with result code 9.
        assertEquals(9, shadowOf(a).getResultCode());
    }

    @Test
    public void refusesEmptyOrMalformedPhoneAndEmptyOrWrongCode() {
        LoginActivity a = launch(LoginActivity.class, new Intent());
        // With no phone, both yzm and send refuse with the same prompt.
        a.findViewById(R.id.yzm).performClick();
        assertEquals("请输入手机号", getTextOfLatestToast());
        a.findViewById(R.id.send).performClick();
        assertEquals("请输入手机号", getTextOfLatestToast());
        // "2391010000" has ten digits and starts with 2, so yzm rejects its format.
        type(a, R.id.user_phone, "2391010000");
        a.findViewById(R.id.yzm).performClick();
        assertEquals("手机号码格式有误", getTextOfLatestToast());
        // send does not check the phone format: with a malformed phone it next complains that the
        // code is empty.
        a.findViewById(R.id.send).performClick();
        assertEquals("请输入验证码", getTextOfLatestToast());
        type(a, R.id.user_code, "1234");
        a.findViewById(R.id.send).performClick();
        // No code has been issued yet, so any typed code is refused locally, no SMS request goes
        // out for this phone, and the screen stays open.
        assertEquals("输入的验证码不正确", getTextOfLatestToast());
        assertTrue(server().recorded("Sms.sendSms").stream().noneMatch(p -> "2391010000".equals(p.get("phone"))));
        assertFalse(a.isFinishing());
    }

    @Test
    public void smsFailureShowsOnScreenCodeWhichLoginUses() throws Exception {
        // For this phone the SMS step fails, and the screen shows the code in the pin_code view
        // instead.
        LoginActivity a = getCode("12910100002");
        assertEquals(View.VISIBLE, a.findViewById(R.id.pin_code).getVisibility());
        String code = "";
        // Reads the four shown digits in order, for example "4", "7", "0", "2" give "4702".
        for (int id : new int[]{R.id.tv_pin_num1, R.id.tv_pin_num2, R.id.tv_pin_num3, R.id.tv_pin_num4}) {
            code += ((TextView) a.findViewById(id)).getText();
        }
        // Picks a code certain to differ from the shown one: "9876" when the shown code is "0123",
        // otherwise "0123".
        type(a, R.id.user_code, code.equals("0123") ? "9876" : "0123");
        a.findViewById(R.id.send).performClick();
        assertEquals("输入的验证码不正确", getTextOfLatestToast());
        type(a, R.id.user_code, code);
        a.findViewById(R.id.send).performClick();
        final String sent = code;
        // The correct on-screen code must reach User.login together with the phone.
        await(() -> server().recorded("User.login").stream().anyMatch(p -> "12910100002".equals(p.get("phone")) && sent.equals(p.get("code"))));
    }

    @Test
    public void agreementBoxEnablesLoginAndLinkOpensAgreement() {
        LoginActivity a = launch(LoginActivity.class, new Intent());
        CheckBox box = a.findViewById(R.id.cb_agreement);
        View send = a.findViewById(R.id.send);
        // The box starts checked: the first click unchecks it and disables send, and the second
        // click enables it again.
        box.performClick();
        assertFalse(send.isEnabled());
        box.performClick();
        assertTrue(send.isEnabled());
        a.findViewById(R.id.tv_agreement).performClick();
        Intent agreement = nextStarted(a);
        assertEquals(AgreementActivity.class.getName(), agreement.getComponent().getClassName());
        assertNotNull(agreement.getStringExtra("url"));
    }

    @Test
    public void visitsCountedWhileLoggedOutAreSentAfterLogin() throws Exception {
        // Each WebViewActivity2 launch with state "start" and id "visit10" while logged out adds
        // one to start_num, so two launches give "2".
        for (int i = 0; i < 2; i++) {
            launch(WebViewActivity2.class, new Intent().putExtra("url", server().base() + "page/ad.html")
                    .putExtra("state", "start").putExtra("id", "visit10"));
        }
        assertEquals("2", SystemParams.getInstance().getString("start_num"));
        login("13910100003");
        final String member = SystemParams.getInstance().getString("userID");
        // After login, both stored visits are sent as Statistics.add calls carrying the new member
        // id.
        await(() -> sent(member).size() == 2);
        assertEquals("start", sent(member).get(1).get("state"));
    }

    /**
     * Statistics.add calls recorded for this member with the visit id "visit10", in recorded
     * order.
     */
    private static List<Map<String, String>> sent(String member) {
        return server().recorded("Statistics.add").stream().filter(p -> member.equals(p.get("member_id")) && "visit10".equals(p.get("id"))).collect(Collectors.toList());
    }
}
