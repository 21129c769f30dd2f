/*
 * Maps the detail response for one product. It has the header fields also found on list entries:
 * logo, name, amount, deadline, lending time, rate, rate type and applicant count. It adds input,
 * a list of selectable deadline options, and two string lists named required and application. With
 * getters only, the parsed object cannot be changed by the rest of the app.
 */
package com.example.paidkyb.main.loan.bean;

import java.util.List;

public class ItemDetailsBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String logo;
        private String name;
        private String money_str;
        private String deadline;
        private String lending_time;
        private String rate;
        private String app_amount;
        private String input;
        /**
         * Each option wraps its value in a one-field object whose num is a string, so callers call
         * getNum() on each element to build the choices.
         */
        private List<DeadlineSelectBean> deadline_select;
        private String rate_type;
        /**
         * Nothing here initializes these lists, so a field absent from the response stays null
         * rather than empty.
         */
        private List<String> required;
        private List<String> application;

        public String getLogo() {
            return logo;
        }

        public String getName() {
            return name;
        }

        public String getMoney_str() {
            return money_str;
        }

        public String getDeadline() {
            return deadline;
        }

        public String getLending_time() {
            return lending_time;
        }

        public String getRate() {
            return rate;
        }

        public String getApp_amount() {
            return app_amount;
        }

        public String getInput() {
            return input;
        }

        public List<DeadlineSelectBean> getDeadline_select() {
            return deadline_select;
        }

        public String getRate_type() {
            return rate_type;
        }

        public List<String> getRequired() {
            return required;
        }

        public List<String> getApplication() {
            return application;
        }

        public static class DeadlineSelectBean {
            private String num;

            public String getNum() {
                return num;
            }
        }
    }
}
