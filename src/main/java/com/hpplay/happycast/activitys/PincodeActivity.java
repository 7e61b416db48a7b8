/*
 * Shows a cast code and its QR image. The code is fetched from a server and cached in SpUtils
 * together with its lifetime in minutes and the time it was obtained. initData reuses the cached
 * code while it is younger than that lifetime and otherwise requests a new one. A successful reply
 * stores the code, redraws it and schedules the next automatic request after 20% of the lifetime.
 * FreshHandle carries both that refresh message and a 10-second timeout that stops the refresh
 * button's spin; the refresh button clears every pending message before a manual request.
 */
package com.hpplay.happycast.activitys;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.hpplay.AppSession;
import com.hpplay.common.AppUrl;
import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.common.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.util.ChannelUtil;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.StringUtils;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.happycast.R;
import com.hpplay.happycast.model.entity.PincodeEntity;
import com.hpplay.happycast.util.QRCodeUtil;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 投屏码界面
 */
public class PincodeActivity extends BaseActivity {


    private static final String TAG = "PincodeActivity";
    /**
     * Fraction of the code lifetime after which a new code is requested: a 10-minute code is
     * refreshed after 2 minutes.
     */
    private static final float REFRESH_DELAY_TIME_RATE = 0.2f;

    private TextView pinCode;
    private ImageButton mCopyIb, mRefreshIb;
    private ImageView qrCode;
    /**
     * Handler message that triggers requestPinCode.
     */
    private static final int REFRESH_PIN_CODE = 1;

    /**
     * Handler message that stops the spin when no reply has arrived within animatorTimeout.
     */
    private static final int REFRESH_TIMEOUT = 2;
    private int animatorTimeout = 10 * 1000;
    private FreshHandle handler;
    /**
     * Current spin animation of the refresh button; it is null when idle, and stopRequestAnimator
     * uses that as its guard.
     */
    ValueAnimator animator;

    @Override
    protected void initView() {
        pinCode = $(R.id.device_pincode);
        mRefreshIb = $(R.id.refresh_ib);
        mCopyIb = $(R.id.copy_ib);
        qrCode = $(R.id.qr_code);
        TextView titleTv = $(R.id.title_tv);
        titleTv.setText(R.string.wait_cast);
    }

    @Override
    protected void setListener() {
        mRefreshIb.setOnClickListener(this);
        mCopyIb.setOnClickListener(this);
        $(R.id.back_ib).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The handler has to exist before any request, because startRequestAnimator posts to it
        // without a null check.
        handler = new FreshHandle(new WeakReference<>(this));
        String cachedPinCode = SpUtils.getString("pin_code_cast", "");
        if (TextUtils.isEmpty(cachedPinCode)) {
            requestPinCode();
        } else {
            // Lifetime in minutes, as stored by updatePinCode from getCodeTime.
            long refreshTime = SpUtils.getLong("pin_code_refresh_time", 0);
            long preTime = SpUtils.getLong("pin_code_obtain_time", 0);
            // Age in whole minutes, rounded down: a code obtained 9 min 59 s ago gives 9, so a
            // 10-minute code is still reused; a missing obtain time defaults to 0 and makes the
            // age large enough to force a request.
            long obtainTimeInterval = (System.currentTimeMillis() - preTime) / 1000 / 60;
            // Only a reply handled in updatePinCode schedules a refresh message, so the reuse
            // branch posts none.
            if (obtainTimeInterval < refreshTime) {
                //更新二维码数据
                updateQrCode(cachedPinCode);
            } else {
                //重新获取
                requestPinCode();
            }
        }
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_ib:
                finish();
                break;
            case R.id.copy_ib:
                copyPinCode();
                break;
            case R.id.refresh_ib:
                // Clearing every pending message cancels any scheduled automatic refresh and old
                // timeout; startRequestAnimator then posts a new timeout.
                if (handler != null)
                    handler.removeCallbacksAndMessages(null);
                startRequestAnimator(v);
                requestPinCode();
                break;
        }
    }

    /**
     * Copies the displayed text, which on API levels up to Lollipop includes the spaces that
     * updateQrCode inserts; any exception shows the failure toast instead.
     */
    private void copyPinCode() {
        try {
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            try {
                ClipData data = ClipData.newPlainText("pincode", pinCode.getText().toString());
                if (clipboardManager != null && data != null) {
                    clipboardManager.setPrimaryClip(data);
                    String msg = getResources().getString(R.string.copy_success);
                    ToastUtils.toastMessage(this, msg, 2);
                }
            } catch (Exception e) {
                LePlayLog.w(TAG, e);
                String msg = getResources().getString(R.string.copy_fail);
                ToastUtils.toastMessage(this, msg, 4);
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
            String msg = getResources().getString(R.string.copy_fail);
            ToastUtils.toastMessage(this, msg, 4);
        }

    }

    /**
     * Any running spin is stopped first, so only one animator and one timeout are pending; the
     * button turns 0 to 360 degrees each second until a reply or the timeout arrives.
     */
    private void startRequestAnimator(View v) {
        stopRequestAnimator();
        animator = ObjectAnimator.ofFloat(v, "rotation", 0f, 360f);
        animator.setDuration(1000);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setTarget(v);
        //开始动画
        animator.start();
        handler.sendEmptyMessageDelayed(REFRESH_TIMEOUT, animatorTimeout);
    }

    /**
     * Returns at once when no animator is active, so repeated calls from the reply, the timeout
     * and onDestroy do nothing after the first; the rotation is reset so the button is not left
     * tilted.
     */
    private void stopRequestAnimator() {
        if (animator == null)
            return;
        if (handler != null && handler.hasMessages(REFRESH_TIMEOUT)) {
            handler.removeMessages(REFRESH_TIMEOUT);
        }
        animator.cancel();
        animator = null;
        mRefreshIb.setRotation(0);
    }

    /**
     * Persists the code, its lifetime and the obtain time, so a later initData can decide whether
     * to reuse the code.
     */
    private void updatePinCode(PincodeEntity pincodeEntity) {
        final String code = pincodeEntity.getData().getCode();
        SpUtils.putString("pin_code_cast", code);
        int codeTime = pincodeEntity.getData().getCodeTime();
        SpUtils.putLong("pin_code_refresh_time", codeTime);
        SpUtils.putLong("pin_code_obtain_time", System.currentTimeMillis());
        //更新二维码数据
        updateQrCode(code);
        if (handler != null) {
            // Minutes are converted to milliseconds and scaled by REFRESH_DELAY_TIME_RATE: a
            // 30-minute code gives 1,800,000 × 0.2 = 360,000 ms, which is 6 minutes.
            int delay = (int) ((codeTime * 60 * 1000) * REFRESH_DELAY_TIME_RATE);
            handler.sendEmptyMessageDelayed(REFRESH_PIN_CODE, delay);
        }
    }

    /**
     * Above Lollipop, spacing comes from letter spacing. On older levels a space is inserted after
     * each character: one space for codes of 9 or more characters, with a smaller text size, and
     * two for shorter codes, so 1234 becomes "1  2  3  4  ".
     */
    private void updateQrCode(String code) {
        final String rawCode = code;
        if (!TextUtils.isEmpty(code)) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                if (code.length() >= 9) {
                    pinCode.setLetterSpacing(0.15f);
                } else {
                    pinCode.setLetterSpacing(0.4f);
                }
            } else {
                if (code.length() >= 9) {
                    pinCode.setTextSize(21);
                    code = code.replaceAll("(.{1})", "$1 ");
                } else {
                    code = code.replaceAll("(.{1})", "$1  ");
                }
            }
        }
        pinCode.setText(code);
        // The display density converts 350 dp to pixels: a density of 3.0 gives a 1050-pixel
        // square.
        float densityDpi = getResources().getDisplayMetrics().density;
        int qrWidth = (int) (densityDpi * 350f);
        // The QR payload always carries the code without the display spacing.
        Bitmap bitmap = QRCodeUtil.provideQRCode("lebotype=lbcastcode&code=" + rawCode, qrWidth, qrWidth);
        // If QRCodeUtil returns null, the previous QR background stays.
        if (bitmap != null) {
            qrCode.setBackground(new BitmapDrawable(bitmap));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopRequestAnimator();
        // The handler is cleared and nulled, so a reply arriving later reaches updatePinCode's
        // null check and schedules nothing.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * 请求镜像码
     */
    private void requestPinCode() {
        try {
            // Without a session token it only asks the SDK to re-authenticate and returns; no
            // request is sent, and any running spin continues until its timeout.
            if (TextUtils.isEmpty(AppSession.getInstance().token)) {
                SDKManager.getInstance().sdkReAuth();
                return;
            }
            String stb = AppSession.getInstance().mac;
            String name = StringUtils.generateName(false);
            String uid = AppSession.getInstance().getUid();
            String token = AppSession.getInstance().token;
            JSONObject obj = new JSONObject();
            obj.put("mac", stb);
            obj.put("uid", uid);//终端用户唯一标记
            obj.put("name", name);//终端用户用户名
            obj.put("appid", ChannelUtil.APP_KEY);//app唯一标记
            obj.put("a", ChannelUtil.APP_KEY);//app唯一标记
            obj.put("pt", "1");
            // mac, uid and appid go both inside the JSON data value and as separate form fields,
            // while the token goes only as a form field.
            String params = "&mac=" + stb +
                    "&uid=" + uid +
                    "&appid=" + ChannelUtil.APP_KEY +
                    "&token=" + token;
            String data = "data=" + obj.toString() + params;
            // A base URL stored under "pin" overrides the built-in address.
            String url = SpUtils.getString("pin", AppUrl.OBTAIN_DEVICE_PIN_CODE) + "/code/gainCode";

            // the token is left out of the logged request data
            String logData = "data=" + obj.toString();
            LePlayLog.i(TAG, "data:" + logData);
            LePlayLog.i(TAG, "jsonObject url:" + url + "  data:" + (logData));


            final AsyncHttpParameter asyncHttpParameter = new AsyncHttpParameter(url, data);
            asyncHttpParameter.in.requestMethod = 1;
            AsyncManager.getInstance().exeHttpTask(asyncHttpParameter, new AsyncHttpRequestListener() {
                @Override
                public void onRequestResult(AsyncHttpParameter parameter) {
                    // The spin stops on every reply, whether it carries a code or an error.
                    stopRequestAnimator();
                    try {
                        LePlayLog.i(TAG, "jsonObject result:" + parameter.out.result);
                        // resultType 1 is treated as a failed request: it only shows an error
                        // toast and schedules no retry.
                        if (1 == parameter.out.resultType) {
                            ToastUtils.toastMessage(PincodeActivity.this, getString(R.string.obtain_pincode_error), 4);
                            return;
                        }
                        PincodeEntity pincodeEntity = Utils.parseResult(asyncHttpParameter, PincodeEntity.class);
                        // A reply that can't be parsed or lacks data returns silently, with no
                        // toast and no scheduled refresh.
                        if (pincodeEntity == null || pincodeEntity.getData() == null) {
                            return;
                        }
                        LePlayLog.i(TAG, "jsonObject pincodeEntity");
                        int status = pincodeEntity.getStatus();
                        if (status == 200) {
                            LePlayLog.i(TAG, "jsonObject true");
                            updatePinCode(pincodeEntity);
                        } else {
                            ToastUtils.toastMessage(PincodeActivity.this, getString(R.string.obtain_pincode_error), 4);
                        }
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                    }
                }
            });
        } catch (Exception e) {
            // A failure while building the request stops the spin at once instead of waiting for
            // the timeout.
            stopRequestAnimator();
            LePlayLog.w(TAG, e);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pincode;
    }

    /**
     * Holds the activity weakly, so queued refresh or timeout messages don't keep a finished
     * activity alive; messages that arrive after it has been collected are dropped.
     */
    private static final class FreshHandle extends Handler {

        WeakReference<PincodeActivity> activity;

        FreshHandle(WeakReference<PincodeActivity> activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            if (activity == null)
                return;
            PincodeActivity pincodeActivity = activity.get();
            if (pincodeActivity == null)
                return;
            switch (msg.what) {
                case REFRESH_PIN_CODE:
                    pincodeActivity.requestPinCode();
                    break;
                case REFRESH_TIMEOUT:
                    pincodeActivity.stopRequestAnimator();
                    break;
            }
        }
    }
}
