/*
 * Builds the download list for DownloadAppAdapter from the task entries DaoManager returns. It
 * adds one more entry from the launching intent's name, url and img_url extras when no stored task
 * has that file name. updateAdapter collects entries in a HashSet and copies them into the list
 * the adapter holds, so row order follows the set's iteration order, not the stored order.
 * initView calls updateAdapter(false) before the adapter exists; later calls pass true to clear
 * old entries and notify the adapter.
 */
package com.example.paidkyb.main.my.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.example.paidkyb.BaseFragment;
import com.example.paidkyb.R;
import com.example.paidkyb.main.my.adapter.DownloadAppAdapter;
import com.example.paidkyb.main.my.bean.DownloadManagerBean;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.yuan.library.dmanager.db.DaoManager;
import com.yuan.library.dmanager.download.TaskEntity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DownloadFragment extends BaseFragment {

    private LRecyclerView lRecyclerView;
    private DownloadAppAdapter downloadAppAdapter;
    private View empty_view;
    /**
     * Staging set whose contents are copied into lists on each update.
     */
    private Set<DownloadManagerBean> appList = new HashSet<>();
    List<DownloadManagerBean> lists = new ArrayList<>();
    String name ="";
    String url ="";
    String img_url ="";



    public DownloadFragment() {

    }


    @Override
    protected int getLayoutID() {
        return R.layout.fragment_loan;
    }

    @Override
    protected void initView(View view) {
        lRecyclerView = view.findViewById(R.id.recyclerView);

        empty_view = view.findViewById(R.id.empty_view);
        // getStringExtra returns null for a missing extra, and TextUtils.isEmpty below treats null
        // like an empty string, so absent extras add no entry.
        if (getActivity().getIntent()!=null){
            name = getActivity().getIntent().getStringExtra("name");
            url = getActivity().getIntent().getStringExtra("url");
            img_url = getActivity().getIntent().getStringExtra("img_url");
        }

        // Passes false because the adapter is not created yet and there is nothing to notify or
        // clear.
        updateAdapter(false);
        lRecyclerView.setEmptyView(empty_view);
        lRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        downloadAppAdapter = new DownloadAppAdapter(getActivity(),lists,this);
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(downloadAppAdapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);

        lRecyclerView.setPullRefreshEnabled(false);
        lRecyclerView.setLoadMoreEnabled(false);
    }


    @Override
    protected void initListener() {

    }

    /**
     * True when the adapter has at least one row; it can only be called after initView, because
     * downloadAppAdapter is null before then.
     */
    public boolean isPosition(){
        return downloadAppAdapter.getItemCount() != 0;
    }

    public void updateAdapter(boolean isUpdate) {
        if (isUpdate){
            appList.clear();
            lists.clear();
        }
        List<TaskEntity> list =DaoManager.instance().queryAll();
        boolean exists = false;
        // Example: extras name "a.apk" and two stored tasks, one named "a.apk". exists becomes
        // true, so only the two stored tasks are added.
        if (!TextUtils.isEmpty(name)&&(!TextUtils.isEmpty(url))){
            for (TaskEntity task :list){
                if (task.getFileName().equals(name)){
                    exists=true;
                }
            }
            if (!exists){
                // Beans built here and in the loop below all use state 1.
                appList.add(new DownloadManagerBean(name,null,"",1,url,img_url));
            }
        }
           for (TaskEntity taskEntity:list){
               appList.add(new DownloadManagerBean(taskEntity.getFileName(),null,"",1,taskEntity.getUrl(),taskEntity.getImg_url()));
           }

           for (DownloadManagerBean bean : appList){
               lists.add(bean);
           }
           // Only an update notifies; the first fill happens before the adapter is attached.
           if (isUpdate)
           downloadAppAdapter.notifyDataSetChanged();


    }
}
