/*
 * Runs the account registration screen, which collects a mobile number, a password and an SMS
 * verification code. Tapping the get-code label checks the network, validates the number, starts a
 * 60-second countdown and requests a code with the number appended to GET_VER_CODE. The countdown
 * is one Runnable that timeHandler reposts every second, with the shared field step tracking the
 * seconds left. Register validates all three fields in order and sends a JSON body that includes
 * the MD5Utils-processed password. afterTextChanged keeps both buttons' enabled state in step with
 * the fields and the countdown.
 */
package com.hpplay.happycast.activitys;

import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.common.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.common.utils.LeLog;
import com.hpplay.common.utils.LeboUtil;
import com.hpplay.happycast.R;
import com.hpplay.common.AppUrl;
import com.hpplay.entity.BaseEntity;
import com.hpplay.common.util.ChannelUtil;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.MD5Utils;
import com.hpplay.common.util.NetWorkUtils;
import com.hpplay.common.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity implements TextWatcher {

	private static final String TAG = "RegisterActivity";
	private TextView mGetCodeTv = null;
	private TextView tv_title = null;
	private ImageButton mBackIb = null;
	private EditText mMobileEt = null;
	private EditText mPasswordEt = null;
	private EditText mCodeEt = null;
	private TextView mRegisterTv = null;
	private LinearLayout mRegisterLl = null;

	/**
	 * Built with no Looper argument during construction, so the countdown ticks run on the thread
	 * that creates the activity and can touch views directly.
	 */
	private Handler timeHandler = new Handler();
	/**
	 * Seconds left on the get-code countdown: 60 means idle, and 1 to 59 means a countdown is
	 * running; afterTextChanged reads it to decide the button state.
	 */
	private int step = 60;
	/**
	 * Delay in milliseconds between countdown ticks.
	 */
	private final int runInterval = 1000;
	/**
	 * Holds the last parsed register response; initData starts it as an empty entity.
	 */
	private BaseEntity entity = null;


	@Override
	protected int getLayoutId() {
		return R.layout.activity_register;
	}

	@Override
	protected void initView() {
		mGetCodeTv = $(R.id.get_code_tv);
		tv_title = $(R.id.title_tv);
		mBackIb = $(R.id.back_ib);
		mMobileEt = $(R.id.mobile_et);
		mPasswordEt = $(R.id.password_et);
		mCodeEt = $(R.id.code_et);
		mRegisterTv = $(R.id.register_tv);
		mRegisterLl = $(R.id.register_ll);

	}

	@Override
	protected void setListener() {
		mGetCodeTv.setOnClickListener(this);
		mBackIb.setOnClickListener(this);
		mRegisterTv.setOnClickListener(this);

		mMobileEt.addTextChangedListener(this);
		mPasswordEt.addTextChangedListener(this);
		mCodeEt.addTextChangedListener(this);
	}

	@Override
	protected void initData() {
		tv_title.setText(getResources().getString(R.string.account_register));
		entity = new BaseEntity();
	}


	/**
	 * Both network actions check connectivity first, so no request or countdown starts while
	 * offline; back just closes the screen.
	 */
	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
			case R.id.get_code_tv:
				if (!NetWorkUtils.isAvailable(RegisterActivity.this)) {
					Toast.makeText(RegisterActivity.this, getResources().getString(R.string.no_network_web_ex), Toast.LENGTH_SHORT).show();
					return;
				}
				getCode();
				break;
			case R.id.back_ib:
				finish();
				break;

			case R.id.register_tv:
				if (!NetWorkUtils.isAvailable(RegisterActivity.this)) {
					Toast.makeText(RegisterActivity.this, getResources().getString(R.string.no_network_web_ex), Toast.LENGTH_SHORT).show();
					return;
				}
				register();
				break;
		}
	}

	/**
	 * Proceeds only when the mobile text is exactly 11 characters. The countdown starts before the
	 * request is sent, so the label stays locked for the full minute even if the server call
	 * fails.
	 */
	public void getCode() {
		//手机号不为空，长度11时
		if (null != mMobileEt.getText().toString() && 11 == mMobileEt.getText().length()) {
			String mobile = mMobileEt.getText().toString();
			startTimer();

			// The number is appended directly to the URL, and an empty string is passed as the
			// body.
			AsyncHttpParameter asyncHttpParameter = new AsyncHttpParameter(AppUrl.GET_VER_CODE + mobile, "");
			AsyncManager.getInstance().exeHttpTask(asyncHttpParameter, new AsyncHttpRequestListener() {
				@Override
				public void onRequestResult(AsyncHttpParameter asyncHttpParameter) {
					LePlayLog.i(TAG, "onRequestResult result: " + asyncHttpParameter.out.resultType);
					// A resultType of 1 is handled as a server exception; any other value is
					// parsed, and the server's own message is toasted.
					if (1 != asyncHttpParameter.out.resultType) {
						// A local variable here, so the code request never overwrites the entity
						// field used by register.
						BaseEntity entity = Utils.parseResult(asyncHttpParameter, BaseEntity.class);
						if (entity != null) {
							Toast.makeText(RegisterActivity.this, entity.getMessage(), Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(RegisterActivity.this, getResources().getString(R.string.server_exception), Toast.LENGTH_SHORT).show();
					}

				}
			});
		} else {
			Toast.makeText(RegisterActivity.this, getResources().getString(R.string.please_mobile), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Checks run in a fixed order, and the first failure shows its own toast: mobile exactly 11
	 * characters, then password of at least 6, then code of exactly 6. For example, 11 digits with
	 * the password "abc12" (5 characters) shows please_password, and the code is never checked.
	 */
	public void register() {
		if (null != mMobileEt.getText().toString() && 11 == mMobileEt.getText().length()) {
			String mobile = mMobileEt.getText().toString();

			if (!TextUtils.isEmpty(mPasswordEt.getText().toString()) && mPasswordEt.getText().length() >= 6) {
				String pwd = mPasswordEt.getText().toString();

				if (!TextUtils.isEmpty(mCodeEt.getText().toString()) && mCodeEt.getText().length() == 6) {
					String validcode = mCodeEt.getText().toString();

					JSONObject object = new JSONObject();
					try {
						object.put("mobile", mobile);
						object.put("password", MD5Utils.MD5(pwd));
						object.put("uid", String.valueOf(LeboUtil.getCUid(RegisterActivity.this)));
						object.put("appid", ChannelUtil.APP_KEY);
						// username and name are both filled with the mobile number, so the account
						// has no separate user name.
						object.put("username", mobile);
						object.put("validcode", validcode);
						object.put("name", mobile);
					} catch (JSONException e) {
						LeLog.w(TAG, e);
					}
					String jsonParameter = object.toString();

					AsyncHttpParameter asyncHttpParameter = new AsyncHttpParameter(AppUrl.REGISTER, jsonParameter);
					// Sets request method code 1, which getCode leaves at its default.
					asyncHttpParameter.in.requestMethod = 1;
					AsyncManager.getInstance().exeHttpTask(asyncHttpParameter, new AsyncHttpRequestListener() {
						@Override
						public void onRequestResult(AsyncHttpParameter asyncHttpParameter) {
							LePlayLog.i(TAG, "onRequestResult result: " + asyncHttpParameter.out.resultType);
							if (1 != asyncHttpParameter.out.resultType) {
								// Stores the result in the field, and only isSuccess closes the
								// screen, so a rejected registration leaves the inputs in place
								// for another try.
								entity = Utils.parseResult(asyncHttpParameter, BaseEntity.class);
								if (entity != null) {
									Toast.makeText(RegisterActivity.this, entity.getMessage(), Toast.LENGTH_SHORT).show();
									if (true == entity.isSuccess()) {
										finish();
									}
								}
							} else {
								Toast.makeText(RegisterActivity.this, getResources().getString(R.string.server_exception), Toast.LENGTH_SHORT).show();
							}

						}
					});
				} else {
					Toast.makeText(RegisterActivity.this, getResources().getString(R.string.please_validcode), Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(RegisterActivity.this, getResources().getString(R.string.please_password), Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(RegisterActivity.this, getResources().getString(R.string.please_mobile), Toast.LENGTH_SHORT).show();
		}

	}


	@Override
	public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

	}

	@Override
	public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

	}

	/**
	 * All three EditTexts share this callback, so any edit recomputes both buttons. In the
	 * get-code logic the second block sets the final state: disabled while step is 1 to 59,
	 * disabled when idle with an empty number, enabled otherwise. For example, the number "138" at
	 * step 60 leaves it enabled.
	 */
	@Override
	public void afterTextChanged(Editable editable) {
		if (!TextUtils.isEmpty(mMobileEt.getText().toString())) {
			mGetCodeTv.setAlpha(1f);
			mGetCodeTv.setEnabled(true);
		} else {
			mGetCodeTv.setAlpha(0.5f);
			mGetCodeTv.setEnabled(false);
		}
		if (step > 0 && step < 60) {
			mGetCodeTv.setAlpha(0.5f);
			mGetCodeTv.setEnabled(false);
		} else if (60 == step && TextUtils.isEmpty(mMobileEt.getText().toString())) {
			mGetCodeTv.setAlpha(0.5f);
			mGetCodeTv.setEnabled(false);
		} else {
			mGetCodeTv.setAlpha(1f);
			mGetCodeTv.setEnabled(true);
		}

		// Only non-emptiness enables the register label; the length rules are enforced later in
		// register().
		if (!TextUtils.isEmpty(mMobileEt.getText().toString()) && !TextUtils.isEmpty(mCodeEt.getText().toString()) && !TextUtils.isEmpty(mPasswordEt.getText().toString())) {
			mRegisterTv.setAlpha(1f);
			mRegisterTv.setEnabled(true);
		} else {
			mRegisterTv.setAlpha(0.5f);
			mRegisterTv.setEnabled(false);
		}
	}

	/**
	 * Each tick runs one countdown step, which reposts this same Runnable until the count ends.
	 */
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			setSendVerifyCodeButton();
		}
	};

	/**
	 * Performs one tick. If the label is still clickable, it locks the label and resets step to 60
	 * first. Traced from startTimer: 60 becomes 59 and shows "59S", and so on down to 1, which
	 * becomes 0 and restores the get_code_again text. Step then resets to 60 and the label becomes
	 * clickable again. The countdown locks through setClickable, while afterTextChanged uses
	 * setEnabled, so either flag can block taps.
	 */
	private void setSendVerifyCodeButton() {
		if (mGetCodeTv.isClickable()) {
			mGetCodeTv.setClickable(false);
			step = 60;
			mGetCodeTv.setAlpha(0.5f);
		}
		step--;
		if (step > 0) {
			mGetCodeTv.setText(step + "S");
			timeHandler.postDelayed(runnable, runInterval);
		} else {
			mGetCodeTv.setText(getResources().getString(R.string.get_code_again));
			mGetCodeTv.setAlpha(1f);
			step = 60;
			mGetCodeTv.setClickable(true);
		}
	}

	private void startTimer() {
		mGetCodeTv.setClickable(false);
		step = 60;
		mGetCodeTv.setAlpha(0.5f);
		// The first tick fires only after runInterval, so the label keeps its old text for the
		// first second.
		timeHandler.postDelayed(runnable, runInterval);
	}

	@Override
	protected void onDestroy() {
		// Drops any pending tick so the Runnable cannot touch this activity's views after it is
		// destroyed.
		timeHandler.removeCallbacks(runnable);
		super.onDestroy();
	}

}
