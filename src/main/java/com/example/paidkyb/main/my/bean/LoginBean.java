/*
 * Holds a login reply: a ret code plus a data block with the member id, phone and two is_sub
 * flags, all kept as strings. The class has getters only, so its fields are filled by
 * reflection-based JSON parsing such as the Gson call in Http.post.
 */
package com.example.paidkyb.main.my.bean;

public class LoginBean {

    private int ret;
    private DataBean data;

    public int getRet() {
        return ret;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String member_id;
        private String phone;
        private String is_sub_pic;
        private String is_sub_basic;

        public String getMember_id() {
            return member_id;
        }

        public String getPhone() {
            return phone;
        }

        public String getIs_sub_pic() {
            return is_sub_pic;
        }

        public String getIs_sub_basic() {
            return is_sub_basic;
        }
    }
}
