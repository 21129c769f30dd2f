/*
 * Phone-number login screen. The user enters a phone number, requests an SMS code, and then sends
 * the phone number and code to the login endpoint. Both requests go through Http.post with the
 * shared MyHandler, which tells the replies apart by their what value: 1 for the SMS request and 2
 * for login. Each code request also makes a local four-digit number. If the SMS reply is not ret
 * 200, that number appears in pin_code and the login click checks the typed code against it;
 * isInterface records which path is in effect. A successful login stores the user info, replays
 * pending statistics, and finishes with result code 9.
 */
package com.example.paidkyb.main.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.paidkyb.BaseActivity;
import com.example.paidkyb.BaseData2;
import com.example.paidkyb.MyApplication;
import com.example.paidkyb.R;
import com.example.paidkyb.main.my.bean.LoginBean;
import com.example.paidkyb.net.CallUrls;
import com.example.paidkyb.net.Http;
import com.example.paidkyb.util.CountDownTimerUtils;
import com.example.paidkyb.util.PhoneFormatCheckUtils;
import com.example.paidkyb.util.UIUtils;
import com.example.paidkyb.util.config.SystemParams;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_login)
public class LoginActivity extends BaseActivity {

    @ViewInject(R.id.user_phone)
    private EditText edit_phone;
    @ViewInject(R.id.user_code)
    private EditText edit_code;
    @ViewInject(R.id.send)
    private TextView send;
    @ViewInject(R.id.yzm)
    private TextView yzm;
    /**
     * Created again on each valid code request and started by MyHandler case 1. It is assigned
     * before Http.post is called, so it already exists when that reply arrives.
     */
    private CountDownTimerUtils mCountDownTimerUtils;
    //提示验证码
    @ViewInject(R.id.pin_code)
    private LinearLayout pin_code;
    @ViewInject(R.id.tv_pin_num1)
    private TextView tv_pin_num1;
    @ViewInject(R.id.tv_pin_num2)
    private TextView tv_pin_num2;
    @ViewInject(R.id.tv_pin_num3)
    private TextView tv_pin_num3;
    @ViewInject(R.id.tv_pin_num4)
    private TextView tv_pin_num4;
    @ViewInject(R.id.cb_agreement)
    private CheckBox checkBox;
    @ViewInject(R.id.tv_agreement)
    private TextView tv_agreement;
    /**
     * Set by MyHandler case 1 after the SMS reply. It is true when the server reported ret 200;
     * the login click then skips the local comparison against num and leaves the code check to the
     * server.
     */
    boolean isInterface = false;//标记是否接口请求验证码
    /**
     * Four distinct digits from randomNum, rewritten by setPin_code on every code request. It is
     * compared with the typed code only while isInterface is false, and it is null until the first
     * request.
     */
    String num;//验证码数字
    /**
     * Handler shared by both requests. It is a static class holding the activity through a
     * WeakReference, so a late reply is dropped if the activity has been collected, rather than
     * keeping the activity alive.
     */
    private Handler handler = new MyHandler(LoginActivity.this);

    @Override
    protected void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initListener() {
        edit_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Moves focus to the code field when the phone field holds exactly 11 characters,
                // for example right after the eleventh digit is typed; any other length leaves
                // focus where it is.
                if (s.length() == 11) {
                    edit_code.requestFocus();
                }
            }
        });
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The login button works only while the agreement box is checked: it is fully
                // opaque and enabled when checked, and at 0.2 alpha and disabled otherwise.
                if (isChecked) {
                    send.setBackgroundResource(R.drawable.login_normal_bg);
                    send.setAlpha(1.0f);
                    send.setEnabled(true);
                } else {
                    send.setBackgroundResource(R.drawable.login_send_bg);
                    send.setAlpha(0.2f);
                    send.setEnabled(false);
                }
            }
        });
        yzm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String phone_value = edit_phone.getText().toString().trim();
                // Empty input and an illegal format are rejected with toasts before anything is
                // sent. The !isEmpty test in the second branch always holds there, because the
                // first branch already caught empty input.
                if (TextUtils.isEmpty(phone_value)) {
                    Toast("请输入手机号");
                } else if (!TextUtils.isEmpty(phone_value) && !PhoneFormatCheckUtils.isPhoneLegal(phone_value)) {
                    Toast("手机号码格式有误");
                } else {
                    // The local digits are regenerated before the request, so each request
                    // replaces the previous num even when pin_code stays hidden.
                    setPin_code();
                    // The timer runs 60000 ms with 1000 ms ticks on the yzm view. It is only built
                    // here; it starts when the SMS reply arrives.
                    mCountDownTimerUtils = new CountDownTimerUtils(LoginActivity.this, yzm, 60000, 1000);
                    Map<String, Object> map = new HashMap<>();
                    map.put("product_id", MyApplication.getAppPackageID());
                    map.put("channel_id", MyApplication.getChannelID());
                    map.put("phone", phone_value);
                    map.put("device_id", MyApplication.getDeviceToken());
                    // The signature is the MD5 of each parameter name followed by its value, in
                    // alphabetical name order (channel_id, device_id, phone, product_id), with the
                    // Http.getService result for Sms.sendSms appended. The map must carry the same
                    // values for the signature to match them.
                    String sign = Http.md5_encrypt("channel_id" + MyApplication.getChannelID() + "device_id" + MyApplication.getDeviceToken() + "phone" + phone_value + "product_id" + MyApplication.getAppPackageID() + Http.getService("Sms.sendSms"));
                    map.put("sign", sign);
                    // The reply comes back to handler with what = 1 and a BaseData2 in obj.
                    Http.post(LoginActivity.this, CallUrls.SMS, map, handler, BaseData2.class, 1);
                }
            }
        });
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIUtils.hideInput(send);
                final String phone_value = edit_phone.getText().toString().trim();
                String code_value = edit_code.getText().toString().trim();
                if (TextUtils.isEmpty(phone_value)) {
                    Toast("请输入手机号");
                } else if (TextUtils.isEmpty(code_value)) {
                    Toast("请输入验证码");
                } else if (!isInterface && !code_value.equals(num)) {
                    Toast("输入的验证码不正确");
                } else {
                    Map<String, Object> map = new HashMap<>();
                    map.put("product_id", MyApplication.getAppPackageID());
                    map.put("channel_id", MyApplication.getChannelID());
                    map.put("phone", phone_value);
                    map.put("device_id", MyApplication.getDeviceToken());
                    // Same signing rule as the code request, with code inserted in its
                    // alphabetical place after channel_id and the User.login service appended.
                    String sign = Http.md5_encrypt("channel_id" + MyApplication.getChannelID() + "code" + code_value + "device_id" + MyApplication.getDeviceToken() + "phone" + phone_value + "product_id" + MyApplication.getAppPackageID() + Http.getService("User.login"));
                    map.put("code", code_value);
                    map.put("sign", sign);
                    // The reply arrives as what = 2 with a LoginBean in obj.
                    Http.post(LoginActivity.this, CallUrls.LOGIN, map, handler, LoginBean.class, 2);
                }
            }
        });
        tv_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens AgreementActivity, passing the agreement page address in the url extra.
                Intent intent = new Intent();
                String url = "http://api.loanapp.example:8081/xy.html?type=1&name=短期借款";
                intent.putExtra("url", url);
                intent.setClass(LoginActivity.this, AgreementActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Routes both network replies back into LoginActivity. Each case casts msg.obj to the bean
     * class passed to the matching Http.post call.
     */
    private static class MyHandler extends Handler {
        private WeakReference<Activity> weakReference = null;

        public MyHandler(Activity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final LoginActivity activity = (LoginActivity) weakReference.get();
            if (activity == null) {
                return;
            }
            int count;
            switch (msg.what) {
                case 1:
                    if (msg != null && msg.obj != null) {
                        final BaseData2 baseData = (BaseData2) msg.obj;
                        // The countdown starts on any non-null reply, whatever its ret value, so
                        // the code button is throttled even when sending did not succeed.
                        activity.mCountDownTimerUtils.start();
                        // The outcome is applied 2000 ms later through a new Handler on the
                        // current thread's looper. The same toast text is shown on both branches.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (baseData.getRet() == 200) {//短信验证码获取成功
                                    activity.pin_code.setVisibility(View.GONE);
                                    activity.isInterface = true;
                                } else {
                                    // For any ret other than 200, the local digits slide down from
                                    // one own-height above their place over 500 ms, and they
                                    // become the code the user must type.
                                    activity.isInterface = false;
                                    TranslateAnimation showAction = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                                            TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, -1.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
                                    showAction.setDuration(500);
                                    activity.pin_code.startAnimation(showAction);
                                    activity.pin_code.setVisibility(View.VISIBLE);
                                }
                                activity.Toast("短信发送成功");
                            }
                        }, 2000);
                    }
                    break;
                case 2:
                    // Only ret 200 has an effect; any other login reply leaves the screen
                    // unchanged and shows no message.
                    if (msg != null && msg.obj != null && ((LoginBean) msg.obj).getRet() == 200) {
                        LoginBean baseData = (LoginBean) msg.obj;
                        // User id, phone and the two submission flags are stored in SystemParams
                        // before the activity closes.
                        SystemParams.getInstance().setUserInfo(baseData.getData().getMember_id(), baseData.getData().getPhone());
                        SystemParams.getInstance().setString("isID", baseData.getData().getIs_sub_pic());
                        SystemParams.getInstance().setString("isMsg", baseData.getData().getIs_sub_basic());
                        // Replays counted statistics recorded under "state". If the counter named
                        // state + "_num" is "0", nothing is sent. For state "start" or "home", the
                        // matching event is sent once per count with the stored id; for example,
                        // home_num "3" gives three sendStatistics("home", home_id) calls. Any
                        // other state sends nothing.
                        if (!TextUtils.isEmpty(SystemParams.getInstance().getString("state", ""))) {
                            if (SystemParams.getInstance().getString(SystemParams.getInstance().getString("state", "") + "_num", "0").equals("0")) {

                            } else if (SystemParams.getInstance().getString("state", "").equals("start")) {
                                count = Integer.parseInt(SystemParams.getInstance().getString("start_num", "0"));
                                for (int i = 0; i < count; i++) {
                                    ((MyApplication) activity.getApplication()).sendStatistics("start", SystemParams.getInstance().getString("start_id", ""));
                                }
                            } else if (SystemParams.getInstance().getString("state", "").equals("home")) {
                                count = Integer.parseInt(SystemParams.getInstance().getString("home_num", "0"));
                                for (int i = 0; i < count; i++) {
                                    ((MyApplication) activity.getApplication()).sendStatistics("home", SystemParams.getInstance().getString("home_id", ""));
                                }
                            }
                        }
                        // Result code 9 tells the calling screen that login succeeded.
                        activity.setResult(9);
                        activity.finish();
                    }
                    break;
            }


        }
    }

    /**
     * Draws digits 0-9 into a set until it holds four, so repeats are discarded and the result
     * always has four distinct digits. Their order comes from iterating the HashSet, not from the
     * order in which they were drawn.
     */
    public String randomNum() {
        Random random = new Random();
        Set<Integer> set = new HashSet<Integer>();
        while (set.size()< 4) {
            //判断list集合中是否有重复
            int m = random.nextInt(10);
            set.add(m);
        }
        StringBuffer sb = new StringBuffer();
        for (int i : set) {
            sb.append(i + "");
        }
        return sb.toString();
    }
    /**
     * Each substring fills one of the four digit views, so this needs a four-character num, which
     * randomNum always returns.
     */
    public void setPin_code() {
        num = randomNum();
        tv_pin_num1.setText(num.substring(0, 1));
        tv_pin_num2.setText(num.substring(1, 2));
        tv_pin_num3.setText(num.substring(2, 3));
        tv_pin_num4.setText(num.substring(3, 4));

    }
}
