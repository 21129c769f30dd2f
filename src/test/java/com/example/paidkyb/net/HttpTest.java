/*
 * Checks the app's network helper and phone check under Robolectric: a post whose answer cannot be
 * read, or whose host cannot be reached, still reports to its handler, with the request code as
 * what and a null object; the MD5 and service-sign strings match fixed values; and the phone check
 * rejects wrong lengths, a leading 2 and a letter.
 */
package com.example.paidkyb.net;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.example.paidkyb.main.my.bean.LoginBean;
import com.example.paidkyb.util.PhoneFormatCheckUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static com.example.paidkyb.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;

@RunWith(RobolectricTestRunner.class)
public class HttpTest {

    @Test
    public void unparsableOrUnreachableAnswerGivesNullObj() throws Exception {
        final List<Object[]> got = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                got.add(new Object[]{msg.what, msg.obj});
            }
        };
        // With no handler this call has nowhere to deliver a message, so only the two calls below
        // can add to the list the test waits on.
        Http.post(getApplication(), "http://127.0.0.1:1/", new HashMap<>(), null, LoginBean.class, 3);
        Http.post(getApplication(), server().base() + "page/x.html", new HashMap<>(), handler, LoginBean.class, 4);
        // Nothing normally listens on port 1 of the loopback address, so this call fails to
        // connect rather than getting a bad answer.
        Http.post(getApplication(), "http://127.0.0.1:1/", new HashMap<>(), handler, LoginBean.class, 5);
        await(() -> got.size() == 2);
        for (Object[] m : got) {
            // The order of arrival is not checked, so each message only has to carry the code of
            // one of the two calls.
            assertTrue(m[0].equals(4) || m[0].equals(5));
            assertNull(m[1]);
        }
    }

    @Test
    public void signStrings() {
        // This is the well-known MD5 digest of "abc", written as 32 lower-case hex digits.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Http.md5_encrypt("abc"));
        assertEquals("serviceSms.sendSmsYOUR_SIGN_KEY", Http.getService("Sms.sendSms"));
    }

    @Test
    public void phoneCheck() {
        assertTrue(PhoneFormatCheckUtils.isPhoneLegal("13812345678"));
        // The four cases are 10 digits, 12 digits, a leading 2 and a letter in the last place.
        for (String bad : new String[]{"1381234567", "138123456789", "23812345678", "1381234567a"}) {
            assertFalse(bad, PhoneFormatCheckUtils.isPhoneLegal(bad));
        }
    }
}
