/*
 * Renders home-page product sections, each with a title, a three-column grid of its products, and
 * a "more" button. Sections whose is_start is not 1 are still bound but shrunk to zero size, so
 * they take no space while positions still line up with the list. The more button has MainActivity
 * switch tabs and open the loan fragment chosen by the section title, so this adapter must be
 * shown inside MainActivity.
 */
package com.example.paidkyb.main.cfd.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.paidkyb.MainActivity;
import com.example.paidkyb.R;
import com.example.paidkyb.main.cfd.bean.NewHomeBean;

import java.util.List;

/**
 * 热门平台
 */
public class HotFirstAdapter extends RecyclerView.Adapter<HotFirstAdapter.HotFirstViewHolder> {
    private Context context;
    private List<NewHomeBean.DataBean.ClassListBean.ListBeanXXX> list;

    public HotFirstAdapter(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public HotFirstViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_wealth_first_hot, parent, false);
        return new HotFirstViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final HotFirstViewHolder holder, final int position) {
        // The layout params are set again here because a recycled holder may still carry the 0×0
        // params of a hidden section.
        if (list.get(position).getIs_start() == 1) {
            holder.ll_hot_first.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Each bind creates a new three-column manager and a nested HotAdapter holding this
            // section's products and title.
            GridLayoutManager manager = new GridLayoutManager(context, 3);
            HotAdapter hotAdapter = new HotAdapter(context, list.get(position).getList(), list.get(position).getTitle());
            holder.recyclerview_hot1.setLayoutManager(manager);
            holder.recyclerview_hot1.setAdapter(hotAdapter);
            holder.tv_label.setText(list.get(position).getTitle());
            // The divider separates a section from the one above it, so the first row has none.
            if (position != 0) {
                holder.view_divider.setVisibility(View.VISIBLE);
            } else {
                holder.view_divider.setVisibility(View.GONE);
            }
            holder.rl_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The context must be the MainActivity itself, or this cast throws a
                    // ClassCastException.
                    MainActivity mainActivity = (MainActivity) context;
                    // Tab 1 is selected, then the title picks the sub-page: 最新产品 gives 1, 极速贷
                    // gives 2, 大额贷 gives 3, 信用贷 gives 4; any other title only switches the tab.
                    mainActivity.setImageAndTextColor(1);
                    if ("极速贷".equals(list.get(position).getTitle())) {
                        mainActivity.initFragments(1, 2);
                    } if ("最新产品".equals(list.get(position).getTitle())) {
                    mainActivity.initFragments(1, 1);
                }if ("大额贷".equals(list.get(position).getTitle())) {
                        mainActivity.initFragments(1, 3);
                    }
                    if ("信用贷".equals(list.get(position).getTitle())) {
                        mainActivity.initFragments(1, 4);
                    }
                }
            });

        } else {
            // Zero width and height hide the section without removing it from the list or shifting
            // positions.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(0, 0);
            holder.ll_hot_first.setLayoutParams(layoutParams);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class HotFirstViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerview_hot1;
        private TextView tv_label;
        private RelativeLayout rl_more;
        private View view_divider;
        private LinearLayout ll_hot_first;

        public HotFirstViewHolder(View itemView) {
            super(itemView);
            recyclerview_hot1 = (RecyclerView) itemView.findViewById(R.id.recyclerview_hot1);
            tv_label = (TextView) itemView.findViewById(R.id.tv_label);
            rl_more = (RelativeLayout) itemView.findViewById(R.id.rl_more);
            view_divider = itemView.findViewById(R.id.view_divider);
            ll_hot_first = (LinearLayout) itemView.findViewById(R.id.ll_hot_first);
        }
    }
}
