/*
 * Collects user feedback. Six checkboxes maintain a set of problem labels, and the send button
 * posts those labels with free text and a phone number to the FEEDBACK endpoint, signed with an
 * MD5 hash. Boxes one to five combine freely, while box six excludes them, so the set holds either
 * some of the first five labels or only the sixth. Sending needs a logged-in user and at least one
 * label. The reply comes back through MyHandler, which shows the server's message and closes the
 * screen when ret is "200".
 */
package com.example.paidkyb.main.my.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.example.paidkyb.BaseActivity;
import com.example.paidkyb.BaseData;
import com.example.paidkyb.MyApplication;
import com.example.paidkyb.R;
import com.example.paidkyb.net.CallUrls;
import com.example.paidkyb.net.Http;
import com.example.paidkyb.util.config.SystemParams;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_feedback)
public class FeedbackActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener{
    @ViewInject(R.id.check1)
    private CheckBox checkBox1;
    @ViewInject(R.id.check2)
    private CheckBox checkBox2;
    @ViewInject(R.id.check3)
    private CheckBox checkBox3;
    @ViewInject(R.id.check4)
    private CheckBox checkBox4;
    @ViewInject(R.id.check5)
    private CheckBox checkBox5;
    @ViewInject(R.id.check6)
    private CheckBox checkBox6;
    @ViewInject(R.id.send)
    private TextView send;
    @ViewInject(R.id.content)
    private EditText content;
    @ViewInject(R.id.phone_number)
    private EditText phone_number;

    /**
     * Labels of the checked boxes. Being a HashSet it holds no duplicates, and its iteration
     * order, and so the order inside the joined type string, is not fixed.
     */
    private Set<String> set = new HashSet<>();
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        switch (compoundButton.getId()){
            // Each of boxes one to five unchecks box six and drops its label before adding or
            // removing its own, so the two groups never combine.
            case R.id.check1:
                checkBox6.setChecked(false);
                set.remove("其他");
                if (b) {
                    set.add("审核进度");
                }else {
                    set.remove("审核进度");
                }

                break;
            case R.id.check2:
                checkBox6.setChecked(false);
                set.remove("其他");
                if (b) {
                    set.add("流程繁琐");
                }else {
                    set.remove("流程繁琐");
                }
                break;
            case R.id.check3:
                checkBox6.setChecked(false);
                set.remove("其他");
                if (b) {
                    set.add("APP太丑");
                }else {
                    set.remove("APP太丑");
                }
                break;
            case R.id.check4:
                checkBox6.setChecked(false);
                set.remove("其他");
                if (b) {
                    set.add("产品难选");
                }else {
                    set.remove("产品难选");
                }
                break;
            case R.id.check5:
                checkBox6.setChecked(false);
                set.remove("其他");
                if (b) {
                    set.add("体验不畅");
                }else {
                    set.remove("体验不畅");
                }
                break;
            case R.id.check6:
                if (b) {
                    // Unchecking a box that was checked runs that box's own case above, which in
                    // turn unchecks box six and removes its label.
                    checkBox1.setChecked(false);
                    checkBox2.setChecked(false);
                    checkBox3.setChecked(false);
                    checkBox4.setChecked(false);
                    checkBox5.setChecked(false);
                    // Restores box six after those nested callbacks may have unchecked it. When
                    // they did, this call re-enters with b true and the label is added again.
                    checkBox6.setChecked(true);
                    set.remove("有BUG");
                    set.remove("体验不畅");
                    set.remove("产品难选");
                    set.remove("APP太丑");
                    set.remove("流程繁琐");
                    set.remove("审核进度");
                    // After this the set holds exactly this one label.
                    set.add("其他");
                }else{
                    set.remove("其他");
                }
                break;
        }
    }
    @Override
    protected void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        checkBox1.setOnCheckedChangeListener(this);
        checkBox2.setOnCheckedChangeListener(this);
        checkBox3.setOnCheckedChangeListener(this);
        checkBox4.setOnCheckedChangeListener(this);
        checkBox5.setOnCheckedChangeListener(this);
        checkBox6.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initListener() {
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked first: a logged-out user gets a toast and nothing is sent, even when
                // labels are chosen.
                if (!SystemParams.getInstance().isLoggedIn()) {
                    Toast("请先登录");
                    return;
                }
                final String contentText = content.getText().toString().trim();
                String type= "";
                String phone = phone_number.getText().toString().trim();
                // Content and phone are not validated; only an empty label set blocks sending.
                if (set.isEmpty()) {
                    Toast("请选择问题类型");
                }else {
                    for (String s : set) {
                        // Each label is followed by a comma, so labels A and B give "A,B," (in
                        // whatever order the HashSet yields), trailing comma included.
                        type =  new StringBuffer(type).append(s + ",").toString();
                    }
                    requestData(type, contentText, phone);
                }
            }
        });

    }
    /**
     * Initialised when the activity is constructed, before initView or any click, so requestData
     * always has a handler to pass.
     */
    private Handler handler = new MyHandler(this);

    private void requestData(String type, String contentText, String phone) {
        Map<String, Object> map = new HashMap<>();
        // Falls back to "0" when no userID is stored.
        map.put("member_id", SystemParams.getInstance().getString("userID", "0"));
        map.put("product_id", MyApplication.getAppPackageID());
        map.put("type",  type);
        map.put("content", contentText);
        map.put("phone", phone);
        // The signature input lists each parameter name followed by its value in the order
        // content, member_id, phone, product_id. The method name serviceUser.feedback comes next,
        // then type, then a fixed suffix. It reads the same values put into the map, so any
        // parameter change must be made in both places before hashing with Http.md5_encrypt.
        String s = "content" + contentText +
                "member_id" +SystemParams.getInstance().getString("userID", "0")+
                "phone" + phone +
                "product_id" + MyApplication.getAppPackageID()+
                "serviceUser.feedback" + "type"+ type + "YOUR_SIGN_SECRET";

        String sign = Http.md5_encrypt(s);
        map.put("sign", sign);
        // The reply is parsed as BaseData and delivered to handler with what code 1, the case
        // MyHandler handles.
        Http.post(this, CallUrls.FEEDBACK, map, handler, BaseData.class, 1);
    }

    private static class MyHandler extends Handler {
        /**
         * Weak so that a reply arriving after the screen has closed does not hold the activity.
         */
        private WeakReference<Activity> weakReference = null;

        public MyHandler(Activity activity) {
            weakReference = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            FeedbackActivity activity = (FeedbackActivity) weakReference.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 1: {
                    if (msg != null && msg.obj != null) {
                        BaseData baseData = (BaseData) msg.obj;
                        // The server's message is shown for every reply, whether it succeeded or
                        // not.
                        activity.Toast(baseData.getMsg());
                        // Here ret is compared as the string "200". Only then does the screen
                        // close; otherwise the user stays on the form and can edit and resend.
                        if (baseData.getRet().equals("200")) {
                            activity.finish();
                        }
                    }
                    break;
                }
            }
        }
    }



}
