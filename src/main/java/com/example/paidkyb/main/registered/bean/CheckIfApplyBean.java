/*
 * Maps a check response whose only field, create_time, is typed Object, so it holds whatever JSON
 * type arrives there, null included.
 */
package com.example.paidkyb.main.registered.bean;

public class CheckIfApplyBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private Object create_time;

        public Object getCreate_time() {
            return create_time;
        }
    }
}
