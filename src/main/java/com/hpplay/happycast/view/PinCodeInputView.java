/*
 * Pin-code entry widget that turns a typed code into a cast connection. The confirm tap goes
 * through a login callback and a 2-second tap throttle, then reaches connectByPinCode. That method
 * checks the network and the code, locks the field, arms a 30-second timeout and asks SDKManager
 * to resolve the code. Result 1 hands the receiver to the registered ConnectCallback, result 12
 * posts a ConnectEvent, and any other result shows an error dialog. The timeout, the observer's
 * connect and disconnect callbacks, and the failure paths all end in resetInput. The hosting
 * context must be an Activity, because getContext() is cast to Activity in several places.
 */
package com.hpplay.happycast.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.commonsdk.biz.proguard.listener.ConnectCallbacks;
import com.bytedance.sdk.commonsdk.biz.proguard.capture.DialogHelper;
import com.bytedance.sdk.commonsdk.biz.proguard.dialog.DialogUtils2;
import com.hpplay.common.listeners.ConnectListener;
import com.hpplay.common.listeners.ServiceInfoParseListener;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.ObserverManager;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.event.ConnectEvent;
import com.hpplay.event.LeboEvent;
import com.hpplay.happycast.R;
import com.hpplay.helper.DataReportBaseHelper;
import com.hpplay.helper.VerificationHelperFactory;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.view.utils.DialogUtils;
import com.hpplay.view.utils.ScreenUtils;
import com.hpplay.waterrabbit.helper.DataReportHelper;

/**
 * Pin-code entry view. It registers itself as a connect observer while attached to a window, so connect and
 * disconnect events cancel the pending timeout and re-enable the input.
 */
public class PinCodeInputView extends LinearLayout implements ConnectListener {

    /**
     * The `what` of the delayed timeout message. Parse results, connects and disconnects cancel it
     * with removeMessages.
     */
    private static final int MSG_TIMEOUT = 0;
    private final String tag = "PinCodeInputView";
    private EditText pinCodeEditText;
    private Button confirmButton;

    /**
     * Time in ms of the previous confirm tap. isClickTooFast overwrites it on every call,
     * including calls it rejects.
     */
    private long lastClickTime;
    private ConnectCallback listener;
    /**
     * Only stored and returned through setFocus and isFocus.
     */
    private boolean focus = false;
    /**
     * Set when a lookup starts and subtracted from the current time to get the elapsed ms sent
     * with each report.
     */
    private Long startTime = 0l;
    // 超时提示的handler
    private final Handler timeoutHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {

        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // When the timeout fires, the user sees the disconnect-timeout alert, and the field is
            // re-enabled and cleared.
            if (msg.what == MSG_TIMEOUT) {
                DialogUtils.showAlertDialog((Activity) getContext(), Utils.getContext().getString(R.string.tip), Utils.getContext().getResources().getString(R.string.disconnect_timeout_window), Utils.getContext().getResources().getString(R.string.i_know), null);
                resetInput();
            }
            // Returning false lets Handler.handleMessage run as well; that method does nothing on
            // a plain Handler.
            return false;
        }
    });

    /**
     * All three constructors chain down to the three-argument one, so initView runs exactly once
     * whichever one the inflater calls.
     */
    public PinCodeInputView(Context context) {
        this(context, null);
    }

    public PinCodeInputView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PinCodeInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The view is registered only while attached, so connect and disconnect events are not
        // delivered to a view that has left the window.
        ObserverManager.getInstance().add(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        ObserverManager.getInstance().remove(this);
        super.onDetachedFromWindow();
    }

    private void initView(Context context) {
        inflate(context, R.layout.pin_code_input_layout, this);
        // During construction the view has no parent yet, so getRootView() returns this view and
        // the lookup finds the children that were just inflated.
        pinCodeEditText = getRootView().findViewById(R.id.pin_code_input_et);
        LePlayLog.i(tag, Build.MODEL+" "+Build.MANUFACTURER+" "+Build.BRAND);
        confirmButton = getRootView().findViewById(R.id.pin_code_input_btn);
        pinCodeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateTypeface(s);
            }
        });

        // The tap does not connect directly. It hands an ILogin to VerificationHelperFactory
        // together with the Activity, and the connect runs only when the helper calls onLogin.
        confirmButton.setOnClickListener(v -> VerificationHelperFactory.getInstance().setILogin(new VerificationHelperFactory.ILogin() {

            @Override
            public void onLogin() {
                // A rejected tap still moves lastClickTime. With taps at 0, 1500 and 3000 ms, the
                // first passes, and the second and third are each dropped because they come 1500
                // ms after the previous tap.
                if (isClickTooFast(2000)) {
                    LePlayLog.i(tag, "click too fast!");
                    return;
                }
                DataReportBaseHelper.Companion.getInstance().connectButtonClickEvent(1, 0);
                // Spaces are stripped first, so "123 456" is sent as "123456".
                connectByPinCode(pinCodeEditText.getText().toString().replaceAll(" ", "").trim());
            }
        }, (Activity) context));

    }

    private void updateTypeface(Editable str) {
        if (str.length() > 0) {
            // The font is loaded from assets on every non-empty edit. An empty field goes back to
            // the default typeface.
            pinCodeEditText.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Bebas-Regular.otf"));
        } else {
            pinCodeEditText.setTypeface(null);
        }
    }

    /**
     * 重置输入框
     */
    private void resetInput() {
        ((Activity) getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pinCodeEditText.setEnabled(true);
                // Clearing the text fires afterTextChanged, which also restores the default
                // typeface.
                pinCodeEditText.setText("");
            }
        });
    }

    @Override
    public void beforeConnect(LelinkServiceInfo info) {
        // Forwards the pre-connect hook, with this view as the listener, to
        // ConnectCallbacks.connectService.
        ConnectCallbacks.connectService(this, info);
    }

    /**
     * Returns true when less than spaceTime ms have passed since the previous call. The first call
     * always passes, because lastClickTime starts at 0.
     */
    public boolean isClickTooFast(int spaceTime) {
        long currentTime = System.currentTimeMillis();
        boolean condition = (currentTime - lastClickTime) < spaceTime;
        lastClickTime = currentTime;
        return condition;
    }

    public boolean isFocus() {
        return focus;
    }

    public void connectByPinCode(final String pinCode) {
        // 网络可用检测
        if (!Utils.isNetworkAvailable(Utils.getContext())) {
            ToastUtils.toastMessage(Utils.getContext(), Utils.getContext().getString(R.string.net_work_is_unvailable),
                    4);
            return;
        }

        if (TextUtils.isEmpty(pinCode)) {
            ToastUtils.toastMessage("请输入投屏码");
            return;
        }
        // Armed before the lookup starts. If no parse result, connect or disconnect arrives within
        // 30000 ms, the timeout alert fires.
        timeoutHandler.sendEmptyMessageDelayed(MSG_TIMEOUT, 30000);
        // The field stays disabled until resetInput runs.
        pinCodeEditText.setEnabled(false);
        startTime = System.currentTimeMillis();
        SDKManager.getInstance().castByPinCode(pinCode, new ServiceInfoParseListener() {
            @Override
            public void onParseResult(final int result, final LelinkServiceInfo info) {
                super.onParseResult(result, info);
                // Any result cancels the timeout, so the alert can no longer appear for this
                // lookup.
                timeoutHandler.removeMessages(MSG_TIMEOUT);
                // When result is 1 and info is null, nothing below runs and the field stays
                // disabled until a connect or disconnect event arrives.
                if (result == 1) {
                    if (info != null) {
                        // For a local Wi-Fi receiver, the listener is told only when ok() is
                        // called. cancel() re-enables and clears the input.
                        if (info.isLocalWifi()) {
                            DialogHelper.showConfirmDialog(getContext(), info.getName(), new DialogHelper.ConfirmCallback() {
                                @Override
                                public void ok() {
                                    LePlayLog.i(tag, "connect pinCodeConnect");
                                    if (listener != null) {
                                        listener.connect(info);
                                    }
                                }

                                @Override
                                public void cancel() {
                                    resetInput();
                                }
                            });
                        } else {
                            LePlayLog.i(tag, "connect pinCodeConnect");
                            if (listener != null) {
                                listener.connect(info);
                            }
                        }
                        // The report uses success flag 1 and the elapsed time. For example, a
                        // start at 1000 ms and a result at 1800 ms gives 800.
                        DataReportHelper.INSTANCE.foundDeviceEvent((pinCode), info.getUid(), 2, null, null,
                                1, System.currentTimeMillis() - startTime);
                    }
                } else if (result == 12) {
                    Activity activity = ScreenUtils.getActivityFromContext(getContext());
                    ConnectEvent connectEvent = null;
                    if (activity != null) {//activity不一定存在
                        Intent intent = activity.getIntent();
                        if (intent == null) {
                            connectEvent = new ConnectEvent(pinCode);
                        } else {
                            if (intent.hasExtra("castFileContent")) {//投屏文件
                                connectEvent = new ConnectEvent(pinCode, intent.getParcelableArrayListExtra("castFileContent"));
                            } else if (intent.hasExtra("castWebContent")) {//投屏网页
                                connectEvent = new ConnectEvent(pinCode, intent.getStringExtra("castWebContent"));
                            } else {
                                connectEvent = new ConnectEvent(pinCode);
                            }
                        }
                    } else {
                        connectEvent = new ConnectEvent(pinCode);
                    }
                    // Tells event receivers that this connection started from a typed code.
                    connectEvent.isConnectByCode = true;
                    LeboEvent.getDefault().post(connectEvent);
                    // There is no receiver uid here, so the report uses "roomId:" plus the code,
                    // for example "roomId:123456".
                    DataReportHelper.INSTANCE.foundDeviceEvent((pinCode), "roomId:" + pinCode, 2, null, null,
                            1, System.currentTimeMillis() - startTime);
                    resetInput();
                } else {
                    // Failures report flag 0 with a reason of the form "code:label". For example,
                    // result 7 gives "7:" followed by the case-7 label from getStatusCodeResult.
                    DialogUtils2.handleConnectError((Activity) getContext(), info, 4, result, -1, null);
                    DataReportHelper.INSTANCE.foundDeviceEvent((pinCode), null, 2, result + ":" + getStatusCodeResult(result), null,
                            0, System.currentTimeMillis() - startTime);
                    resetInput();
                }


            }
        });
    }

    /**
     * Maps SDK result codes to the labels used in reports. Any code not listed gets the default
     * label.
     */
    private String getStatusCodeResult(int result) {
        switch (result) {
            case 3:
                return "认证失败";
            case 5:
                return "服务器异常";
            case 8:
                return "投屏码无效";
            case 7:
                return "投屏码不存在";
            case 10:
                return "接收端不在线";
            case 9:
                return "接收端不支持";
            default:
                return "其它错误";
        }
    }


    @Override
    public void onConnect(LelinkServiceInfo info, int extra) {
        // A connect event cancels the pending timeout and unlocks the field for the next code.
        timeoutHandler.removeMessages(MSG_TIMEOUT);
        resetInput();
    }

    @Override
    public void onDisConnect(LelinkServiceInfo info, int what, int extra) {
        timeoutHandler.removeMessages(MSG_TIMEOUT);
        resetInput();
    }

    public void setFocus(boolean focus) {
        this.focus = focus;
    }

    /**
     * Holds a single listener, so a later call replaces it. Null is allowed, because every use
     * checks it first.
     */
    public void setPinCodeInputViewListener(ConnectCallback l) {
        this.listener = l;
    }

    /**
     * Receives the receiver that a successful pin-code lookup resolved.
     */
    public interface ConnectCallback {
        void connect(LelinkServiceInfo info);
    }
}
