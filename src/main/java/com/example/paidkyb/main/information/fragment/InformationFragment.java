/*
 * Shows a pull-to-refresh list of information items fetched from the CONSULT endpoint and opens a
 * tapped item's url in WebViewActivity2. initView builds the LRecyclerView around an
 * InformationAdapter that shares this fragment's list, then sends the first request, and
 * pull-to-refresh repeats that same request. Replies come back through MyHandler, which fills the
 * shared list and notifies the adapter. Loading more is not supported: the footer is marked as
 * having no more data straight away.
 */
package com.example.paidkyb.main.information.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.example.paidkyb.BaseFragment;
import com.example.paidkyb.R;
import com.example.paidkyb.addfunction.WebViewActivity2;
import com.example.paidkyb.main.information.adapter.InformationAdapter;
import com.example.paidkyb.main.information.bean.InformationAdapterBean;
import com.example.paidkyb.main.information.bean.ItemsBean;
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

/**
 * des:  资讯fragment
 */

public class InformationFragment extends BaseFragment {
    private LRecyclerView lRecyclerView;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private InformationAdapter adapter;
    private InformationAdapterBean bean;
    /**
     * Shared with InformationAdapter. MyHandler replaces its contents and the item click listener
     * reads it, so adapter positions index straight into it.
     */
    private List<ItemsBean.DataBean.ListBean> list = new ArrayList<>();
    private Handler handler = new MyHandler(this);
    /**
     * Stays at 1 in the shown code, so each successful reply replaces the list instead of
     * appending to it.
     */
    private int page = 1;

    @Override
    protected int getLayoutID() {
        return R.layout.a_fragment_information;
    }

    @Override
    protected void initView(View view) {
        lRecyclerView = (LRecyclerView) view.findViewById(R.id.recyclerView);
        adapter = new InformationAdapter(getActivity(), list);
        lRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        RecyclerViewUtil.setStyle(lRecyclerView);
        requestListData();
    }

    private void requestListData() {
        Map<String, Object> map = new HashMap<>();
        // The request carries only a sign value, which the Http helpers build from the service
        // name Consult.getList.
        map.put("sign", Http.md5_encrypt(Http.getService("Consult.getList")));
        // The final 1 is the code MyHandler's switch handles, and ItemsBean is the type MyHandler
        // casts the reply to.
        Http.post(getActivity(), CallUrls.CONSULT, map, handler, ItemsBean.class, 1);
    }

    @Override
    protected void initListener() {
        lRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestListData();
            }
        });
        lRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Only one page is ever shown, so load-more just marks the footer as finished.
                lRecyclerView.setNoMore(true);
            }
        });
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent it = new Intent(getActivity(), WebViewActivity2.class);
                // position comes from the LRecyclerViewAdapter and indexes list directly.
                it.putExtra("url", list.get(position).getUrl());
                it.putExtra("title", "内容详情");
                startActivity(it);
            }
        });
    }

    /**
     * Holds the fragment only weakly, so a reply that arrives after the fragment is gone is
     * dropped instead of keeping the fragment in memory.
     */
    private static class MyHandler extends Handler {
        private WeakReference<Fragment> weakReference = null;

        public MyHandler(Fragment fragment) {
            weakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            InformationFragment fg = (InformationFragment) weakReference.get();
            if (fg == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    // Ends the refresh state before the result is checked, so the spinner stops
                    // even when the reply is null or failed.
                    fg.lRecyclerView.refreshComplete(1);
                    ItemsBean itemBean = (ItemsBean) msg.obj;
                    // Only a non-null reply with ret 200 changes the list. Any other reply leaves
                    // the current rows as they were.
                    if (itemBean != null && itemBean.getRet() == 200) {
                        if (fg.page == 1) {
                            fg.list.clear();
                        }
                        fg.list.addAll(itemBean.getData().getList());
                        fg.adapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }
}
