/*
 * Sends form POST requests through xUtils and returns their results to a Handler. post copies each
 * parameter into the request body, parses a successful reply with Gson into the given class and
 * sends it as a Message carrying the caller's what code. Errors and unparseable replies send the
 * same code with a null obj, so handlers must check obj. The remaining static helpers build an MD5
 * hex string and service-name strings.
 */
package com.example.paidkyb.net;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

public class Http {

    private static final String KEY = "YOUR_SIGN_KEY";

    public static void post(Context context, String url, Map<String, Object> params, final Handler handler, final Class bean, final int what) {
        RequestParams requestParams = new RequestParams(url);
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // String.valueOf turns every value into text, so a null value is sent as the text
            // "null".
            requestParams.addBodyParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Object obj;
                // JsonSyntaxException extends JsonParseException, so malformed text lands here too
                // and the handler then gets null.
                try {
                    obj = new Gson().fromJson(result, bean);
                } catch (JsonParseException e) {
                    obj = null;
                }
                sendMessage(handler, what, obj);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                sendMessage(handler, what, null);
            }

            // A cancelled request sends no message, so the handler hears nothing at all.
            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private static void sendMessage(Handler handler, int what, Object obj) {
        // A null handler means the caller wants no reply, and the result is simply dropped.
        if (handler != null) {
            Message msg = handler.obtainMessage(what, obj);
            handler.sendMessage(msg);
        }
    }

    public static String md5_encrypt(String str) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff makes each byte unsigned, so -1 prints as "ff" and every byte
                // gives two lowercase hex digits; the 16-byte MD5 digest becomes 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Java platforms must support MD5 and UTF-8, so these checked exceptions are rethrown
            // unchecked.
            throw new RuntimeException(e);
        }
    }

    public static String getServiceName(String name) {
        return "service" + name;
    }

    public static String getKey() {
        return KEY;
    }

    /**
     * Joins "service", the given name and the value of getKey, so getService("Login") starts with
     * "serviceLogin".
     */
    public static String getService(String name) {
        return getServiceName(name) + getKey();
    }
}
