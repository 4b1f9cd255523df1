/*
 * Describes one section as a group for the thoughtbot expandable RecyclerView library. The title
 * and child items go to ExpandableGroup through the constructor. The section's id, name, type,
 * lock flag, parent and question counts are fields set afterwards.
 */
package com.selvobex.entity;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public class HomeChildListBean extends ExpandableGroup {

    private String id;
    private String sectionname;
    private String section_type;
    /**
     * The lock flag is a String, so checks compare text rather than a boolean.
     */
    private String app_is_lock;
    private String sectionprent;

    /**
     * These three are Integer, not int, so each may be null; unboxing, as in int n =
     * getQuestionNum(), throws NullPointerException when the value is unset.
     */
    private Integer questionNum;//试题数量
    private Integer doQuestionNum;//这一节做了的题目数量
    private Integer do_question_rate;//这一节刷题率

    /**
     * A raw List, so the element type is unchecked. The other fields stay null until their setters
     * run.
     */
    public HomeChildListBean(String title, List items) {
        super(title, items);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSectionname() {
        return sectionname;
    }

    public void setSectionname(String sectionname) {
        this.sectionname = sectionname;
    }


    public String getSection_type() {
        return section_type;
    }

    public void setSection_type(String section_type) {
        this.section_type = section_type;
    }

    public String getApp_is_lock() {
        return app_is_lock;
    }

    public void setApp_is_lock(String app_is_lock) {
        this.app_is_lock = app_is_lock;
    }

    public String getSectionprent() {
        return sectionprent;
    }

    public void setSectionprent(String sectionprent) {
        this.sectionprent = sectionprent;
    }

    public Integer getQuestionNum() {
        return questionNum;
    }

    public void setQuestionNum(Integer questionNum) {
        this.questionNum = questionNum;
    }

    public Integer getDoQuestionNum() {
        return doQuestionNum;
    }

    public void setDoQuestionNum(Integer doQuestionNum) {
        this.doQuestionNum = doQuestionNum;
    }

    public Integer getDo_question_rate() {
        return do_question_rate;
    }

    public void setDo_question_rate(Integer do_question_rate) {
        this.do_question_rate = do_question_rate;
    }
}
