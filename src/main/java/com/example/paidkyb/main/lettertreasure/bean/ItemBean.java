/*
 * Holds a response made of a status code ret and a list of entries, each a thumbnail and a url.
 * With no setters or constructors, the private fields can only be filled reflectively, as a JSON
 * mapper does.
 */
package com.example.paidkyb.main.lettertreasure.bean;

import java.util.List;

public class ItemBean {

    private int ret;
    private List<DataBean> data;

    public int getRet() {
        return ret;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String thumb;
        private String url;

        public String getThumb() {
            return thumb;
        }

        public String getUrl() {
            return url;
        }
    }
}
