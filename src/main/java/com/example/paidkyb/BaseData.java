package com.example.paidkyb;

public class BaseData {
    private String ret;
    private String msg;
    private String data;

    public String getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
