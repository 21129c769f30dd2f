/*
 * Wraps the app's private SharedPreferences file "paidkyb" behind a lazily created singleton.
 * Every call fetches the preferences from the application context. Writes use commit, so values
 * are stored before a setter returns. Login state is derived from the "userID" key that
 * setUserInfo writes.
 */
package com.example.paidkyb.util.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.example.paidkyb.MyApplication;

public class SystemParams {

    private static final String FILE_NAME = "paidkyb";
    private static SystemParams instance;

    public static SystemParams getInstance() {
        if (instance == null) {
            instance = new SystemParams();
        }
        return instance;
    }

    private SharedPreferences getSp() {
        return MyApplication.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        // A missing key reads as an empty string, which isLoggedIn treats as logged out.
        return getSp().getString(key, "");
    }

    public String getString(String key, String defValue) {
        return getSp().getString(key, defValue);
    }

    public void setString(String key, String value) {
        // commit writes to storage synchronously on the calling thread, unlike apply.
        getSp().edit().putString(key, value).commit();
    }

    public void setBoolean(String key, boolean value) {
        getSp().edit().putBoolean(key, value).commit();
    }

    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(getString("userID"));
    }

    public void setUserInfo(String userId, String phone) {
        // Both keys go through one editor and one commit, so they are stored together.
        getSp().edit().putString("userID", userId).putString("phoneNum", phone).commit();
    }
}
