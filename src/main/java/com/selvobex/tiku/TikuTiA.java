package com.selvobex.tiku;

import com.selvobex.http.Address;
import com.selvobex.new_tiku.New_TKBaseTiA;

/**
 * 选择题做题 of the old question bank: one question at a time, each answer checked as it is given, 收藏, 答题卡 and
 * 交卷 (TKFINISH). A started practice left unfinished is saved to its record when the screen closes, so the practice
 * records can continue it.
 * Extras: id (section id, long), type (int), moshi ("2" answer mode; another value shows every answer at once),
 * title, recordid (long, a record to continue), dotime (long seconds already spent), subjectId, isAdd (false:
 * dotime is the time left and the clock counts down, submitting at 0).
 */
public class TikuTiA extends New_TKBaseTiA {

    @Override
    protected void setup() {
        setupPractice(KIND_CHOICE, Address.TKTI, Address.TKFINISH);
        String moshi = getIntent().getStringExtra("moshi");
        if (moshi != null && !"2".equals(moshi)) {
            mode = MODE_SHOW;
        }
    }
}
