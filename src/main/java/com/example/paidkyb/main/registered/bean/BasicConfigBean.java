/*
 * Maps the basic configuration response: ret, an id, and a list of options. Each option pairs a
 * money label and money_num with a term label and term_num, all as strings.
 */
package com.example.paidkyb.main.registered.bean;

import java.util.List;

public class BasicConfigBean {

    private int ret;
    private DataBean data;

    public int getRet() {
        return ret;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private List<ListBean> list;

        public String getId() {
            return id;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String money;
            private String money_num;
            private String term;
            private String term_num;

            /**
             * Written out because declaring the two-argument constructor removes Java's implicit
             * no-argument one.
             */
            public ListBean() {
            }

            /**
             * Builds an amount-only entry. term and term_num stay null, so code that reads terms
             * from such an entry gets null.
             */
            public ListBean(String money, String money_num) {
                this.money = money;
                this.money_num = money_num;
            }

            public String getMoney() {
                return money;
            }

            public String getMoney_num() {
                return money_num;
            }

            public String getTerm() {
                return term;
            }

            public String getTerm_num() {
                return term_num;
            }
        }
    }
}
