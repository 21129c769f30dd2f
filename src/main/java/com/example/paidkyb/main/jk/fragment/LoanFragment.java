/*
 * Hosts five tabbed list pages in a ViewPager, each page a NewestFragment, under a TabLayout whose
 * tabs use a custom text view restyled on selection. An optional pos argument, read when the
 * fragment attaches, picks the tab shown first. setTabs lets other code switch tabs later, once
 * the view exists. initView creates the pager, links it to the tabs, and then installs the custom
 * tab views and the selection listener, in that order.
 */
package com.example.paidkyb.main.jk.fragment;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.example.paidkyb.BaseFragment;
import com.example.paidkyb.R;
import com.example.paidkyb.main.jk.adapter.TabFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * des: 借款fragment
 */
public class LoanFragment extends BaseFragment {
    public TabFragmentPagerAdapter mTabFragmentPagerAdapter;
    private List<String> mTitleList = new ArrayList<>();
    private List<Fragment> mFragmentList = new ArrayList<>();
    public TabLayout tab_layout;
    public ViewPager view_pager;
    private ViewHolder holder;
    /**
     * Tab index to open first. It is 0 unless the arguments carry pos.
     */
    private int pos = 0; //跳转页面

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_loan2;
    }

    @Override
    public void onAttach(Context context) {
        // onAttach runs before the view is created, so pos is already set when
        // initFragmentViewPager checks it.
        super.onAttach(context);
        if (getArguments() != null) {
            pos = getArguments().getInt("pos");
        }
    }

    @Override
    public void initView(View view) {
        tab_layout = (TabLayout) view.findViewById(R.id.tab_layout);
        view_pager = (ViewPager) view.findViewById(R.id.view_pager);
        initFragmentViewPager();
    }

    private void initFragmentViewPager() {
        mTitleList.add("热门");
        mTitleList.add("最新");
        mTitleList.add("极速贷");
        mTitleList.add("大额贷");
        mTitleList.add("信用贷");
        // Five pages to match the five titles. TabFragmentPagerAdapter receives both lists and
        // pairs them by index.
        for (int i = 0; i < 5; i++) {
            mFragmentList.add(new NewestFragment());
        }
        mTabFragmentPagerAdapter = new TabFragmentPagerAdapter(getChildFragmentManager(), mTitleList, mFragmentList);
        view_pager.setAdapter(mTabFragmentPagerAdapter);
        tab_layout.setTabMode(TabLayout.MODE_FIXED);
        //设置tab和viewpager二者关联
        tab_layout.setupWithViewPager(view_pager);
        // Must come after setupWithViewPager, which creates the tabs that setTabView looks up by
        // index.
        setTabView();
        // For pos 0, setTabView has already styled the first tab. For any other pos, moving the
        // pager selects that tab, which reaches the listener added in setTabView and restyles it.
        if (pos != 0) {
            view_pager.setCurrentItem(pos);
            tab_layout.getTabAt(pos).select();
        }
    }


    //跳转页面
    public void setTabs(int pst) {
        // Does nothing until initView has bound the views. pst must be 0 to 4, because getTabAt
        // returns null for any other index.
        if (view_pager != null && tab_layout != null) {
            view_pager.setCurrentItem(pst);
            tab_layout.getTabAt(pst).select();
        }

    }

    //设置tab布局
    private void setTabView() {
        // holder is reused as a scratch reference for whichever tab view is being styled.
        holder = null;
        for (int i = 0; i < mTitleList.size(); i++) {
            TabLayout.Tab tab = tab_layout.getTabAt(i);
            // Each tab gets the item_tab layout, whose tv_tab carries both the title and the
            // selected style.
            tab.setCustomView(R.layout.item_tab);
            holder = new ViewHolder(tab.getCustomView());
            holder.tv_tab.setText(mTitleList.get(i));
            // The first tab gets the selected style here (18sp in colorPrimary) only when no other
            // start tab was requested.
            if (pos == 0 && i == 0) {
                holder.tv_tab.setSelected(true);
                holder.tv_tab.setTextSize(18f);
                holder.tv_tab.setTextColor(getResources().getColor(R.color.colorPrimary));
            }
        }
        //监听tab的切换
        tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                holder = new ViewHolder(tab.getCustomView());
                holder.tv_tab.setSelected(true);
                holder.tv_tab.setTextSize(18f);
                holder.tv_tab.setTextColor(getResources().getColor(R.color.colorPrimary));
                // Keeps the pager on the tapped tab.
                view_pager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                holder = new ViewHolder(tab.getCustomView());
                holder.tv_tab.setSelected(false);
                // Returns the tab to the normal style: 14sp in text_color.
                holder.tv_tab.setTextSize(14f);
                holder.tv_tab.setTextColor(getResources().getColor(R.color.text_color));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    class ViewHolder {
        TextView tv_tab;

        public ViewHolder(View tabView) {
            tv_tab = (TextView) tabView.findViewById(R.id.tv_tab);
        }
    }
}
