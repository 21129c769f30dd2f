/*
 * Shows a header with four shortcuts, each opening its own activity, above a list of image items
 * fetched from the server in one request. initView builds the list adapter over the item field,
 * wraps it with the header view and starts the request; the reply comes back through MyHandler as
 * message 1, which fills item and notifies the adapter. Pull to refresh resets page and requests
 * again, while load-more never requests and only marks the list as ending. initListener uses the
 * recycler and header views assigned in initView, so it depends on initView running first.
 */
package com.example.paidkyb.main.lettertreasure.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.paidkyb.BaseFragment;
import com.example.paidkyb.R;
import com.example.paidkyb.main.lettertreasure.activity.BankTelActivity;
import com.example.paidkyb.main.lettertreasure.activity.CreditCardActivity;
import com.example.paidkyb.main.lettertreasure.activity.LendingRatesActivity;
import com.example.paidkyb.main.lettertreasure.activity.PurchaseActivity;
import com.example.paidkyb.main.lettertreasure.adapter.ImageListAdapter;
import com.example.paidkyb.main.lettertreasure.bean.ItemBean;
import com.example.paidkyb.net.CallUrls;
import com.example.paidkyb.net.Http;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LetterTreasureFragment extends BaseFragment {

    private ImageListAdapter adapter;
    private LRecyclerView recyclerView;
    private RelativeLayout banktel, lendingrates, creditcard, purchase;
    /**
     * Shared by reference with ImageListAdapter; the handler clears and refills this same list
     * instead of replacing it, which is how the adapter sees the new rows.
     */
    private List<ItemBean.DataBean> item = new ArrayList<>();
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private Handler handler = new MyHandler(this);
    /**
     * Read only by the handler to choose between replacing and appending; requestListData does not
     * send it.
     */
    private int page = 1;

    @Override
    protected int getLayoutID() {
        return R.layout.a_fragment_letter_freasure;
    }

    @Override
    protected void initView(View view) {
        recyclerView = (LRecyclerView) view.findViewById(R.id.recycler);
        adapter = new ImageListAdapter(getActivity(), item);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        // Inflated with no parent and added as a header, so the four shortcut layouts below are
        // looked up in this view, not in the fragment layout.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.a_layout_imagelist_headview, null);
        lRecyclerViewAdapter.addHeaderView(v);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(lRecyclerViewAdapter);
        banktel = (RelativeLayout) v.findViewById(R.id.banktel);
        purchase = (RelativeLayout) v.findViewById(R.id.purchase);
        creditcard = (RelativeLayout) v.findViewById(R.id.creditcard);
        lendingrates = (RelativeLayout) v.findViewById(R.id.lendingrates);
        requestListData();

    }

    private void requestListData() {
        Map<String, Object> map = new HashMap<>();
        // The request carries only a sign, the MD5 of the service string for Raiders.getList; the
        // reply is parsed into ItemBean and reaches handler with what 1.
        map.put("sign", Http.md5_encrypt(Http.getService("Raiders.getList")));
        Http.post(getActivity(), CallUrls.RAIDERS, map, handler, ItemBean.class, 1);
    }

    @Override
    protected void initListener() {
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                requestListData();
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more sends no request: page goes up and the list is marked as having no
                // more, so only the rows of the latest refresh are shown.
                page++;
                recyclerView.setNoMore(true);
            }
        });
        banktel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), BankTelActivity.class));/*拨打银行电话*/
            }
        });
        lendingrates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), LendingRatesActivity.class));/*查询贷款利率*/
            }
        });
        creditcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), CreditCardActivity.class));/*信用卡办理*/
            }
        });
        purchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), PurchaseActivity.class));/*我要买房*/
            }
        });

    }

    private static class MyHandler extends Handler {
        private WeakReference<Fragment> weakReference = null;

        public MyHandler(Fragment fragment) {
            weakReference = new WeakReference<>(fragment);
        }


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LetterTreasureFragment fragment = (LetterTreasureFragment) weakReference.get();
            if (fragment == null) {
                return;
            }

            switch (msg.what) {
                case 1:
                    // Called before the result is checked, so the refresh indicator stops even
                    // when the reply is null or ret is not 200, and item then stays unchanged.
                    fragment.recyclerView.refreshComplete(1);
                    ItemBean itemBean = (ItemBean) msg.obj;
                    if (itemBean != null && itemBean.getRet() == 200) {
                        // After a load-more page is 2, but a pull to refresh sets it back to 1
                        // before requesting, so a refresh reply replaces the list instead of
                        // adding to it.
                        if (fragment.page == 1) {
                            fragment.item.clear();
                        }
                        fragment.item.addAll(itemBean.getData());
                        fragment.adapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

}
