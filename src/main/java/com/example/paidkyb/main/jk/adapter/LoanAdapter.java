/*
 * Binds loan product rows: a logo, a name, the top of the money range, a tag containing 芝麻 if
 * there is one, three merit lines and an apply button. The apply button opens ItemDetailsActivity
 * for that product. The list is the caller's own object, so the owning fragment edits it and calls
 * notifyDataSetChanged to redraw the rows.
 */
package com.example.paidkyb.main.jk.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.paidkyb.R;
import com.example.paidkyb.main.jk.bean.HotListNewBean;
import com.example.paidkyb.main.loan.activity.ItemDetailsActivity;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class LoanAdapter extends RecyclerView.Adapter<LoanAdapter.LoanViewHolder> {

    private Context context;
    /**
     * Not copied: this is the same list object the caller passed in.
     */
    private List<HotListNewBean.DataBean.ListBean> list;

    public LoanAdapter(Context context, List<HotListNewBean.DataBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public LoanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LoanViewHolder(LayoutInflater.from(context).inflate(R.layout.item_loan, parent, false));
    }

    @Override
    public void onBindViewHolder(LoanViewHolder holder, int position) {
        // Resets the image to the launcher icon first, so a recycled row does not show the
        // previous product's logo while Glide loads the new one.
        holder.img_prod.setImageResource(R.mipmap.ic_launcher);
        Glide.with(context).load(list.get(position).getLogo()).into(holder.img_prod);
        holder.tv_prod.setText(list.get(position).getName());
        //解析标签
        String moneyStr = list.get(position).getMoney_str();
        // money_str must contain a '-'. The text after it, cut at the first '元', is shown; for
        // example, '500-3000元' gives '3000'. Without a '-', the lookup of index 1 throws.
        String[] moneyRange = moneyStr.split("-");
        String maxMoney = moneyRange[1].split("元")[0];
        holder.tv_mostnum_loan.setText(maxMoney);
        String tagText = list.get(position).getTag();
        List<String> tags = Arrays.asList(tagText.split(","));
        Iterator<String> iterator = tags.iterator();
        // Cleared first because holders are reused. If no tag contains 芝麻, the field stays empty.
        holder.tv_grade.setText("");
        // When several tags match, the last one wins; for example, tags '秒批,芝麻分600' show '芝麻分600'.
        while (iterator.hasNext()) {
            String tag = iterator.next();
            if (tag.contains("芝麻")) {
                holder.tv_grade.setText(tag);
            }
        }
        holder.tv_merit1.setText("最快" + list.get(position).getLending_time() + "放款");
        holder.tv_merit2.setText("申请人数" + list.get(position).getApp_amount());
        holder.tv_merit3.setText("日利率" + list.get(position).getRate());
        holder.tv_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ItemDetailsActivity.class);
                // Reads the product through the position captured when the row was bound.
                intent.putExtra("id", list.get(position).getId());
                intent.putExtra("title", list.get(position).getName());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the row's views once per holder, so binding does not search the layout again.
     */
    class LoanViewHolder extends RecyclerView.ViewHolder {

        private ImageView img_prod;
        private TextView tv_prod;
        private TextView tv_mostnum_loan;
        private TextView tv_merit1;
        private TextView tv_merit2;
        private TextView tv_merit3;
        private TextView tv_apply;
        private TextView tv_grade;

        public LoanViewHolder(View itemView) {
            super(itemView);
            img_prod = (ImageView) itemView.findViewById(R.id.img_prod);
            tv_prod = (TextView) itemView.findViewById(R.id.tv_prod);
            tv_mostnum_loan = (TextView) itemView.findViewById(R.id.tv_mostnum_loan);
            tv_merit1 = (TextView) itemView.findViewById(R.id.tv_merit1);
            tv_merit2 = (TextView) itemView.findViewById(R.id.tv_merit2);
            tv_merit3 = (TextView) itemView.findViewById(R.id.tv_merit3);
            tv_apply = (TextView) itemView.findViewById(R.id.tv_apply);
            tv_grade = (TextView) itemView.findViewById(R.id.tv_grade);
        }
    }
}
