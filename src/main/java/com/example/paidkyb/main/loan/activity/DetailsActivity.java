/*
 * Lists the products of one classification in a two-column grid and pages through them from the
 * server. The classification id and title arrive in the starting intent; requestData signs and
 * posts the id and current page, and MyHandler handles reply 1 by storing the page count,
 * replacing the list on page 1 or appending otherwise, and notifying the adapter. Pull to refresh
 * goes back to page 1, load-more advances pageNum until it reaches pageCount, and tapping an item
 * opens ItemDetailsActivity with that item's id.
 */
package com.example.paidkyb.main.loan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.example.paidkyb.BaseActivity;
import com.example.paidkyb.R;
import com.example.paidkyb.main.loan.adapter.HomeAdapter;
import com.example.paidkyb.main.loan.bean.HotListBean;
import com.example.paidkyb.net.CallUrls;
import com.example.paidkyb.net.Http;
import com.example.paidkyb.util.RecyclerViewUtil;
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

@ContentView(R.layout.activity_detail)
public class DetailsActivity extends BaseActivity {

    @ViewInject(R.id.recyclerView)
    private LRecyclerView lRecyclerView;
    private HomeAdapter detailAdapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    @ViewInject(R.id.toolbar)
    private Toolbar toolbar;
    private String id = "";
    private int pageNum = 1;//当前页
    private int pageCount = 1;//总页数

    private Handler handler = new MyHandler(this);
    private List<HotListBean.DataBean.ListBean> list = new ArrayList<>();

    @Override
    protected void initView() {

        id = getIntent().getStringExtra("id");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Only an empty title is skipped; when the extra is missing, getStringExtra returns null
        // and null is passed to setTitle.
        if (!"".equals(getIntent().getStringExtra("title"))) {
            toolbar.setTitle(getIntent().getStringExtra("title"));
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The request starts before detailAdapter is assigned, and the reply handler uses
        // detailAdapter, so this order relies on the reply arriving after initView returns.
        requestData();
        detailAdapter = new HomeAdapter(this, list);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(detailAdapter);
        lRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        lRecyclerView.setAdapter(lRecyclerViewAdapter);

        RecyclerViewUtil.setStyle(lRecyclerView);
    }

    private void requestData() {
        Map<String, Object> map = new HashMap<>();
        map.put("classify_id", id);
        // The sign string joins each key with its value in alphabetical key order, then the
        // service name and a fixed suffix; id 7 on page 2 gives
        // classify_id7page2serviceProd.getList followed by the suffix.
        String s = "classify_id" + id + "page" + pageNum + "serviceProd.getListYOUR_SIGN_KEY";
        String sign = Http.md5_encrypt(s);
        map.put("sign", sign);
        map.put("page", String.valueOf(pageNum));
        Http.post(this, CallUrls.GETLIST, map, handler, HotListBean.class, 1);
    }

    @Override
    protected void initListener() {
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent it = new Intent(DetailsActivity.this, ItemDetailsActivity.class);
                it.putExtra("id", list.get(position).getId());
                startActivity(it);
            }
        });

        lRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                requestData();
            }
        });

        lRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // pageCount is set from each reply; with pageCount 3, load-more requests pages 2
                // and 3, and the next load-more at pageNum 3 only marks no more.
                if (pageNum < pageCount) {
                    pageNum++;
                    requestData();
                } else {
                    lRecyclerView.setNoMore(true);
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
            DetailsActivity activity = (DetailsActivity) weakReference.get();
            if (activity == null) {
                return;
            }

            switch (msg.what) {
                case 1:
                    // Stops the refresh indicator before the null check, so a reply without obj
                    // ends the refresh without touching list or pageCount.
                    activity.lRecyclerView.refreshComplete(1);
                    if (msg != null && msg.obj != null) {
                        HotListBean baseData = (HotListBean) msg.obj;
                        activity.pageCount = baseData.getData().getTotal();
                        if (activity.pageNum == 1) {
                            activity.list.clear();
                            activity.pageNum = 1;
                        }
                        activity.list.addAll(baseData.getData().getList());
                        activity.detailAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }


}
