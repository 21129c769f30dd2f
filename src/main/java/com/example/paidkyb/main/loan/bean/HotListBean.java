/*
 * Maps a paged product-list response. data holds a total and a list of product entries. Each entry
 * carries display strings for id, name, logo, tag, amount, deadline, rate, rate type, lending time
 * and applicant count. HomeAdapter reads these entries to fill its rows. Every value arrives as a
 * string, so any arithmetic on them needs parsing first.
 */
package com.example.paidkyb.main.loan.bean;

import java.util.List;

public class HotListBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * total is read from the response on its own and is not derived from the size of list.
         */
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
            private String name;
            private String logo;
            private String tag;
            private String money_str;
            private String deadline;
            private String rate;
            private String rate_type;
            private String lending_time;
            /**
             * Kept as text; HomeAdapter appends a fixed suffix to it rather than formatting it as
             * a number.
             */
            private String app_amount;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getLogo() {
                return logo;
            }

            public String getTag() {
                return tag;
            }

            public String getMoney_str() {
                return money_str;
            }

            public String getDeadline() {
                return deadline;
            }

            public String getRate() {
                return rate;
            }

            public String getRate_type() {
                return rate_type;
            }

            public String getLending_time() {
                return lending_time;
            }

            public String getApp_amount() {
                return app_amount;
            }
        }
    }
}
