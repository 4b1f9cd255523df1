/*
 * Holds the result of a practice analysis as nested mutable objects. An EntityBean carries one
 * AttrBean of counts, one PracticeInfoBean describing the attempt, a DosBean list of per-question
 * answers and a list of HtmlBean nodes. HtmlBean nodes form a tree through their son lists, each
 * node holding an optional ValBean with its own counts, and both node types print themselves
 * through toString. Nothing here computes counts or checks that they agree; getters return stored
 * values and references, and setters overwrite them.
 */
package com.selvobex.entity;

import java.util.List;

/**
 * Adds only the entity on top of BaseEntity; getEntity is null until setEntity is called.
 */
public class TKAnalysisE extends BaseEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public static class EntityBean {

        private AttrBean attr;
        private PracticeInfoBean practiceInfo;
        /**
         * One DosBean per answered question, as supplied; the list is returned by reference, and
         * duplicate questionid values are not detected.
         */
        private List<DosBean> dos;
        /**
         * Top level of the HtmlBean tree. Each element may hold further nodes in its son list, so
         * visiting every node needs recursion or an explicit stack.
         */
        private List<HtmlBean> html;
        /**
         * An int, so it reads 0 when unset, the same as an explicit 0.
         */
        private int is_teacher;

        public int getIs_teacher() {
            return is_teacher;
        }

        public void setIs_teacher(int is_teacher) {
            this.is_teacher = is_teacher;
        }

        public List<HtmlBean> getHtml() {
            return html;
        }

        public void setHtml(List<HtmlBean> html) {
            this.html = html;
        }

        public PracticeInfoBean getPracticeInfo() {
            return practiceInfo;
        }

        public void setPracticeInfo(PracticeInfoBean practiceInfo) {
            this.practiceInfo = practiceInfo;
        }

        public AttrBean getAttr() {
            return attr;
        }

        public void setAttr(AttrBean attr) {
            this.attr = attr;
        }

        public List<DosBean> getDos() {
            return dos;
        }

        public void setDos(List<DosBean> dos) {
            this.dos = dos;
        }

        /**
         * Attempt details, all Strings even where the value is a score, duration or time, so
         * numeric use needs parsing and a missing value reads null.
         */
        public static class PracticeInfoBean {

            private String cost_time;
            private String id;
            private String exercise_name;
            private String is_complete;
            private String type;
            private String professionid;

            private String examid;
            private String subjectid;
            private String uid;
            /**
             * A text score; parsing it throws if it is null or not numeric, so guard before
             * converting.
             */
            private String score;
            private String examination_time;
            private String section_type;

            public String getSection_type() {
                return section_type;
            }

            public void setSection_type(String section_type) {
                this.section_type = section_type;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getExercise_name() {
                return exercise_name;
            }

            public void setExercise_name(String exercise_name) {
                this.exercise_name = exercise_name;
            }

            public String getIs_complete() {
                return is_complete;
            }

            public void setIs_complete(String is_complete) {
                this.is_complete = is_complete;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getProfessionid() {
                return professionid;
            }

            public void setProfessionid(String professionid) {
                this.professionid = professionid;
            }

            public String getExamid() {
                return examid;
            }

            public void setExamid(String examid) {
                this.examid = examid;
            }

            public String getSubjectid() {
                return subjectid;
            }

            public void setSubjectid(String subjectid) {
                this.subjectid = subjectid;
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getCost_time() {
                return cost_time;
            }

            public void setCost_time(String cost_time) {
                this.cost_time = cost_time;
            }

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public String getExamination_time() {
                return examination_time;
            }

            public void setExamination_time(String examination_time) {
                this.examination_time = examination_time;
            }
        }

        /**
         * Summary counts held as ints that read 0 until set. Nothing ties totalNum to trueNum or
         * error, so a caller deriving a rate must guard against totalNum being 0: with trueNum 3
         * and totalNum 0, the int division 3 / 0 throws ArithmeticException, and 3 / 4 on ints
         * gives 0, not 0.75.
         */
        public static class AttrBean {

            private int error;
            private String t;
            private String c;
            private int trueNum;
            private int truef;
            private int totalNum;


            public String getT() {
                return t;
            }

            public void setT(String t) {
                this.t = t;
            }

            public String getC() {
                return c;
            }

            public void setC(String c) {
                this.c = c;
            }

            public int getError() {
                return error;
            }

            public void setError(int error) {
                this.error = error;
            }

            public int getTrueNum() {
                return trueNum;
            }

            public void setTrueNum(int trueNum) {
                this.trueNum = trueNum;
            }

            public int getTruef() {
                return truef;
            }

            public void setTruef(int truef) {
                this.truef = truef;
            }

            public int getTotalNum() {
                return totalNum;
            }

            public void setTotalNum(int totalNum) {
                this.totalNum = totalNum;
            }
        }

        /**
         * Per-question answer; is_error is a String, so it is read by text comparison and is null
         * when absent.
         */
        public static class DosBean {
            private String questionid;
            private String user_option;
            private String is_error;

            public String getQuestionid() {
                return questionid;
            }

            public void setQuestionid(String questionid) {
                this.questionid = questionid;
            }

            public String getUser_option() {
                return user_option;
            }

            public void setUser_option(String user_option) {
                this.user_option = user_option;
            }

            public String getIs_error() {
                return is_error;
            }

            public void setIs_error(String is_error) {
                this.is_error = is_error;
            }
        }

        /**
         * Tree node whose son list holds children of the same type and whose val holds its
         * ValBean. pid, id and level are longs that read 0 when unset, and nothing checks that a
         * child's pid equals its parent's id or that level grows with depth.
         */
        public static class HtmlBean {

            private long pid;
            private long id;
            private long level;
            private String sectionname;
            /**
             * Capitalised field name; its setter assigns it without this because the parameter
             * name differs only in case.
             */
            private String Kdname;
            private List<HtmlBean> son;
            private ValBean val;
            /**
             * A boolean with accessors isE() and setE(), so a bean-style reader sees the property
             * as e.
             */
            private boolean isE;
            private String path;

            public String getKdname() {
                return Kdname;
            }

            public void setKdname(String kdname) {
                Kdname = kdname;
            }

            /**
             * Builds its text recursively, because son is printed through List.toString, which
             * calls each child's toString. The output grows with the whole subtree, and a node
             * reachable from its own son list would recurse until StackOverflowError. Kdname is
             * not part of the output.
             */
            @Override
            public String toString() {
                return "HtmlBean{" +
                        "pid=" + pid +
                        ", id=" + id +
                        ", level=" + level +
                        ", sectionname='" + sectionname + '\'' +
                        ", son=" + son +
                        ", val=" + val +
                        ", isE=" + isE +
                        ", path='" + path + '\'' +
                        '}';
            }

            public String getPath() {
                return path;
            }

            public void setPath(String path) {
                this.path = path;
            }

            public boolean isE() {
                return isE;
            }

            public void setE(boolean e) {
                isE = e;
            }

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

            public long getLevel() {
                return level;
            }

            public void setLevel(long level) {
                this.level = level;
            }

            public String getSectionname() {
                return sectionname;
            }

            public void setSectionname(String sectionname) {
                this.sectionname = sectionname;
            }

            /**
             * Returns the live child list, which is null when no children were set, so traversals
             * must check for null as well as for an empty list.
             */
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

            /**
             * Per-node counts: the int fields read 0 until set, while id, subjectid and pa are
             * Strings that read null.
             */
            public static class ValBean {

                private int error;
                private int c;
                private String id;
                private String subjectid;
                private String pa;
                private int trueNum;
                private int ftrue;
                private int fa;
                private int last_fa;

                /**
                 * String fields are quoted and ints are printed bare, so a null String shows
                 * inside quotes; an unset id prints as id='null'.
                 */
                @Override
                public String toString() {
                    return "ValBean{" +
                            "error=" + error +
                            ", c=" + c +
                            ", id='" + id + '\'' +
                            ", subjectid='" + subjectid + '\'' +
                            ", pa='" + pa + '\'' +
                            ", trueNum=" + trueNum +
                            ", ftrue=" + ftrue +
                            ", fa=" + fa +
                            ", last_fa=" + last_fa +
                            '}';
                }

                public int getError() {
                    return error;
                }

                public void setError(int error) {
                    this.error = error;
                }

                public int getC() {
                    return c;
                }

                public void setC(int c) {
                    this.c = c;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getSubjectid() {
                    return subjectid;
                }

                public void setSubjectid(String subjectid) {
                    this.subjectid = subjectid;
                }

                public String getPa() {
                    return pa;
                }

                public void setPa(String pa) {
                    this.pa = pa;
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

                /**
                 * Stores the value as given with no range check, so negative values are accepted.
                 */
                public void setLast_fa(int last_fa) {
                    this.last_fa = last_fa;
                }
            }
        }
    }
}
