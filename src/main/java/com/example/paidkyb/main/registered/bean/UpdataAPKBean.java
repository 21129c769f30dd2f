/*
 * Maps an update check: is_update as an int, prompt as a list of text lines, and update_url as a
 * string, all readable only through getters.
 */
package com.example.paidkyb.main.registered.bean;

import java.util.List;

public class UpdataAPKBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int is_update;
        private List<String> prompt;
        private String update_url;

        public int getIs_update() {
            return is_update;
        }

        public List<String> getPrompt() {
            return prompt;
        }

        public String getUpdate_url() {
            return update_url;
        }
    }
}
