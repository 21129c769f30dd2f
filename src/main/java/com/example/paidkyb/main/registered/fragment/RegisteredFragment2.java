/*
 * Lets the user pick a loan amount with a seek bar and a 7- or 14-day term. As the bar moves, it
 * shows the fee and the amount received for each term. When the view is created it requests the
 * product's basic config. The reply, handled by MyHandler under what code 1, supplies the product
 * id and copies amount and term entries into two lists. The term tabs swap highlight styles and
 * set term. The send button requires a nonzero amount and, once the product id has arrived, opens
 * that product's detail screen.
 */
package com.example.paidkyb.main.registered.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.paidkyb.BaseFragment;
import com.example.paidkyb.MyApplication;
import com.example.paidkyb.R;
import com.example.paidkyb.main.loan.activity.ItemDetailsActivity;
import com.example.paidkyb.main.registered.bean.BasicConfigBean;
import com.example.paidkyb.net.CallUrls;
import com.example.paidkyb.net.Http;
import com.example.paidkyb.util.UIUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegisteredFragment2 extends BaseFragment {

    private SeekBar seekBar;
    private TextView maxText;
    private TextView minText;
    private TextView je;
    private TextView send;
    /**
     * Top of the amount scale: setTextViewValue treats each seek bar step as one hundredth of this
     * value.
     */
    private String money = "5000";

    LinearLayout index_r;
    LinearLayout index_l;
    private TextView index_r_text;
    private TextView index_r_text1;
    private TextView index_r_text2;
    private TextView index_l_text;
    private TextView index_l_text1;
    private TextView index_l_text2;
    /**
     * Term in days chosen by the tabs. It starts at "7", matching the left tab.
     */
    private String term = "7";
    private String isMsgs = "0";
    private String isIds = "0";
    private long createTime = 0;
    /**
     * Empty until a config reply with ret 200 arrives, and while it is empty the send button does
     * nothing.
     */
    private String productID = "";
    private Handler handler = new MyHandler(this);
    private List<BasicConfigBean.DataBean.ListBean> moneyList = new ArrayList<>();
    private List<BasicConfigBean.DataBean.ListBean> termList = new ArrayList<>();


    /**
     * References the fragment only weakly, so a late reply does not keep it alive. If it has been
     * collected, the reply is ignored.
     */
    private static class MyHandler extends Handler {
        private WeakReference<Fragment> weakReference = null;

        public MyHandler(Fragment fragment) {
            weakReference = new WeakReference<Fragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RegisteredFragment2 fragment = (RegisteredFragment2) weakReference.get();
            if (fragment == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    if (msg != null && msg.obj != null) {
                        BasicConfigBean baseData = (BasicConfigBean) msg.obj;
                        // Only a reply with ret 200 is used, and the amount and term lists are
                        // filled only when it carries at least two entries.
                        if (baseData.getRet() == 200) {
                            fragment.productID = baseData.getData().getId();
                            if (baseData.getData().getList().size() >= 2) {
                                fragment.setRadioText(baseData.getData().getList());
                            }
                        }

                    }
                    break;
            }
        }
    }


    /**
     * Sets fixed range labels, then splits each entry into a money pair and a term pair. The lists
     * are not cleared first, so another reply appends to the entries already there.
     */
    private void setRadioText(List<BasicConfigBean.DataBean.ListBean> data) {
        minText.setText("1000元");
        maxText.setText("5000元");
        for (BasicConfigBean.DataBean.ListBean pb : data) {
            moneyList.add(new BasicConfigBean.DataBean.ListBean(pb.getMoney(), pb.getMoney_num()));
            termList.add(new BasicConfigBean.DataBean.ListBean(pb.getTerm(), pb.getTerm_num()));
        }
    }


    @Override
    protected int getLayoutID() {
        return R.layout.fragment_registered2;
    }

    @Override
    protected void initListener() {
        // The left tab selects 7 days, highlights itself and dims the right tab; the right tab
        // below does the mirror image for 14 days.
        index_l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                term = "7";
                index_l.setBackgroundResource(R.drawable.edittext_bg_ls);
                index_l_text.setBackgroundResource(R.color.index_bg);
                index_l_text1.setTextColor(getResources().getColor(R.color.index_bg));
                index_l_text2.setTextColor(getResources().getColor(R.color.index_bg));
                index_r.setBackgroundResource(R.drawable.edittext_bg_hs);
                index_r_text.setBackgroundResource(R.color.buntton_text);
                index_r_text1.setTextColor(getResources().getColor(R.color.buntton_text));
                index_r_text2.setTextColor(getResources().getColor(R.color.buntton_text));
            }
        });
        index_r.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                term = "14";
                index_l.setBackgroundResource(R.drawable.edittext_bg_hs);
                index_l_text.setBackgroundResource(R.color.buntton_text);
                index_l_text1.setTextColor(getResources().getColor(R.color.buntton_text));
                index_l_text2.setTextColor(getResources().getColor(R.color.buntton_text));
                index_r.setBackgroundResource(R.drawable.edittext_bg_ls);
                index_r_text.setBackgroundResource(R.color.index_bg);
                index_r_text1.setTextColor(getResources().getColor(R.color.index_bg));
                index_r_text2.setTextColor(getResources().getColor(R.color.index_bg));
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                setTextViewValue(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // amount is 0 only when the bar sits at 0, and then the user is asked to choose an
                // amount instead of moving on.
                if (amount == 0) {
                    Toast("请选择金额");
                } else  {
                    if (!TextUtils.isEmpty(productID)) {
                        Intent it = new Intent(getActivity(), ItemDetailsActivity.class);
                        it.putExtra("id", productID);
                        startActivity(it);
                    }
                }
            }
        });
    }

    /**
     * Last computed amount, written by setTextViewValue and read by the send check.
     */
    double amount = 0;

    private void setTextViewValue(int progress) {
        // With money 5000 and progress 20, amount is 5000 / 100.0 * 20 = 1000.0, which is
        // displayed as "1000.0元" because it is a double.
        amount = Double.valueOf(money) / 100.0 * progress;
        je.setText(amount + "元");
        // The fee is 0.0003 of the amount per day, cut to a whole number. For 1000 that gives 2.1
        // → 2 for 7 days and 4.2 → 4 for 14 days.
        int fee7 = (int) (amount * 0.0003 * 7);
        int fee14 = (int) (amount * 0.0003 * 14);
        index_l_text2.setText(fee7 + "元");
        index_r_text2.setText(fee14 + "元");
        // The amount received is the amount minus the fee, cut to a whole number: 998 and 996 for
        // an amount of 1000.
        int arrival7 = (int) (amount - fee7);
        int arrival14 = (int) (amount - fee14);
        index_l_text1.setText(arrival7 + "元");
        index_r_text1.setText(arrival14 + "元");
    }

    @Override
    protected void initView(View view) {
        seekBar = (SeekBar) view.findViewById(R.id.seekBar1);
        Drawable drawable = getNewDrawable(R.drawable.thumb);

        seekBar.setThumb(drawable);
        // A starting progress of 20 means an initial amount of 1000.
        seekBar.setProgress(20);
        maxText = (TextView) view.findViewById(R.id.maxText);
        minText = (TextView) view.findViewById(R.id.minText);
        je = (TextView) view.findViewById(R.id.je);
        send = (TextView) view.findViewById(R.id.send);
        index_r = (LinearLayout) view.findViewById(R.id.index_r);
        index_r_text = (TextView) view.findViewById(R.id.index_r_text);
        index_r_text1 = (TextView) view.findViewById(R.id.index_r_text1);
        index_r_text2 = (TextView) view.findViewById(R.id.index_r_text2);
        index_l = (LinearLayout) view.findViewById(R.id.index_l);
        index_l_text = (TextView) view.findViewById(R.id.index_l_text);
        index_l_text1 = (TextView) view.findViewById(R.id.index_l_text1);
        index_l_text2 = (TextView) view.findViewById(R.id.index_l_text2);
        requestData();
        // Must run after all the findViewById calls, because it writes into the term labels. It
        // fills them for the starting progress.
        setTextViewValue(seekBar.getProgress());
    }

    private BitmapDrawable getNewDrawable(int resId) {
        Bitmap source = BitmapFactory.decodeResource(getResources(), resId);
        int px = UIUtils.dip2Px(100);
        // The thumb is scaled to a square UIUtils.dip2Px(100) pixels on each side, with filtering.
        Bitmap bmp = Bitmap.createScaledBitmap(source, px, px, true);
        BitmapDrawable d = new BitmapDrawable(bmp);
        Bitmap bitmap = d.getBitmap();
        // The screen's display metrics become the drawable's target density only when the bitmap
        // carries no density of its own.
        if (bitmap.getDensity() == Bitmap.DENSITY_NONE) {
            d.setTargetDensity(getResources().getDisplayMetrics());
        }
        return d;
    }

    private void requestData() {
        Map<String, Object> map = new HashMap<>();
        map.put("product_id", MyApplication.getAppPackageID());
        // Signed the same way as the other requests: the MD5 of "product_id", the id and the
        // service string from Http.getService.
        String s = Http.md5_encrypt("product_id" + MyApplication.getAppPackageID() + Http.getService("Apply.getBasicConfig"));
        map.put("sign", s);
        // The reply reaches MyHandler as what = 1.
        Http.post(getActivity(), CallUrls.BASIC_CONFIG, map, handler, BasicConfigBean.class, 1);
    }

}
