/*
 * Shows the details of one loan product and lets a logged-in user apply for it. initView reads the
 * product id, sets up the toolbar and calls requestData, whose signed reply arrives in MyHandler
 * as message 1 and is written into the views by setValue, which also keeps the product name and
 * logo url. Tapping send opens LoginActivity when no user is logged in; otherwise it shows the
 * loader and posts a signed apply request, whose reply, message 2, hides the loader and opens
 * WebViewActivity with the returned url and the kept name and logo url. A new intent swaps the id
 * and loads the details again.
 */
package com.example.paidkyb.main.loan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.paidkyb.BaseActivity;
import com.example.paidkyb.BaseData;
import com.example.paidkyb.MyApplication;
import com.example.paidkyb.R;
import com.example.paidkyb.main.loan.bean.ItemDetailsBean;
import com.example.paidkyb.main.my.activity.LoginActivity;
import com.example.paidkyb.net.CallUrls;
import com.example.paidkyb.net.Http;
import com.example.paidkyb.util.config.SystemParams;
import com.tuyenmonkey.mkloader.MKLoader;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_itme_details)
public class ItemDetailsActivity extends BaseActivity {

    private Handler handler = new MyHandler(this);
    @ViewInject(R.id.send)
    private TextView send;
    @ViewInject(R.id.je_text)
    private EditText je_text;/*借款金额编辑框*/
    @ViewInject(R.id.je_text2)
    private EditText je_text2;/*借款期限编辑框*/
    @ViewInject(R.id.ed_fw)
    private TextView ed_fw;/*额度范围*/
    @ViewInject(R.id.qx_fw)
    private TextView qx_fw;/*期限范围*/
    @ViewInject(R.id.time)
    private TextView time;/*放款时间*/
    @ViewInject(R.id.llv)
    private TextView llv;/*借款利率*/
    @ViewInject(R.id.yuan2)
    private TextView yuan2;/*期限单位*/
    @ViewInject(R.id.image)
    private ImageView image;/*图片logo*/
    @ViewInject(R.id.text_title)
    private TextView text_title;/*产品名称*/
    @ViewInject(R.id.text_rs)
    private TextView text_rs;/*多少人申请了这产品*/
    @ViewInject(R.id.sxzl)
    private TextView sxzl;/*所需资料*/
    @ViewInject(R.id.dktj)
    private TextView dktj;/*贷款条件*/
    @ViewInject(R.id.mk_image)
    private MKLoader mk_image;
    /**
     * Not injected; initView finds it by id, and setValue sets its title, so setValue relies on
     * initView having run.
     */
    Toolbar toolbar;

    /**
     * Filled by setValue and passed on as extras when the apply reply opens WebViewActivity;
     * before the details arrive they are still empty strings.
     */
    String title = "";
    String img_url = "";
    private String id = "";

    /**
     * Fills every view from the details reply; je_text2 takes the first deadline_select entry, so
     * that list must hold at least one item. The two text blocks are cleared and rebuilt with one
     * line per entry, each ending in a newline: required entries are trimmed and application
     * entries are not, so ["ID card ", "bank card"] becomes "ID card\nbank card\n".
     */
    private void setValue(ItemDetailsBean bean) {
        img_url = bean.getData().getLogo();
        title = bean.getData().getName();
        toolbar.setTitle(title);
        Glide.with(this).load(bean.getData().getLogo()).into(image);
        text_title.setText(title);
        ed_fw.setText(bean.getData().getMoney_str());
        qx_fw.setText(bean.getData().getDeadline());
        time.setText(bean.getData().getLending_time());
        // The rate is shown with a per-day suffix, so a rate of 0.05 appears as 0.05/天.
        llv.setText(bean.getData().getRate() + "/天");
        text_rs.setText(bean.getData().getApp_amount() + "人已申请");
        je_text.setText(String.valueOf(bean.getData().getInput()));
        je_text2.setText(bean.getData().getDeadline_select().get(0).getNum());
        yuan2.setText(bean.getData().getRate_type());
        sxzl.setText("");
        dktj.setText("");
        for (String s : bean.getData().getRequired()) {
            s = s.trim();
            sxzl.append(s + '\n');
        }
        for (String s : bean.getData().getApplication()) {
            dktj.append(s + '\n');
        }
    }

    @Override
    protected void initView() {
        MyApplication.addActivitySet(this);
        id = getIntent().getStringExtra("id");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A non-empty title extra only clears the toolbar title here; the title shown later comes
        // from setValue with the product name.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
            toolbar.setTitle("");
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.addActivitySet(ItemDetailsActivity.this);
                finish();
            }
        });
        requestData();
    }

    private void requestData() {
        Map<String, Object> map = new HashMap<>();
        map.put("product_id", MyApplication.getAppPackageID());
        map.put("channel_id", MyApplication.getChannelID());
        map.put("id", id);
        // member_id falls back to "0" when no userID is stored, and the sign string below uses the
        // same fallback, so both stay consistent.
        map.put("member_id", SystemParams.getInstance().getString("userID", "0"));
        // Sign order is channel_id, id, member_id, product_id, each key followed by its value,
        // then the service name and a fixed suffix; the map's own order does not matter.
        String s = "channel_id" + MyApplication.getChannelID() + "id" + id + "member_id" + SystemParams.getInstance().getString("userID", "0") + "product_id" + MyApplication.getAppPackageID() + "serviceProd.getProdInfoYOUR_SIGN_KEY";
        String sign = Http.md5_encrypt(s);
        map.put("sign", sign);
        Http.post(this, CallUrls.PRODINFO, map, handler, ItemDetailsBean.class, 1);
    }

    @Override
    protected void initListener() {
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!SystemParams.getInstance().isLoggedIn()) {
                    Intent it = new Intent(ItemDetailsActivity.this, LoginActivity.class);
                    startActivity(it);
                } else {
                    mk_image.setVisibility(View.VISIBLE);
                    Map<String, Object> map = new HashMap<>();
                    map.put("product_id", MyApplication.getAppPackageID());
                    map.put("channel_id", MyApplication.getChannelID());
                    // Same field order as the details sign but with the clickApply service name,
                    // so any change to the fields sent must be mirrored in both strings.
                    String s = "channel_id" + MyApplication.getChannelID() + "id" + id + "member_id" + SystemParams.getInstance().getString("userID", "0") + "product_id" + MyApplication.getAppPackageID() + "serviceProd.clickApplyYOUR_SIGN_KEY";
                    String sign = Http.md5_encrypt(s);
                    map.put("sign", sign);
                    map.put("id", id);
                    map.put("member_id", SystemParams.getInstance().getString("userID", "0"));
                    Http.post(ItemDetailsActivity.this, CallUrls.CLICKAPPLY, map, handler, BaseData.class, 2);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pauses the requests of Glide's application-scoped manager, not this activity's own.
        Glide.with(getApplicationContext()).pauseRequests();
        MyApplication.addActivitySet(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the id is taken from the new intent; the title extra is not read again.
        id = intent.getStringExtra("id");
        requestData();
    }

    private static class MyHandler extends Handler {
        private WeakReference<Activity> weakReference = null;

        public MyHandler(Activity activity) {
            weakReference = new WeakReference<>(activity);
        }


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ItemDetailsActivity activity = (ItemDetailsActivity) weakReference.get();
            if (activity == null) {
                return;
            }

            switch (msg.what) {
                case 1:
                    if (msg != null && msg.obj != null) {
                        ItemDetailsBean detailsBean = (ItemDetailsBean) msg.obj;
                        if (detailsBean != null) {
                            activity.setValue(detailsBean);
                        }
                        // The loader is hidden only when the reply carries an object; a reply
                        // without obj leaves it as it was.
                        activity.mk_image.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    if (msg != null && msg.obj != null) {
                        BaseData baseData = (BaseData) msg.obj;
                        activity.mk_image.setVisibility(View.GONE);
                        Intent it = new Intent(activity, WebViewActivity.class);
                        // The page opened is whatever url the apply reply returns in its data
                        // field.
                        it.putExtra("url", baseData.getData());
                        it.putExtra("title", activity.title);
                        it.putExtra("img_url", activity.img_url);
                        activity.startActivity(it);
                    }
                    break;
            }
        }
    }
}
