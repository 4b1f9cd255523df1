/*
 * Holds the parsed reply of an AI appraisal report as getter/setter beans with no logic. The outer
 * class adds an entity payload to the fields it inherits from BaseEntity. That payload carries
 * report-wide texts and a list of per-section entries, and nothing here validates or converts
 * them.
 */
package com.selvobex.hometiku.aiappraisal.entity;

import com.selvobex.entity.BaseEntity;
import java.util.List;

/**
 * Reply of an AI appraisal report: overall accuracy, analysis and accuracy per section.
 */
public class ReportEntity extends BaseEntity {

    /**
     * Stays null when the reply carries no entity, so callers must check it before reading the
     * report.
     */
    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    /**
     * accuracy, analyse and result are kept as raw strings, so any number parsing or formatting is
     * left to the caller.
     */
    public static class EntityBean {

        private String accuracy;
        private String analyse;
        private String result;
        /**
         * Null rather than empty when the reply has no section list.
         */
        private List<SectionListBean> sectionList;

        public String getAccuracy() {
            return accuracy;
        }

        public void setAccuracy(String accuracy) {
            this.accuracy = accuracy;
        }

        public String getAnalyse() {
            return analyse;
        }

        public void setAnalyse(String analyse) {
            this.analyse = analyse;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public List<SectionListBean> getSectionList() {
            return sectionList;
        }

        public void setSectionList(List<SectionListBean> sectionList) {
            this.sectionList = sectionList;
        }

        public static class SectionListBean {

            private String accuracy;
            /**
             * Primitive, so a missing key leaves it at 0; its values are not interpreted here.
             */
            private int isEnd;
            private String name;

            public String getAccuracy() {
                return accuracy;
            }

            public void setAccuracy(String accuracy) {
                this.accuracy = accuracy;
            }

            public int getIsEnd() {
                return isEnd;
            }

            public void setIsEnd(int isEnd) {
                this.isEnd = isEnd;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
