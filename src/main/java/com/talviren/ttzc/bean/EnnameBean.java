/*
 * Gson target for one record under data: sex, Chinese name, English name and an analysis text; a
 * missing data key leaves getData null.
 */
package com.talviren.ttzc.bean;

public class EnnameBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String sex;
        private String chinese_name;
        private String english_name;
        private String analysis;

        public String getSex() {
            return sex;
        }

        public String getChinese_name() {
            return chinese_name;
        }

        public String getEnglish_name() {
            return english_name;
        }

        public String getAnalysis() {
            return analysis;
        }
    }
}
