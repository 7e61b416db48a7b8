/*
 * Shows a full-screen captcha popup: it fetches an image captcha, lets the user type the answer,
 * and posts it with the phone number and a purpose type to the verify endpoint. loadCaptcha runs
 * once when the popup is built and again on each tap of the refresh view. Each successful load
 * stores a server token, which verifyCaptcha sends together with the typed answer. verifyCaptcha
 * needs a non-empty session auth token and signs the request with an MD5 of appid, timestamp and
 * uid. On success it notifies the callback and dismisses, and on failure it clears the input and
 * acts on the error code.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.popup2;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bytedance.sdk.commonsdk.biz.proguard.dialog.AlertDialogBuilder;
import com.bytedance.sdk.commonsdk.biz.proguard.login2.AppSession;
import com.zenbetro.filepicker.R;
import com.google.gson.reflect.TypeToken;
import com.hpplay.common.AppUrl;
import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.common.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.util.ChannelUtil;
import com.hpplay.common.util.GsonUtil;
import com.hpplay.common.util.MD5Utils;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.entity.BaseEntity;
import com.hpplay.happycast.entity.VerifyCaptchaEntity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyCaptchaPopupWindow extends PopupWindow {

    private static final String TAG = "VerifyCaptchaPopupWindow";
    private Context context;
    private ImageView captchaImage;
    private TextView captchaText;
    private EditText captchaInput;
    /**
     * Captcha token from the latest successful load; replaced on every refresh and sent as "token"
     * beside the answer.
     */
    private String token;
    /**
     * Sent as "thirdtype" and used to choose the bind dialog message: 1 and 2 have their own
     * strings, any other value, including the default 0, gives an empty message.
     */
    private int thirdType;
    private VerifyCaptchaCallback callback;
    /**
     * Purpose codes passed as the constructor type and sent as "type"; within this class only 3
     * changes behaviour, via the bind dialog on result code 207.
     */
    public static final int TYPE_LOGIN = 2;
    public static final int TYPE_SMS = 3;
    public static final int TYPE_BIND = 4;
    public static int TYPE_SIGN = 5;
    public static int TYPE_VERIFY = 6;

    public static final int TYPE_RESET = 7;
    public static final int TYPE_CHANGE = 8;

    public VerifyCaptchaPopupWindow(final Context context, String phone, final int type) {
        super(context);
        // With a null context the popup is left with no content view and all view fields null.
        if (context == null) {
            return;
        }
        this.context = context;
        // -1 is MATCH_PARENT, so the popup fills the screen; being focusable lets the EditText
        // take the keyboard, and outside touches plus a background drawable let taps outside close
        // it.
        this.setHeight(-1);
        this.setWidth(-1);
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        //背景颜色
        this.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.translucent_1A)));
        View popContentView = LayoutInflater.from(context).inflate(com.hpplay.happycast.R.layout.verify_captcha_window, null, false);
        this.setContentView(popContentView);
        popContentView.findViewById(com.hpplay.happycast.R.id.verify_captcha_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        captchaText = popContentView.findViewById(com.hpplay.happycast.R.id.verify_captcha_tv);
        captchaImage = popContentView.findViewById(com.hpplay.happycast.R.id.verify_captcha_iv);
        // captchaImage and captchaText are assigned just above because the load callback writes to
        // them; the result arrives later on the main thread.
        loadCaptcha();
        popContentView.findViewById(com.hpplay.happycast.R.id.verify_captcha_ry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCaptcha();
            }
        });
        captchaInput = popContentView.findViewById(com.hpplay.happycast.R.id.verify_captcha_et);
        popContentView.findViewById(com.hpplay.happycast.R.id.verify_captcha_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Phone and type come from the constructor, and the country code is always "86".
                verifyCaptcha(context, "86", phone, type);
            }
        });
    }

    public void setThirdType(int type) {
        thirdType = type;
    }

    public interface VerifyCaptchaCallback {
        void onBack();
    }

    public void setCallback(VerifyCaptchaCallback callback) {
        this.callback = callback;
    }

    /**
     * Both buttons only cancel the dialog, so it is purely informative.
     */
    private void showBindDialog() {
        AlertDialogBuilder builder = new AlertDialogBuilder(context).build();
        String title;
        if (thirdType == 1) {
            title = context.getResources().getString(com.hpplay.dongle.R.string.confirm_bind_wx_mobile);
        } else if (thirdType == 2) {
            title = context.getResources().getString(com.hpplay.dongle.R.string.confirm_bind_qq_mobile);
        } else {
            title = "";
        }
        builder.setMessage(title);
        builder.setNegativeButton(context.getResources().getString(com.hpplay.dongle.R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.setPositiveButton(context.getResources().getString(com.hpplay.dongle.R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * Base64.decode throws IllegalArgumentException on malformed input, and decodeByteArray
     * returns null if the bytes are not an image, which leaves the ImageView empty.
     */
    private Bitmap decodeBase64Bitmap(String base64Str) {
        byte[] bytes = Base64.decode(base64Str, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Produces 17 digits from year down to millisecond in the device time zone; Locale.US keeps
     * the digits ASCII whatever the user locale is.
     */
    private String getTimestamp() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US);
        return sdf.format(date);
    }

    private void loadCaptcha() {
        AsyncHttpParameter httpParameter = new AsyncHttpParameter(AppUrl.GET_CAPTCHA, "");
        AsyncManager.getInstance("APP").exeHttpTaskMainCallback("showCap", httpParameter, new AsyncHttpRequestListener() {
            @Override
            public void onRequestResult(AsyncHttpParameter httpParameter) {
                LePlayLog.i(TAG, "get code result: " + httpParameter.out.result);
                // A resultType of 1 shows the captcha hint text. Otherwise only code 200 hides the
                // text, shows the decoded image and stores the new token; a parse failure or any
                // other code changes nothing.
                if (1 != httpParameter.out.resultType) {
                    VerifyCaptchaEntity entity = (VerifyCaptchaEntity) GsonUtil.fromJson(httpParameter.out.result, new TypeToken<VerifyCaptchaEntity>() {
                    }.getType());
                    if (entity != null && entity.code == 200) {
                        captchaText.setVisibility(View.GONE);
                        captchaImage.setImageBitmap(decodeBase64Bitmap(entity.data.base64Image));
                        token = entity.data.token;
                    }
                } else {
                    captchaText.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void verifyCaptcha(final Context context, String codeCountry, String phone, int type) {
        // Without a session auth token no request is sent: the user sees a server-busy toast and
        // the SDK is asked to re-authorise.
        if (TextUtils.isEmpty(AppSession.getInstance().token)) {
            ToastUtils.toastMessage(context, Utils.getContext().getResources().getString(com.hpplay.common.R.string.server_busy), 4);
            SDKManager.getInstance().sdkReAuth();
            return;
        }
        // The timestamp is read once so that the signed string and the "timestamp" parameter carry
        // the same value; the server can only match the signature if appid, timestamp and uid join
        // in this exact order.
        String timestamp = getTimestamp();
        String s = "appid=" + ChannelUtil.APP_KEY + "&timestamp=" + timestamp + "&uid=" + AppSession.getInstance().uid + "&key=" + "YOUR_SIGN_KEY";
        String sign = MD5Utils.MD5(s);
        LePlayLog.i(TAG, "加密后：" + sign);
        JSONObject params = new JSONObject();
        try {
            params.put("answer", captchaInput.getText().toString());
            params.put("appid", ChannelUtil.APP_KEY);
            params.put("authtoken", AppSession.getInstance().token);
            params.put("mobile", phone);
            params.put("sign", sign);
            params.put("thirdtype", thirdType);
            params.put("timestamp", timestamp);
            params.put("token", token);
            params.put("type", type);
            params.put("uid", AppSession.getInstance().uid);
        } catch (JSONException e) {
            LePlayLog.w(TAG, e);
        }
        String paramsStr = params.toString();
        LePlayLog.i(TAG, "verify param: type=" + type + " thirdtype=" + thirdType);
        AsyncHttpParameter httpParameter = new AsyncHttpParameter(AppUrl.VERIFY_CAPTCHA, paramsStr);
        httpParameter.in.requestMethod = 1;
        AsyncManager.getInstance("APP").exeHttpTaskMainCallback("vCaptcha", httpParameter, new AsyncHttpRequestListener() {
            @Override
            public void onRequestResult(AsyncHttpParameter httpParameter) {
                LePlayLog.i(TAG, "verify captcha result:" + httpParameter.out.result + " type=" + httpParameter.out.resultType + " code=" + httpParameter.out.responseCode);
                // A resultType of 1 or an unparsable body is ignored silently, leaving the popup
                // open with its input intact.
                if (1 != httpParameter.out.resultType) {
                    BaseEntity entity = Utils.parseResult(httpParameter, BaseEntity.class);
                    if (entity != null) {
                        // On success the callback runs before dismiss; the bind dialog shows only
                        // for type 3 when the success code is 207.
                        if (entity.isSuccess()) {
                            if (callback != null) {
                                callback.onBack();
                            }
                            dismiss();
                            LePlayLog.i(TAG, "JPSDK send ssms code");
                            if (type == 3) {
                                if (entity.code == 207) {
                                    showBindDialog();
                                }
                            }
                        } else {
                            // On failure the input is cleared. Code 202 sets a wrong-answer hint
                            // and keeps the popup open with the same captcha and token. Code 206
                            // triggers re-authorisation, shows a retry toast and closes. Any other
                            // code toasts the server message and closes. The hint colour and
                            // focusable flag are set in every case, even after dismiss.
                            captchaInput.setText("");
                            if (entity.code == 202) {
                                captchaInput.setHint(Utils.getContext().getResources().getString(com.hpplay.common.R.string.error_answer));
                            } else if (entity.code == 206) {
                                SDKManager.getInstance().sdkReAuth();
                                ToastUtils.toastMessage(context, context.getResources().getString(com.hpplay.common.R.string.server_exception_retry), 4);
                                dismiss();
                            } else {
                                ToastUtils.toastMessage(context, entity.getMessage(), 4);
                                dismiss();
                            }
                            captchaInput.setHintTextColor(Utils.getContext().getResources().getColor(com.hpplay.common.R.color.yellow_ff9c01));
                            captchaInput.setFocusable(true);
                        }
                    }
                }
            }
        });

    }
}
