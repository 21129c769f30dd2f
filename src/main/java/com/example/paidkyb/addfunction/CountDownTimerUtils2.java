package com.example.paidkyb.addfunction;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.example.paidkyb.MainActivity;

/**
 * Splash countdown that shows the remaining whole seconds and then opens MainActivity. The context
 * must be a SplashActivity, because onFinish casts it to one in order to close it.
 */
public class CountDownTimerUtils2 extends CountDownTimer {
    private TextView mTextView;
    private Context context;

    /**
     * @param millisInFuture    The number of millis in the future from the call to {@link #start()}
     *                          until the countdown is done and {@link #onFinish()} is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public CountDownTimerUtils2(Context context, TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        mTextView = textView;
        this.context = context;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Keeps the label from being clicked while the countdown runs.
        mTextView.setClickable(false);
        // Integer division rounds down, so 2500 ms left shows as "2s".
        mTextView.setText(millisUntilFinished / 1000 + "s");
        SpannableString spannableString = new SpannableString(mTextView.getText().toString()); //获取按钮上的文字
        ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
        // Colours the first two characters red. The text is always a number plus "s", so it has at
        // least two characters. For "3s" that is the whole label.
        spannableString.setSpan(span, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTextView.setText(spannableString);
    }

    @Override
    public void onFinish() {
        context.startActivity(new Intent(context, MainActivity.class));
        ((SplashActivity) context).finish();

    }
}
