/*
 * Lists information articles with a rounded thumbnail, a title and a read count, and opens the
 * article link in WebViewActivity2 under the fixed title 内容详情 when tapped.
 */
package com.example.paidkyb.main.cfd.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.paidkyb.R;
import com.example.paidkyb.addfunction.WebViewActivity2;
import com.example.paidkyb.main.cfd.bean.NewHomeBean;
import com.example.paidkyb.util.GlideRoundTransform;

import java.util.List;

/**
 * 信息
 */
public class InfoAdapter extends RecyclerView.Adapter<InfoAdapter.InfoViewHolder> {
    private Context context;
    private List<NewHomeBean.DataBean.InformationBean.ListBeanXXXXX> list;

    /**
     * A raw List is accepted, so its elements must be ListBeanXXXXX for the getters in
     * onBindViewHolder to work.
     */
    public InfoAdapter(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public InfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new InfoViewHolder(LayoutInflater.from(context).inflate(R.layout.w_item_info, parent, false));
    }

    @Override
    public void onBindViewHolder(InfoViewHolder holder, int position) {
        Glide.with(context).load(list.get(position).getImage()).transform(new GlideRoundTransform(context, 3)).into(holder.img_info);
        holder.tv_info.setText(list.get(position).getTitle());
        // The read count comes from the subTitle field and is shown after the prefix 阅读数:.
        holder.tv_read_num.setText("阅读数:" + list.get(position).getSubTitle());
        // The listener captures position, so it opens the link of the item bound at this time.
        holder.ll_w_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WebViewActivity2.class);
                intent.putExtra("url", list.get(position).getLinkUrl());
                intent.putExtra("title", "内容详情");
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Finds the article row views once, when the item layout is inflated.
     */
    class InfoViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_info;
        private TextView tv_info;
        private TextView tv_read_num;
        private LinearLayout ll_w_info;

        public InfoViewHolder(View itemView) {
            super(itemView);
            img_info = (ImageView) itemView.findViewById(R.id.img_info);
            tv_info = (TextView) itemView.findViewById(R.id.tv_info);
            tv_read_num = (TextView) itemView.findViewById(R.id.tv_read_num);
            ll_w_info = (LinearLayout) itemView.findViewById(R.id.ll_w_info);
        }
    }
}
