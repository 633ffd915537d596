/*
 * Gson target for one text's detail: title, dynasty, author and content strings, plus a list of
 * names, each a surname, a given name and an int score.
 */
package com.talviren.ttzc.bean;

import java.util.List;

public class ShiwenDetailBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String dynasty;
        private String author;
        private String content;
        private List<ListBean> list;

        public String getTitle() {
            return title;
        }

        public String getDynasty() {
            return dynasty;
        }

        public String getAuthor() {
            return author;
        }

        public String getContent() {
            return content;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Has the same fields as ZongheNowBean.DataBean but is a separate class and not
         * Serializable, so one cannot stand in for the other.
         */
        public static class ListBean {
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
}
