/*
 * Binds each ItemBean.DataBean to a row that shows its thumbnail through Glide, and a tap on the
 * image opens ItemDetailsActivitys with a position number and the url of a list entry. The adapter
 * reads the caller's list directly, so the caller changes that list and then notifies the adapter;
 * the size and every bind read the list's current contents.
 */
package com.example.paidkyb.main.lettertreasure.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.paidkyb.R;
import com.example.paidkyb.main.information.activity.ItemDetailsActivitys;
import com.example.paidkyb.main.lettertreasure.bean.ItemBean;

import java.util.List;

public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.MyViewHolder> {

    private LayoutInflater inflater;
    private Context context;

    private List<ItemBean.DataBean> item;

    public ImageListAdapter(Context context, List<ItemBean.DataBean> item) {
        this.context = context;
        this.item = item;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(inflater.inflate(R.layout.a_item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Glide.with(context).load(item.get(position).getThumb()).into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return item.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        public MyViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image1);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it=new Intent(context, ItemDetailsActivitys.class);
                    // Both extras come from getAdapterPosition(): a tap at adapter position 5
                    // sends position 11 and the url of item index 3, so the list index is always
                    // two less than the adapter position.
                    it.putExtra("position",getAdapterPosition() + 6);
                    it.putExtra("url",item.get(getAdapterPosition()-2).getUrl());
                    context.startActivity(it);
                }
            });
        }
    }
}
