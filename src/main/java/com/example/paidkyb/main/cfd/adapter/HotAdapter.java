/*
 * Fills a grid of loan products for one home-page section. The section title given by the caller
 * decides which fields every tile shows. For 极速贷 the tile uses the label 最快放款 with the product's
 * time and passing values; for any other title it uses 最高可贷 with money and subTitle. Each tile
 * loads its product image through GlideRoundTransform and, when tapped, opens ItemDetailsActivity
 * with the product id.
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
import com.example.paidkyb.main.cfd.bean.NewHomeBean;
import com.example.paidkyb.main.loan.activity.ItemDetailsActivity;
import com.example.paidkyb.util.GlideRoundTransform;

import java.util.List;

/**
 * 热门平台
 */
public class HotAdapter extends RecyclerView.Adapter<HotAdapter.HotViewHolder> {
    private Context context;
    private List<NewHomeBean.DataBean.ClassListBean.ListBeanXXX.ListBeanXX> list;
    private String title;

    /**
     * title is the section name passed in by HotFirstAdapter; it is compared exactly, so any other
     * spelling falls into the 最高可贷 branch.
     */
    public HotAdapter(Context context, List list, String title) {
        this.context = context;
        this.list = list;
        this.title = title;
    }

    @Override
    public HotViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HotViewHolder(LayoutInflater.from(context).inflate(R.layout.w_item_hot, parent, false));
    }

    @Override
    public void onBindViewHolder(HotViewHolder holder, int position) {
        for (int i = 0; i < list.size(); i++) {
            // Checked against the section title, not against the product, so every tile in one
            // grid uses the same pair of fields.
            if ("极速贷".equals(title)) {
                holder.tv_product.setText("最快放款");
                holder.tv_apply_num.setText(list.get(position).getTime());
                holder.tv_pass.setText(list.get(position).getPassing());
            } else {
                holder.tv_product.setText("最高可贷");
                holder.tv_apply_num.setText(list.get(position).getMoney());
                holder.tv_pass.setText(list.get(position).getSubTitle());
            }
            Glide.with(context).load(list.get(position).getProductImage()).transform(new GlideRoundTransform(context, 10)).into(holder.img_hot);
        }
        // The listener captures position, so the id it sends belongs to the item bound at this
        // time.
        holder.ll_hot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ItemDetailsActivity.class);
                intent.putExtra("id", list.get(position).getId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Finds the tile views once, when the item layout is inflated.
     */
    class HotViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_hot;
        private TextView tv_product;
        private TextView tv_apply_num;
        private TextView tv_pass;
        private LinearLayout ll_hot;

        public HotViewHolder(View itemView) {
            super(itemView);
            ll_hot = (LinearLayout) itemView.findViewById(R.id.ll_hot);
            img_hot = (ImageView) itemView.findViewById(R.id.img_hot);
            tv_product = (TextView) itemView.findViewById(R.id.tv_product);
            tv_apply_num = (TextView) itemView.findViewById(R.id.tv_apply_num);
            tv_pass = (TextView) itemView.findViewById(R.id.tv_pass);
        }
    }
}
