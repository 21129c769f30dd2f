/*
 * Shows the home screen: a pull-to-refresh list fed by one network request, plus four shortcut
 * tiles that switch MainActivity to other fragments. initView binds the views and builds the list,
 * onViewCreated shows the loader and calls requestData, and the result comes back through
 * MyHandler. MyHandler replaces dataList with the single returned NewHomeBean and redraws the
 * list. When that bean's prod_class is_start equals 1, the handler installs a scroll listener that
 * fades ll_header in and the adapter's type view out as the list scrolls down. Pull-to-refresh
 * resets pageNum to 1 and repeats the same request.
 */
package com.example.paidkyb.main.cfd.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.example.paidkyb.BaseFragment;
import com.example.paidkyb.MainActivity;
import com.example.paidkyb.MyApplication;
import com.example.paidkyb.R;
import com.example.paidkyb.main.cfd.adapter.WealthAdapter;
import com.example.paidkyb.main.cfd.bean.NewHomeBean;
import com.example.paidkyb.net.CallUrls;
import com.example.paidkyb.net.Http;
import com.example.paidkyb.util.RecyclerViewUtil;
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
 * 新首页模块
 */
public class WealthFragment extends BaseFragment implements View.OnClickListener {
    public LinearLayout ll_header;                                      //滚动时渐显的顶部布局

    private LRecyclerView lRecyclerView;
    /**
     * The same list instance is handed to WealthAdapter in initView, so the handler's clear and
     * add calls change what the adapter shows once notifyDataSetChanged runs.
     */
    private List<NewHomeBean> dataList = new ArrayList<>();
    private LRecyclerViewAdapter lRecyclerViewAdapter;

    private MKLoader mkloader_image;                                    //加载条
    private View empty_view;

    public int height = 0;                                              //item中悬浮布局的高度
    /**
     * Running sum of the scroll dy values since the list was last at its top; it drives the fade
     * ratio in the scroll listener.
     */
    private int overallYScroll = 0;
    private int scrollY = 0;
    /**
     * Stays 1 until the first scroll event, when height is measured from the adapter's type view;
     * it then becomes 2, so the measurement happens only once.
     */
    private int times = 1;

    private NewHomeBean.DataBean list;

    private WealthAdapter adapter;
    private LinearLayout ll_js, ll_de, ll_zx, ll_xy;

    /**
     * Only ever set to 1 in this class, so every response clears dataList before adding, which
     * leaves the list holding exactly one bean.
     */
    private int pageNum = 1;
    /**
     * Created at field initialization with this fragment. Because MyHandler is an inner class, its
     * handleMessage also reads pageNum, dataList and adapter of this same instance.
     */
    private Handler handler = new MyHandler(this);

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_wealth;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Relies on initView having assigned mkloader_image before this call; the loader stays
        // visible until a response with a non-null obj arrives.
        mkloader_image.setVisibility(View.VISIBLE);
        requestData();
    }

    @Override
    protected void initView(View view) {
        ll_header = (LinearLayout) view.findViewById(R.id.ll_header);
        ll_zx = (LinearLayout) view.findViewById(R.id.ll_zx);
        ll_js = (LinearLayout) view.findViewById(R.id.ll_js);
        ll_de = (LinearLayout) view.findViewById(R.id.ll_de);
        ll_xy = (LinearLayout) view.findViewById(R.id.ll_xy);

        ll_js.setOnClickListener(this);
        ll_de.setOnClickListener(this);
        ll_zx.setOnClickListener(this);
        ll_xy.setOnClickListener(this);

        empty_view = view.findViewById(R.id.empty_view);
        mkloader_image = (MKLoader) view.findViewById(R.id.mkloader_image);
        //LRecycerView的初始化
        lRecyclerView = (LRecyclerView) view.findViewById(R.id.lrecyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        lRecyclerView.setLayoutManager(manager);
        adapter = new WealthAdapter(getActivity(), dataList);
        // WealthAdapter is wrapped by LRecyclerViewAdapter, and MyHandler refreshes the list
        // through the wrapper's notifyDataSetChanged.
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        RecyclerViewUtil.setStyle(lRecyclerView);
        lRecyclerView.setPullRefreshEnabled(true);
        // Only pull-to-refresh is enabled and there is no load-more, so nothing here ever advances
        // pageNum.
        lRecyclerView.setLoadMoreEnabled(false);

        /**
         * 下拉刷新
         */
        lRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the handler clear dataList before adding the fresh bean,
                // instead of appending a second one.
                pageNum = 1;
                requestData();
            }
        });
    }

    private void requestData() {
        Map<String, Object> map = new HashMap<>();
        map.put("product_id", MyApplication.getAppPackageID());
        map.put("sign", "asd");
        // The trailing 1 is the value MyHandler matches in msg.what, and NewHomeBean.class is the
        // type the handler casts msg.obj to.
        Http.post(getActivity(), CallUrls.NEWHOME, map, handler, NewHomeBean.class, 1);
    }

    @Override
    public void onClick(View v) {
        // Assumes the host activity is a MainActivity; any other host makes this cast throw
        // ClassCastException.
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.setImageAndTextColor(1);
        // Each tile passes 1 as the first argument to initFragments, with its own second value:
        // ll_zx 1, ll_js 2, ll_de 3, ll_xy 4. Any other id gets only the color change above.
        switch (v.getId()) {
            case R.id.ll_zx:
                mainActivity.initFragments(1, 1);
                break;
            case R.id.ll_js:
                mainActivity.initFragments(1, 2);
                break;
            case R.id.ll_de:
                mainActivity.initFragments(1, 3);
                break;
            case R.id.ll_xy:
                mainActivity.initFragments(1, 4);
                break;
        }
    }

    /**
     * 处理首页数据请求结果
     */
    private class MyHandler extends android.os.Handler {
        private WeakReference<Fragment> weakReference = null;

        public MyHandler(Fragment fragment) {
            weakReference = new WeakReference<Fragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            WealthFragment wealthFragment = (WealthFragment) weakReference.get();
            switch (msg.what) {
                case 1:
                    // Ends the pull-to-refresh animation for every message with what 1, even one
                    // whose obj is null, so the spinner stops in both cases.
                    wealthFragment.lRecyclerView.refreshComplete(1);
                    if (msg != null && msg.obj != null) {
                        wealthFragment.mkloader_image.setVisibility(View.GONE);
                        NewHomeBean baseData = (NewHomeBean) msg.obj;
                        if (pageNum == 1) {
                            dataList.clear();
                        }
                        dataList.add(baseData);
                        wealthFragment.lRecyclerViewAdapter.notifyDataSetChanged();
                        // Checks only the first bean; because pageNum stays 1, that is the bean
                        // just added.
                        if (dataList.size()!=0&&dataList.get(0).getData().getProd_class().getIs_start() == 1) {
                            // Clearing first keeps a single fade listener even after repeated
                            // refreshes. Without it, each refresh would add another listener and
                            // the alpha updates would run several times per scroll.
                            wealthFragment.lRecyclerView.clearOnScrollListeners();
                            wealthFragment.lRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                @Override
                                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                    super.onScrollStateChanged(recyclerView, newState);
                                }

                                @Override
                                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                    super.onScrolled(recyclerView, dx, dy);
                                    // At the top edge the running offset is reset to 0, which
                                    // discards drift from the accumulated dy values; the current
                                    // dy is still added below.
                                    if (!lRecyclerView.canScrollVertically(-1)) {
                                        scrollY = 0;
                                        overallYScroll = 0;
                                    }
                                    if (times == 1) {
                                        if (adapter.getTypeView() != null) {
                                            // Height is measured on the first scroll rather than
                                            // when the listener is added. Example: a type view 500
                                            // px tall gives a height of 360.
                                            height = adapter.getTypeView().getHeight() - 140;
                                        }
                                        times = 2;
                                    }
                                    scrollY = dy;
                                    overallYScroll = overallYScroll + scrollY;
                                    // Example with height 360: a total of 0 or less shows the type
                                    // view fully and hides ll_header. A total of 180 gives scale
                                    // 0.5, so both views are half transparent. A total of 400 is
                                    // past height, so ll_header is opaque and the type view is
                                    // hidden.
                                    if (overallYScroll <= 0) {
                                        ll_header.setAlpha(0);
                                        adapter.getTypeView().setAlpha(1);
                                    } else if (overallYScroll > 0 && overallYScroll <= height) {
                                        float scale = (float) overallYScroll / height;
                                        ll_header.setAlpha(scale);
                                        adapter.getTypeView().setAlpha(1 - scale);
                                    } else {
                                        ll_header.setAlpha(1);
                                        adapter.getTypeView().setAlpha(0);
                                    }
                                }
                            });
                        }
                    }
                    break;
            }
        }
    }

}
