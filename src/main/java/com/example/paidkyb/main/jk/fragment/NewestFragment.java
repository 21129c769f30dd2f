/*
 * Shows one list of loan products, either the hot list or one category, chosen by the fgPosition
 * argument, with pull-to-refresh and page-by-page loading. initView builds the LRecyclerView
 * around a LoanAdapter that shares this fragment's list, and onViewCreated shows the loader and
 * sends the first request. requestHotList and requestData post to different endpoints with reply
 * codes 1 and 2. MyHandler treats both codes alike: it records the total, clears the list on page
 * 1, appends the new rows and refreshes the adapter. pageNum is the page being asked for and
 * pageCount is the limit from the last reply; together they decide whether load-more sends another
 * request.
 */
package com.example.paidkyb.main.jk.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.example.paidkyb.BaseFragment;
import com.example.paidkyb.MyApplication;
import com.example.paidkyb.R;
import com.example.paidkyb.main.jk.adapter.LoanAdapter;
import com.example.paidkyb.main.jk.bean.HotListNewBean;
import com.example.paidkyb.net.CallUrls;
import com.example.paidkyb.net.Http;
import com.example.paidkyb.util.RecyclerViewUtil;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.tuyenmonkey.mkloader.MKLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * des: 最新fragment
 */
public class NewestFragment extends BaseFragment {
    private List<HotListNewBean.DataBean.ListBean> list = new ArrayList<>();
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private LoanAdapter adapter;
    /**
     * Upper bound for pageNum, set from getTotal() of each reply. Because it starts at 1,
     * load-more before any reply only marks the end.
     */
    private int pageCount = 1;
    private LRecyclerView lrecyclerview_newest;
    private Handler handler = new MyHandler(this);

    /**
     * Page sent with the next request. Refresh resets it to 1 and load-more raises it by one.
     */
    private int pageNum = 1;
    /**
     * '0' selects the hot list, and '1' to '4' select a category in requestData.
     */
    private String fgPosition;

    private MKLoader mkloader_image; //刷新数据加载动画

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_loan2_newest;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mkloader_image must already be bound by initView when this runs. It stays visible until
        // a reply with data arrives.
        mkloader_image.setVisibility(View.VISIBLE);
        // The arguments must be present and must hold fgPosition, or this line throws a
        // NullPointerException.
        fgPosition = getArguments().getString("fgPosition");
        if (fgPosition.equals("0")) {
            requestHotList();
        } else {
            requestData(fgPosition);
        }
    }


    @Override
    protected void initView(View view) {
        super.initView(view);
        mkloader_image = (MKLoader) view.findViewById(R.id.mkloader_image);
        lrecyclerview_newest = (LRecyclerView) view.findViewById(R.id.lrecyclerview_newest);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        lrecyclerview_newest.setLayoutManager(manager);
        adapter = new LoanAdapter(getActivity(), list);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        lrecyclerview_newest.setAdapter(lRecyclerViewAdapter);
        RecyclerViewUtil.setStyle(lrecyclerview_newest);
    }

    @Override
    protected void initListener() {
        super.initListener();
        lrecyclerview_newest.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Returns to page 1, so the handler clears the list and resets the no-more footer.
                pageNum = 1;
                if (fgPosition.equals("0")) {
                    requestHotList();
                } else {
                    requestData(fgPosition);
                }

            }
        });

        lrecyclerview_newest.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                // Another page is requested only while pageNum is below pageCount. For example,
                // with a total of 3, requests go to pages 2 and 3, and then the footer shows no
                // more.
                if (pageNum < pageCount) {
                    pageNum++;
                    if (fgPosition.equals("0")) {
                        requestHotList();
                    } else {
                        requestData(fgPosition);
                    }
                } else {
                    lrecyclerview_newest.setNoMore(true);
                }
            }
        });
    }

    private void requestHotList() {
        Map<String, Object> map = new HashMap<>();
        map.put("product_id", MyApplication.getAppPackageID());
        map.put("page", String.valueOf(pageNum));
        map.put("sign", "asd");
        // Sends the app's product id and the page, with reply code 1. MyHandler casts the reply to
        // HotListNewBean.
        Http.post(getActivity(), CallUrls.HOTLISTNEW, map, handler, HotListNewBean.class, 1);
    }


    private void requestData(String position) {
        String classify_id = "";
        // Maps the tab position to a classify_id: 1→4, 2→1, 3→3, 4→2. Any other position sends an
        // empty classify_id.
        switch (position) {
            case "1":
                classify_id = "4";
                break;
            case "2":
                classify_id = "1";
                break;
            case "3":
                classify_id = "3";
                break;
            case "4":
                classify_id = "2";
                break;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("classify_id", classify_id);
        map.put("page", String.valueOf(pageNum));
        map.put("sign", "asd");
        // Uses reply code 2, which MyHandler handles the same way as code 1.
        Http.post(getActivity(), CallUrls.GETLISTNEW, map, handler, HotListNewBean.class, 2);
    }


    /**
     * Keeps only a weak reference to the fragment, so a late reply is dropped once the fragment
     * has been collected.
     */
    public static class MyHandler extends Handler {
        private WeakReference<Fragment> weakReference = null;

        public MyHandler(Fragment fragment) {
            weakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            NewestFragment fg = (NewestFragment) weakReference.get();
            if (fg == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                case 2:
                    // Ends the refresh state first, so the spinner stops even when the reply
                    // carries nothing.
                    fg.lrecyclerview_newest.refreshComplete(1);
                    if (msg != null && msg.obj != null) {
                        fg.mkloader_image.setVisibility(View.GONE);
                        HotListNewBean baseData = (HotListNewBean) msg.obj;
                        // Taken as the page limit that load-more compares pageNum against.
                        fg.pageCount = baseData.getData().getTotal();
                        // On page 1, old rows are dropped and the footer is reset, so load-more
                        // can run again after a refresh.
                        if (fg.pageNum == 1) {
                            fg.list.clear();
                            fg.lrecyclerview_newest.setNoMore(false);
                        }
                        // Later pages append, so rows build up in the order the replies arrive.
                        fg.list.addAll(baseData.getData().getList());
                        fg.adapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }
}
