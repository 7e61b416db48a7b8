/*
 * Lets the user set an account password by typing it twice, checking it on the device, then
 * sending its MD5 hash together with the stored token as part of the request path. initView binds
 * the views and initData fills the title and description, so initData depends on initView having
 * already run. A click on the submit button runs submitPassword. When the server reports success,
 * the activity records that a password is set and closes itself.
 */
package com.hpplay.happycast.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.sdk.commonsdk.biz.proguard.capture.PasswordInputHelper;
import com.hpplay.common.AppUrl;
import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.common.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.MD5Utils;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.entity.BaseEntity;
import com.hpplay.happycast.R;
import com.hpplay.helper.DataReportBaseHelper;

public class SetPasswordActivity extends BaseActivity {

    private static final String TAG = "SetPasswordActivity";
    private EditText passwordInput;
    private EditText passwordAgainInput;
    private Button setPwdButton;
    private ImageButton backButton;
    private TextView titleText;
    private TextView descText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_password;
    }

    @Override
    protected void initData() {
        titleText.setText(getResources().getString(R.string.set_password));
        // The stored mobile number defaults to an empty string, so the description still reads
        // correctly, with no number in it, when none is saved.
        String phone = SpUtils.getString("mobile", "");
        String desc = getResources().getString(R.string.for_account) + phone +
                getResources().getString(R.string.set_password_desc);
        descText.setText(desc);
    }

    @Override
    protected void initView() {
        passwordInput = (EditText) $(R.id.password_et);
        PasswordInputHelper.setupEditText(passwordInput);
        passwordAgainInput = (EditText) $(R.id.password_again_et);
        PasswordInputHelper.setupEditText(passwordAgainInput);
        setPwdButton = (Button) $(R.id.set_pwd_btn);
        backButton = (ImageButton) $(R.id.back_ib);
        titleText = (TextView) $(R.id.title_tv);
        descText = (TextView) $(R.id.set_pwd_desc);
        //数据上报-曝光
        DataReportBaseHelper.Companion.getInstance().loginPageViewEvent(107);
    }

    @Override
    protected void setListener() {
        setPwdButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        int i = v.getId();
        if (i == R.id.back_ib) {
            finish();
        } else if (i == R.id.set_pwd_btn) {
            submitPassword();
        }
    }

    /**
     * Checks run in order and stop at the first failure. "abc" typed twice gets the length
     * message, not the mismatch message. An empty field has length 0 and is always rejected here.
     */
    private void submitPassword() {
        String password = passwordInput.getText().toString();
        String passwordAgain = passwordAgainInput.getText().toString();
        if (password.length() < 6) {
            ToastUtils.toastMessage(SetPasswordActivity.this,
                    getString(R.string.please_input_password), 7);
            return;
        }
        if (!password.equals(passwordAgain)) {
            ToastUtils.toastMessage(SetPasswordActivity.this,
                    getString(R.string.password_same), 7);
            return;
        }

        // The token defaults to an empty string, and the request is still sent with an empty
        // segment in the path.
        String token = SpUtils.getString("token", "");
        // Only the hash goes into the URL. The URL is built as base + token + "/" + hash.
        password = MD5Utils.MD5(password);
        String url = AppUrl.UPDATE_PASSWORD + token + "/" + password;
        final AsyncHttpParameter parameter = new AsyncHttpParameter(url, "");
        AsyncManager.getInstance("APP").exeHttpTaskMainCallback("setPwd", parameter, new AsyncHttpRequestListener() {
            @Override
            public void onRequestResult(AsyncHttpParameter result) {
                try {
                    // A resultType of 1 goes to the server-exception toast. Every other value is
                    // treated as a reply to parse.
                    if (1 != result.out.resultType) {
                        BaseEntity baseEntity = Utils.parseResult(parameter,
                                BaseEntity.class);
                        // The server's message is shown whether or not the call succeeded, so a
                        // failure shows the server's own reason.
                        if (baseEntity != null) {
                            ToastUtils.toastMessage(SetPasswordActivity.this,
                                    baseEntity.getMessage(), 7);
                        }
                        if (baseEntity != null && baseEntity.isSuccess()) {
                            // 成功
                            SpUtils.putBoolean("is_set_pw", true);
                            finish();
                        }
                    } else {
                        Toast.makeText(SetPasswordActivity.this,
                                getResources().getString(R.string.server_exception),
                                Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // A parse or UI error is only logged, so the screen stays open with no
                    // message.
                    LePlayLog.w(TAG, e);
                }
            }
        });
    }
}
