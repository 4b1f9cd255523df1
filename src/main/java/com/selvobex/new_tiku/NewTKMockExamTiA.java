package com.selvobex.new_tiku;

import android.content.Intent;

/**
 * 万人模考 answering (NewTKMockExam, type 26): the exam paper against the remaining time (dotime,
 * seconds), handed in when the user submits or the time is up; then the exam's report.
 */
public class NewTKMockExamTiA extends New_TKBaseTiA {

    @Override
    protected void setup() {
        setupSimulateExam();
        title = "模拟考试";
        limitSeconds = getIntent().getLongExtra("dotime", 0);
    }

    @Override
    protected void onSubmitted(long recordId) {
        Intent intent = new Intent(this, NewTKMockExamPresentation.class);
        intent.putExtra("id", "" + recordId);
        startActivity(intent);
        finish();
    }
}
