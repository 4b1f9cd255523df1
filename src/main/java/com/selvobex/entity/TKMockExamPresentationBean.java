/*
 * Holds a mock exam report as a tree of rows: the entity holds a list of top-level HtmlBean rows,
 * and each row can hold child rows of the same type in son, so the tree can nest to any depth.
 * Each row carries ids linking it to its parent, a section or knowledge point name, a ValBean with
 * its results and a boolean isE. Accessors only store and return fields; no totals are summed or
 * checked here.
 */
package com.selvobex.entity;

import java.util.List;

/**
 * Reply of the mock exam report: its rows per section and knowledge point.
 */
public class TKMockExamPresentationBean extends BaseEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public static class EntityBean {

        /**
         * Null until set; the rows keep the order in which the list holds them.
         */
        private List<HtmlBean> html;

        public List<HtmlBean> getHtml() {
            return html;
        }

        public void setHtml(List<HtmlBean> html) {
            this.html = html;
        }

        /**
         * A report row: a section (pid 0) or a knowledge point under it, with children in son.
         */
        public static class HtmlBean {

            /**
             * Links a row to the id of its parent; 0 marks a section, per the class comment. Both
             * ids are long, so unset ones also read as 0, the section value.
             */
            private long pid;
            private long id;
            private String sectionname;
            /**
             * Starts with a capital K, unlike the other fields; its accessors are getKdname and
             * setKdname.
             */
            private String Kdname;
            /**
             * Children of this row, of the same type; null for a row with no children set, so a
             * walk over the tree checks for null at each level.
             */
            private List<HtmlBean> son;
            private ValBean val;
            /**
             * Starts false until setE is called.
             */
            private boolean isE;

            public long getPid() {
                return pid;
            }

            public void setPid(long pid) {
                this.pid = pid;
            }

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public String getSectionname() {
                return sectionname;
            }

            public void setSectionname(String sectionname) {
                this.sectionname = sectionname;
            }

            public String getKdname() {
                return Kdname;
            }

            public void setKdname(String Kdname) {
                this.Kdname = Kdname;
            }

            public List<HtmlBean> getSon() {
                return son;
            }

            public void setSon(List<HtmlBean> son) {
                this.son = son;
            }

            public ValBean getVal() {
                return val;
            }

            public void setVal(ValBean val) {
                this.val = val;
            }

            public boolean isE() {
                return isE;
            }

            public void setE(boolean e) {
                this.isE = e;
            }

            /**
             * Section result: c questions, trueNum right, ftrue the rate in percent, fa and last_fa
             * the stars of this and the previous attempt.
             */
            public static class ValBean {

                /**
                 * All five values are int and read 0 when unset, so a missing result looks the
                 * same as a real 0.
                 */
                private int c;
                private int trueNum;
                /**
                 * Stored as a whole int percent, so any fraction is already gone when it arrives;
                 * nothing here computes it from trueNum.
                 */
                private int ftrue;
                private int fa;
                private int last_fa;

                public int getC() {
                    return c;
                }

                public void setC(int c) {
                    this.c = c;
                }

                public int getTrueNum() {
                    return trueNum;
                }

                public void setTrueNum(int trueNum) {
                    this.trueNum = trueNum;
                }

                public int getFtrue() {
                    return ftrue;
                }

                public void setFtrue(int ftrue) {
                    this.ftrue = ftrue;
                }

                public int getFa() {
                    return fa;
                }

                public void setFa(int fa) {
                    this.fa = fa;
                }

                public int getLast_fa() {
                    return last_fa;
                }

                public void setLast_fa(int last_fa) {
                    this.last_fa = last_fa;
                }
            }
        }
    }
}
