/*
 * Lists credit card entries fetched from the home-data endpoint. initView sets up the toolbar,
 * binds the adapter to the shared list and starts the request. Http.post later hands the parsed
 * NewHomeBean to MyHandler as message 1, which refills the list in place and notifies the adapter.
 * The handler holds the activity only weakly, so a reply that arrives after the activity is gone
 * is dropped.
 */
package com.example.paidkyb.main.lettertreasure.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.example.paidkyb.BaseActivity;
import com.example.paidkyb.MyApplication;
import com.example.paidkyb.R;
import com.example.paidkyb.main.cfd.adapter.CreditCardAdapter;
import com.example.paidkyb.main.cfd.bean.NewHomeBean;
import com.example.paidkyb.net.CallUrls;
import com.example.paidkyb.net.Http;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_credit_card)
public class CreditCardActivity extends BaseActivity {

    @ViewInject(R.id.toolbar)
    private Toolbar toolbar;
    @ViewInject(R.id.recyclerview_card)
    private RecyclerView recyclerView;

    private CreditCardAdapter adapter;
    /**
     * The adapter keeps this same list instance, so updates must clear and refill it rather than
     * assign a new list.
     */
    private List<NewHomeBean.DataBean.ExtendBean.ListBeanXXXXXX> list = new ArrayList<>();
    /**
     * Created during construction on the main thread, so the handler is bound to the main looper
     * and handleMessage may touch views.
     */
    private Handler handler = new MyHandler(this);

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
        adapter = new CreditCardAdapter(this, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Runs after the adapter is set, so any reply always has an adapter to notify.
        requestData();
    }

    private void requestData() {
        Map<String, Object> map = new HashMap<>();
        map.put("product_id", MyApplication.getAppPackageID());
        map.put("sign", "asd");
        // The last argument becomes msg.what and must match the case handled in MyHandler.
        Http.post(this, CallUrls.NEWHOME, map, handler, NewHomeBean.class, 1);
    }

    private static class MyHandler extends Handler {
        private WeakReference<Activity> weakReference = null;

        public MyHandler(Activity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Null once the activity has been garbage collected, in which case the reply is
            // ignored.
            CreditCardActivity activity = (CreditCardActivity) weakReference.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    // Http sends a null obj on a network error or unparseable JSON, and the list
                    // then keeps its previous contents.
                    if (msg != null && msg.obj != null) {
                        NewHomeBean baseData = (NewHomeBean) msg.obj;
                        activity.list.clear();
                        // Uses the second entry of extend, so the reply needs at least two entries
                        // there, and every getter in the chain must return non-null.
                        activity.list.addAll(baseData.getData().getExtend().get(1).getList());
                        activity.adapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }
}
