package com.selvobex.application;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.selvobex.yishi.R;

/**
 * Base of every screen. onCreate calls initView (which sets the layout, either with setContentView
 * or with setContentViewWhileBar) and then addOnClick. The activity is kept on the Application's
 * activity stack while it lives.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /** Views of the white title bar set up by setContentViewWhileBar: back, title, right icon. */
    protected TextView tv_while_left, tv_while_title, tv_while_right;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Application application = Application.getInstance();
        if (application != null) {
            application.addActivity(this);
        }
        initView();
        addOnClick();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Application application = Application.getInstance();
        if (application != null) {
            application.removeActivity(this);
        }
    }

    public abstract void initView();

    public abstract void addOnClick();

    public void setContentViewWhileBar(@LayoutRes int layoutResID, String title) {
        setContentViewWhileBar(layoutResID, title, 0);
    }

    /**
     * Shows the layout under the white title bar: "返回" on the left (finishes the screen), the
     * title in the middle and, when rightIcon is not 0, that icon on the right.
     */
    public void setContentViewWhileBar(@LayoutRes int layoutResID, String title, @DrawableRes int rightIcon) {
        View bar = LayoutInflater.from(this).inflate(R.layout.activity_while_bar, null);
        tv_while_left = bar.findViewById(R.id.tv_while_left);
        tv_while_title = bar.findViewById(R.id.tv_while_title);
        tv_while_right = bar.findViewById(R.id.tv_while_right);
        FrameLayout content = bar.findViewById(R.id.fl_while_content);
        LayoutInflater.from(this).inflate(layoutResID, content, true);
        tv_while_title.setText(title);
        if (rightIcon != 0) {
            tv_while_right.setCompoundDrawablesWithIntrinsicBounds(rightIcon, 0, 0, 0);
            tv_while_right.setVisibility(View.VISIBLE);
        } else {
            tv_while_right.setVisibility(View.INVISIBLE);
        }
        tv_while_left.setOnClickListener(this);
        setContentView(bar);
    }

    /**
     * Handles the title bar's back view; subclasses call super.onClick first.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_while_left) {
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
