/*
 * Builds the home screen as a vertical list of fixed sections, one per position: category grid,
 * loan-amount slider, banner, hot products, credit cards, strategies and information. Only the
 * first NewHomeBean in dataList is read, and its data object feeds every section. Each section
 * except hot products is filled only when its is_start flag equals 1. Sections hold nested
 * RecyclerViews driven by TypeAdapter, HotFirstAdapter, CreditCardAdapter, RaiderAdapter and
 * InfoAdapter. Header clicks call MainActivity to switch tabs, so the context must be a
 * MainActivity.
 */
package com.example.paidkyb.main.cfd.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.paidkyb.MainActivity;
import com.example.paidkyb.R;
import com.example.paidkyb.main.cfd.bean.NewHomeBean;
import com.example.paidkyb.main.loan.activity.ItemDetailsActivity;
import com.example.paidkyb.main.loan.activity.WebViewActivity;
import com.example.paidkyb.util.GlideImageLoader;
import com.example.paidkyb.util.UIUtils;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class WealthAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Refreshed from dataList on every bind. The seek and click listeners read it later, so they
     * see whatever data the latest bind stored, not a copy taken when they were attached.
     */
    private NewHomeBean.DataBean data;
    private int i;
    /**
     * Set only when the category row binds with its flag on. getTypeView returns it, and it stays
     * null until that happens.
     */
    private RecyclerView recyclerView;

    List<NewHomeBean> dataList;

    /**
     * View-type constants. getItemViewType derives the type from the position, so these values
     * also fix the order of the sections on screen.
     */
    private final int TYPE = 1;
    private final int SPINNER = 2;
    private final int BANNER = 3;
    private final int HOT = 4;
    private final int CREDITCARD = 5;
    private final int RAIDER = 6;
    private final int INFO = 7;


    public WealthAdapter(Context context, List<NewHomeBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public void getList() {
        List<NewHomeBean> list = new ArrayList<>();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own type: 0 is TYPE, 1 SPINNER, 2 BANNER, 3 HOT, 4 CREDITCARD, 5
        // RAIDER and 6 INFO. Position 7 or later yields 8 or more, which onCreateViewHolder
        // handles like INFO with the information layout.
        return position + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_wealth_type, parent, false);
            holder = new TypeViewHolder(view);
        } else if (viewType == SPINNER) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_wealth_spinner, parent, false);
            holder = new SpinnerViewHolder(view);
        } else if (viewType == BANNER) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_wealth_banner, parent, false);
            holder = new BannerViewHolder(view);
        } else if (viewType == HOT) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_wealth_hot, parent, false);
            holder = new HotViewHolder(view);
        } else if (viewType == RAIDER) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_wealth_raiders, parent, false);
            holder = new RaiderViewHolder(view);
        } else if (viewType == CREDITCARD) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_wealth_creditcard, parent, false);
            holder = new CreditCardViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_wealth_info, parent, false);
            holder = new InfoViewHolder(view);
        }
        return holder;
    }

    public View getTypeView() {
        return recyclerView;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        // Re-read on every bind, so new data in the first element appears when each row is next
        // bound. For an empty list getItemCount is 0, so no row binds.
        if (dataList.size() != 0) {
            data = dataList.get(0).getData();
        }

        if (holder instanceof TypeViewHolder) {

            // When the flag is not 1 nothing is set here, so the nested grid keeps whatever
            // adapter an earlier bind gave it.
            if (data.getProd_class().getIs_start() == 1) {
                TypeViewHolder typeViewHolder = (TypeViewHolder) holder;
                /*数据类型*/
                List<NewHomeBean.DataBean.ProdClassBean.ListBean> listType = data.getProd_class().getList();
                TypeAdapter typeAdapter = new TypeAdapter(context, listType);
                // The grid gets one column per category, so all categories sit on a single line.
                // For example, five categories give five equal columns.
                GridLayoutManager manager = new GridLayoutManager(context, data.getProd_class().getList().size());
                typeViewHolder.lrecyclerview_type.setLayoutManager(manager);
                typeViewHolder.lrecyclerview_type.setAdapter(typeAdapter);
                recyclerView = typeViewHolder.lrecyclerview_type;
            }

        } else if (holder instanceof SpinnerViewHolder) {

            final SpinnerViewHolder spinnerViewHolder = (SpinnerViewHolder) holder;
            if (data.getHotProduct().getIs_start() == 1) {
                // Sets full width, wrapped height and a 10 dp top margin. This undoes the 0×0 size
                // applied when the flag was off at an earlier bind.
                RecyclerView.LayoutParams shown = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                shown.topMargin = UIUtils.dip2Px(10);
                spinnerViewHolder.ll_spinner.setLayoutParams(shown);
                spinnerViewHolder.tv_product.setText(data.getHotProduct().getTitle());
                spinnerViewHolder.minText.setText(data.getHotProduct().getMixMoney());
                spinnerViewHolder.maxText.setText(data.getHotProduct().getMaxMoney());
                spinnerViewHolder.seekBar.setProgress(10);
                // The amount is the minimum plus progress/100 of the range, in integer arithmetic.
                // With min "1000", max "5000" and progress 10: (5000 − 1000) × 10 / 100 = 400, so
                // 1400 is shown. Both money strings must parse as int, or parseInt throws
                // NumberFormatException.
                int l_money = (Integer.parseInt(data.getHotProduct().getMaxMoney()) - Integer.parseInt(data.getHotProduct().getMixMoney())) * (spinnerViewHolder.seekBar.getProgress()) / 100;
                int f_money = Integer.parseInt(data.getHotProduct().getMixMoney()) + l_money;
                spinnerViewHolder.tv_money.setText(f_money + "");
                // Recomputes the amount on every progress change, whether the user moved the thumb
                // or the code set the progress.
                spinnerViewHolder.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                        // At progress 0 the minimum string is shown exactly as received, not
                        // reparsed. The result is the same number the formula would give.
                        if (progress == 0) {
                            spinnerViewHolder.tv_money.setText(data.getHotProduct().getMixMoney());
                        } else {

                            int l_money = (Integer.parseInt(data.getHotProduct().getMaxMoney()) - Integer.parseInt(data.getHotProduct().getMixMoney())) * (progress) / 100;
                            int f_money = Integer.parseInt(data.getHotProduct().getMixMoney()) + l_money;
                            spinnerViewHolder.tv_money.setText(f_money + "");
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });

                spinnerViewHolder.rl_loan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ItemDetailsActivity.class);
                        // The detail screen receives only the hot product's id, under the key
                        // "id".
                        intent.putExtra("id", data.getHotProduct().getId());
                        context.startActivity(intent);
                    }
                });
            } else {
                // With the flag off, the row is collapsed to zero width and height rather than
                // removed. Positions and view types therefore stay the same for every other
                // section.
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(0, 0);
                spinnerViewHolder.ll_spinner.setLayoutParams(layoutParams);
            }
        } else if (holder instanceof BannerViewHolder) {

            if (data.getBanner().getIs_start() == 1) {
                BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
                bannerViewHolder.banner.setVisibility(View.VISIBLE);
                /*轮播图*/
                List<String> listBanner = new ArrayList<>();
                // URLs are collected in list order, so the click position the banner reports
                // indexes the same entry in data.getBanner().getList().
                for (NewHomeBean.DataBean.BannerBean.ListBeanX x : data.getBanner().getList()) {
                    listBanner.add(x.getImageUrl());
                }
                bannerViewHolder.banner.setImages(listBanner);
                bannerViewHolder.banner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        Intent intent = new Intent();
                        intent.putExtra("title", "详情");
                        // When linkState is "0", linkUrl goes to WebViewActivity under "url". Any
                        // other value sends linkUrl to ItemDetailsActivity under "id". Both paths
                        // carry the same fixed title extra.
                        if(data.getBanner().getList().get(position).getLinkState().equals("0")){
                            intent.putExtra("url",data.getBanner().getList().get(position).getLinkUrl());
                            intent.setClass(context,WebViewActivity.class);
                        }else{
                            intent.setClass(context,ItemDetailsActivity.class);
                            intent.putExtra("id",data.getBanner().getList().get(position).getLinkUrl());
                        }
                        context.startActivity(intent);
                    }
                });
                bannerViewHolder.banner.start();
            }

        } else if (holder instanceof HotViewHolder) {

            // Unlike the other sections, hot products have no is_start check and are always bound
            // from classList. A new HotFirstAdapter and layout manager are created on every bind.
            HotViewHolder hotViewHolder = (HotViewHolder) holder;
            LinearLayoutManager manager = new LinearLayoutManager(context);
            HotFirstAdapter hotFirstAdapter = new HotFirstAdapter(context, data.getClassList().getList());
            hotViewHolder.lrecyclerview_hot.setLayoutManager(manager);
            hotViewHolder.lrecyclerview_hot.setAdapter(hotFirstAdapter);

        } else if (holder instanceof RaiderViewHolder) {

            // With the flag on, the header becomes visible and a new RaiderAdapter over the
            // strategy list replaces any earlier one. The horizontal layout manager was already
            // set when the holder was created.
            if(data.getStrategies().getIs_start() == 1){
                RaiderViewHolder raiderViewHolder = (RaiderViewHolder) holder;
                raiderViewHolder.rl_title.setVisibility(View.VISIBLE);
                RaiderAdapter raiderAdapter = new RaiderAdapter(context,data.getStrategies().getList());
                raiderViewHolder.lrecyclerview_raider.setAdapter(raiderAdapter);
                raiderViewHolder.rl_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MainActivity mainActivity = (MainActivity) context;
                        /*调用mainActivity里面的fragment初始化的方法切换主Fragment*/
                        mainActivity.initFragments(3, 0);
                        //初始化底部tab上的图片和字体颜色的方法
                        mainActivity.setImageAndTextColor(3);
                    }
                });
            }

        } else if (holder instanceof InfoViewHolder) {

            // With the flag on, the header becomes visible and a new InfoAdapter over the
            // information list is attached to the two-column grid built in InfoViewHolder.
            if(data.getInformation().getIs_start() == 1){
                final InfoViewHolder infoViewHolder = (InfoViewHolder) holder;
                infoViewHolder.rl_title.setVisibility(View.VISIBLE);
                InfoAdapter infoAdapter = new InfoAdapter(context,data.getInformation().getList());
                infoViewHolder.lrecyclerview_info.setAdapter(infoAdapter);
                infoViewHolder.rl_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MainActivity mainActivity = (MainActivity) context;
                        /*调用mainActivity里面的fragment初始化的方法切换主Fragment*/
                        mainActivity.initFragments(4, 0);
                        //初始化底部tab上的图片和字体颜色的方法
                        mainActivity.setImageAndTextColor(4);
                    }
                });
            }

        } else {

            // Credit cards come from the second extend entry (index 1), so extend needs at least
            // two elements or get(1) throws IndexOutOfBoundsException. Only CreditCardViewHolder
            // reaches this branch, because every other holder type is tested above.
            if(data.getExtend().get(1).getIs_start() == 1){
                CreditCardViewHolder creditCardViewHolder = (CreditCardViewHolder) holder;
                creditCardViewHolder.rl_title.setVisibility(View.VISIBLE);
                CreditCardAdapter creditCardAdapter = new CreditCardAdapter(context,data.getExtend().get(1).getList());
                creditCardViewHolder.recyclerview_card.setAdapter(creditCardAdapter);
            }

        }

    }

    @Override
    public int getItemCount() {
        if (dataList.size() != 0) {
            // The row count is the number of fields declared in the data object's runtime class,
            // found by reflection. Each declared field therefore accounts for one row: seven
            // fields give positions 0–6, one for each section type.
            return dataList.get(0).getData().getClass().getDeclaredFields().length;
        } else {
            return 0;
        }

    }

    class TypeViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView lrecyclerview_type;
        private LinearLayout ll_type;

        public TypeViewHolder(View itemView) {
            super(itemView);
            lrecyclerview_type = itemView.findViewById(R.id.lrecyclerview_type);
            ll_type = itemView.findViewById(R.id.ll_type);
        }
    }

    class SpinnerViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout ll_spinner;
        private TextView tv_product;
        private TextView tv_money;
        private SeekBar seekBar;
        private TextView rl_loan;
        private TextView minText;
        private TextView maxText;

        public SpinnerViewHolder(View itemView) {
            super(itemView);
            ll_spinner = itemView.findViewById(R.id.ll_spinner);
            tv_product = itemView.findViewById(R.id.tv_product);
            tv_money = itemView.findViewById(R.id.tv_money);
            seekBar = itemView.findViewById(R.id.seekBar);
            rl_loan = itemView.findViewById(R.id.rl_loan);
            minText = itemView.findViewById(R.id.minText);
            maxText = itemView.findViewById(R.id.maxText);
        }
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {

        private Banner banner;

        public BannerViewHolder(View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.banner);
            banner.setBannerStyle(0);
            banner.setBannerAnimation(Transformer.Default);
            banner.setImageLoader(new GlideImageLoader());
            banner.isAutoPlay(true);
            banner.setDelayTime(2000);
            banner.setIndicatorGravity(6);
        }
    }


    class HotViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_label;
        private RecyclerView lrecyclerview_hot;
        private RelativeLayout rl_more;


        public HotViewHolder(View itemView) {
            super(itemView);
            lrecyclerview_hot = itemView.findViewById(R.id.lrecyclerview_hot);
        }
    }

    class RaiderViewHolder extends RecyclerView.ViewHolder{

        private RecyclerView lrecyclerview_raider;
        private RelativeLayout rl_title;
        private RelativeLayout rl_more;

        public RaiderViewHolder(View itemView) {
            super(itemView);
            rl_title = itemView.findViewById(R.id.rl_title);
            rl_more = itemView.findViewById(R.id.rl_more);
            lrecyclerview_raider = itemView.findViewById(R.id.lrecyclerview_raider);
            // Strategy images scroll horizontally. The layout manager is set once when the holder
            // is created, while the adapter is replaced on each bind.
            LinearLayoutManager manager = new LinearLayoutManager(context,OrientationHelper.HORIZONTAL,false);
            lrecyclerview_raider .setLayoutManager(manager);
        }
    }

    class InfoViewHolder extends RecyclerView.ViewHolder{

        private RecyclerView lrecyclerview_info;
        private RelativeLayout rl_more;
        private RelativeLayout rl_title;

        public InfoViewHolder(View itemView) {
            super(itemView);
            rl_title = itemView.findViewById(R.id.rl_title);
            rl_more = itemView.findViewById(R.id.rl_more);
            lrecyclerview_info = itemView.findViewById(R.id.lrecyclerview_info);
            // Information items are laid out two per row. Like the other nested lists, the layout
            // manager is fixed at holder creation and only the adapter changes per bind.
            GridLayoutManager manager = new GridLayoutManager(context,2);
            lrecyclerview_info.setLayoutManager(manager);
        }
    }

    class CreditCardViewHolder extends RecyclerView.ViewHolder{

        private RecyclerView recyclerview_card;
        private RelativeLayout rl_title;

        public CreditCardViewHolder(View itemView) {
            super(itemView);
            rl_title = itemView.findViewById(R.id.rl_title);
            recyclerview_card = itemView.findViewById(R.id.recyclerview_card);
            // Credit cards stack vertically in a single column. The adapter is supplied later, in
            // onBindViewHolder.
            LinearLayoutManager manager = new LinearLayoutManager(context);
            recyclerview_card.setLayoutManager(manager);
        }
    }
}
