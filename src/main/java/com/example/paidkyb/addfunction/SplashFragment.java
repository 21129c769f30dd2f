package com.example.paidkyb.addfunction;

import com.example.paidkyb.BaseFragment;
import com.example.paidkyb.R;

/**
 * 引导页
 */
public class SplashFragment extends BaseFragment {

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_splash;
    }
}
