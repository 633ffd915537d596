/*
 * Gson target for a flat list of text records, each with an id, title, category name and author,
 * all kept as the strings the JSON gives.
 */
package com.talviren.ttzc.bean;

import java.util.List;

public class GuwenSearchBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String title;
        private String category_name;
        private String author;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCategory_name() {
            return category_name;
        }

        public String getAuthor() {
            return author;
        }
    }
}
