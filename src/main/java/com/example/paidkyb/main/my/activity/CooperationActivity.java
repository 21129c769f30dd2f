/*
 * Shows the static activity_cooperation layout. initView only sets up the toolbar, whose
 * navigation click closes the screen.
 */
package com.example.paidkyb.main.my.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import com.example.paidkyb.BaseActivity;
import com.example.paidkyb.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_cooperation)
public class CooperationActivity extends BaseActivity {

    @ViewInject(R.id.toolbar)
    private Toolbar toolbar;

    @Override
    protected void initView() {
        setSupportActionBar(toolbar);
        // getSupportActionBar() returns the toolbar only after setSupportActionBar has run, so
        // these two calls must stay in this order.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
