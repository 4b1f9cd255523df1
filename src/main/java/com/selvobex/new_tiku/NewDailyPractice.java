package com.selvobex.new_tiku;

import com.selvobex.http.Address;

/**
 * 每日一练 (DailyPracticeAdapter, type 29): the day's questions, answered and handed in.
 */
public class NewDailyPractice extends New_TKBaseTiA {

    @Override
    protected void setup() {
        mode = MODE_ANSWER;
        loadUrl = Address.DAILYPRACTICEQUESTION;
        params.put("subject_id", getIntent().getLongExtra("subjectId", 0));
        params.put("id", getIntent().getLongExtra("id", 0));
        params.put("type", getIntent().getIntExtra("type", 29));
    }
}
