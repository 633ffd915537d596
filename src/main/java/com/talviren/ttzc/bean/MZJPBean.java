/*
 * Gson target for one data object of six text fields, none parsed further, so each getter returns
 * the JSON string or null.
 */
package com.talviren.ttzc.bean;

public class MZJPBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * An absent key, like an absent data object, reads as null.
     */
    public static class DataBean {
        private String jx;
        private String analyzes;
        private String basic;
        private String success;
        private String interpersonal;
        private String charact;

        public String getJx() {
            return jx;
        }

        public String getAnalyzes() {
            return analyzes;
        }

        public String getBasic() {
            return basic;
        }

        public String getSuccess() {
            return success;
        }

        public String getInterpersonal() {
            return interpersonal;
        }

        public String getCharact() {
            return charact;
        }
    }
}
