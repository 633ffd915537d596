/*
 * Gson target for one title and content text under data; getData is null when that key is absent.
 */
package com.talviren.ttzc.bean;

public class JinxuandeBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
