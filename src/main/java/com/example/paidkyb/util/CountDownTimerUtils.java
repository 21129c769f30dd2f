/*
 * Counts down on a TextView. Each tick makes the view unclickable and shows the whole seconds
 * left. On finish it shows a retry label and makes the view clickable again. The activity argument
 * is accepted but not kept.
 */
package com.example.paidkyb.util;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

public class CountDownTimerUtils extends CountDownTimer {
    private TextView mTextView;

    public CountDownTimerUtils(Activity activity, TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        mTextView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setClickable(false);
        // Integer division truncates: 59,999 ms left shows 59s, and the last ticks before
        // finishing can show 0s.
        mTextView.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        mTextView.setText("重新获取");
        mTextView.setClickable(true);
    }
}
