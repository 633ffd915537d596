/*
 * Gson target for a list of key–value text pairs under data, kept in JSON order.
 */
package com.talviren.ttzc.bean;

import java.util.List;

public class XSQYBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
