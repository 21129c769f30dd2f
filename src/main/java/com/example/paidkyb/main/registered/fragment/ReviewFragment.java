/*
 * Shows the under-review screen, and its send button switches the hosting MainActivity to the loan
 * tab.
 */
package com.example.paidkyb.main.registered.fragment;

import android.view.View;
import android.widget.TextView;

import com.example.paidkyb.BaseFragment;
import com.example.paidkyb.MainActivity;
import com.example.paidkyb.R;

public class ReviewFragment extends BaseFragment{

    private TextView textView;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_review;
    }

    @Override
    protected void initView(View view) {
        textView = (TextView) view.findViewById(R.id.send);
    }

    @Override
    protected void initListener() {
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast assumes the fragment is hosted by MainActivity; under any other host
                // this line throws ClassCastException.
                MainActivity mainActivity = (MainActivity) getActivity();
                mainActivity.showLoanTab();
            }
        });
    }
}
