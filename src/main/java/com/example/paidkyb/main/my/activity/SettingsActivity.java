/*
 * Settings screen whose layout and row views are bound through xUtils annotations. The toolbar's
 * up arrow closes the screen, the about row opens AboutActivity, and the cooperation row shows a
 * toast. initDialog builds a confirmation dialog that places a phone call only when the CALL_PHONE
 * permission is already granted.
 */
package com.example.paidkyb.main.my.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.paidkyb.BaseActivity;
import com.example.paidkyb.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * xUtils inflates this layout for the activity, so no setContentView call appears here.
 */
@ContentView(R.layout.activity_settings)
public class SettingsActivity extends BaseActivity {


    @ViewInject(R.id.toolbar)
    private Toolbar toolbar;
    @ViewInject(R.id.about)
    private RelativeLayout about;
    @ViewInject(R.id.cooperation)
    private RelativeLayout cooperation;
    @ViewInject(R.id.version)
    private RelativeLayout version;
    @ViewInject(R.id.customer_service)
    private RelativeLayout customer_service;


    @Override
    protected void initView() {
        // The toolbar must be installed as the support action bar before getSupportActionBar() can
        // return it; without this step the next line would get null.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Up navigation only finishes this activity, which returns to whatever launched
                // it.
                finish();
            }
        });
    }

    @Override
    protected void initListener() {
        about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SettingsActivity.this,AboutActivity.class));
            }
        });

        cooperation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast("暂无商务合作");
            }
        });
        version.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        customer_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });


    }

    /**
     * Builds and shows a two-button dialog; the negative button has no listener, so tapping it
     * only dismisses the dialog.
     */
    private void initDialog() {
            AlertDialog.Builder dialog =new AlertDialog.Builder(this);
            dialog.setTitle("客服热线");
            dialog.setMessage("是否确定拨打  000-00000000  客服热线");
            dialog.setNegativeButton("取消",null);
            dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:400 000 0000"));
                    // The permission is checked when the button is tapped rather than when the
                    // dialog is built. ACTION_CALL needs CALL_PHONE, so without the grant only a
                    // toast is shown and no call is started.
                    if (ActivityCompat.checkSelfPermission(SettingsActivity.this, Manifest.permission.CALL_PHONE)
                            != PackageManager.PERMISSION_GRANTED) {
                        Toast("需要授予拨打电话的权限");
                    }else {
                        startActivity(intent);
                    }
                }
            });
            dialog.show();
    }
}
