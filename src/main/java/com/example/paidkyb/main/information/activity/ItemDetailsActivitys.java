/*
 * Shows one image chosen by the launching Intent. The int extra "position" picks which of nineteen
 * ImageViews is made visible, and Glide loads the "url" extra into it. xUtils binds the layout
 * through @ContentView and binds each field to its view id through @ViewInject. The toolbar's back
 * arrow closes the screen.
 */
package com.example.paidkyb.main.information.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.example.paidkyb.BaseActivity;
import com.example.paidkyb.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.a_activity_item_detials)
public class ItemDetailsActivitys extends BaseActivity {
    /**
     * For each field imageN in the switch below, the branch for position N-1 reveals it, so image1
     * goes with position 0 and image19 with position 18.
     */
    @ViewInject(R.id.toolbar)private Toolbar toolbar;
    @ViewInject(R.id.image1)private ImageView image1;
    @ViewInject(R.id.image2)private ImageView image2;
    @ViewInject(R.id.image3)private ImageView image3;
    @ViewInject(R.id.image4)private ImageView image4;
    @ViewInject(R.id.image5)private ImageView image5;
    @ViewInject(R.id.image6)private ImageView image6;
    @ViewInject(R.id.image7)private ImageView image7;
    @ViewInject(R.id.image8)private ImageView image8;
    @ViewInject(R.id.image9)private ImageView image9;
    @ViewInject(R.id.image10)private ImageView image10;
    @ViewInject(R.id.image11)private ImageView image11;
    @ViewInject(R.id.image12)private ImageView image12;
    @ViewInject(R.id.image13)private ImageView image13;
    @ViewInject(R.id.image14)private ImageView image14;
    @ViewInject(R.id.image15)private ImageView image15;
    @ViewInject(R.id.image16)private ImageView image16;
    @ViewInject(R.id.image17)private ImageView image17;
    @ViewInject(R.id.image18)private ImageView image18;
    @ViewInject(R.id.image19)private ImageView image19;
    @ViewInject(R.id.butm)private ImageView butm;
    /**
     * Hidden only for positions 0 to 7; positions 8 to 18 leave it as the layout sets it.
     */
    @ViewInject(R.id.linna)private LinearLayout linna;
    /**
     * Overwritten in initView by the "url" extra, which is null when the Intent does not carry it.
     */
    private String url="";
    @Override
    protected void initView() {
        // Making the toolbar the action bar lets setDisplayHomeAsUpEnabled show the up arrow;
        // clicking that arrow only finishes the activity.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A missing extra defaults to 0, which takes the first branch and shows image1.
        int key = getIntent().getIntExtra("position", 0);
        url=getIntent().getStringExtra("url");
        // Positions 0 to 7 hide linna and reveal image1 to image8. Positions 8 to 18 instead
        // retitle the toolbar and reveal image9 to image19. Any other value matches no case and
        // leaves every image as the layout set it. Example: position 12 shows image13 loaded from
        // url.
        switch (key){
            case 0:
                linna.setVisibility(View.GONE);
                image1.setVisibility(View.VISIBLE);
                // Glide.with(this) ties the load to this activity's lifecycle, and into() fills
                // the target view once the image arrives.
                Glide.with(this).load(url).into(image1);
                break;
            case 1:
                linna.setVisibility(View.GONE);
                image2.setVisibility(View.VISIBLE);
                Glide.with(this).load(url).into(image2);
                break;
            case 2:
                linna.setVisibility(View.GONE);
                image3.setVisibility(View.VISIBLE);
                Glide.with(this).load(url).into(image3);
                break;
            case 3:
                linna.setVisibility(View.GONE);
                image4.setVisibility(View.VISIBLE);
                Glide.with(this).load(url).into(image4);
                break;
            case 4:
                linna.setVisibility(View.GONE);
                image5.setVisibility(View.VISIBLE);
                Glide.with(this).load(url).into(image5);
                break;
            case 5:
                linna.setVisibility(View.GONE);
                image6.setVisibility(View.VISIBLE);
                Glide.with(this).load(url).into(image6);
                break;
            case 6:
                linna.setVisibility(View.GONE);
                image7.setVisibility(View.VISIBLE);
                Glide.with(this).load(url).into(image7);
                break;
            case 7:
                linna.setVisibility(View.GONE);
                image8.setVisibility(View.VISIBLE);
                Glide.with(this).load(url).into(image8);
                break;
            case 8:
                // Every branch from 8 to 18 applies this same title, while branches 0 to 7 keep
                // the toolbar's existing title.
                toolbar.setTitle("返回");
                image9.setVisibility(View.VISIBLE);
                Glide.with(this).load(url).into(image9);
                break;
            case 9:
                toolbar.setTitle("返回");
                image10.setVisibility(View.VISIBLE);
                Glide.with(this).load(url).into(image10);
                break;
            case 10:
                toolbar.setTitle("返回");
                image11.setVisibility(View.VISIBLE);
                Glide.with(this).load(url).into(image11);
                break;
            case 11:
                toolbar.setTitle("返回");
                image12.setVisibility(View.VISIBLE);
                Glide.with(this).load(url).into(image12);
                break;
            case 12:
                toolbar.setTitle("返回");
                image13.setVisibility(View.VISIBLE);
                Glide.with(this).load(url).into(image13);
                break;
            case 13:
                toolbar.setTitle("返回");
                image14.setVisibility(View.VISIBLE);
                Glide.with(this).load(url).into(image14);
                break;
            case 14:
                toolbar.setTitle("返回");
                image15.setVisibility(View.VISIBLE);
                Glide.with(this).load(url).into(image15);
                break;
            case 15:
                toolbar.setTitle("返回");
                image16.setVisibility(View.VISIBLE);
                Glide.with(this).load(url).into(image16);
                break;
            case 16:
                toolbar.setTitle("返回");
                image17.setVisibility(View.VISIBLE);
                Glide.with(this).load(url).into(image17);
                break;
            case 17:
                toolbar.setTitle("返回");
                image18.setVisibility(View.VISIBLE);
                Glide.with(this).load(url).into(image18);
                break;
            case 18:
                toolbar.setTitle("返回");
                image19.setVisibility(View.VISIBLE);
                Glide.with(this).load(url).into(image19);
                 break;
        }
    }
    @Override
    protected void initListener() {

    }
}
