/*
 * Shows this device's own cast code, fetched from a server and cached in SpUtils together with its
 * validity time and fetch time, and lets the user type another device's code to connect to it. On
 * creation the cached code is reused while still valid, otherwise a new one is requested. Each
 * successful request stores the code and schedules a REFRESH_PIN_CODE message on FreshHandle,
 * which calls requestPinCode again, so the code keeps renewing while the fragment lives. The
 * refresh button spins until the response arrives or a REFRESH_TIMEOUT message fires, and
 * onDestroy clears the handler queue so nothing runs afterwards.
 */
package com.hpplay.happycast.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.hpplay.AppSession;
import com.hpplay.SourceDataReport;
import com.hpplay.common.AppUrl;
import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.common.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.common.base.BaseFragment;
import com.hpplay.common.listeners.ServiceInfoParseListener;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.util.ActivityUtils;
import com.hpplay.common.util.ChannelUtil;
import com.hpplay.common.util.KeyboardUtil;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.StringUtils;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.happycast.R;
import com.hpplay.happycast.activitys.CastWayActivity;
import com.hpplay.happycast.activitys.H5Activity;
import com.hpplay.happycast.model.entity.PincodeEntity;
import com.hpplay.happycast.view.widget.DialogUtils;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class PhoneCastFragment extends BaseFragment {

    private static final String TAG = "PhoneCastFragment";

    /**
     * Message codes handled by FreshHandle: REFRESH_PIN_CODE starts a new requestPinCode,
     * REFRESH_TIMEOUT stops the refresh button's spin.
     */
    private static final int REFRESH_PIN_CODE = 1;
    private static final int REFRESH_TIMEOUT = 2;
    /**
     * Fraction of the code's validity at which the refresh is scheduled; a 10-minute code gives 10
     * * 60 * 1000 * 0.2 = 120000 ms, so it is refreshed after two minutes.
     */
    private static final float REFRESH_DELAY_TIME_RATE = 0.2f;
    private EditText mCastCodeEt;
    private TextView mPinCodeTv;
    private ImageButton mCopyIb;
    private Button mConnectBtn;
    private ImageButton mRefreshIb;
    /**
     * Spin of the refresh button; it is null whenever no spin runs, which stopRequestAnimator uses
     * as its early exit.
     */
    private ValueAnimator animator;
    /**
     * Start of the current connect attempt, used only for the elapsed-time log on success.
     */
    private long actionStartTime = 0;
    /**
     * Created in initView, so it is null before that; requestPinCode's token retry and
     * startRequestAnimator use it without a null check and rely on initView having run.
     */
    private FreshHandle handler;
    /**
     * Time of the last accepted connect click; rejected clicks leave it unchanged.
     */
    private long lastClickTime = 0;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mConnectBtn = $(R.id.phone_cast_connect_btn);
        mCastCodeEt = $(R.id.phone_cast_code_et);
        mRefreshIb = $(R.id.phone_cast_refresh_ib);
        mCopyIb = $(R.id.phone_cast_copy_ib);
        mPinCodeTv = $(R.id.phone_cast_code_tv);
        mCastCodeEt.requestFocus();
        ((Activity) mContext).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // The handler must exist before the first requestPinCode, whose token retry and whose
        // success path both post to it.
        handler = new FreshHandle(new WeakReference<>(this));
        final String pinCode = SpUtils.getString("pin_code_cast", "");
        if (TextUtils.isEmpty(pinCode)) {
            requestPinCode();
        } else {
            // the cached code is reused while it is younger than its validity time (in minutes)
            long refreshTime = SpUtils.getLong("pin_code_refresh_time", 0);
            long obtainTime = SpUtils.getLong("pin_code_obtain_time", 0);
            // Whole minutes since the code was fetched, truncated, so 9.9 minutes counts as 9.
            long deltaTime = (System.currentTimeMillis() - obtainTime) / 1000 / 60;
            // Like updatePinCode, this branch schedules a timed refresh, so a reused code is
            // replaced while the screen stays open.
            if (deltaTime < refreshTime) {
                mPinCodeTv.setText(dividePinCode(pinCode));
                // The delay is the time left until the 20% mark, measured from the fetch time: a
                // 10-minute code fetched 1 minute ago waits 120000 - 60000 = 60000 ms. A code past
                // that mark but still valid gives a negative value, which Math.max turns into an
                // immediate refresh.
                handler.sendEmptyMessageDelayed(REFRESH_PIN_CODE, Math.max(0, (long) (refreshTime * 60 * 1000 * REFRESH_DELAY_TIME_RATE) - (System.currentTimeMillis() - obtainTime)));
            } else {
                requestPinCode();
            }
        }
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            // Passing null removes every pending refresh and timeout message and any token-retry
            // runnable, so none of them calls back into the fragment after it is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_phone_cast;
    }

    @Override
    protected void setListener() {
        $(R.id.cast_code_not_found).setOnClickListener(this);
        mRefreshIb.setOnClickListener(this);
        mCopyIb.setOnClickListener(this);
        mConnectBtn.setOnClickListener(this);
        // Field text is 30 while it holds any character and 16 when it is empty.
        mCastCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 0) {
                    mCastCodeEt.setTextSize(30);
                } else {
                    mCastCodeEt.setTextSize(16);
                }
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.cast_code_not_found:
                SourceDataReport.getInstance().clickEventReport("708", "411");
                Bundle bundle = new Bundle();
                bundle.putString("h5title", Utils.getContext().getResources().getString(R.string.not_found_pincode));
                bundle.putString("h5url", AppUrl.NOT_FOUND_PIN_CODE);
                ActivityUtils.startActivity(getActivity(), H5Activity.class, bundle, false);
                break;
            case R.id.phone_cast_refresh_ib:
                // Clears the scheduled automatic refresh and any earlier timeout, so the old timer
                // cannot start a second request alongside the manual one.
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                startRequestAnimator(v);
                requestPinCode();
                break;
            case R.id.phone_cast_copy_ib:
                copyPinCode();
                break;
            case R.id.phone_cast_connect_btn:
                // The keyboard is hidden even when the click is then dropped as a double click.
                KeyboardUtil.hideKeyboard(mCastCodeEt);
                if (isFastDoubleClick()) {
                    return;
                }
                connectByPinCode();
                break;

        }
    }

    /**
     * Returns true for a click less than 1000 ms after the last accepted one. Clicks at 0, 600 and
     * 1100 ms: the one at 600 is rejected and does not move lastClickTime, so 1100 is accepted. A
     * difference of zero or below is treated as a new click.
     */
    private boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }


    /**
     * Copies the cached code, not the spaced text shown on screen. A failure inside the inner
     * block is only logged; only a failure in the outer step, getting the clipboard service, shows
     * the copy_fail toast.
     */
    private void copyPinCode() {
        try {
            ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            try {
                ClipData myClip;
                myClip = ClipData.newPlainText("pincode", SpUtils.getString("pin_code_cast", ""));
                if (clipboardManager != null && myClip != null) {
                    clipboardManager.setPrimaryClip(myClip);
                    ToastUtils.toastMessage(mContext, Utils.getContext().getResources().getString(R.string.copy_success)
                            , 2);
                }
            } catch (Exception e) {
                LePlayLog.w(TAG, e);
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
            ToastUtils.toastMessage(mContext, Utils.getContext().getResources().getString(R.string.copy_fail)
                    , 4);
        }
    }

    /**
     * Does nothing for an empty field and refuses this device's own cached code with a toast.
     * mContext is cast to CastWayActivity, so any other host throws, and the exception is logged
     * by the outer catch.
     */
    private void connectByPinCode() {
        try {
            actionStartTime = System.currentTimeMillis();
            String pinCode = mCastCodeEt.getText().toString().trim();
            if (TextUtils.isEmpty(pinCode)) {
                return;
            } else {
                if (pinCode.equals(SpUtils.getString("pin_code_cast", ""))) {
                    ToastUtils.toastMessage(mContext, Utils.getContext().getString(R.string.enter_self_code)
                            , 7);
                    return;
                }
            }
            ((CastWayActivity) mContext).handler.sendEmptyMessageDelayed(0, 15000);
            DialogUtils.showDialog(getActivity(), 1, 100, -1, null);
            SDKManager.getInstance().castByPinCode(pinCode, new ServiceInfoParseListener() {
                @Override
                public void onParseResult(int pin, LelinkServiceInfo info) {
                    super.onParseResult(pin, info);
                    LePlayLog.i(TAG, "pin===" + pin);
                    ((CastWayActivity) mContext).handler.removeMessages(0);
                    // Only 1 takes the success path; every other value is passed to the dialog,
                    // and the field is cleared so the user can type again.
                    if (pin == 1) {
                        LePlayLog.w("PhoneCastFragment-performance", "投屏码从服务器获取连接设备耗时=" + (System.currentTimeMillis() - actionStartTime) + " 毫秒");
                        LePlayLog.i(TAG, "pin = PARCE_SUCCESS");
                        LePlayLog.i(TAG, " lelinkServiceInfo name=" + info.getName());
                        if (getActivity() != null) {
                            ((CastWayActivity) getActivity()).doConnect(info);
                        }
                    } else {
                        LePlayLog.i(TAG, "pin = Fail");
                        DialogUtils.showDialog(getActivity(), 1, pin, -1, null);
                        try {
                            if (getActivity() != null) {
                                // The field reset goes through runOnUiThread so the view is
                                // touched on the UI thread whichever thread delivers the result.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mCastCodeEt != null) {
                                            mCastCodeEt.setText("");
                                            KeyboardUtil.showKeyboard(mCastCodeEt);
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                            LePlayLog.w(TAG, e);
                        }
                    }
                }
            });
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * With no session token it starts re-authentication and retries every 2 seconds for as long as
     * the token stays empty; clearing the handler in onDestroy ends that loop. Otherwise it posts
     * the device details as a JSON "data" field followed by mac, uid, appid and token form fields.
     */
    private void requestPinCode() {
        try {
            if (TextUtils.isEmpty(AppSession.getInstance().token)) {
                SDKManager.getInstance().sdkReAuth();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestPinCode();
                    }
                }, 2000);
                return;
            }
            String reqMac = AppSession.getInstance().mac;
            String name = StringUtils.generateName(false);
            String uid = AppSession.getInstance().getUid();
            String token = AppSession.getInstance().token;
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("mac", reqMac);
            jsonObject.put("uid", uid);
            jsonObject.put("name", name);
            jsonObject.put("appid", ChannelUtil.APP_KEY);
            jsonObject.put("a", ChannelUtil.APP_KEY);
            jsonObject.put("pt", "1");
            String str = "&mac=" + reqMac + "&uid=" + uid + "&appid=" + ChannelUtil.APP_KEY + "&token=" + token;
            final String postData = "data=" + jsonObject.toString() + str;
            // The base address comes from the "pin" preference, falling back to
            // AppUrl.OBTAIN_DEVICE_PIN_CODE, and "/code/gainCode" is appended.
            final String url = SpUtils.getString("pin", AppUrl.OBTAIN_DEVICE_PIN_CODE) + "/code/gainCode";
            LePlayLog.i(TAG, "data:" + jsonObject.toString());
            LePlayLog.i(TAG, "jsonObject url:" + url + "  data:" + jsonObject.toString());
            final AsyncHttpParameter asyncHttpParameter =
                    new AsyncHttpParameter(url, postData);
            asyncHttpParameter.in.requestMethod = 1;
            AsyncManager.getInstance().exeHttpTask(asyncHttpParameter, new AsyncHttpRequestListener() {
                @Override
                public void onRequestResult(AsyncHttpParameter parameter) {
                    // The spin stops on every response, before the result is checked.
                    stopRequestAnimator();
                    try {
                        LePlayLog.i(TAG, "jsonObject result:" + parameter.out.result);
                        // On a failed request, or a status other than 200, only a toast is shown;
                        // no refresh is scheduled, so the code stays unchanged until the user
                        // presses refresh or the screen is opened again.
                        if (1 == parameter.out.resultType) {
                            ToastUtils.toastMessage(getActivity(), getString(R.string.obtain_pincode_error)
                                    , 4);
                            return;
                        }
                        PincodeEntity pincodeEntity = Utils.parseResult(asyncHttpParameter, PincodeEntity.class);
                        if (pincodeEntity != null && pincodeEntity.getData() != null) {
                            LePlayLog.i(TAG, "jsonObject pincodeEntity");
                            if (pincodeEntity.getStatus() == 200) {
                                LePlayLog.i(TAG, "jsonObject true");
                                updatePinCode(pincodeEntity);
                            } else {
                                ToastUtils.toastMessage(getActivity(), getString(R.string.obtain_pincode_error)
                                        , 4);
                            }
                        }
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                    }
                }
            });
        } catch (Exception e) {
            // Any failure while building the request also stops the spin, since no response will
            // arrive to stop it.
            stopRequestAnimator();
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * Writes the code, its validity in minutes and the fetch time under the same keys that
     * initView reads, then schedules the next refresh.
     */
    private void updatePinCode(PincodeEntity pincodeEntity) {
        String code = pincodeEntity.getData().getCode();
        mPinCodeTv.setText(dividePinCode(code));
        SpUtils.putString("pin_code_cast", code);
        int refreshTime = pincodeEntity.getData().getCodeTime();
        SpUtils.putLong("pin_code_refresh_time", refreshTime);
        SpUtils.putLong("pin_code_obtain_time", System.currentTimeMillis());
        if (handler != null) {
            // refresh after a fraction of the code's validity time (minutes -> ms)
            handler.sendEmptyMessageDelayed(REFRESH_PIN_CODE, (int) (refreshTime * 60 * 1000 * REFRESH_DELAY_TIME_RATE));
        }
    }

    /**
     * Puts a space before every third character unless it is the last one: "123456" becomes "123
     * 456", "1234567" becomes "123 4567", "1234" stays "1234", and an empty code gives "".
     */
    private String dividePinCode(String pincode) {
        char[] pinCode = pincode.toCharArray();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < pinCode.length; i++) {
            if (i != 0 && i % 3 == 0 && i < pinCode.length - 1) {
                sb.append(" ");
            }
            sb.append(pinCode[i]);
        }

        return sb.toString();
    }

    /**
     * Any earlier spin is stopped first, so only one animator runs. The view turns 0 to 360
     * degrees each second without end, and REFRESH_TIMEOUT stops it after 10 seconds if no
     * response came.
     */
    private void startRequestAnimator(final View view) {
        stopRequestAnimator();
        animator = ObjectAnimator.ofFloat(view, "rotation", 0, 360);
        animator.setDuration(1000);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setTarget(view);
        animator.start();
        handler.sendEmptyMessageDelayed(REFRESH_TIMEOUT, 10000);
    }

    /**
     * The rotation is reset because cancel leaves the button at whatever angle it had reached.
     */
    private void stopRequestAnimator() {
        if (animator == null) {
            return;
        }
        if (handler != null) {
            if (handler.hasMessages(REFRESH_TIMEOUT)) {
                handler.removeMessages(REFRESH_TIMEOUT);
            }
        }
        animator.cancel();
        animator = null;
        mRefreshIb.setRotation(0);
    }

    /**
     * Static, and it holds the fragment only weakly, so queued messages do not keep it alive;
     * messages arriving after the fragment is collected are dropped.
     */
    private static final class FreshHandle extends Handler {
        WeakReference<PhoneCastFragment> fragmentWeakReference;

        FreshHandle(WeakReference<PhoneCastFragment> fragmentWeakReference) {
            this.fragmentWeakReference = fragmentWeakReference;
        }

        @Override
        public void handleMessage(Message msg) {
            if (fragmentWeakReference == null) {
                return;
            }
            PhoneCastFragment fragment = fragmentWeakReference.get();
            if (fragment == null) {
                return;
            }
            switch (msg.what) {
                case REFRESH_PIN_CODE:
                    fragment.requestPinCode();
                    break;
                case REFRESH_TIMEOUT:
                    fragment.stopRequestAnimator();
                    break;
            }
        }
    }
}
