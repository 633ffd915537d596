/*
 * Gson target for a list of groups, each holding value records with an id, an English name, a
 * Chinese name and a sex.
 */
package com.talviren.ttzc.bean;

import java.util.List;

public class EnBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private List<ValueBean> value;

        public List<ValueBean> getValue() {
            return value;
        }

        /**
         * Every field is a String, so a JSON number is still accepted: an id of 7 arrives as "7".
         */
        public static class ValueBean {
            private String id;
            private String english_name;
            private String chinese_name;
            private String sex;

            public String getId() {
                return id;
            }

            public String getEnglish_name() {
                return english_name;
            }

            public String getChinese_name() {
                return chinese_name;
            }

            public String getSex() {
                return sex;
            }
        }
    }
}
