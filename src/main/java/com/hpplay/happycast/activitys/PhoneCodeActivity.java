/*
 * Screen where the user types the SMS code sent to the mobile number passed in the launching
 * Intent, then logs in with it. initData formats the number for display, and onResume runs a
 * 60-second countdown that locks the resend link; the time left is kept in mMillisLeft, so a stop
 * and resume continues the countdown instead of restarting it. The resend link calls getCode,
 * which restarts the countdown when the server reports success. A complete entry reported through
 * keyEnterPress goes to msgLogin. On success msgLogin stores the login fields, broadcasts, returns
 * result 1001 and finishes, and it also starts getUserInfo, whose later reply overwrites stored
 * profile fields and broadcasts and finishes again.
 */
package com.hpplay.happycast.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.common.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.common.utils.LeLog;
import com.hpplay.common.utils.LeboUtil;
import com.hpplay.happycast.R;
import com.hpplay.common.AppUrl;
import com.hpplay.happycast.constants.GlobalConstant;
import com.hpplay.entity.BaseEntity;
import com.hpplay.happycast.entity.MsgLoginEntity;
import com.hpplay.happycast.entity.UserInfoEntity;
import com.hpplay.common.util.ChannelUtil;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.NetWorkUtils;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.AppSession;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.happycast.view.widget.InputCodeView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类    名：PhoneCodeActivity
 */
public class PhoneCodeActivity extends BaseActivity implements InputCodeView.PasswordListener {
    private static final String TAG = "PhoneCodeActivity";
    private ImageButton ib_back = null;
    private TextView tv_title = null;
    /**
     * Code entry widget; this activity is registered as its PasswordListener and receives
     * keyEnterPress from it.
     */
    private InputCodeView verify_code_view = null;

    /**
     * Read from the "mobile" extra and may be null. It is sent as both mobile and username in the
     * login body, and it is the last path segment of the resend URL.
     */
    private String mMobile = "";
    private String mFromPage = "";//页面来源

    private CountDownTimer timer;
    /**
     * Milliseconds left on the resend countdown. The initial 60000 makes the first onResume start
     * a full countdown. Each tick updates it, onFinish sets it to 0, and a successful getCode
     * resets it to 60000.
     */
    private long mMillisLeft = 60000;

    /**
     * Replaced by the parsed reply in msgLogin's callback; the instance created in initData is
     * only a placeholder until then.
     */
    private MsgLoginEntity mMsgLoginEntity = null;
    private TextView phone_recode_tv = null;
    private TextView show_phone_tv;
    private Toast waitToast;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_code;
    }

    @Override
    protected void initView() {
        ib_back = (ImageButton) $(R.id.back_ib);
        tv_title = (TextView) $(R.id.title_tv);
        verify_code_view = (InputCodeView) $(R.id.verify_code_view);
        phone_recode_tv = (TextView) $(R.id.phone_recode_tv);
        show_phone_tv = (TextView) $(R.id.show_phone_tv);
        // The code view is set to six characters.
        verify_code_view.setPasswordLength(6);
    }

    @Override
    protected void setListener() {
        ib_back.setOnClickListener(this);
        phone_recode_tv.setOnClickListener(this);
        verify_code_view.setPasswordListener(this);
        verify_code_view.setCipherEnable(false);

    }

    @Override
    protected void initData() {
        Intent intent = this.getIntent();
        mMobile = intent.getStringExtra("mobile");
        mFromPage = intent.getStringExtra("from");
        mMsgLoginEntity = new MsgLoginEntity();
        try {
            LeLog.i(TAG, "mMobile" + mMobile);

            // Needs at least 10 characters so the fixed substrings stay in range. "13812345678"
            // shows as "+86 138 1234 5678", and a 10-character "1381234567" ends with "567"
            // because the end index is capped at the length.
            if (mMobile != null && mMobile.length() >= 10) {
                show_phone_tv.setText(getResources().getString(R.string.had_send_message) + ": +86 " + mMobile.substring(0, 3) + " " + mMobile.substring(3, 7) + " " + mMobile.substring(7, Math.min(11, mMobile.length())));
            }


        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A finished countdown (0) is not restarted, so the resend link stays enabled after
        // returning to the screen.
        if (mMillisLeft > 0) {
            startTimer();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            if (null != timer) {
                // Cancelling leaves mMillisLeft at the last tick's value, so the countdown pauses
                // while stopped. Stopping at 42 s left resumes at 42 s, not at a lower value.
                timer.cancel();
            }
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
    }

    @Override
    public void widgetClick(View v) {
        // Handles the back button and the resend link registered in setListener.
        switch (v.getId()) {
            case R.id.back_ib:
                this.finish();
                break;
            case R.id.phone_recode_tv://重新获取验证码
                // Without a network a long toast is shown and no code request is made; the
                // countdown is left unchanged.
                if (!NetWorkUtils.isAvailable(this)) {
                    try {
                        ToastUtils.toastMessage(this, getResources()
                                .getString(R.string.no_network_web_ex), Toast.LENGTH_LONG);
                    } catch (Exception e) {
                        LeLog.w(TAG, e);
                    }
                } else {
                    getCode();
                }
                break;
        }

    }

    /**
     * Builds the login body from the stored mobile, the device uid, the channel key, the session
     * token and the entered code. If a put throws, the error is logged and the partly filled
     * object is still sent.
     */
    public void msgLogin(String mCode) {
        JSONObject object = new JSONObject();
        try {
            object.put("mobile", mMobile);
            object.put("uid", LeboUtil.getCUid64(this) + "");
            object.put("appid", ChannelUtil.APP_KEY);
            object.put("username", mMobile);
            object.put("token", AppSession.getInstance().token);
            object.put("validcode", mCode);
        } catch (JSONException e) {
            LeLog.w(TAG, e);
        }
        String jsonParameter = object.toString();
        AsyncHttpParameter asyncHttpParameter = new AsyncHttpParameter(AppUrl.MOBILE_LOGIN, jsonParameter);
        asyncHttpParameter.in.requestMethod = 1;
        AsyncManager.getInstance().exeHttpTaskMainCallback(TAG, asyncHttpParameter, new AsyncHttpRequestListener() {
            @Override
            public void onRequestResult(final AsyncHttpParameter asyncHttpParameter) {
                try {
                    LePlayLog.i(TAG, "onRequestResult resultType: " + asyncHttpParameter.out.resultType);
                    // Only replies whose resultType is not 1 are parsed. A result type of 1 does
                    // nothing at all: no toast, and the code view keeps its text.
                    if (1 != asyncHttpParameter.out.resultType) {
                        mMsgLoginEntity = Utils.parseResult(asyncHttpParameter, MsgLoginEntity.class);
                        if (null != mMsgLoginEntity) {
                            // A rejected code clears the code view so the user can type it again;
                            // the error toast follows in the else branch below.
                            if (!mMsgLoginEntity.isSuccess()) {
                                try {
                                    verify_code_view.clear();
                                } catch (Exception e) {
                                    LeLog.w(TAG, e);
                                }
                            }
                            if (true == mMsgLoginEntity.isSuccess()) {
                                try {

                                    // Mobile, name and token are stored first. getUserInfo then
                                    // starts a second request with the new token, and its reply
                                    // arrives later and can overwrite these keys.
                                    SpUtils.putString("mobile", mMsgLoginEntity.getData().getMobile());
                                    SpUtils.putString("name", mMsgLoginEntity.getData().getName());
                                    SpUtils.putString("token", mMsgLoginEntity.getData().getToken());
                                    getUserInfo(mMsgLoginEntity.getData().getToken());//获取用户的更多信息
                                    //  区分手机号登录跟用户名登陆 给用户名赋值
                                    if (mMsgLoginEntity.getData().getName() != null) {
                                        if (mMsgLoginEntity.getData().getMobile().equals(mMsgLoginEntity.getData().getName())) {
                                            SpUtils.putString("name", "用户" + mMsgLoginEntity.getData().getUuid());
                                        } else {
                                            SpUtils.putString("name", mMsgLoginEntity.getData().getName());
                                        }
                                    }
                                    SpUtils.putString("password", mMsgLoginEntity.getData().getPassword());
                                    SpUtils.putString("uuid", String.valueOf(mMsgLoginEntity.getData().getUuid()));
                                    LePlayLog.i(TAG, "send uuid =" + mMsgLoginEntity.getData().getUid());
                                    // The SDK user id is taken from getUid; getUserInfo sets it
                                    // again later from its own reply.
                                    SDKManager.getInstance().setUserId(mMsgLoginEntity.getData().getUid());
                                } catch (Exception e) {
                                    LeLog.w(TAG, e);
                                }
                                try {
                                    if (null != waitToast) {
                                        waitToast.cancel();
                                    }
                                    ToastUtils.toastMessage(PhoneCodeActivity.this, getResources()
                                            .getString(R.string.hint_login_success), 2);
                                } catch (Exception e) {
                                    LeLog.w(TAG, e);
                                }
                                //发登录成功的广播
                                Intent intent = new Intent();
                                // First login-changed broadcast; getUserInfo sends another with
                                // GlobalConstant.BROADCAST_LOGIN_CHNAGED once profile data
                                // arrives.
                                intent.setAction("com.hpplay.happycast.loginchaged");
                                sendBroadcast(intent);
                                //intent设置用户名称
                                Intent requesIntent = new Intent();
                                Bundle bundle = new Bundle();
                                bundle.putString("user", SpUtils.getString("name", ""));
                                requesIntent.putExtras(bundle);
                                // The caller receives result 1001 with the display name under
                                // "user". finish() only schedules closing, so the broadcast below
                                // is still sent.
                                setResult(1001, requesIntent);
                                finish();

                                // 发登录信息的广播
                                Intent usernameInent = new Intent();
                                usernameInent.putExtra("user", SpUtils.getString("name", ""));
                                usernameInent.setAction(GlobalConstant.LOGIN_USER_NAME);
                                // Carries the stored display name so listeners can update it
                                // without reading SpUtils.
                                sendBroadcast(usernameInent);

                            } else {
                                try {
                                    // Shown for any parsed reply that is not successful, after the
                                    // code view has been cleared above.
                                    ToastUtils.toastMessage(PhoneCodeActivity.this, getResources()
                                            .getString(R.string.hint_code_error), 4);
                                } catch (Exception e) {
                                    LeLog.w(TAG, e);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    LeLog.w(TAG, e);
                }
            }
        });
    }

    //启动倒计时
    private void startTimer() {
        // Any running timer is cancelled first, so two timers never write to the resend link
        // together. This matters because getCode calls this method while a timer may still be
        // running.
        try {
            if (null != timer) {
                timer.cancel();
            }
            // Counts down from mMillisLeft in one-second steps, so a resumed countdown continues
            // from where onStop left it.
            timer = new CountDownTimer(mMillisLeft, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Saving the time left on every tick is what lets onStop and onResume pause
                    // and continue the countdown.
                    mMillisLeft = millisUntilFinished;
                    try {
                        if (null != phone_recode_tv) {

                            // Whole seconds are shown: 59 600 ms left gives 59 followed by the
                            // after_get_code text.
                            phone_recode_tv.setText((millisUntilFinished / 1000) + getResources().getString(R.string.after_get_code));

                            // The link is locked and greyed only on the first tick that finds it
                            // clickable, not on every tick.
                            if (phone_recode_tv.isClickable()) {
                                phone_recode_tv.setClickable(false);
                                phone_recode_tv.setTextColor(getResources().getColor(R.color.gray_94));
                            }
                        }
                    } catch (Exception e) {
                        LeLog.w(TAG, e);
                    }
                }

                @Override
                public void onFinish() {
                    // Zero tells onResume not to start another countdown.
                    mMillisLeft = 0;
                    try {
                        phone_recode_tv.setText(getResources().getString(R.string.get_code_again));
                        // enableGetCodeTv restores the colour and enabled state, and setClickable
                        // undoes the lock applied in onTick.
                        enableGetCodeTv();
                        phone_recode_tv.setClickable(true);
                    } catch (Exception e) {
                        LeLog.w(TAG, e);
                    }
                }
            }.start();
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
    }

    private void enableGetCodeTv() {
        phone_recode_tv.setTextColor(getResources().getColor(R.color.blue_56));
        phone_recode_tv.setEnabled(true);
    }

    private void getCode() {
        // The request is encoded in the URL: base + token + "/uid/" + device uid + "/appid/" +
        // channel key + "/mobile/" + mobile, with an empty body.
        AsyncHttpParameter asyncHttpParameter = new AsyncHttpParameter(AppUrl.NEW_MOBILE_LOGIN_CODE + AppSession.getInstance().token + "/" + "uid/" + LeboUtil.getCUid64(this) + "/appid/" + ChannelUtil.APP_KEY + "/mobile/" + mMobile, "");
        AsyncManager.getInstance().exeHttpTaskMainCallback(TAG, asyncHttpParameter, new AsyncHttpRequestListener() {
            @Override
            public void onRequestResult(final AsyncHttpParameter asyncHttpParameter) {
                try {
                    LeLog.i(TAG, "onRequestResult result: " + asyncHttpParameter.out.result);
                    if (1 != asyncHttpParameter.out.resultType) {
                        BaseEntity baseEntity = Utils.parseResult(asyncHttpParameter, BaseEntity.class);
                        if (null != baseEntity) {
                            // The server's own message is always shown first; a failed reply adds
                            // the hint_code_error toast after it.
                            Toast.makeText(PhoneCodeActivity.this, baseEntity.getMessage(), Toast.LENGTH_SHORT).show();
                            if (true == baseEntity.isSuccess()) {
                                // A successful resend restarts the countdown from a full 60 s, and
                                // startTimer cancels the timer that was running.
                                mMillisLeft = 60000;
                                startTimer();
                            } else {
                                try {
                                    ToastUtils.toastMessage(PhoneCodeActivity.this, getResources()
                                            .getString(R.string.hint_code_error), 4);
                                } catch (Exception e) {
                                    LeLog.w(TAG, e);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    LeLog.w(TAG, e);
                }
            }
        });
    }


    /**
     * Required by PasswordListener. Typing takes no action here; login is started only from
     * keyEnterPress.
     */
    @Override
    public void codeChange(String code) {

    }

    @Override
    public void codeComplete() {

    }

    /**
     * Does nothing when isComplete is false. The network is checked first, so an offline entry
     * only shows a toast and keeps the typed code.
     */
    @Override
    public void keyEnterPress(final String code, boolean isComplete) {
        LeLog.i(TAG, "keyEnterPress isComplete = " + isComplete);
        if (!NetWorkUtils.isAvailable(this)) {
            try {
                ToastUtils.toastMessage(this, getResources()
                        .getString(R.string.no_network_web_ex), Toast.LENGTH_LONG);
            } catch (Exception e) {
                LeLog.w(TAG, e);
            }
        } else {
            if (isComplete) {
                // The keyboard is hidden through the focused view here, and also through the code
                // view's window token below, whichever holds it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            hintKbTwo();
                        } catch (Exception e) {
                            LeLog.w(TAG, e);
                        }
                    }
                });
                try {
                    // 收起软件盘--

                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(verify_code_view.getWindowToken(), 0);
                    // A wait toast is shown before the request. On success msgLogin cancels
                    // waitToast only when that field has been set.
                    ToastUtils.toastMessage(PhoneCodeActivity.this, getResources()
                            .getString(R.string.hint_wait_login), 3);
                    msgLogin(code);
                } catch (Exception e) {
                    LeLog.w(TAG, e);
                }
            }

        }
    }

    //关闭输入键盘2
    private void hintKbTwo() {
        try {
            // 拿到InputMethodManager
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                // getCurrentFocus can return null when nothing has focus; the resulting exception
                // is caught and logged.
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
    }

    // 获取用户的更多个人信息
    private void getUserInfo(String mToken) {
        // The token is appended to the URL; msgLogin passes the token from its own login reply.
        AsyncHttpParameter asyncHttpParameter = new AsyncHttpParameter(AppUrl.GET_USER_INFO + mToken, "");
        AsyncManager.getInstance().exeHttpTaskMainCallback(TAG, asyncHttpParameter, new AsyncHttpRequestListener() {
            @Override
            public void onRequestResult(final AsyncHttpParameter asyncHttpParameter) {
                try {
                    LeLog.i(TAG, "loggin getUserInfo onRequestResult resultType: " + asyncHttpParameter.out.resultType);
                    // Unlike the other two callbacks, a resultType of 1 shows the server_exception
                    // toast. A null or unsuccessful parsed reply does nothing.
                    if (1 != asyncHttpParameter.out.resultType) {
                        UserInfoEntity mUserInfoEntity = Utils.parseResult(asyncHttpParameter, UserInfoEntity.class);
                        if (null != mUserInfoEntity && true == mUserInfoEntity.isSuccess()) {
                            // Icon, uid, city, username and password overwrite stored values only
                            // when non-null, but mobile and uuid are always written, even when
                            // null.
                            if (mUserInfoEntity.getData().getIcon() != null) {
                                //头像存在本地
                                SpUtils.putString("iconurl", mUserInfoEntity.getData().getIcon());
                            }

                            if (mUserInfoEntity.getData().getUid() != null) {
                                SpUtils.putString("user_id", mUserInfoEntity.getData().getUid());
                            }
                            if (mUserInfoEntity.getData().getCity() != null) {
                                SpUtils.putString("city", mUserInfoEntity.getData().getCity());
                            }
                            if (mUserInfoEntity.getData().getUsername() != null) {
                                SpUtils.putString("username", mUserInfoEntity.getData().getUsername());
                            }
                            if (mUserInfoEntity.getData().getPassword() != null) {
                                SpUtils.putString("password", mUserInfoEntity.getData().getPassword());
                            }
                            SpUtils.putString("mobile", mUserInfoEntity.getData().getMobile());
                            SpUtils.putString("uuid", mUserInfoEntity.getData().getUuid());


                            // Uses the uuid just stored above. The else case that restores the
                            // server name, present in msgLogin, is absent here, so a different
                            // name keeps what msgLogin stored.
                            if (mUserInfoEntity.getData().getName() != null) {
                                if (mUserInfoEntity.getData().getMobile().equals(mUserInfoEntity.getData().getName())) {
                                    SpUtils.putString("name", "用户" + SpUtils.getString("uuid", ""));
                                }
                            }

                            // Replaces the SDK user id set in msgLogin with the uid from this
                            // reply.
                            SDKManager.getInstance().setUserId(mUserInfoEntity.getData().getUid());

                            //登录成功 广播
                            Intent intent = new Intent();
                            intent.setAction(GlobalConstant.BROADCAST_LOGIN_CHNAGED);
                            sendBroadcast(intent);

                            //intent设置用户名称
                            Intent requesIntent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("user", SpUtils.getString("name", ""));
                            requesIntent.putExtras(bundle);
                            // Repeats msgLogin's result and finish, so the caller's result
                            // reflects any name change made here.
                            setResult(1001, requesIntent);
                            PhoneCodeActivity.this.finish();
                        }

                    } else {
                        Toast.makeText(PhoneCodeActivity.this, getResources().getString(R.string.server_exception), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    LeLog.w(TAG, e);
                }
            }
        });
    }


}
