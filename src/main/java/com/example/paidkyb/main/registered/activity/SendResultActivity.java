/*
 * Shows the outcome of a loan application and, below it, a paged two-column grid of other loan
 * products. On start it sends two signed POSTs through Http.post: one for the member's apply
 * status and one for a page of the hot list. Both replies come back to the same MyHandler, which
 * tells them apart by the what codes 1 and 2 passed with each request. The handler writes the
 * status texts and fills the list that HomeAdapter displays. The refresh and load-more listeners
 * move pageNum and request again, and tapping a product opens its detail screen.
 */
package com.example.paidkyb.main.registered.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.paidkyb.BaseActivity;
import com.example.paidkyb.MyApplication;
import com.example.paidkyb.R;
import com.example.paidkyb.main.loan.activity.ItemDetailsActivity;
import com.example.paidkyb.main.loan.adapter.HomeAdapter;
import com.example.paidkyb.main.loan.bean.HotListBean;
import com.example.paidkyb.main.registered.bean.CheckIfApplyBean;
import com.example.paidkyb.net.CallUrls;
import com.example.paidkyb.net.Http;
import com.example.paidkyb.util.RecyclerViewUtil;
import com.example.paidkyb.util.config.SystemParams;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_send_result)
public class SendResultActivity extends BaseActivity {

    @ViewInject(R.id.toolbar)
    private Toolbar toolbar;
    @ViewInject(R.id.recyclerView)
    private LRecyclerView lRecyclerView;
    /**
     * HomeAdapter holds this same instance, so it is changed in place by clear and addAll and
     * never reassigned. Item clicks also read from it by position.
     */
    private List<HotListBean.DataBean.ListBean> list = new ArrayList<>();
    private Handler handler = new MyHandler(this);
    /**
     * Creation time of the application in seconds, as parsed from the status reply. It stays 0 if
     * no reply has carried a String time.
     */
    private long createTime = 0;
    @ViewInject(R.id.image)
    private ImageView image;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.texts)
    private TextView texts;
    private boolean isSend = false;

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
        homeAdapter = new HomeAdapter(this, list);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(homeAdapter);
        // Two-column grid, so products appear in pairs per row.
        lRecyclerView.setLayoutManager(new GridLayoutManager(this,2));
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        RecyclerViewUtil.setStyle(lRecyclerView);
        // Both requests go out together, and each reply is routed by its what code rather than by
        // arrival order.
        requestApplyStatus();
        requestHotList();
    }

    private void requestHotList() {
        Map<String, Object> map = new HashMap<>();
        map.put("product_id", MyApplication.getAppPackageIDUP2());
        // The sign is the MD5 of "page", the page number, "product_id" and the id joined in that
        // order, followed by a fixed service string. Any change to the parameters needs a matching
        // change here.
        String s = Http.md5_encrypt("page" + String.valueOf(pageNum) + "product_id" + MyApplication.getAppPackageIDUP2() + "serviceProd.gethotListSIGN_KEY_PLACEHOLDER");
        map.put("sign", s);
        map.put("page", String.valueOf(pageNum));
        // The reply is delivered to handler with what = 2.
        Http.post(this, CallUrls.HOTLIST, map, handler, HotListBean.class, 2);
    }



    private void requestApplyStatus() {
        Map<String, Object> map = new HashMap<>();
        // The member id falls back to "0" when no userID is stored.
        map.put("member_id", SystemParams.getInstance().getString("userID","0"));
        String s = Http.md5_encrypt("member_id" + SystemParams.getInstance().getString("userID","0") + Http.getService("Apply.checkifapply"));
        map.put("sign", s);
        // The reply is delivered to handler with what = 1.
        Http.post(this, CallUrls.CHECK_IF_APPLY, map, handler, CheckIfApplyBean.class, 1);
    }

    /**
     * Holds the activity only through a weak reference, so a pending reply does not keep a closed
     * activity in memory. Once the activity has been collected, replies are dropped.
     */
    private static class MyHandler extends Handler {
        private WeakReference<Activity> weakReference = null;

        public MyHandler(Activity activity) {
            weakReference = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SendResultActivity activity = (SendResultActivity) weakReference.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    if (msg != null && msg.obj != null) {
                        CheckIfApplyBean baseData = (CheckIfApplyBean) msg.obj;
                        if (baseData.getData() != null){
                            // create_time is parsed only when it is a String. Otherwise createTime
                            // keeps its earlier value, which is 0 on the first reply.
                            if (!TextUtils.isEmpty(String.valueOf(baseData.getData().getCreate_time())) && baseData.getData().getCreate_time() instanceof String){
                                activity.createTime = Long.valueOf((String) baseData.getData().getCreate_time());
                            }
                            // the application counts as rejected once 180 seconds have passed since it was created
                            long oldTime = (activity.createTime + 180) * 1000;
                            long newTime = System.currentTimeMillis();
                            // With createTime 1,000 the cutoff is 1,180,000 ms, and any later
                            // clock shows the failure text. If createTime is still 0, the cutoff
                            // is 180,000 ms, so any current clock value takes the failure branch.
                            if (newTime > oldTime){
                                activity.isSend = true;
                                activity.title.setText("审核失败");
                                activity.texts.setText("抱歉，您的借款申请未通过审核!建议您尝试以下借款渠道，可大幅提升借款成功率！");
                            }else {
                                activity.title.setText("提交成功！");
                                activity.texts.setText("您的借款申请已提交审核，建议您同时尝试多种借款渠道，可大幅提升借款成功率！");
                            }
                        }
                    }
                    break;
                case 2:
                    // Ends the refresh or load-more indicator before the body is checked, so it
                    // also stops when the reply object is null.
                    activity.lRecyclerView.refreshComplete(PAGE_SIZE);
                    if (msg != null && msg.obj != null) {
                        HotListBean baseData = (HotListBean) msg.obj;
                        // The reply's total is stored as the page count that load-more compares
                        // pageNum against.
                        activity.pageCount = baseData.getData().getTotal();
                        // Only the first page replaces the list and turns loading-more back on;
                        // later pages are appended.
                        if (activity.pageNum == PAGE_NUM) {
                            activity.list.clear();
                            activity.lRecyclerView.setNoMore(false);
                        }
                        activity.list.addAll(baseData.getData().getList());
                        activity.homeAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }


    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private HomeAdapter homeAdapter;
    /**
     * Paging starts at page 1 and steps by one page. pageCount starts at 1, so load-more reports
     * no more pages until the first reply sets the total.
     */
    private static final int PAGE_NUM = 1;
    private static final int PAGE_SIZE = 1;
    private int pageNum = PAGE_NUM;
    private int pageCount = PAGE_SIZE;

    @Override
    protected void initListener() {
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent it = new Intent(SendResultActivity.this, ItemDetailsActivity.class);
                // position indexes list directly, so it has to match the order the adapter shows.
                it.putExtra("id", list.get(position).getId());
                it.putExtra("title", list.get(position).getName());
                startActivity(it);
            }
        });
        lRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh resets to the first page, which makes the handler clear the list
                // before adding the new items.
                pageNum = PAGE_NUM;
                requestHotList();
            }
        });
        lRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // With a total of 3, successive load-mores request pages 2 and 3, and the next one
                // marks the list as ended.
                if (pageNum < pageCount) {
                    pageNum += PAGE_SIZE;
                    requestHotList();
                } else {
                    lRecyclerView.setNoMore(true);
                }
            }
        });
    }
}
