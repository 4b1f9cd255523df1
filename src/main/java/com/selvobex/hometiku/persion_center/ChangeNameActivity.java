/*
 * Lets the user edit a nickname and send it back to the screen that opened this one. initView
 * fills the field from the "textname" extra. The save button returns the text under "result" with
 * result code 3, then finishes. The back arrow finishes without setting a result, so the caller
 * keeps its old value.
 */
package com.selvobex.hometiku.persion_center;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvobex.application.BaseActivity;
import com.selvobex.utils.Utils;
import com.selvobex.yishi.R;

public class ChangeNameActivity extends BaseActivity {

    private TextView tv_add;
    private EditText et_nickname;
    private ImageView iv_return;

    @Override
    public void initView() {
        setContentView(R.layout.activity_change_name);
        tv_add = (TextView) findViewById(R.id.tv_add);
        et_nickname = (EditText) findViewById(R.id.et_nickname);
        iv_return = (ImageView) findViewById(R.id.iv_return);
        // If the caller sends no "textname" extra, this is null and the field starts empty.
        String textname = getIntent().getStringExtra("textname");
        et_nickname.setText(textname);
    }

    @Override
    public void addOnClick() {
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A second tap in quick succession is ignored, so one save cannot return twice.
                if (Utils.isFastDoubleClick()) {
                }else {
                    String name = et_nickname.getText().toString();
                    // Only an empty string is rejected; text made only of spaces is accepted and
                    // returned.
                    if (name.length()==0){
                        Toast.makeText(ChangeNameActivity.this, "请输入昵称", Toast.LENGTH_SHORT).show();
                    }else {
                        Intent intent=new Intent();
                        intent.putExtra("result",name);
                        // MyInformationActivity copies the name only when result code 3 comes back
                        // for its request code 1.
                        setResult(3,intent);
                        ChangeNameActivity.this.finish();
                    }
                }
            }
        });
        iv_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChangeNameActivity.this.finish();
            }
        });
    }
}
