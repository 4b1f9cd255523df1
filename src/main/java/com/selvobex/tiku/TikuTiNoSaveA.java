package com.selvobex.tiku;

import com.selvobex.http.Address;
import com.loopj.android.http.RequestParams;

/**
 * The question screen of TikuTiA without saving progress when it closes. Opens the VIP 高频考点/精品试卷 papers
 * (type 13, with tikuType 1 高频考点 / 2 精品试卷 and the paper id) through 付费做, and continues records of
 * other types like TikuTiA.
 */
public class TikuTiNoSaveA extends TikuTiA {

    @Override
    protected void loadQuestions() {
        if (type == 13 && recordid <= 0) {
            RequestParams params = new RequestParams();
            params.put("id", id);
            params.put("tikuType", getIntent().getIntExtra("tikuType", 1));
            params.put("type", type);
            params.put("subjectid", subjectId);
            requestQuestions(Address.TKMONEYDO, params);
        } else {
            super.loadQuestions();
        }
    }

    @Override
    protected boolean saveProgress() {
        return false;
    }
}
