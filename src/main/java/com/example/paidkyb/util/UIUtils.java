/*
 * Converts dp to pixels using the application's display density, and hides the soft keyboard for
 * the window that holds a given view.
 */
package com.example.paidkyb.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.example.paidkyb.MyApplication;

public class UIUtils {

    public static int dip2Px(int dip) {
        float density = MyApplication.getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 10dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dip * density + 0.5f);
    }

    public static void hideInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
