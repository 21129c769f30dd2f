/*
 * Hosts two tabs in a ViewPager linked to a TabLayout: a DownloadFragment first and a
 * CompleteDownloadFragment second. initView copies the name, url and img_url extras into fields,
 * and the adapter hands them to each fragment as arguments. A false position extra opens the
 * second tab first. When the user leaves by the toolbar arrow or by back, changeState reads the
 * first fragment's isPosition() and records it in SystemParams under isPosition and isTab.
 */
package com.example.paidkyb.main.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.example.paidkyb.BaseActivity;
import com.example.paidkyb.BaseFragment;
import com.example.paidkyb.R;
import com.example.paidkyb.main.my.fragment.CompleteDownloadFragment;
import com.example.paidkyb.main.my.fragment.DownloadFragment;
import com.example.paidkyb.util.config.SystemParams;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_download_manager)
public class AppDownloadManagerActivity extends BaseActivity {
    @ViewInject(R.id.toolbar)
    private Toolbar toolbar;
    @ViewInject(R.id.tab_layout)
    private TabLayout tabLayout;
    @ViewInject(R.id.mViewPager)
    private ViewPager viewPager;

    /**
     * Assigned only in getItem, so it stays null until the pager has asked for page 0; in that
     * case changeState writes nothing.
     */
    private DownloadFragment downloadFragment;
    private CompleteDownloadFragment completeDownloadFragment;
    private String name;
    private String url;
    private String img_url;


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void initView() {
        toolbar.setTitle("下载管理");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeState();
                // changeState runs before finish so the flags are stored while the screen closes.
                finish();
            }
        });
        if (getIntent() != null) {
            // Any of the three extras is null when the caller omitted it, and the fragments then
            // receive null strings.
            name = getIntent().getStringExtra("name");
            url = getIntent().getStringExtra("url");
            img_url = getIntent().getStringExtra("img_url");
        }

        viewPager.setAdapter(new TabLayoutAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
        // The extra defaults to true, so leaving it out keeps the first tab. Only an explicit
        // false moves to index 1, and it selects both the pager page and the matching tab.
        if (!getIntent().getBooleanExtra("position", true)) {
            viewPager.setCurrentItem(1);
            tabLayout.getTabAt(1).select();

        }
    }


    /**
     * When isPosition() is true, both flags become true. When it is false, only isPosition is
     * cleared and isTab keeps whatever value it had before.
     */
    private void changeState() {
        if (downloadFragment != null) {
            if (downloadFragment.isPosition()) {
                SystemParams.getInstance().setBoolean("isPosition", true);
                SystemParams.getInstance().setBoolean("isTab", true);

            } else {
                SystemParams.getInstance().setBoolean("isPosition", false);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The base call starts finishing the activity, but its fields are still readable, so
        // changeState can still record the fragment's state afterwards.
        changeState();
    }

    /**
     * Inner rather than static so that getItem can fill and reuse the activity's fragment fields
     * and read the copied extras.
     */
    class TabLayoutAdapter extends FragmentPagerAdapter {

        public TabLayoutAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    // Cached in the field so changeState reaches the same instance the pager
                    // shows.
                    if (downloadFragment == null) {
                        downloadFragment = new DownloadFragment();
                    }
                    Bundle bd = new Bundle();
                    bd.putString("name", name);
                    bd.putString("url", url);
                    bd.putString("img_url", img_url);
                    downloadFragment.setArguments(bd);
                    return downloadFragment;
                case 1:
                    if (completeDownloadFragment == null) {
                        completeDownloadFragment = new CompleteDownloadFragment();
                    }
                    Bundle bd1 = new Bundle();
                    bd1.putString("name", name);
                    bd1.putString("url", url);
                    bd1.putString("img_url", img_url);
                    completeDownloadFragment.setArguments(bd1);
                    return completeDownloadFragment;
            }
            // Only positions 0 and 1 exist, matching getCount; any other index yields null here
            // and an empty title below.
            return null;
        }


        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "下载中";
                case 1:
                    return "已下载";
            }
            return "";
        }

        @Override
        public int getCount() {
            // Must equal the number of cases handled in getItem and getPageTitle.
            return 2;
        }
    }

}
