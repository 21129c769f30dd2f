/*
 * Accepts exactly eleven digits starting with 1; a null argument throws NullPointerException.
 */
package com.example.paidkyb.util;

public class PhoneFormatCheckUtils {

    public static boolean isPhoneLegal(String str) {
        return str.matches("^1\\d{10}$");
    }
}
