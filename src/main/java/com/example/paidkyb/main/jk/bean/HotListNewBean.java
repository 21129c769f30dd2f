package com.example.paidkyb.main.jk.bean;

import java.util.List;

public class HotListNewBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int total;
        private List<ListBean> list;

        public int getTotal() {
            return total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String id;
            private String logo;
            private String name;
            private String money_str;
            private String tag;
            private String lending_time;
            private String app_amount;
            private String rate;

            public String getId() {
                return id;
            }

            public String getLogo() {
                return logo;
            }

            public String getName() {
                return name;
            }

            public String getMoney_str() {
                return money_str;
            }

            public String getTag() {
                return tag;
            }

            public String getLending_time() {
                return lending_time;
            }

            public String getApp_amount() {
                return app_amount;
            }

            public String getRate() {
                return rate;
            }
        }
    }
}
