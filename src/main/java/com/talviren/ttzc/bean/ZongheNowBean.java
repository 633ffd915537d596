/*
 * Gson target for a result code and a list of scored names, each split into surname and given name
 * with an int score; DataBean is Serializable so one name can go into a Bundle.
 */
package com.talviren.ttzc.bean;

import java.io.Serializable;
import java.util.List;

public class ZongheNowBean {
    private int result;
    private List<DataBean> data;

    public int getResult() {
        return result;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String surname;
        private String name;
        private int score;

        public String getSurname() {
            return surname;
        }

        public String getName() {
            return name;
        }

        public int getScore() {
            return score;
        }
    }
}
