package com.example.paidkyb;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.paidkyb.main.cfd.fragment.WealthFragment;
import com.example.paidkyb.main.information.fragment.InformationFragment;
import com.example.paidkyb.main.jk.fragment.LoanFragment;
import com.example.paidkyb.main.lettertreasure.fragment.LetterTreasureFragment;
import com.example.paidkyb.main.my.bean.MessageBean;
import com.example.paidkyb.main.my.fragment.MyFragment;
import com.example.paidkyb.main.registered.bean.CheckIfApplyBean;
import com.example.paidkyb.main.registered.fragment.RegisteredFragment2;
import com.example.paidkyb.main.registered.fragment.ReviewFailureFragment;
import com.example.paidkyb.main.registered.fragment.ReviewFragment;
import com.example.paidkyb.net.CallUrls;
import com.example.paidkyb.net.Http;
import com.example.paidkyb.util.config.SystemParams;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

@ContentView(R.layout.activity_main)
public class MainActivity extends BaseActivity {

    private static MainActivity instance;

    @ViewInject(R.id.ll_tab)
    private LinearLayout ll_tab;

    private WealthFragment wealthFragment;
    private LoanFragment loanFragment;
    private RegisteredFragment2 registeredFragment2;
    private ReviewFragment reviewFragment;
    private ReviewFailureFragment reviewFailureFragment;
    private LetterTreasureFragment letterTreasureFragment;
    private InformationFragment informationFragment;
    private MyFragment myFragment;

    private int currentIndex = 0;
    private int msgPage, msgUnread;
    private Handler handler = new MyHandler(this);

    public static MainActivity getInstance() {
        return instance;
    }

    @Override
    protected void initView() {
        instance = this;
        initFragments(0, 0);
        setImageAndTextColor(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    protected void initListener() {
        for (int i = 0; i < ll_tab.getChildCount(); i++) {
            final int index = i;
            ll_tab.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initFragments(index, 0);
                    setImageAndTextColor(index);
                }
            });
        }
    }

    public void initFragments(int index, int pos) {
        currentIndex = index;
        if (index == 2) {
            requestApplyStatus();
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideFragments(transaction);
        switch (index) {
            case 0:
                if (wealthFragment == null) {
                    wealthFragment = new WealthFragment();
                    transaction.add(R.id.main_content, wealthFragment);
                } else {
                    transaction.show(wealthFragment);
                }
                break;
            case 1:
                if (loanFragment == null) {
                    loanFragment = new LoanFragment();
                    Bundle bd = new Bundle();
                    bd.putInt("pos", pos);
                    loanFragment.setArguments(bd);
                    transaction.add(R.id.main_content, loanFragment);
                } else {
                    transaction.show(loanFragment);
                    loanFragment.setTabs(pos);
                }
                break;
            case 3:
                if (letterTreasureFragment == null) {
                    letterTreasureFragment = new LetterTreasureFragment();
                    transaction.add(R.id.main_content, letterTreasureFragment);
                } else {
                    transaction.show(letterTreasureFragment);
                }
                break;
            case 4:
                if (informationFragment == null) {
                    informationFragment = new InformationFragment();
                    transaction.add(R.id.main_content, informationFragment);
                } else {
                    transaction.show(informationFragment);
                }
                break;
            case 5:
                if (myFragment == null) {
                    myFragment = new MyFragment();
                    transaction.add(R.id.main_content, myFragment);
                } else {
                    transaction.show(myFragment);
                }
                break;
        }
        transaction.commitAllowingStateLoss();
    }

    private void showApplyFragment(long createTime) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideFragments(transaction);
        if (createTime == 0) {
            if (registeredFragment2 == null) {
                registeredFragment2 = new RegisteredFragment2();
                transaction.add(R.id.main_content, registeredFragment2);
            } else {
                transaction.show(registeredFragment2);
            }
        } else if (System.currentTimeMillis() > (createTime + 180) * 1000) {
            if (reviewFailureFragment == null) {
                reviewFailureFragment = new ReviewFailureFragment();
                transaction.add(R.id.main_content, reviewFailureFragment);
            } else {
                transaction.show(reviewFailureFragment);
            }
        } else {
            if (reviewFragment == null) {
                reviewFragment = new ReviewFragment();
                transaction.add(R.id.main_content, reviewFragment);
            } else {
                transaction.show(reviewFragment);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (wealthFragment != null) {
            transaction.hide(wealthFragment);
        }
        if (loanFragment != null) {
            transaction.hide(loanFragment);
        }
        if (registeredFragment2 != null) {
            transaction.hide(registeredFragment2);
        }
        if (reviewFragment != null) {
            transaction.hide(reviewFragment);
        }
        if (reviewFailureFragment != null) {
            transaction.hide(reviewFailureFragment);
        }
        if (letterTreasureFragment != null) {
            transaction.hide(letterTreasureFragment);
        }
        if (informationFragment != null) {
            transaction.hide(informationFragment);
        }
        if (myFragment != null) {
            transaction.hide(myFragment);
        }
    }

    public void setImageAndTextColor(int index) {
        for (int i = 0; i < ll_tab.getChildCount(); i++) {
            LinearLayout tab = (LinearLayout) ll_tab.getChildAt(i);
            TextView text = (TextView) tab.getChildAt(1);
            tab.setSelected(i == index);
            text.setTextColor(getResources().getColor(i == index ? R.color.colorPrimary : R.color.text_color));
        }
    }

    public void showLoanTab() {
        initFragments(1, 0);
        setImageAndTextColor(1);
    }

    public void showApplyTab() {
        initFragments(2, 0);
        setImageAndTextColor(2);
    }

    public void updateMsgState() {
        if (SystemParams.getInstance().isLoggedIn()) {
            msgPage = 1;
            msgUnread = 0;
            requestMsgPage();
        } else {
            myFragment.updateMsg("0");
        }
    }

    private void requestMsgPage() {
        Map<String, Object> map = new HashMap<>();
        String s = "app_id" + MyApplication.getAppPackageID() + "channel_id" + MyApplication.getChannelID()
                + "page" + msgPage + "serviceUser.getMsgListuser_id"
                + SystemParams.getInstance().getString("userID", "0") + "YOUR_SIGN_KEY";
        map.put("user_id", SystemParams.getInstance().getString("userID", "0"));
        map.put("app_id", MyApplication.getAppPackageID());
        map.put("channel_id", MyApplication.getChannelID());
        map.put("sign", Http.md5_encrypt(s));
        map.put("page", String.valueOf(msgPage));
        Http.post(this, CallUrls.GETMSGLIST, map, handler, MessageBean.class, 2);
    }

    private void requestApplyStatus() {
        Map<String, Object> map = new HashMap<>();
        map.put("member_id", SystemParams.getInstance().getString("userID", "0"));
        String s = Http.md5_encrypt("member_id" + SystemParams.getInstance().getString("userID", "0") + Http.getService("Apply.checkifapply"));
        map.put("sign", s);
        Http.post(this, CallUrls.CHECK_IF_APPLY, map, handler, CheckIfApplyBean.class, 1);
    }

    private static class MyHandler extends Handler {
        private WeakReference<Activity> weakReference = null;

        public MyHandler(Activity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MainActivity mainActivity = (MainActivity) weakReference.get();
            if (mainActivity == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    long createTime = 0;
                    if (msg.obj != null) {
                        CheckIfApplyBean baseData = (CheckIfApplyBean) msg.obj;
                        if (baseData.getData() != null && !TextUtils.isEmpty(String.valueOf(baseData.getData().getCreate_time())) && baseData.getData().getCreate_time() instanceof String) {
                            createTime = Long.valueOf((String) baseData.getData().getCreate_time());
                        }
                    }
                    if (mainActivity.currentIndex == 2) {
                        mainActivity.showApplyFragment(createTime);
                    }
                    break;
                case 2:
                    if (msg.obj != null) {
                        MessageBean baseData = (MessageBean) msg.obj;
                        for (MessageBean.DataBean.ListBean bean : baseData.getData().getList()) {
                            if (!"1".equals(bean.getState())) {
                                mainActivity.msgUnread++;
                            }
                        }
                        if (mainActivity.msgPage < baseData.getData().getTotal()) {
                            mainActivity.msgPage++;
                            mainActivity.requestMsgPage();
                        } else {
                            mainActivity.myFragment.updateMsg(String.valueOf(mainActivity.msgUnread));
                        }
                    }
                    break;
            }
        }
    }
}
