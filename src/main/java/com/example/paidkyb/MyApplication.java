package com.example.paidkyb;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.example.paidkyb.net.CallUrls;
import com.example.paidkyb.net.Http;
import com.example.paidkyb.util.config.SystemParams;

import org.xutils.x;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class MyApplication extends Application {

    private static MyApplication instance;
    private static Set<Activity> activitySet = Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>());

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        x.Ext.init(this);
    }

    public static Context getContext() {
        return instance;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getChannelID() {
        return BuildConfig.channelId;
    }

    public static int getAppPackageID() {
        return BuildConfig.appId;
    }

    public static int getAppPackageIDUP2() {
        return 919;
    }

    public static int getVersionCode() {
        return BuildConfig.VERSION_CODE;
    }

    public static String getDeviceToken() {
        return Settings.Secure.getString(instance.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static void addActivitySet(Activity activity) {
        activitySet.add(activity);
    }

    public void sendStatistics(String state, String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("state", state);
        map.put("id", id);
        map.put("member_id", SystemParams.getInstance().getString("userID", "0"));
        map.put("product_id", getAppPackageID());
        map.put("channel_id", getChannelID());
        Http.post(this, CallUrls.STATISTICS, map, null, BaseData2.class, 1);
    }
}
