/*
 * Shows a web page inside the app and passes file downloads to the app's download screen. initView
 * reads title, img_url and url from the launching Intent and sets up the toolbar. It keeps every
 * link click inside the same WebView. When a download starts, it opens AppDownloadManagerActivity
 * with the title as the name, the download url, and the image url. The title and img_url fields
 * are shared between initView and the download callback.
 */
package com.example.paidkyb.main.loan.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.paidkyb.BaseActivity;
import com.example.paidkyb.R;
import com.example.paidkyb.main.my.activity.AppDownloadManagerActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_web_view)
public class WebViewActivity extends BaseActivity {

    @ViewInject(R.id.toolbar)
    private Toolbar toolbar;
    @ViewInject(R.id.webview)
    private WebView webView;

    private String title;
    private String img_url;

    @Override
    protected void initView() {
        title = getIntent().getStringExtra("title");
        img_url = getIntent().getStringExtra("img_url");
        // A null or empty title leaves the toolbar title as it is. It is set before
        // setSupportActionBar so the action bar takes it up instead of the activity label.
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
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent it = new Intent(WebViewActivity.this, AppDownloadManagerActivity.class);
                it.putExtra("name", title);
                it.putExtra("url", url);
                it.putExtra("img_url", img_url);
                startActivity(it);
            }
        });
        // The page loads only after the client and the download listener are attached, so the
        // first page already uses both.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
