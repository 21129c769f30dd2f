/*
 * Maps a paged message list. data holds a total and message entries with id, state, type, content,
 * title, images and creation time, all as strings. state is the only field with a setter, so it is
 * the one value callers can change after parsing; the other fields stay as received.
 */
package com.example.paidkyb.main.my.bean;

import java.util.List;

public class MessageBean {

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
            private String state;
            private String type;
            private String content;
            private String title;
            private String images;
            private String create_time;

            public String getId() {
                return id;
            }

            public String getState() {
                return state;
            }

            /**
             * Changes only this in-memory entry; nothing in this class sends the change anywhere.
             */
            public void setState(String state) {
                this.state = state;
            }

            public String getType() {
                return type;
            }

            public String getContent() {
                return content;
            }

            public String getTitle() {
                return title;
            }

            public String getImages() {
                return images;
            }

            public String getCreate_time() {
                return create_time;
            }
        }
    }
}
