/*
 * Shows an about screen. initView fills the name, logo and description from local resources and a
 * fixed name, and makes the toolbar's up arrow close the screen. A static handler, MyHandler, can
 * replace those same views with a server reply of what code 1 carrying an AboutBean. It loads the
 * logo with Glide and writes the description one line per entry.
 */
package com.example.paidkyb.main.my.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.paidkyb.BaseActivity;
import com.example.paidkyb.MyApplication;
import com.example.paidkyb.R;
import com.example.paidkyb.main.my.bean.AboutBean;
import com.example.paidkyb.net.CallUrls;
import com.example.paidkyb.net.Http;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_about)
public class AboutActivity extends BaseActivity {
    @ViewInject(R.id.appname)
    private TextView app_name;
    @ViewInject(R.id.logo)
    private ImageView logo;
    @ViewInject(R.id.about_content)
    private TextView about_content;

    /**
     * Created with the activity, so the handler holds only a weak reference back to it; messages
     * with code 1 update the views declared above.
     */
    private Handler handler = new MyHandler(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pauses requests through the application-context Glide manager, which is not bound to
        // this activity's lifecycle, after the base class has run its own teardown.
        Glide.with(getApplicationContext()).pauseRequests();
    }

    @Override
    protected void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String appName = "短期借款";
        // The same name is passed four times so each format placeholder in the btn_text3 string
        // resource receives it; String.format ignores any arguments beyond the placeholders
        // present.
        String aboutText = String.format(getResources().getString(R.string.btn_text3),
                appName,appName,appName,appName);
        about_content.setText(aboutText);
        app_name.setText(appName);
        logo.setImageResource(R.mipmap.ic_launcher);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void requestData() {
        Map<String, Object> map = new HashMap<>();
        map.put("product_id", MyApplication.getAppPackageID());
        String s = "product_id" + MyApplication.getAppPackageID() + "serviceProduct.getProductInfo" + "YOUR_SIGN_SECRET";
        String sign = Http.md5_encrypt(s);
        map.put("sign", sign);
        Http.post(this, CallUrls.ABOUT, map, handler, AboutBean.class, 1);
    }

    private static class MyHandler extends Handler {
        /**
         * Weak so that a message still queued after the activity is destroyed does not keep it in
         * memory.
         */
        private WeakReference<Activity> weakReference = null;

        public MyHandler(Activity activity) {
            weakReference = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AboutActivity activity = (AboutActivity) weakReference.get();
            // The activity has been collected, so there are no views left to update.
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 1: {
                    if (msg != null && msg.obj != null) {
                        AboutBean baseData = (AboutBean) msg.obj;
                        // Only ret 200 changes the views; any other code leaves the local text and
                        // logo from initView in place.
                        if (baseData.getRet() == 200) {
                            Glide.with(activity).load(baseData.getData().getLogo()).into(activity.logo);
                            activity.app_name.setText(baseData.getData().getProduct_name());
                            // Cleared first because the loop below appends; description entries
                            // "a" and "b" give the text "a\nb\n", trailing newline included.
                            activity.about_content.setText("");

                            for (String value :
                                    baseData.getData().getDescription()) {
                                activity.about_content.append(value + "\n");
                            }
                        }
                    }
                    break;
                }
            }
        }
    }

}
