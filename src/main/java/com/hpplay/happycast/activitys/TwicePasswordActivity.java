/*
 * Sets up a screen with two password fields and a go-to-login label. The only click listener
 * registered is on mGoLoginTv, and initData and widgetClick have empty bodies. No validation or
 * network call runs here, and the back button and title are looked up but given no behavior.
 */
package com.hpplay.happycast.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.hpplay.happycast.R;

public class TwicePasswordActivity extends BaseActivity {

	private ImageButton mBackIb = null;
	private TextView mTitleTv = null;
	private EditText mPasswordEt = null;
	private EditText mAgainPasswordEt = null;
	private TextView mGoLoginTv = null;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_twice_password;
	}

	@Override
	protected void initView() {
		mBackIb =  $(R.id.back_ib);
		mTitleTv =  $(R.id.title_tv);
		mPasswordEt =  $(R.id.password_et);
		mAgainPasswordEt =  $(R.id.password_again_et);
		mGoLoginTv =  $(R.id.go_login_tv);
	}

	@Override
	protected void setListener() {
        mGoLoginTv.setOnClickListener(this);
	}

	@Override
	protected void initData() {

	}

	@Override
	public void widgetClick(View v) {

	}

}
