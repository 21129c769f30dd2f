/*
 * Decides at launch between a three-page first-run guide and a splash ad chosen by the server.
 * initView records the first start time once, then reads the isSplash flag from the "splash"
 * preferences. On the first run it shows the ViewPager guide and clears the flag. On later runs it
 * sends an init request whose reply MyHandler handles as case 1, either showing an ad image with a
 * countdown or going straight to MainActivity. The exits start MainActivity or WebViewActivity2
 * and finish this activity, and onDestroy cancels a countdown that is still running.
 */
package com.example.paidkyb.addfunction;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.paidkyb.BaseActivity;
import com.example.paidkyb.MainActivity;
import com.example.paidkyb.R;
import com.example.paidkyb.net.CallUrls;
import com.example.paidkyb.net.Http;
import com.example.paidkyb.util.config.SystemParams;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_splash)
public class SplashActivity extends BaseActivity {

    /**
     * Holds the guide page created last, because getItem overwrites it for each position it
     * builds.
     */
    private SplashFragment splashFragment;
    private SharedPreferences spf;

    @ViewInject(R.id.tiaoguo)
    private TextView tiaoguo;

    @ViewInject(R.id.viewpager)
    private ViewPager viewpager;

    @ViewInject(R.id.ljty)
    private Button ljty;


    @ViewInject(R.id.miao)
    private TextView miao;

    @ViewInject(R.id.relat)
    private RelativeLayout relat;

    @ViewInject(R.id.relats)
    private RelativeLayout relats;

    @ViewInject(R.id.image)
    private ImageView imageView;


    /**
     * Created only when the ad is shown and stays null otherwise, which is why onDestroy checks it
     * before cancelling.
     */
    private CountDownTimerUtils2 mCountDownTimerUtils;


    //记录开始时间
    @Override
    protected void initView() {

        // Writes the current time in milliseconds, as a string, only when no start time is stored
        // yet, so later launches keep the first value.
        if (TextUtils.isEmpty(SystemParams.getInstance().getString("startData"))) {
            SystemParams.getInstance().setString("startData",
                    String.valueOf(System.currentTimeMillis()));
        }


        // isSplash defaults to true, so a fresh install, or one with cleared data, shows the guide
        // once.
        spf = getSharedPreferences("splash", MODE_PRIVATE);

        SharedPreferences.Editor editor = spf.edit();
        if (spf.getBoolean("isSplash", true)) {
            relat.setVisibility(View.GONE);
            viewpager.setVisibility(View.VISIBLE);
            splash();
            // The flag is cleared as soon as the guide is shown, so it will not appear again even
            // if the user leaves before tapping the button on the last page.
            editor.putBoolean("isSplash", false);
            editor.commit();
        } else {
            // Later launches skip the guide and ask the server whether to show an ad; the handler
            // and the code 1 are passed along so the reply is handled in case 1 of MyHandler.
            requestInit();
            relat.setVisibility(View.VISIBLE);
            viewpager.setVisibility(View.GONE);
        }

    }

    /**
     * Built during field initialization with this activity, and holds only a weak reference, so a
     * reply that is still pending does not keep a finished activity alive.
     */
    private Handler handler = new MyHandler(this);

    /**
     * Static, so it holds no hidden reference to the enclosing activity.
     */
    private static class MyHandler extends Handler {
        private WeakReference<Activity> weakReference = null;

        public MyHandler(Activity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // The activity may already be collected when the reply arrives, and then the message
            // is dropped.
            final SplashActivity activity = (SplashActivity) weakReference.get();
            if (activity == null) {
                return;
            }

            switch (msg.what) {
                case 1:
                    final InitBean bean = (InitBean) msg.obj;
                    // 状态为1时展示启动页广告并倒计时，否则直接进入应用首页
                    if (bean != null && bean.getRet() == 200 && bean.getData().getRunStatus() == 1) {
                        activity.relats.setVisibility(View.VISIBLE);
                        // 3000 ms with 1000 ms ticks: the miao label counts down about 3s, 2s, 1s,
                        // and then the timer's onFinish starts MainActivity and finishes this
                        // activity.
                        activity.mCountDownTimerUtils = new CountDownTimerUtils2(activity, activity.miao, 3000, 1000);
                        activity.mCountDownTimerUtils.start();
                        Glide.with(activity).load(bean.getData().getImgUrl())
                                .into(activity.imageView);
                        // 链接状态为1时，点击广告图打开H5页面
                        if (bean.getData().getLinkStatus() == 1) {
                            // Set only when linkStatus is 1; otherwise nothing here is clickable
                            // and the ad ends only through the countdown. The timer is cancelled
                            // first so its onFinish does not start MainActivity a second time.
                            activity.relats.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    activity.mCountDownTimerUtils.cancel();
                                    Intent it = new Intent(activity, MainActivity.class);
                                    activity.startActivity(it);
                                    activity.finish();
                                }
                            });
                            // Tapping the image opens the ad's link page in WebViewActivity2, with
                            // the ad's id, logo and product name as extras, instead of
                            // MainActivity.
                            activity.imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    activity.mCountDownTimerUtils.cancel();
                                    Intent it = new Intent(activity, WebViewActivity2.class);
                                    it.putExtra("url", bean.getData().getLinkUrl());
                                    it.putExtra("isf", true);
                                    it.putExtra("state", "start");
                                    it.putExtra("id", bean.getData().getId());
                                    it.putExtra("img_url", bean.getData().getLogo());
                                    it.putExtra("title", bean.getData().getProd_name());
                                    activity.startActivity(it);
                                    activity.finish();
                                }
                            });
                        }
                    } else {
                        // Covers a null reply, a ret other than 200, or a runStatus other than 1:
                        // no ad is shown and the app goes straight to MainActivity.
                        activity.relats.setVisibility(View.INVISIBLE);
                        Intent it = new Intent(activity, MainActivity.class);
                        activity.startActivity(it);
                        activity.finish();
                    }
                    break;

                default:
                    break;
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps onFinish from starting MainActivity after this activity has been
        // destroyed.
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
        }
    }

    private void requestInit() {
        Map<String, Object> map = new HashMap<>();
        map.put("sign", "asd");

        Http.post(this, CallUrls.GETINIT, map, handler, InitBean.class, 1);
    }


    /**
     * Builds the three-page guide, whose enter button ljty shows only on the last page and opens
     * MainActivity.
     */
    private void splash() {
        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Each page gets its index as the "pos" argument, so the fragment can choose its
                // content.
                splashFragment = new SplashFragment();
                Bundle bd = new Bundle();
                bd.putInt("pos", position);
                splashFragment.setArguments(bd);
                return splashFragment;
            }

            @Override
            public int getCount() {
                // Must agree with the position == 2 check below, which treats index 2 as the last
                // of these 3 pages.
                return 3;
            }
        });

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 2) {
                    ljty.setVisibility(View.VISIBLE);
                } else {
                    ljty.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        ljty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(in);
                finish();
            }
        });
    }

}
