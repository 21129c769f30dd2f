/*
 * Binds a list of loan products into RecyclerView rows inflated from item_home. Each row shows the
 * logo loaded through Glide, the name, the amount text, the deadline, the rate type joined to the
 * rate, and the applicant count followed by a fixed suffix. The adapter keeps the list reference
 * it was given. Callers change rows by mutating that list and notifying the adapter, and
 * getItemCount follows the list's size.
 */
package com.example.paidkyb.main.loan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.paidkyb.R;
import com.example.paidkyb.main.loan.bean.HotListBean;

import java.util.List;

/**
 * 产品列表(两列)
 */
public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.HomeViewHolder> {
    private Context context;
    /**
     * Stored by reference in the constructor, not copied. A null list makes getItemCount throw
     * NullPointerException.
     */
    private List<HotListBean.DataBean.ListBean> list;

    public HomeAdapter(Context context, List<HotListBean.DataBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public HomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HomeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home, parent, false));
    }

    @Override
    public void onBindViewHolder(HomeViewHolder holder, int position) {
        HotListBean.DataBean.ListBean bean = list.get(position);
        // Glide binds the request to the context's lifecycle. Because the same ImageView is the
        // target, a recycled holder's earlier image request is replaced by this one.
        Glide.with(context).load(bean.getLogo()).into(holder.img_logo);
        holder.tv_name.setText(bean.getName());
        holder.tv_money.setText(bean.getMoney_str());
        holder.tv_deadline.setText(bean.getDeadline());
        // This is plain string concatenation: a rate_type of "Daily " and a rate of "0.05%" show
        // "Daily 0.05%". A null part prints as the text null.
        holder.tv_rate.setText(bean.getRate_type() + bean.getRate());
        // The fixed suffix is appended to the raw count string, so "120" is shown as 120 followed
        // by that suffix.
        holder.tv_amount.setText(bean.getApp_amount() + "人已申请");
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up each child view once when the holder is created, so binding a row needs no
     * findViewById calls.
     */
    class HomeViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_logo;
        private TextView tv_name;
        private TextView tv_money;
        private TextView tv_deadline;
        private TextView tv_rate;
        private TextView tv_amount;

        public HomeViewHolder(View itemView) {
            super(itemView);
            img_logo = (ImageView) itemView.findViewById(R.id.img_logo);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_money = (TextView) itemView.findViewById(R.id.tv_money);
            tv_deadline = (TextView) itemView.findViewById(R.id.tv_deadline);
            tv_rate = (TextView) itemView.findViewById(R.id.tv_rate);
            tv_amount = (TextView) itemView.findViewById(R.id.tv_amount);
        }
    }
}
