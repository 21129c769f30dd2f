package com.example.paidkyb.main.information.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.paidkyb.R;
import com.example.paidkyb.main.information.bean.ItemsBean;

import java.util.List;

/**
 * 资讯列表
 */
public class InformationAdapter extends RecyclerView.Adapter<InformationAdapter.InformationViewHolder> {
    private Context context;
    private List<ItemsBean.DataBean.ListBean> list;

    public InformationAdapter(Context context, List<ItemsBean.DataBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public InformationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new InformationViewHolder(LayoutInflater.from(context).inflate(R.layout.item_information, parent, false));
    }

    @Override
    public void onBindViewHolder(InformationViewHolder holder, int position) {
        Glide.with(context).load(list.get(position).getImage()).into(holder.img_information);
        holder.tv_title.setText(list.get(position).getTitle());
        holder.tv_time.setText(list.get(position).getCreate_time());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class InformationViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_information;
        private TextView tv_title;
        private TextView tv_time;

        public InformationViewHolder(View itemView) {
            super(itemView);
            img_information = (ImageView) itemView.findViewById(R.id.img_information);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}
