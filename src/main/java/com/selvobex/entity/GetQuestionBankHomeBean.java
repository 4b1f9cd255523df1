/*
 * The outer class, EntityBean and SectionListBean declare no fields here and only nest the types,
 * so the data sits in ChildListBean.
 */
package com.selvobex.entity;

/**
 * Question bank home: chapters and their knowledge points with done/total counts.
 */
public class GetQuestionBankHomeBean {

    public static class EntityBean {

        public static class SectionListBean {

            public static class ChildListBean {

                /**
                 * Counts are ints reading 0 when never set; nothing keeps doQuestionNum at or
                 * below questionNum, so callers showing a pair like 3/12 combine them and must
                 * handle 0.
                 */
                private String sectionname;
                private int questionNum;
                private int doQuestionNum;

                public String getSectionname() {
                    return sectionname;
                }

                public void setSectionname(String sectionname) {
                    this.sectionname = sectionname;
                }

                public int getQuestionNum() {
                    return questionNum;
                }

                public void setQuestionNum(int questionNum) {
                    this.questionNum = questionNum;
                }

                public int getDoQuestionNum() {
                    return doQuestionNum;
                }

                public void setDoQuestionNum(int doQuestionNum) {
                    this.doQuestionNum = doQuestionNum;
                }
            }
        }
    }
}
