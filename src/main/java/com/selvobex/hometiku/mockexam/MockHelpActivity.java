/*
 * Shows a help screen: initView inflates the help layout under a bar titled 帮助, and addOnClick
 * registers no listeners.
 */
package com.selvobex.hometiku.mockexam;

import android.content.Intent;

import com.selvobex.application.BaseActivity;
import com.selvobex.yishi.R;

public class MockHelpActivity extends BaseActivity {


    @Override
    public void initView() {
        Intent intent = getIntent();


        setContentViewWhileBar(R.layout.activity_mock_help, "帮助");

    }

    @Override
    public void addOnClick() {

    }
}
