/*
 * Gson target for one answer: a numeric result, a message, and data whose list holds titled
 * entries, each with a number and key–value content pairs, filled into the private fields by name.
 */
package com.talviren.ttzc.bean;

import java.util.List;

public class ChongBean {
    private int result;
    private String msg;
    private DataBean data;

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Static nested classes mirror the JSON nesting so Gson can build them without an outer
     * instance; a key absent from the JSON leaves its field null, or 0 for an int, and a missing
     * list reads as null, not empty.
     */
    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String title;
            private int number;
            private List<ContentBean> content;

            public String getTitle() {
                return title;
            }

            public int getNumber() {
                return number;
            }

            public List<ContentBean> getContent() {
                return content;
            }

            public static class ContentBean {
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
    }
}
