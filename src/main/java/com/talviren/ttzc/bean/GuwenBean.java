/*
 * Gson target for named groups, each listing id and name entries.
 */
package com.talviren.ttzc.bean;

import java.io.Serializable;
import java.util.List;

public class GuwenBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * The group and entry classes are Serializable, so a group with its list can be put whole into
     * a Bundle or Intent extra; the outer GuwenBean is not Serializable.
     */
    public static class DataBean implements Serializable {
        private String name;
        private List<ListBean> list;

        public String getName() {
            return name;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
