package com.example.paidkyb.addfunction;

public class InitBean {

    private int ret;
    private DataBean data;

    public int getRet() {
        return ret;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int runStatus;
        private String imgUrl;
        private int linkStatus;
        private String linkUrl;
        private String id;
        private String logo;
        private String prod_name;

        public int getRunStatus() {
            return runStatus;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public int getLinkStatus() {
            return linkStatus;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getId() {
            return id;
        }

        public String getLogo() {
            return logo;
        }

        public String getProd_name() {
            return prod_name;
        }
    }
}
