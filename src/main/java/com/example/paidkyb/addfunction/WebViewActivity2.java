package com.example.paidkyb.addfunction;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.paidkyb.BaseActivity;
import com.example.paidkyb.MainActivity;
import com.example.paidkyb.MyApplication;
import com.example.paidkyb.R;
import com.example.paidkyb.util.config.SystemParams;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_web_view2)
public class WebViewActivity2 extends BaseActivity {

    @ViewInject(R.id.toolbar)
    private Toolbar toolbar;
    @ViewInject(R.id.webview)
    private WebView webView;

    private boolean isf;

    @Override
    protected void initView() {
        isf = getIntent().getBooleanExtra("isf", false);
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            toolbar.setTitle(title);
        }
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));

        String state = getIntent().getStringExtra("state");
        String id = getIntent().getStringExtra("id");
        if (!TextUtils.isEmpty(state)) {
            if (SystemParams.getInstance().isLoginiIn()) {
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
        if (isf) {
            startActivity(new Intent(this, MainActivity.class));
        }
        super.finish();
    }
}
