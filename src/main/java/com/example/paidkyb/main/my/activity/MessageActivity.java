/*
 * Paged message list. requestData fetches one page of messages for the stored user id, and
 * MyHandler adds it to the shared list shown through MessageAdapter inside an
 * LRecyclerViewAdapter. Pull-to-refresh resets pageNum to 1 so the handler clears the list first;
 * load-more advances pageNum until it reaches the server-reported total. Tapping an unread item
 * asks the server to mark it read and, on success, updates that row in place. A tap on an item of
 * type 1 or 2 also opens that item's target screen.
 */
package com.example.paidkyb.main.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.example.paidkyb.BaseActivity;
import com.example.paidkyb.BaseData2;
import com.example.paidkyb.MyApplication;
import com.example.paidkyb.R;
import com.example.paidkyb.main.loan.activity.ItemDetailsActivity;
import com.example.paidkyb.main.loan.activity.WebViewActivity;
import com.example.paidkyb.main.my.adapter.MessageAdapter;
import com.example.paidkyb.main.my.bean.MessageBean;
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

@ContentView(R.layout.activity_detail)
public class MessageActivity extends BaseActivity {
    @ViewInject(R.id.toolbar)
    private Toolbar toolbar;
    @ViewInject(R.id.recyclerView)
    private LRecyclerView lRecyclerView;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private MessageAdapter messageAdapter;
    private String id = "";
    /**
     * pageNum is the page to request next, and it tells MyHandler whether to replace the list
     * (page 1) or append to it.
     */
    private int pageNum = 1;
    /**
     * Taken from getTotal() in each reply; it is the upper bound for load-more.
     */
    private int pageCount = 1;
    private Handler handler = new MyHandler(this);
    /**
     * State value that marks a message as read.
     */
    private static String READ = "1";
    /**
     * Index in list of the item whose mark-read request is pending. Only the latest tap is kept,
     * and MyHandler case 2 updates that index.
     */
    private int readPosition = 0;

    private List<MessageBean.DataBean.ListBean> list = new ArrayList<>();


    @Override
    protected void initView() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitle("我的消息");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The request is issued before the adapter is created. MyHandler uses messageAdapter when
        // the reply arrives, so this order relies on the reply being delivered after initView
        // returns.
        requestData();
        messageAdapter = new MessageAdapter(this, list);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(messageAdapter);
        lRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        RecyclerViewUtil.setStyle(lRecyclerView);


    }

    @Override
    protected void initListener() {
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Unread items trigger updateMsgState; the target screen opens whether or not the
                // item was read.
                if (!list.get(position).getState().equals(READ)) {
                    readPosition = position;
                    updateMsgState(list.get(position).getId());
                }
                Intent it = new Intent();
                // Type 1 opens item details with content as the item id; type 2 opens a web view
                // with content as the url and the title passed along. Other types start nothing.
                switch (Integer.valueOf(list.get(position).getType())) {
                    case 1:
                        it.setClass(MessageActivity.this, ItemDetailsActivity.class);
                        it.putExtra("id", list.get(position).getContent());
                        startActivity(it);
                        break;
                    case 2:
                        it.setClass(MessageActivity.this, WebViewActivity.class);
                        it.putExtra("url", list.get(position).getContent());
                        it.putExtra("title", list.get(position).getTitle());
                        startActivity(it);
                        break;
                }
            }
        });
        //刷新监听
        lRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes MyHandler clear the list before it adds the fresh
                // first page.
                pageNum = 1;
                requestData();
            }
        });
        //加载更多
        lRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // For example, with pageCount 3, load-more fetches pages 2 and 3, and the next
                // attempt only marks the list as having no more.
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
            final MessageActivity activity = (MessageActivity) weakReference.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    // The refresh or load indicator is stopped for every reply, including one with
                    // no object.
                    activity.lRecyclerView.refreshComplete(1);
                    if (msg != null && msg.obj != null) {
                        MessageBean baseData = (MessageBean) msg.obj;
                        activity.pageCount = baseData.getData().getTotal();
                        // Page 1 replaces the list contents; later pages are appended after the
                        // existing items.
                        if (activity.pageNum == 1) {
                            activity.list.clear();
                            activity.pageNum = 1;
                        }
                        activity.list.addAll(baseData.getData().getList());
                        activity.messageAdapter.notifyDataSetChanged();
                    }
                    break;
                case 2:
                    if (msg != null && msg.obj != null) {
                        BaseData2 data = (BaseData2) msg.obj;
                        if (data != null && data.getRet() == 200) {
                            // Marks the item read locally and refreshes only that row.
                            // getAdapterPosition maps the data index to the wrapper adapter's
                            // position, and "state" is passed as the change payload.
                            activity.list.get(activity.readPosition).setState(READ);
                            activity.lRecyclerViewAdapter.notifyItemChanged(activity.lRecyclerViewAdapter.getAdapterPosition(false, activity.readPosition), "state");

                        }
                    }
                    break;
            }

        }
    }


    private void requestData() {

        Map<String, Object> map = new HashMap<>();
        // Signature input is the name/value pairs in alphabetical name order (app_id, channel_id,
        // page, service, user_id), with the service name written inline and the trailing constant
        // appended, then MD5-hashed. The user id defaults to "0" when none is stored.
        String s = "app_id" + MyApplication.getAppPackageID() + "channel_id" + MyApplication.getChannelID()
                + "page" + String.valueOf(pageNum) + "serviceUser.getMsgListuser_id"
                + SystemParams.getInstance().getString("userID", "0") + "YOUR_SIGN_KEY";
        String sign = Http.md5_encrypt(s);
        map.put("user_id", SystemParams.getInstance().getString("userID", "0"));
        map.put("app_id", MyApplication.getAppPackageID());
        map.put("channel_id", MyApplication.getChannelID());
        map.put("sign", sign);
        map.put("page", String.valueOf(pageNum));
        Http.post(this, CallUrls.GETMSGLIST, map, handler, MessageBean.class, 1);
    }

    private void updateMsgState(String id) {
        Map<String, Object> map = new HashMap<>();
        // Same scheme for mark-read: id and its value, then the service name, then the trailing
        // constant.
        String s = "id" + id + "serviceUser.MsgState" + "YOUR_SIGN_KEY";
        String sign = Http.md5_encrypt(s);
        map.put("id", id);
        map.put("sign", sign);
        // The reply comes back as what = 2 with a BaseData2.
        Http.post(this, CallUrls.MSGSTATE, map, handler, BaseData2.class, 2);
    }
}
