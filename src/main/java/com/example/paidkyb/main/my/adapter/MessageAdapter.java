/*
 * Shows message rows with an image, a title, a creation time and a state badge, which is hidden
 * when the message's state is "1". The payload overload of onBindViewHolder updates only the
 * badge, so a partial rebind can change the state without reloading the image or text. The
 * two-argument overload sets every field.
 */
package com.example.paidkyb.main.my.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.paidkyb.R;
import com.example.paidkyb.main.my.bean.MessageBean;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {
    /**
     * The list is held by reference, so changes the caller makes appear once the adapter is
     * notified.
     */
    private List<MessageBean.DataBean.ListBean> list;
    private Context context;
    private LayoutInflater inflater;


    public MessageAdapter(Context context, List<MessageBean.DataBean.ListBean> data) {
        this.list=data;
        this.context = context;
        this.inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public MessageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(this.inflater.inflate(R.layout.item_message_activity, parent, false));
    }

    /**
     * Partial bind: only the badge visibility is recomputed. The image, title and time keep their
     * earlier values, and the payloads are not inspected.
     */
    @Override
    public void onBindViewHolder(MessageAdapter.ViewHolder holder, int position, List<Object> payloads) {
        if(this.list.get(position).getState().equals("1")){
            holder.state.setVisibility(View.GONE);
        }else{
            holder.state.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onBindViewHolder(final MessageAdapter.ViewHolder holder, final int position) {
        // Glide loads the image asynchronously and shows the launcher icon if loading fails.
        Glide.with(context).load(list.get(position).getImages()).error(R.mipmap.ic_launcher).into(holder.image);
        holder.title.setText(list.get(position).getTitle());
        holder.time.setText(list.get(position).getCreate_time());

        // Same rule as the partial bind: state "1" hides the badge and any other string shows it.
        if(this.list.get(position).getState().equals("1")){
            holder.state.setVisibility(View.GONE);
        }else{
            holder.state.setVisibility(View.VISIBLE);
        }
        Log.d("onBindViewHolder", ":::");
    }

    @Override
    public int getItemCount() {
        return this.list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
       private ImageView image;
       private TextView title;
       private TextView time;
       private TextView state;
        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            title =  itemView.findViewById(R.id.title);
            time =  itemView.findViewById(R.id.time);
            state =  itemView.findViewById(R.id.state);
        }
    }
}
