package com.selvobex.entity;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

/**
 * A chapter group of the question bank home list: its title and children go to ExpandableGroup,
 * the done/total question counts are set afterwards.
 */
public class HomeSectionListBean extends ExpandableGroup {

    private int questionNum;
    private int doQuestionNum;

    public HomeSectionListBean(String title, List items) {
        super(title, items);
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
