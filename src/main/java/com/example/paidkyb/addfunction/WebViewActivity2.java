package com.example.paidkyb.addfunction;

import android.content.Intent;
import android.text.TextUtils;

import com.example.paidkyb.MainActivity;
import com.example.paidkyb.MyApplication;
import com.example.paidkyb.main.loan.activity.WebViewActivity;
import com.example.paidkyb.util.config.SystemParams;

public class WebViewActivity2 extends WebViewActivity {

    private boolean fromSplash;

    @Override
    protected void initView() {
        super.initView();
        fromSplash = getIntent().getBooleanExtra("isf", false);

        String state = getIntent().getStringExtra("state");
        String id = getIntent().getStringExtra("id");
        if (!TextUtils.isEmpty(state)) {
            if (SystemParams.getInstance().isLoggedIn()) {
                ((MyApplication) getApplication()).sendStatistics(state, id);
            } else {
                int num = Integer.parseInt(SystemParams.getInstance().getString(state + "_num", "0"));
                SystemParams.getInstance().setString("state", state);
                SystemParams.getInstance().setString(state + "_num", String.valueOf(num + 1));
                SystemParams.getInstance().setString(state + "_id", id);
            }
        }
    }

    @Override
    public void finish() {
        if (fromSplash) {
            startActivity(new Intent(this, MainActivity.class));
        }
        super.finish();
    }
}
