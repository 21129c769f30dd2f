/*
 * Fills the home screen's category grid: each category shows an icon and a name. A tap switches
 * MainActivity to tab 1 with a sub-page chosen by the category's name. The context must be the
 * MainActivity, because the click handler casts it. The adapter also keeps the layout of the most
 * recently bound row, which getAlphaView returns.
 */
package com.example.paidkyb.main.cfd.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.paidkyb.MainActivity;
import com.example.paidkyb.R;
import com.example.paidkyb.main.cfd.bean.NewHomeBean;

import java.util.List;

public class TypeAdapter extends RecyclerView.Adapter<TypeAdapter.TypeViewHolder> {

    private Context context;
    private List<NewHomeBean.DataBean.ProdClassBean.ListBean> list;
    /**
     * Overwritten on every bind, so it holds the row layout of whichever position was bound last,
     * not a fixed row. It is null before the first bind.
     */
    private LinearLayout alphaView;

    public TypeAdapter(Context context, List<NewHomeBean.DataBean.ProdClassBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public TypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TypeViewHolder(LayoutInflater.from(context).inflate(R.layout.w_item_type,parent,false));
    }

    public View getAlphaView() {
        return alphaView;
    }

    @Override
    public void onBindViewHolder(TypeViewHolder holder, final int position) {
        Glide.with(context).load(list.get(position).getImagerUrl()).into(holder.img_product_type);
        holder.tv_product_type.setText(list.get(position).getName());
        alphaView = holder.ll_w_type;
        // The click reads list.get(position) with the index captured at bind time, so the list
        // must still hold that index when the user taps.
        holder.ll_w_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取先前的mainActivity对象
                MainActivity mainActivity = (MainActivity) context;
                //初始化底部tab上的图片和字体颜色的方法
                mainActivity.setImageAndTextColor(1);
                // Names are matched exactly. 热门 selects sub-page 0, 最新产品 selects 1, 极速贷 selects 2,
                // 大额贷 selects 3 and 信用贷 selects 4. Any other name matches none of these checks, so
                // only the setImageAndTextColor(1) call takes effect.
                if ("热门".equals(list.get(position).getName())) {
                    mainActivity.initFragments(1, 0);
                }
                if ("极速贷".equals(list.get(position).getName())) {
                    mainActivity.initFragments(1, 2);
                }
                if ("最新产品".equals(list.get(position).getName())) {
                    mainActivity.initFragments(1, 1);
                }
                if ("大额贷".equals(list.get(position).getName())) {
                    mainActivity.initFragments(1, 3);
                }
                if ("信用贷".equals(list.get(position).getName())) {
                    mainActivity.initFragments(1, 4);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class TypeViewHolder extends RecyclerView.ViewHolder{

        private ImageView img_product_type;
        private TextView tv_product_type;
        public LinearLayout ll_w_type;

        public TypeViewHolder(View itemView) {
            super(itemView);
            img_product_type = itemView.findViewById(R.id.img_product_type);
            tv_product_type = itemView.findViewById(R.id.tv_product_type);
            ll_w_type = itemView.findViewById(R.id.ll_w_type);
        }
    }



}
