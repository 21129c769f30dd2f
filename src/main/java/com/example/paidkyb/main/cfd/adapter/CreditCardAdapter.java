/*
 * Binds a list of credit card offers into a RecyclerView. Each row shows an image, a title, a
 * subtitle, an applicant count, and one tag view for each entry in the item's type_class list.
 * Tapping a card sends its id to the APPLYCREDITCARD endpoint and opens its link in
 * WebViewActivity2 under the card's title. The list reference is stored as given, so changes to it
 * show only after a notify call.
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
import com.example.paidkyb.BaseData;
import com.example.paidkyb.R;
import com.example.paidkyb.addfunction.WebViewActivity2;
import com.example.paidkyb.main.cfd.bean.NewHomeBean;
import com.example.paidkyb.net.CallUrls;
import com.example.paidkyb.net.Http;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 信用卡
 */
public class CreditCardAdapter extends RecyclerView.Adapter<CreditCardAdapter.CardViewHolder> {
    private Context context;
    private List<NewHomeBean.DataBean.ExtendBean.ListBeanXXXXXX> list;

    /**
     * A raw List is accepted, so its elements must be ListBeanXXXXXX; otherwise the get calls fail
     * with a ClassCastException at bind time.
     */
    public CreditCardAdapter(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CardViewHolder(LayoutInflater.from(context).inflate(R.layout.w_item_card, parent, false));
    }

    @Override
    public void onBindViewHolder(CardViewHolder holder, int position) {
        Glide.with(context).load(list.get(position).getImage()).into(holder.img_card);
        holder.tv_card_name.setText(list.get(position).getTitle());
        holder.tv_card_merit.setText(list.get(position).getSubTitle());
        // The apply count from extend_field is followed by the suffix 人已申请, for example 120
        // becomes "120人已申请".
        holder.tv_card_apply.setText(list.get(position).getExtend_field().getApply() + "人已申请");
        // 复用的条目先清掉旧标签
        holder.ll_tag.removeAllViews();
        // Each type_class string gets its own freshly inflated tag view; an empty list leaves the
        // tag row empty.
        for (int i = 0; i < list.get(position).getExtend_field().getType_class().size(); i++) {
            View view = getTagView();
            LinearLayout ll_tag_view = (LinearLayout) view.findViewById(R.id.ll_tag_view);
            TextView tv_card_label = (TextView) view.findViewById(R.id.tv_card_label);
            tv_card_label.setText(list.get(position).getExtend_field().getType_class().get(i));
            holder.ll_tag.addView(ll_tag_view);
        }
        // The divider is hidden under the last card only: with 4 cards, position 3 has none and
        // positions 0 to 2 show it.
        if (position == list.size() - 1) {
            holder.view_divider.setVisibility(View.GONE);
        } else {
            holder.view_divider.setVisibility(View.VISIBLE);
        }
        holder.ll_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No handler is passed, so this adapter does not act on the reply, and the web
                // page starts right after the request is issued.
                requestData(list.get(position).getId());
                Intent intent = new Intent(context, WebViewActivity2.class);
                intent.putExtra("url", list.get(position).getLinkUrl());
                intent.putExtra("title", list.get(position).getTitle());
                context.startActivity(intent);
            }
        });
    }

    /**
     * The id is sent as a string together with the fixed sign field.
     */
    private void requestData(int id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id + "");
        map.put("sign", "asd");
        Http.post(context, CallUrls.APPLYCREDITCARD, map, null, BaseData.class, 1);
    }

    /**
     * Inflated without a parent, so the tag layout's own root layout params are not applied.
     */
    private View getTagView() {
        return LayoutInflater.from(context).inflate(R.layout.view_creditcard_tag, null);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Finds each row view once per inflated item, so binding does not search the layout again.
     */
    class CardViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_card;
        private ImageView img_card;
        private TextView tv_card_name;
        private TextView tv_card_merit;
        private TextView tv_card_apply;
        private TextView tv_card_label1;
        private TextView tv_card_label2;
        private View view_divider;
        private LinearLayout ll_tag;

        public CardViewHolder(View itemView) {
            super(itemView);
            ll_card = (LinearLayout) itemView.findViewById(R.id.ll_card);
            img_card = (ImageView) itemView.findViewById(R.id.img_card);
            tv_card_name = (TextView) itemView.findViewById(R.id.tv_card_name);
            tv_card_merit = (TextView) itemView.findViewById(R.id.tv_card_merit);
            tv_card_apply = (TextView) itemView.findViewById(R.id.tv_card_apply);
            view_divider = itemView.findViewById(R.id.view_divider);
            ll_tag = (LinearLayout) itemView.findViewById(R.id.ll_tag);
        }
    }
}
