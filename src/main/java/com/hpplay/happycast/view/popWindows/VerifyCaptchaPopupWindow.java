/*
 * Shows a full-screen popup that loads an image captcha from the server, lets the user type the
 * answer, and submits it with a phone number and a signed request. The constructor builds the view
 * and immediately requests a captcha; showCaptcha keeps the token that comes with the image in
 * imageToken, and verifyCaptcha sends it back so the server can match the answer to that image.
 * The type given to the constructor and thirdtype from setThirdtype both travel in the
 * verification body. On success the registered callback runs and the window closes, and for BIND
 * with code 207 a binding confirmation dialog follows.
 */
package com.hpplay.happycast.view.popWindows;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.hpplay.AppSession;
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
import com.hpplay.happycast.R;
import com.hpplay.happycast.entity.VerifyCaptchaEntity;
import com.hpplay.happycast.view.widget.DefineAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyCaptchaPopupWindow extends PopupWindow {

    private static final String TAG = "VerifyCaptchaPopupWindow";

    /**
     * Verification purposes, sent as the "type" field of the verify request; BIND also decides
     * whether the confirmation dialog can appear.
     */
    public final static int LOGIN = 2;//登录验证
    public final static int BIND = 3;//第三方登录绑定第三方账号
    public static final int FORGET_PWD = 4;//忘记密码
    public static int MODIFY_USER = 5; //修改用户信息
    public static int MODIFY_PASS_WORD = 6;  //修改用户密码
    public final static int VALID_OLD_MOBILE = 7;//验证旧手机号
    public final static int CHANGE_MOBILE = 8;//更换手机号

    private VerifyCaptchaCallBack verifyCaptchaCallBack;
    private Context mContext;
    private EditText mCaptchaEdit;
    private TextView mCaptchaTv;
    private ImageView mCaptchaIv;
    /**
     * Stays null until a captcha loads with code 200, and each refresh replaces it, so the answer
     * is always sent with the token of the latest loaded image.
     */
    private String imageToken;
    /**
     * Sent as "thirdtype" in the verify body; confirm() picks its message from it, where 1 and 2
     * give a message and any other value, including the default 0, leaves it empty.
     */
    private int thirdtype;

    public void setThirdtype(int thirdtype) {
        this.thirdtype = thirdtype;
    }

    public interface VerifyCaptchaCallBack {
        /**
         * Called only after a successful verification, just before the window dismisses itself.
         */
        void onBack();
    }

    public void setVerifyCaptchaCallBack(VerifyCaptchaCallBack verifyCaptchaCallBack) {
        this.verifyCaptchaCallBack = verifyCaptchaCallBack;
    }


    public VerifyCaptchaPopupWindow(Context context, String mobile, int type) {
        super(context);
        // With a null context the constructor returns before any view is inflated, so no content
        // view is set and no captcha is requested.
        if (context == null) {
            return;
        }
        this.mContext = context;
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // Focusable lets the EditText receive keyboard input inside the popup, and outside touches
        // close the window since a background drawable is set.
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(context.getResources().getColor(R.color.translucent_1A));
        this.setBackgroundDrawable(dw);
        View contentView = LayoutInflater.from(context).inflate(R.layout.verify_captcha_window, null, false);
        View img = contentView.findViewById(R.id.verify_captcha_close);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mCaptchaTv = (TextView) contentView.findViewById(R.id.verify_captcha_tv);
        mCaptchaIv = (ImageView) contentView.findViewById(R.id.verify_captcha_iv);
        // The text and image views are looked up first, so the asynchronous result can update them
        // even though the content view is attached only at the end.
        showCaptcha();
        View reFreshCaptcha = contentView.findViewById(R.id.verify_captcha_ry);
        reFreshCaptcha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fetches a new image and replaces imageToken, so the previous answer no longer
                // matches.
                showCaptcha();
            }
        });
        mCaptchaEdit = (EditText) contentView.findViewById(R.id.verify_captcha_et);
        View verifyButton = contentView.findViewById(R.id.verify_captcha_btn);
        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Area code is fixed; mobile and type are the constructor arguments captured by
                // this listener.
                verifyCaptcha(context, "86", mobile, type);
            }
        });
        this.setContentView(contentView);
    }

    private void showCaptcha() {
        String body = "";
        AsyncHttpParameter parameter = new AsyncHttpParameter(AppUrl.GET_CAPTCHA, body);
        AsyncManager.getInstance("APP").exeHttpTaskMainCallback("showCap", parameter, new AsyncHttpRequestListener() {
            @Override
            public void onRequestResult(AsyncHttpParameter asyncHttpParameter) {
                LePlayLog.i(TAG, "get code result: " + asyncHttpParameter.out.result);
                // resultType 1 means the request failed
                if (1 != asyncHttpParameter.out.resultType) {
                    VerifyCaptchaEntity entity = GsonUtil.fromJson(asyncHttpParameter.out.result, new TypeToken<VerifyCaptchaEntity>() {
                    }.getType());
                    // A null entity or any code other than 200 changes nothing, so the old image,
                    // token and error text stay as they were.
                    if (entity != null && entity.code == 200) {
                        mCaptchaTv.setVisibility(View.GONE);
                        mCaptchaIv.setImageBitmap(getBitmap(entity.data.base64Image));
                        imageToken = entity.data.token;
                    }
                } else {
                    // On a failed request the error text is shown while the previous image, if
                    // any, remains.
                    mCaptchaTv.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void verifyCaptcha(Context context, String areaCode, String mobile, int type) {
        // Without a session token, nothing is sent: a busy message is shown and SDK
        // re-authentication starts, so the user must tap verify again afterwards.
        if (TextUtils.isEmpty(AppSession.getInstance().token)) {
            ToastUtils.toastMessage(context, Utils.getContext().getResources().getString(R.string.server_busy), 4);
            SDKManager.getInstance().sdkReAuth();
            return;
        }
        // Pattern yyyyMMddHHmmssSSS gives 17 digits down to milliseconds; a time of 09:05:03.007
        // ends the string in 090503007.
        String timesStamp = getTimesStamp();
        // Fields are joined in this fixed order and hashed with MD5 into "sign"; the same
        // timestamp string goes in the body so both sides hash identical text.
        String beforeEncrypt = "appid="
                + ChannelUtil.APP_KEY
                + "&timestamp="
                + timesStamp
                + "&uid="
                + AppSession.getInstance().uid
                + "&key=SIGN_KEY_PLACEHOLDER";
        String encrypt = MD5Utils.MD5(beforeEncrypt);
        LePlayLog.i(TAG, "加密后：" + encrypt);
        JSONObject jo = new JSONObject();
        // If any put fails, the exception is only logged and the body is sent with the fields
        // added before it.
        try {
            jo.put("answer", mCaptchaEdit.getText().toString());
            jo.put("appid", ChannelUtil.APP_KEY);
            jo.put("authtoken", AppSession.getInstance().token);
            jo.put("mobile", mobile);
            jo.put("sign", encrypt);
            jo.put("thirdtype", thirdtype);
            jo.put("timestamp", timesStamp);
            jo.put("token", imageToken);
            jo.put("type", type);
            jo.put("uid", AppSession.getInstance().uid);
        } catch (JSONException e) {
            LePlayLog.w(TAG, e);
        }
        final String body = jo.toString();
        LePlayLog.i(TAG, "verify param:" + body);
        AsyncHttpParameter parameter = new AsyncHttpParameter(AppUrl.VERIFY_CAPTCHA, body);
        // 1 selects a POST request
        parameter.in.requestMethod = 1;
        AsyncManager.getInstance("APP").exeHttpTaskMainCallback("vCaptcha", parameter, new AsyncHttpRequestListener() {
            @Override
            public void onRequestResult(AsyncHttpParameter asyncHttpParameter) {
                LePlayLog.i(TAG, "verify captcha result:" + asyncHttpParameter.out.result + " type=" + asyncHttpParameter.out.resultType + " code=" + asyncHttpParameter.out.responseCode);
                if (1 != asyncHttpParameter.out.resultType) {
                    // A null parse result leaves the window and input untouched.
                    BaseEntity baseEntity = Utils.parseResult(asyncHttpParameter, BaseEntity.class);
                    if (baseEntity != null) {
                        if (baseEntity.isSuccess()) {
                            // Callback runs before dismiss so the caller reacts while the window
                            // is still attached.
                            if (verifyCaptchaCallBack != null) {
                                verifyCaptchaCallBack.onBack();
                            }
                            dismiss();
                            LePlayLog.i(TAG, "JPSDK send ssms code");
                            // Code 207 counts as success here, and only for BIND does it open the
                            // confirmation dialog, which uses mContext rather than this popup.
                            if (type == BIND) {
                                if (baseEntity.code == 207) {
                                    confirm();
                                }
                            }
                        } else {
                            // Every failure clears the answer; 202 keeps the window open with an
                            // error hint for a retry, 206 re-authenticates and closes, any other
                            // code shows the server message and closes.
                            mCaptchaEdit.setText("");
                            if (baseEntity.code == 202) {
                                mCaptchaEdit.setHint(Utils.getContext().getResources().getString(R.string.error_answer));
                            } else if (baseEntity.code == 206) {
                                SDKManager.getInstance().sdkReAuth();
                                ToastUtils.toastMessage(mContext, mContext.getResources().getString(R.string.server_exception_retry), 4);
                                dismiss();
                            } else {
                                ToastUtils.toastMessage(mContext, baseEntity.getMessage(), 4);
                                dismiss();
                            }
                            // Hint color and focus are set in all failure cases, including those
                            // that already dismissed the window.
                            mCaptchaEdit.setHintTextColor(Utils.getContext().getResources().getColor(R.color.yellow_ff9c01));
                            mCaptchaEdit.setFocusable(true);
                        }
                    }
                }
            }
        });
    }

    private String getTimesStamp() {
        Date date = new Date();
        // A new formatter is created per call; Locale.US keeps the digits ASCII whatever the
        // device locale.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US);
        return formatter.format(date);
    }

    private Bitmap getBitmap(String base64Image) {
        // Base64.decode throws IllegalArgumentException on malformed input, and decodeByteArray
        // returns null when the bytes are not an image, leaving the ImageView blank.
        byte[] decode = Base64.decode(base64Image, Base64.DEFAULT);// 将base64编码字符串解码成字节数组
        return BitmapFactory.decodeByteArray(decode, 0, decode.length);// 将字节数组转换为ImageView可调用的Bitmap对象
    }

    private void confirm() {
        DefineAlertDialog defineAlertDialog = new DefineAlertDialog(mContext).builder();
        String msg = "";
        // Picks the message by thirdtype; other values show an empty message.
        if (thirdtype == 1) {
            msg = mContext.getResources().getString(R.string.confirm_bind_wx_mobile);
        } else if (thirdtype == 2) {
            msg = mContext.getResources().getString(R.string.confirm_bind_qq_mobile);
        }
        defineAlertDialog.setMessage(msg);
        // Both buttons only cancel the dialog and trigger no further action.
        defineAlertDialog.setNegativeButton(mContext.getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                dialog.cancel();
            }
        });
        defineAlertDialog.setPositiveButton(mContext.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                dialog.cancel();
            }
        });
        defineAlertDialog.show();
    }
}
