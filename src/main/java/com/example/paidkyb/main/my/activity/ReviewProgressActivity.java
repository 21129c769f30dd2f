/*
 * Shows the status of the user's loan application. requestApplyStatus posts the stored member id,
 * and MyHandler reads the creation time from the reply. A creation time more than 180 seconds old
 * is shown as a rejected application, a newer one as under review, and a missing one as no
 * application. isSend records whether an application exists, which decides whether the button
 * switches MainActivity to the loan tab or the apply tab.
 */
package com.example.paidkyb.main.my.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.paidkyb.BaseActivity;
import com.example.paidkyb.MainActivity;
import com.example.paidkyb.R;
import com.example.paidkyb.main.registered.bean.CheckIfApplyBean;
import com.example.paidkyb.net.CallUrls;
import com.example.paidkyb.net.Http;
import com.example.paidkyb.util.config.SystemParams;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.a_activity_review_progress)
public class ReviewProgressActivity extends BaseActivity {

    @ViewInject(R.id.toolbar)
    private Toolbar toolbar;

    @ViewInject(R.id.text)
    private TextView text;
    @ViewInject(R.id.image)
    private ImageView image;
    @ViewInject(R.id.text_zt)
    private TextView text_zt;
    @ViewInject(R.id.send)
    private TextView send;

    private Handler handler = new MyHandler(this);
    /**
     * Creation time in seconds from the reply. It stays 0 when the reply has none, which the
     * handler treats as no application.
     */
    private long createTime = 0;
    /**
     * True once a creation time has been found; read by the button click.
     */
    private boolean isSend=false;

    @Override
    protected void initView() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        requestApplyStatus();
    }

    @Override
    protected void initListener() {
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both branches switch the tab on the MainActivity instance and then close this
                // screen.
                if (isSend) {
                    MainActivity.getInstance().showLoanTab();
                    finish();
                }
                else {
                    MainActivity.getInstance().showApplyTab();
                    finish();
                }
            }
        });
    }

    private static class MyHandler extends Handler {
        private WeakReference<Activity> weakReference = null;

        public MyHandler(Activity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final ReviewProgressActivity activity = (ReviewProgressActivity) weakReference.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                // Only what = 2 is handled, matching the code passed in requestApplyStatus.
                case 2:
                    if (msg != null && msg.obj != null) {
                        CheckIfApplyBean baseData = (CheckIfApplyBean) msg.obj;
                        // A reply without data leaves the layout's texts and isSend unchanged.
                        if (baseData.getData() != null) {
                            // Parsed only when create_time is a String. The instanceof test also
                            // rejects null, for which String.valueOf would give the non-empty
                            // "null".
                            if (!TextUtils.isEmpty(String.valueOf(baseData.getData().getCreate_time())) && baseData.getData().getCreate_time() instanceof String)
                                activity.createTime = Long.valueOf((String) baseData.getData().getCreate_time());
                            if (activity.createTime != 0) {
                                activity.isSend = true;
                                // Adds 180 to the seconds and converts to milliseconds for
                                // comparison with currentTimeMillis. For example, create_time
                                // 1000000 gives 1000180000 ms, and any later current time shows
                                // the rejection texts.
                                long oldTime = (activity.createTime  + 180) * 1000;//创建时间 + 180秒
                                long newTime = System.currentTimeMillis();//当前时间
                                if (newTime > oldTime) {
                                    activity.text.setText("审核失败");
                                    activity.send.setText("试试门槛低的吧");
                                    activity.text_zt.setText("抱歉，您的借款申请未通过审核!");
                                } else {
                                    activity.text.setText("审核中");
                                    activity.send.setText("看看其他借款");
                                    activity.text_zt.setText("您的借款申请正在审核中，请耐心等待~");
                                }
                            } else {
                                activity.isSend = false;
                                activity.text.setText("您还没有借款申请");
                                activity.send.setText("立即借款");
                            }
                        }

                    }
                    break;
            }

        }
    }

    private void requestApplyStatus() {
        Map<String, Object> map = new HashMap<>();
        map.put("member_id", SystemParams.getInstance().getString("userID", "0"));
        // The sign is the MD5 of "member_id" + id + the Apply.checkifapply service string; the id
        // defaults to "0" when no user is stored.
        String s = Http.md5_encrypt("member_id" + SystemParams.getInstance().getString("userID", "0") + Http.getService("Apply.checkifapply"));
        map.put("sign", s);
        Http.post(this, CallUrls.CHECK_IF_APPLY, map, handler, CheckIfApplyBean.class, 2);
    }
}
