package com.example.paidkyb;

public class BaseData2 {
    private int ret;

    public int getRet() {
        return ret;
    }
}
