/*
 * Activity that shows its layout only to close itself at once.
 */
package com.example.paidkyb;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.empty)
public class EmptyActivity extends BaseActivity {
    @Override
    protected void initView() {
        finish();
    }
}
