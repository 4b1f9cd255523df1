package com.selvobex.tiku.practice;

import android.text.TextUtils;

import com.selvobex.http.Address;
import com.selvobex.new_tiku.New_TKBaseTiA;

/**
 * 看图语音 (section_type 3) answer mode: one question at a time with its picture; 查看答案 shows the reference answer
 * and analysis. Answering by voice needs the device's recorder, which this build has not: its button only says so.
 * 交卷 (多媒体实务-交卷) opens the result; leaving after seeing answers saves the unfinished record (continued by
 * TiKuPracticeContinueA). Extras: id (section id, or the wrong-question set for type 6), type (int), type1 (the error
 * list's type when type is 6), title, recordid / dotime (when continuing).
 */
public class TiKuImgViewVoiceA extends New_TKBaseTiA {

    @Override
    protected void setup() {
        setupPractice(KIND_IMAGE, Address.TIKUMULTIMEDIAT, Address.TIKUNEWSUBMIT);
        if (TextUtils.isEmpty(title)) {
            title = "看图语音";
        }
    }
}
