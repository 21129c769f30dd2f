/*
 * Maps the about-screen response: a status code ret, and data holding a logo, a product name and a
 * description. The description is a list of separate lines rather than one string.
 */
package com.example.paidkyb.main.my.bean;

import java.util.List;

public class AboutBean {

    private int ret;
    private DataBean data;

    public int getRet() {
        return ret;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String logo;
        private String product_name;
        private List<String> description;

        public String getLogo() {
            return logo;
        }

        public String getProduct_name() {
            return product_name;
        }

        public List<String> getDescription() {
            return description;
        }
    }
}
