/*
 * Gson target for a name analysis: a result code and a data object holding per-character analyze
 * entries, grid entries, an int score and three further ints.
 */
package com.talviren.ttzc.bean;

import java.io.Serializable;
import java.util.List;

public class NameJiexiBean {
    private int result;
    private DataBean data;

    public int getResult() {
        return result;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * DataBean and its nested classes are Serializable, so the whole analysis can travel in a
     * Bundle or Intent extra; the outer bean holding result is not.
     */
    public static class DataBean implements Serializable {
        private List<AnalyzeBean> analyze;
        private List<GridBean> grid;
        /**
         * The tests rank score into full stars at 90, 80, 70 and 60: 100 gives five full stars and
         * 85 gives four.
         */
        private int score;
        private int tg;
        private int rg;
        private int dg;

        /**
         * In the tests analyze holds one entry per character of the full name, three for 王怡然, each
         * carrying the per-character text fields below.
         */
        public List<AnalyzeBean> getAnalyze() {
            return analyze;
        }

        /**
         * The tests expect five grid entries, shown in order as the 天格, 人格, 地格, 外格 and 总格 rows,
         * each row's title taken from getTitle.
         */
        public List<GridBean> getGrid() {
            return grid;
        }

        public int getScore() {
            return score;
        }

        public int getTg() {
            return tg;
        }

        public int getRg() {
            return rg;
        }

        public int getDg() {
            return dg;
        }

        public static class AnalyzeBean implements Serializable {
            private String chinese;
            private String phoneticize;
            private String complex;
            private String five_element;
            private String stroke;
            private String mean;

            public String getChinese() {
                return chinese;
            }

            public String getPhoneticize() {
                return phoneticize;
            }

            public String getComplex() {
                return complex;
            }

            public String getFive_element() {
                return five_element;
            }

            public String getStroke() {
                return stroke;
            }

            public String getMean() {
                return mean;
            }
        }

        public static class GridBean implements Serializable {
            private String title;
            private String work;
            private String home;
            private String health;
            private String mean;

            public String getTitle() {
                return title;
            }

            public String getWork() {
                return work;
            }

            public String getHome() {
                return home;
            }

            public String getHealth() {
                return health;
            }

            public String getMean() {
                return mean;
            }
        }
    }
}
