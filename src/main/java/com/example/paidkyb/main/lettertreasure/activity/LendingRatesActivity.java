/*
 * Shows a fixed table of lending rates read from two string-array resources. initView makes the
 * toolbar's up arrow close the screen. It then pairs each title with the value at the same index
 * in an InterestRateBean. The resulting list goes to an ArrayAdapter whose rows fill a title view
 * and a value view.
 */
package com.example.paidkyb.main.lettertreasure.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.paidkyb.BaseActivity;
import com.example.paidkyb.R;
import com.example.paidkyb.main.lettertreasure.bean.InterestRateBean;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_lending_rates)
public class LendingRatesActivity extends BaseActivity {

    @ViewInject(R.id.toolbar)
    private Toolbar toolbar;
    @ViewInject(R.id.listview)
    private ListView listView;

    /**
     * The adapter is built over this same list object, so it reads these rows rather than a copy
     * of them.
     */
    private List<InterestRateBean> list = new ArrayList<>();

    @Override
    protected void initView() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        String[] titles = getResources().getStringArray(R.array.rate_titles);
        String[] values = getResources().getStringArray(R.array.rate_values);
        // The loop counts titles only. rate_values must therefore hold at least as many entries as
        // rate_titles, or values[i] throws ArrayIndexOutOfBoundsException; surplus values are
        // ignored.
        for (int i = 0; i < titles.length; i++) {
            list.add(new InterestRateBean(titles[i], values[i]));
        }
        // The super call inflates item_lending_rate and writes the bean's toString() into
        // tv_rate_title. The override then replaces that text with getTitle() and fills
        // tv_rate_value, so each row shows its title and value.
        listView.setAdapter(new ArrayAdapter<InterestRateBean>(this, R.layout.item_lending_rate, R.id.tv_rate_title, list) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                ((TextView) view.findViewById(R.id.tv_rate_title)).setText(getItem(position).getTitle());
                ((TextView) view.findViewById(R.id.tv_rate_value)).setText(getItem(position).getInterestRateValue());
                return view;
            }
        });
    }
}
