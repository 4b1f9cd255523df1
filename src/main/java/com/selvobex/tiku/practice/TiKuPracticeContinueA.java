package com.selvobex.tiku.practice;

import com.selvobex.http.Address;
import com.loopj.android.http.RequestParams;

/**
 * Continues an unfinished 看图语音 (section_type 3) record from the practice records (继续答题): the questions of
 * the record, its time going on from dotime. Extras: id (section id), type, title, recordid, dotime.
 */
public class TiKuPracticeContinueA extends TiKuImgViewVoiceA {

    @Override
    protected void loadQuestions() {
        RequestParams params = new RequestParams();
        params.put("recordid", recordid);
        params.put("type", type);
        params.put("subjectid", subjectId);
        requestQuestions(Address.TKKEEPDOTI, params);
    }
}
