/*
 * Shows each strategy entry as one image row. The image is loaded with Glide. Tapping the image
 * opens ItemDetailsActivitys with the entry's link URL and a shifted position. WealthAdapter
 * creates this adapter for its strategies row and supplies the list.
 */
package com.example.paidkyb.main.cfd.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.paidkyb.R;
import com.example.paidkyb.main.cfd.bean.NewHomeBean;
import com.example.paidkyb.main.information.activity.ItemDetailsActivitys;

import java.util.List;

public class RaiderAdapter extends RecyclerView.Adapter<RaiderAdapter.RaiderViewHolder> {

    private Context context;
    private List<NewHomeBean.DataBean.StrategiesBean.ListBeanXXXX> list;

    /**
     * The raw List is stored without a type check. Its elements must be strategy list beans, or
     * the first getImageUrl call fails with a ClassCastException.
     */
    public RaiderAdapter(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RaiderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RaiderViewHolder(LayoutInflater.from(context).inflate(R.layout.w_item_raider,parent,false));
    }

    @Override
    public void onBindViewHolder(RaiderViewHolder holder, final int position) {
        Glide.with(context).load(list.get(position).getImageUrl()).into(holder.img_raider);
        holder.img_raider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ItemDetailsActivitys.class);
                // The extra is the row index plus 8, so the first image sends 8 and the third
                // sends 10. The listener uses the index captured at this bind, not the holder's
                // current position.
                intent.putExtra("position",position+8);
                intent.putExtra("url",list.get(position).getLinkUrl());
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class RaiderViewHolder extends RecyclerView.ViewHolder{

        private ImageView img_raider;

        public RaiderViewHolder(View itemView) {
            super(itemView);
            img_raider = itemView.findViewById(R.id.img_raider);
        }
    }



}
