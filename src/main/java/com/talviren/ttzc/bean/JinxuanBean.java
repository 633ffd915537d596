/*
 * Gson target for list entries with id, sex, title and number; id and sex stay strings, while
 * number needs a JSON number or numeric string for the int.
 */
package com.talviren.ttzc.bean;

import java.util.List;

public class JinxuanBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String sex;
        private String title;
        private int number;

        public String getId() {
            return id;
        }

        public String getSex() {
            return sex;
        }

        public String getTitle() {
            return title;
        }

        public int getNumber() {
            return number;
        }
    }
}
