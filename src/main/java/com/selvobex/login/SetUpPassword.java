/*
 * Lets the user choose a new password for the account given by the "uid" and "mobile" intent
 * extras and sends it to the server. Each edit runs afterTextChanged, which shows the clear and
 * eye icons whenever there is text and enables the submit row from six characters on. A tap on the
 * submit row checks the text with isPassword and only then calls setUp. setUp posts mobile, uid
 * and password and closes the screen when the response reports success.
 */
package com.selvobex.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.selvobex.application.BaseActivity;
import com.selvobex.entity.LoginEntity;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.utils.ClickUtils;
import com.selvobex.utils.ILog;
import com.selvobex.utils.ToastUtil;
import com.selvobex.yishi.R;
import com.loopj.android.http.RequestParams;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SetUpPassword extends BaseActivity implements TextWatcher {

	private String uid, mobile;
	private EditText setupPassword;
	private ImageView passwordClear, passwordEye;
	private LinearLayout setupLogin;
	/**
	 * Last text length seen by afterTextChanged; it is only written to the debug log.
	 */
	private int length;
	// 设置是否隐藏密码
	private boolean isHideFirst = true;

	@Override
	public void initView() {
		uid = getIntent().getStringExtra("uid");
		mobile = getIntent().getStringExtra("mobile");
		setContentViewWhileBar(R.layout.setuppassword, "设置新密码");

		setupPassword = (EditText) findViewById(R.id.setup_password);
		passwordClear = (ImageView) findViewById(R.id.password_clear);
		passwordEye = (ImageView) findViewById(R.id.password_eye);
		setupLogin = (LinearLayout) findViewById(R.id.setup_login);
		// Registering the watcher here means every edit, including the clear icon's setText(""),
		// runs afterTextChanged and refreshes the icons and submit state.
		setupPassword.addTextChangedListener(this);
	}

	@Override
	public void addOnClick() {
		ClickUtils.setClickListener(this, passwordClear, passwordEye, setupLogin);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.password_clear:
			setupPassword.setText("");
			break;
		case R.id.password_eye:
			if (isHideFirst) {
				// 设置EditText文本为可见的
				passwordEye.setImageResource(R.drawable.yanjingopen);
				HideReturnsTransformationMethod method1 = HideReturnsTransformationMethod.getInstance();
				setupPassword.setTransformationMethod(method1);
				isHideFirst = false;
			} else {
				passwordEye.setImageResource(R.drawable.eye);
				// 设置EditText文本为隐藏的
				PasswordTransformationMethod method = PasswordTransformationMethod.getInstance();
				setupPassword.setTransformationMethod(method);
				isHideFirst = true;
			}
			// After the transformation change the caret is placed after the last character; for
			// "a1b2c3" the selection becomes 6.
			String pwd = setupPassword.getText().toString();
			int index = pwd.length();
			setupPassword.setSelection(index);
			break;
		// 设置新密码
		case R.id.setup_login:
			// The empty case gets its own message. Text of 17 or more characters still enables the
			// row but fails isPassword, so these checks matter even when the row is clickable.
			if (TextUtils.isEmpty(setupPassword.getText().toString())) {
				ToastUtil.show(this, "请输入密码", 2);
			} else if (!isPassword(setupPassword.getText().toString())) {
				ToastUtil.show(this, "请检查您的新密码是否包含数字和字母", 2);
			} else {
				setUp(mobile, uid, setupPassword.getText().toString());
			}
			break;
		default:
			break;
		}
	}

	private void setUp(String mobile, String uid, String newpassword) {
		RequestParams params = new RequestParams();
		params.put("mobile", mobile);
		params.put("uid", uid);
		params.put("password", newpassword);
		HH.init(Address.CONFIRMCHANGEPASSWORD, params).call(new EntityHttpResponseHandler() {
			@Override
			public void callBack(String result) {
				LoginEntity entity = JSON.parseObject(result, LoginEntity.class);
				// Success counts when either the success field parses as the string "true" or
				// isSuccess reports true. Only then is the screen finished; otherwise the server
				// message is shown and the user can try again.
				if (Boolean.parseBoolean(entity.getSuccess()) || entity.isSuccess()) {
					ToastUtil.show(SetUpPassword.this, entity.getMessage(), 0);
					SetUpPassword.this.finish();
				} else {
					ToastUtil.show(SetUpPassword.this, entity.getMessage(), 1);
				}
			}
		}).post();

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Any text at all shows both icons, and clearing to zero hides them.
		if (setupPassword.getEditableText().length() >= 1) {
			passwordClear.setVisibility(View.VISIBLE);
			passwordEye.setVisibility(View.VISIBLE);
		} else {
			passwordClear.setVisibility(View.GONE);
			passwordEye.setVisibility(View.GONE);
		}
		// More than five means six or more, the minimum in isPassword. With "abc12" the row stays
		// disabled, and with "abc123" it becomes clickable.
		if (setupPassword.getEditableText().length() > 5) {
			setupLogin.setBackgroundResource(R.drawable.backtextcolor011);
			setupLogin.setClickable(true);
		} else {
			setupLogin.setBackgroundResource(R.drawable.backtextcolor013);
			setupLogin.setClickable(false);
		}
		length = s.length();
		ILog.d("length=" + length);
	}

	public boolean isPassword(String password) {
		// Accepts 6 to 16 ASCII letters or digits. The text may be neither all digits nor all
		// letters. "a12345" and "1abc23" match; "abcdef" and "123456" do not.
		String REGEX_PASSWORD = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$";
		Pattern p = Pattern.compile(REGEX_PASSWORD);
		Matcher m = p.matcher(password);
		return m.matches();
	}
}
