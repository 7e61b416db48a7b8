/*
 * Lets the user type another device's cast code and connect to it from ChooseDeviceActivity. The
 * tip text is picked by CastModel.currentCast.type. Visibility changes show or hide the keyboard
 * after a short delay. A connect first needs the stored login flag, then rejects an empty code or
 * this device's own code. It reports an action event, shows a progress dialog, arms a 15-second
 * message on the activity's handler and passes the code to SDKManager.castByPinCode; success goes
 * to doConnect, failure shows a dialog and clears the field.
 */
package com.hpplay.happycast.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.hpplay.SourceDataReport;
import com.hpplay.common.AppUrl;
import com.hpplay.common.base.BaseFragment;
import com.hpplay.common.listeners.ServiceInfoParseListener;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.CastModel;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.util.ActivityUtils;
import com.hpplay.common.util.KeyboardUtil;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.happycast.R;
import com.hpplay.happycast.activitys.ChooseDeviceActivity;
import com.hpplay.happycast.activitys.H5Activity;
import com.hpplay.happycast.view.widget.DialogUtils;
import com.hpplay.helper.VerificationHelperFactory;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

public class PinCodeCastFragment extends BaseFragment {

    private static final String TAG = "PinCodeCastFragment";
    private EditText mCastCodeEt;
    private Button mConnectBtn;
    private Button mNotFoundCodeBtn;
    private long actionStartTime = 0;
    /**
     * Bound to the looper of the thread that constructs the fragment; it is used only for the
     * delayed keyboard toggle.
     */
    private Handler handler=new Handler();

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mConnectBtn = $(R.id.connect_btn);
        mCastCodeEt = $(R.id.cast_code_et);
        mNotFoundCodeBtn = $(R.id.cast_code_not_found);
        TextView tipTv = $(R.id.cast_code_tip_tv);
        String tip = Utils.getContext().getString(R.string.cast_code);
        // Type 4 and type 5 each choose their own tip string; any other value keeps the generic
        // cast_code text.
        if (CastModel.currentCast.type == 4) {
            tip = Utils.getContext().getString(R.string.tv_pin_code_tip);
        } else if (CastModel.currentCast.type == 5) {
            tip = Utils.getContext().getString(R.string.pc_pin_code_tip);
        }
        tipTv.setText(tip);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LePlayLog.w(TAG,"isVisibleToUser="+isVisibleToUser);
        onFocus(isVisibleToUser);
    }
    /**
     * The field is checked when the runnable runs, 500 ms later, not when it is posted, so a
     * toggle requested before the views exist does nothing.
     */
    public void onFocus(final boolean isFocus){
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mCastCodeEt!=null){
                    if(isFocus){
                        KeyboardUtil.showKeyboard(mCastCodeEt);
                    }else{
                        KeyboardUtil.hideKeyboard(mCastCodeEt);
                    }
                }
            }
        },500);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pin_code_cast;
    }

    @Override
    protected void setListener() {
        mConnectBtn.setOnClickListener(this);
        mNotFoundCodeBtn.setOnClickListener(this);

        mCastCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Field text is 30 while it holds any character and 16 when it is empty.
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
                Bundle bundle = new Bundle();
                bundle.putString("h5title", Utils.getContext().getResources().getString(R.string.not_found_pincode));
                bundle.putString("h5url", AppUrl.NOT_FOUND_PIN_CODE);
                SourceDataReport.getInstance().clickEventReport("701", "193");
                ActivityUtils.startActivity(getActivity(), H5Activity.class, bundle, false);
                break;
            case R.id.connect_btn:
                KeyboardUtil.hideKeyboard(mCastCodeEt);
                connectByPinCode();
                break;
        }
    }

    private void connectByPinCode() {
        try {
            // Without the stored login flag only the login flow starts, and the typed code stays
            // in the field.
            boolean isLogin = SpUtils.getBoolean("is_login", false);
            if (!isLogin) {
                VerificationHelperFactory.getInstance().loginAuth(getActivity());
                return;
            }
            String pinCode = mCastCodeEt.getText().toString().trim();
            if (TextUtils.isEmpty(pinCode)) {
                return;
            } else {
                // This is the code that PhoneCastFragment caches under "pin_code_cast", so the
                // user cannot connect to their own device.
                if (pinCode.equals(SpUtils.getString("pin_code_cast", ""))) {
                    ToastUtils.toastMessage(mContext, Utils.getContext().getString(R.string.enter_self_code)
                            , 7);
                    return;
                }
            }
            // Timing starts only after the input has passed validation.
            actionStartTime = System.currentTimeMillis();
            SourceDataReport.getInstance().actionEventReport(11, 1101, 0L);
            DialogUtils.showDialog(getActivity(), 1, 100, -1, null);
            ((ChooseDeviceActivity) mContext).handler.sendEmptyMessageDelayed(0, 15000);
            SDKManager.getInstance().castByPinCode(pinCode, new ServiceInfoParseListener() {
                @Override
                public void onParseResult(int pin, LelinkServiceInfo info) {
                    super.onParseResult(pin, info);
                    LePlayLog.i(TAG, "pin===" + pin);
                    ((ChooseDeviceActivity) mContext).handler.removeMessages(0);
                    // Only 1 takes the success path; every other value is passed to the dialog,
                    // and the field is cleared for a new attempt.
                    if (pin == 1) {
                        LePlayLog.w("PinCodeCastFragment-performance", "投屏码从服务器获取连接设备耗时=" + (System.currentTimeMillis() - actionStartTime) + " 毫秒");
                        LePlayLog.i(TAG, "pin = PARCE_SUCCESS");
                        LePlayLog.i(TAG, " lelinkServiceInfo name=" + info.getName());
                        if (getActivity() != null) {
                            ((ChooseDeviceActivity) getActivity()).doConnect(info);
                        }
                    } else {
                        LePlayLog.i(TAG, "pin = Fail");
                        DialogUtils.showDialog(getActivity(), 1, pin, -1, null);
                        try {
                            if (getActivity() != null) {
                                // The reset goes through runOnUiThread so the view is touched on
                                // the UI thread whichever thread delivers the result.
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
}
