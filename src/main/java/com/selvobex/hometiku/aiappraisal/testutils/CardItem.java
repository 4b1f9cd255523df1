/*
 * Mutable holder for one card's level text, integer stage code and subheading, set at construction
 * and changeable through setters.
 */
package com.selvobex.hometiku.aiappraisal.testutils;

public class CardItem {

    private String mTextLv;
    /**
     * Stage code; the pager's binder styles only 0, 1 and 2, and leaves any other value unstyled.
     */
    private int mTextStage;
    private String mSubheading;


    public CardItem(String mTextLv, int mTextStage, String mSubheading) {
        this.mTextLv = mTextLv;
        this.mTextStage = mTextStage;
        this.mSubheading = mSubheading;
    }

    public String getTextLv() {
        return mTextLv;
    }

    public void setTextLv(String mTextLv) {
        this.mTextLv = mTextLv;
    }

    public int getTextStage() {
        return mTextStage;
    }

    public void setTextStage(int mTextStage) {
        this.mTextStage = mTextStage;
    }

    public String getSubheading() {
        return mSubheading;
    }

    public void setSubheading(String mSubheading) {
        this.mSubheading = mSubheading;
    }
}
