/*
 * Runs SecVerify one-tap phone verification for three flows: quick login, binding a phone number
 * to a third-party account, and plain verification whose tokens go back to a caller. Each flow
 * sets SecVerify UI settings or an adapter class and calls SecVerify.verify. On success it posts
 * the verify tokens to a backend through AsyncManager and stores the outcome in SpUtils keys such
 * as token, is_login, is_new and the bind flags. On failure it closes the auth page and asks
 * eventCallback to open a fallback screen. State shared across calls is the verifyReady flag
 * written by preLogin() and the context and eventCallback stored by init(), so init() has to run
 * before any flow that uses them.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.login;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.mob.secverify.CustomUIRegister;
import com.mob.secverify.CustomViewClickListener;
import com.mob.secverify.SecVerify;
import com.mob.secverify.OAuthPageEventCallback;
import com.mob.secverify.UiLocationHelper;
import com.mob.secverify.VerifyCallback;
import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.datatype.UiSettings;
import com.mob.secverify.datatype.VerifyResult;
import com.mob.secverify.ui.component.CommonProgressDialog;

import com.bytedance.sdk.commonsdk.biz.proguard.login2.AppSession;
import com.bytedance.sdk.commonsdk.biz.proguard.login2.ThirdLoginHelper;
import com.bytedance.sdk.commonsdk.biz.proguard.login2.LoginService;
import com.bytedance.sdk.commonsdk.biz.proguard.login2.EventCallback2;
import com.bytedance.sdk.commonsdk.biz.proguard.login2.AuthStateListener;
import com.bytedance.sdk.commonsdk.biz.proguard.login2.VerifyCallback2;
import com.hpplay.arouter.ARouterUtils;
import com.hpplay.common.AppUrl;
import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.common.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.DeviceCacheManager;
import com.hpplay.common.util.ChannelUtil;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.StringUtils;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.entity.BaseEntity;
import com.hpplay.entity.BindMobileEntity;
import com.hpplay.entity.QuickLoginEntity;
import com.hpplay.event.GetBindEvent;
import com.hpplay.event.GetUserInfoEvent;
import com.hpplay.event.LeboEvent;
import com.hpplay.helper.DataReportBaseHelper;
import com.hpplay.helper.SMSLoginHelper;
import com.hpplay.helper.ThirdLoginHelperFactory;
import com.hpplay.helper.VerificationHelperFactory;
import com.hpplay.mobsdkui.BindPhoneAdapter;
import com.hpplay.mobsdkui.LoginPageAdapter;
import com.hpplay.mobsdkui.R;
import com.hpplay.mobsdkui.CustomizeUtils;
import com.hpplay.view.DefineAlertDialog;
import com.mob.MobSDK;
import com.mob.OperationCallback;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The login service that VerificationHelperFactory loads, backed by SecVerify one-click
 * verification. It falls back to the SMS/password
 * screen whenever preLogin() has not succeeded. Screens are opened by sending event 256 to
 * eventCallback, with the target activity name under "class".
 */
public class MobVerificationHelper implements LoginService {
    /**
     * Log tag for every message here; getLogTag() returns it so the anonymous callbacks can reach
     * it.
     */
    private static String TAG = "MobVerificationHelper";
    /**
     * Set by init(). Receives event 256 with the screen name under "class", and 257 from logout().
     * Several paths call it with no null check, so they depend on init() having run first.
     */
    private EventCallback2 eventCallback;
    /**
     * Stored by init() and used for resources, toasts and dialogs. showBindConfirmDialog() and the
     * first-login branch of bindMobileRequest() cast it to Activity, so on those paths it has to
     * be one or the cast throws ClassCastException.
     */
    private Context context;
    /**
     * False until a preVerify call completes. It is set true in preLogin()'s onComplete and false
     * in its onFailure. loginAuth(), quickLogin() and checkVerifyEnable() read it. It is public,
     * so code outside this class can also write it.
     */
    public boolean verifyReady;

    private int loginState = 1;

    /**
     * Puts a custom view on the auth page for the phone-bind flow, then installs the bind-specific
     * portrait settings. Only the button with customized_btn_id_1 reacts; clicks on any other view
     * in the custom layout do nothing.
     */
    private void setupMobileBindUi(final Context context, final int thirdType) {
        CustomUIRegister.addCustomizedUi(CustomizeUtils.buildBindMobileCustomView(context),
                new CustomViewClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (view.getId() == com.hpplay.mobsdkui.R.id.customized_btn_id_1) {
                            Bundle bundle = new Bundle();
                            // The title string is read through the stored field context, while the
                            // event below is sent with this method's context parameter; both have
                            // to be usable here.
                            bundle.putString("title", MobVerificationHelper.this.context.getResources().getString(com.hpplay.common.R.string.bind_mobile));
                            bundle.putInt("thirdType", thirdType);
                            bundle.putString("class", "com.hpplay.happycast.activitys.MobileBindActivity");
                            // MobileBindActivity is requested first and the auth page is closed
                            // afterwards, so the bind screen is already requested when the page
                            // goes away.
                            eventCallback.onEventCallBack(256, context, bundle);
                            dismissLogin();
                        }
                    }
                });
        UiSettings oAuthPageSettings = CustomizeUtils.customizeBindMobileUi(context);
        SecVerify.setUiSettings(oAuthPageSettings);
        SecVerify.setLandUiSettings(null);

    }

    /**
     * Adds the three-button custom view used by the login choice page. Every click first hides the
     * progress dialog. customized_btn_id_2 calls wxLogin(), customized_btn_id_1 calls qqLogin(),
     * and customized_btn_id_3 switches to the phone login screen. Clicks on other views only hide
     * the dialog.
     */
    private void setupLoginChoiceUi(Context context) {
        CustomUIRegister.addCustomizedUi(CustomizeUtils.buildImmThemeTypeCustomView(context),
                new CustomViewClickListener() {
                    @Override
                    public void onClick(View view) {
                        CommonProgressDialog.dismissProgressDialog();
                        int id = view.getId();
                        if (id == R.id.customized_btn_id_2) {//"微信登录"
                            // thirdLoginHelper can still be null if neither setupThirdLogin() nor
                            // a setter has run. In that case the click only closes the auth page.
                            if (thirdLoginHelper != null) {
                                thirdLoginHelper.wxLogin();
                            }
                            dismissLogin();
                        } else if (id == R.id.customized_btn_id_1) {//"qq登录"
                            if (thirdLoginHelper != null) {
                                thirdLoginHelper.qqLogin();
                            }
                            dismissLogin();
                        } else if (id == R.id.customized_btn_id_3) {
                            // Unlike the bind button, this one closes the page before the screen
                            // event is sent. The event is skipped when eventCallback is null.
                            dismissLogin();
                            Bundle bundle = new Bundle();
                            // Asks PhoneLoginActivity for its password mode, with result 1, rather
                            // than the SMS mode used by the other fallbacks.
                            bundle.putBoolean("isPwdLogin", true);
                            bundle.putInt("result", 1);
                            bundle.putString("class", "com.hpplay.happycast.activitys.PhoneLoginActivity");
                            if(eventCallback != null) {
                                eventCallback.onEventCallBack(256, context, bundle);
                            }
                        }
                    }
                });
    }

    /**
     * One-time SDK setup that init() calls.
     */
    @Override
    public void preInit() {
        // The privacy grant is submitted before any SecVerify call.
        submitPrivacyPolicyGrant();
        // With auto-finish turned off, every flow in this class closes the auth page itself
        // through dismissLogin().
        SecVerify.autoFinishOAuthPage(false);
        // 初始化短信验证
        SMSLoginHelper.registerEventHandler();
    }

    @Override
    public void init(Context context, EventCallback2 eventCallback) {
        // The context is stored before preInit() runs. eventCallback is stored after it, which
        // works only because preInit() never touches the callback.
        this.context = context;
        preInit();
        this.eventCallback = eventCallback;
        SecVerify.setTimeOut(5000);
        SecVerify.setDebugMode(true);
    }

    /**
     * Holder of the third-party login helper. It is filled by setThirdLoginHelper(), by
     * setupThirdLogin(), or lazily by getThirdLoginHelper().
     */
    private ThirdLoginHelper thirdLoginHelper;

    @Override
    public void setThirdLoginHelper(ThirdLoginHelper thirdLoginHelper) {
        this.thirdLoginHelper = thirdLoginHelper;
    }

    /**
     * Replaces the factory's helper with a fresh one. The old one is cleared before the new one is
     * set, so the factory never holds two. The choice-page buttons and portrait settings are then
     * registered for the next verify.
     */
    private void setupThirdLogin(Context context) {
        VerificationHelperFactory.getInstance().clearThirdLoginHelper();
        thirdLoginHelper = new ThirdLoginHelperFactory(context, eventCallback);
        VerificationHelperFactory.getInstance().setThirdLoginHelper(thirdLoginHelper);
        setupLoginChoiceUi(context);

        UiSettings oAuthPageSettings = CustomizeUtils.customizeUi(context);
        SecVerify.setUiSettings(oAuthPageSettings);
        SecVerify.setLandUiSettings(null);
    }

    @Override
    public void checkUserIsLogin(Context context) {

    }

    /**
     * Called from the bind confirm dialog after quickBindRequest() got code 207. It sends the same
     * profile JSON as quickBindRequest(), including secretCode, to the re-bind endpoint. The URL
     * carries the token that the 207 branch just stored.
     */
    private void quickRebindRequest(final String secretCode, int thirdType) {
        JSONObject object = new JSONObject();
        try {
            object.put("address", "深圳市");
            object.put("appid", ChannelUtil.APP_KEY);
            object.put("city", SpUtils.getString("city", ""));
            object.put("icon", SpUtils.getString("iconurl", ""));
            object.put("nickname", SpUtils.getString("name", ""));
            object.put("province", "广东省");

            String sex = SpUtils.getString("gender", "");
            // sex becomes "1" only when the stored gender equals this exact literal. Any other
            // value, including an absent one, sends "0".
            if ("男".equals(sex)) {
                object.put("sex", "1");
            } else {
                object.put("sex", "0");
            }
            object.put("uid", AppSession.getInstance().uid);
            object.put("uuid", SpUtils.getString("uuid", ""));
            object.put("thirdtype", thirdType);
            object.put("deviceInfo", StringUtils.getDeviceInfoExtra(false));
            object.put("secretCode", secretCode);
        } catch (JSONException e) {
            LePlayLog.w(TAG, e);
        }

        String param = object.toString();
        // The stored token is appended after a slash, giving the form MOBILE_QUICK_RE_BIND + "/" +
        // token.
        String requestUrl = AppUrl.MOBILE_QUICK_RE_BIND + "/" + SpUtils.getString("token", "");
        LePlayLog.i(TAG, "quick bind requestUrl=" + AppUrl.MOBILE_QUICK_RE_BIND + " quick bind param=" + param);
        AsyncHttpParameter ahparam = new AsyncHttpParameter(requestUrl, param);
        ahparam.in.requestMethod = 1;
        AsyncManager.getInstance("APP").exeHttpTaskMainCallback("cQBind", ahparam, new AsyncHttpRequestListener() {
            @Override
            public void onRequestResult(AsyncHttpParameter asyncHttpParameter) {
                LePlayLog.i(getLogTag(), "quick bind result: " + asyncHttpParameter.out.resultType);
                // resultType 1 is handled as a failed request: a server-exception toast plus a
                // failure report. The reason is "wx_login_fail" only for thirdType 1; any other
                // type, 2 included, reports "qq_login_fail".
                if (1 == asyncHttpParameter.out.resultType) {
                    ToastUtils.toastMessage(context, context.getResources().getString(com.hpplay.common.R.string.server_exception), 1);
                    DataReportBaseHelper.Companion.getInstance().loginEventEnd("0", thirdType == 1 ? "wx_login_fail" : "qq_login_fail", "请求参数:" + param + " 响应报文:" + asyncHttpParameter.out.result, "2");
                } else {
                    // An unparseable response (null) shows no toast but is still reported as a
                    // failure with the raw response text.
                    BaseEntity result = Utils.parseResult(asyncHttpParameter, BaseEntity.class);
                    if (result != null) {
                        if (result.isSuccess()) {
                            ToastUtils.toastMessage(context, context.getResources().getString(com.hpplay.common.R.string.bind_success), 6);
                            // Type 2 sets is_bind_qq and type 1 sets is_bind_wx. Other types save
                            // no bind flag but still take the login or bind-event branch below.
                            if (thirdType == 2) {
                                SpUtils.putInt("is_bind_qq", 1);

                            } else if (thirdType == 1) {
                                SpUtils.putInt("is_bind_wx", 1);

                            }
                            // If the user was not yet marked logged in, binding also logs them in:
                            // set is_login, request user info with the saved token, and report
                            // login success. Otherwise only a GetBindEvent for this type is
                            // posted.
                            if (!SpUtils.getBoolean("is_login", false)) {
                                SpUtils.putBoolean("is_login", true);
                                GetUserInfoEvent getUserInfoEvent = new GetUserInfoEvent(SpUtils.getString("token", ""));
                                LeboEvent.getDefault().post(getUserInfoEvent);
                                DataReportBaseHelper.Companion.getInstance().loginEventEnd("1", null, null, "2");
                            } else {
                                LeboEvent.getDefault().post(new GetBindEvent(thirdType));
                            }
                        } else {
                            ToastUtils.toastMessage(context, result.getMessage(), 4);
                            DataReportBaseHelper.Companion.getInstance().loginEventEnd("0", thirdType == 1 ? "wx_login_fail" : "qq_login_fail", "请求参数:" + param + " 响应报文:" + asyncHttpParameter.out.result, "2");
                        }
                    } else {
                        DataReportBaseHelper.Companion.getInstance().loginEventEnd("0", thirdType == 1 ? "wx_login_fail" : "qq_login_fail", "请求参数:" + param + " 响应报文:" + asyncHttpParameter.out.result, "2");
                    }
                }
            }
        });
    }

    /**
     * Binds for a user who is already logged in, without one-tap verification; goToBind() sends
     * such users here. Its JSON matches the quick-bind one except that it has no secretCode.
     */
    private void bindMobileRequest(final int thirdType) {
        JSONObject object = new JSONObject();
        try {
            object.put("address", "深圳市");
            object.put("appid", ChannelUtil.APP_KEY);
            object.put("city", SpUtils.getString("city", ""));
            object.put("icon", SpUtils.getString("iconurl", ""));
            object.put("nickname", SpUtils.getString("name", ""));
            object.put("province", "广东省");

            String sex = SpUtils.getString("gender", "");
            if ("男".equals(sex)) {
                object.put("sex", "1");
            } else {
                object.put("sex", "0");
            }
            object.put("uid", AppSession.getInstance().uid);
            object.put("uuid", SpUtils.getString("uuid", ""));
            object.put("thirdtype", thirdType);
            object.put("deviceInfo", StringUtils.getDeviceInfoExtra(false));
        } catch (JSONException e) {
            LePlayLog.w(TAG, e);
        }

        String param = object.toString();
        // Unlike the quick-bind URLs, the token is concatenated straight onto BIND_MOBILE with no
        // slash added here.
        String requestUrl = AppUrl.BIND_MOBILE + SpUtils.getString("token", "");
        LePlayLog.i(TAG, "bind requestUrl=" + AppUrl.BIND_MOBILE + " bind param=" + param);
        AsyncHttpParameter ahparam = new AsyncHttpParameter(requestUrl, param);
        ahparam.in.requestMethod = 1;
        AsyncManager.getInstance("APP").exeHttpTaskMainCallback("doBind", ahparam, new AsyncHttpRequestListener() {
            @Override
            public void onRequestResult(AsyncHttpParameter asyncHttpParameter) {
                LePlayLog.i(getLogTag(), "bind result: " + asyncHttpParameter.out.result);
                if (1 == asyncHttpParameter.out.resultType) {
                    ToastUtils.toastMessage(context, context.getResources().getString(com.hpplay.common.R.string.server_exception), 1);
                    // Failure reports here use the reason "doBind:" plus the type, for example
                    // "doBind:2", instead of the wx/qq names.
                    DataReportBaseHelper.Companion.getInstance().loginEventEnd("0", "doBind:" + thirdType, "请求参数:" + param + " 响应报文:" + asyncHttpParameter.out.result, "2");
                } else {
                    BaseEntity result = Utils.parseResult(asyncHttpParameter, BaseEntity.class);
                    if (result != null) {
                        if (result.isSuccess()) {
                            ToastUtils.toastMessage(context, context.getResources().getString(com.hpplay.common.R.string.bind_success), 6);
                            if (thirdType == 2) {
                                SpUtils.putInt("is_bind_qq", 1);

                            } else if (thirdType == 1) {
                                SpUtils.putInt("is_bind_wx", 1);

                            }
                            if (!SpUtils.getBoolean("is_login", false)) {
                                SpUtils.putBoolean("is_login", true);
                                GetUserInfoEvent getUserInfoEvent = new GetUserInfoEvent(SpUtils.getString("token", ""));
                                LeboEvent.getDefault().post(getUserInfoEvent);
                                // After reporting success, the next statement finishes the stored
                                // context as an Activity, so this first-login branch needs context
                                // to be one.
                                DataReportBaseHelper.Companion.getInstance().loginEventEnd("1", null, null, "2");
                                ((Activity) context).finish();
                            } else {
                                LeboEvent.getDefault().post(new GetBindEvent(thirdType));
                            }
                        } else {
                            ToastUtils.toastMessage(context, result.getMessage(), 4);
                            DataReportBaseHelper.Companion.getInstance().loginEventEnd("0", "doBind:" + thirdType, "请求参数:" + param + " 响应报文:" + asyncHttpParameter.out.result, "2");
                        }
                    }
                }
            }
        });
    }

    /**
     * Called from goToBind() once verify completes, with verifyResult.getToken() passed as
     * secretCode. The whole response handling sits in a try block, so a parse error or missing
     * data field is logged and reported as a "quickBind:" failure instead of escaping the
     * callback.
     */
    private void quickBindRequest(final String secretCode, int thirdType) {
        JSONObject object = new JSONObject();
        try {
            object.put("address", "深圳市");
            object.put("appid", ChannelUtil.APP_KEY);
            object.put("city", SpUtils.getString("city", ""));
            object.put("icon", SpUtils.getString("iconurl", ""));
            object.put("nickname", SpUtils.getString("name", ""));
            object.put("province", "广东省");

            String sex = SpUtils.getString("gender", "");
            if ("男".equals(sex)) {
                object.put("sex", "1");
            } else {
                object.put("sex", "0");
            }
            object.put("uid", AppSession.getInstance().uid);
            object.put("uuid", SpUtils.getString("uuid", ""));
            object.put("thirdtype", thirdType);
            object.put("deviceInfo", StringUtils.getDeviceInfoExtra(false));
            object.put("secretCode", secretCode);
        } catch (JSONException e) {
            LePlayLog.w(TAG, e);
        }

        String param = object.toString();
        String requestUrl = AppUrl.MOBILE_QUICK_BIND + "/" + SpUtils.getString("token", "");
        LePlayLog.i(TAG, "quick bind requestUrl=" + AppUrl.MOBILE_QUICK_BIND + " quick bind param=" + param);
        AsyncHttpParameter ahparam = new AsyncHttpParameter(requestUrl, param);
        ahparam.in.requestMethod = 1;
        AsyncManager.getInstance("APP").exeHttpTaskMainCallback("qBind", ahparam, new AsyncHttpRequestListener() {
            @Override
            public void onRequestResult(AsyncHttpParameter asyncHttpParameter) {
                try {
                    LePlayLog.i(getLogTag(), "quick bind result: " + asyncHttpParameter.out.result);
                    if (1 == asyncHttpParameter.out.resultType) {
                        // This toast passes only a resource id, while the other branches build the
                        // string from context themselves.
                        ToastUtils.toastMessage(R.string.server_exception);
                        DataReportBaseHelper.Companion.getInstance().loginEventEnd("0", "quickBind:" + thirdType, "请求参数:" + param + " 响应报文:" + asyncHttpParameter.out.result, "2");
                    } else {
                        BindMobileEntity result = Utils.parseResult(asyncHttpParameter, BindMobileEntity.class);
                        if (result != null) {
                            // Success needs both isSuccess() and code 200. A response that passes
                            // isSuccess() with another code falls through to the 207 check or the
                            // error toast.
                            if (result.isSuccess() && result.code == 200) {//绑定成功
                                ToastUtils.toastMessage(context, context.getResources().getString(com.hpplay.common.R.string.bind_success), 6);
                                if (thirdType == 2) {
                                    SpUtils.putInt("is_bind_qq", 1);
                                } else if (thirdType == 1) {
                                    SpUtils.putInt("is_bind_wx", 1);
                                }
                                if (!SpUtils.getBoolean("is_login", false)) {
                                    SpUtils.putBoolean("is_login", true);
                                    GetUserInfoEvent getUserInfoEvent = new GetUserInfoEvent(SpUtils.getString("token", ""));
                                    LeboEvent.getDefault().post(getUserInfoEvent);
                                    DataReportBaseHelper.Companion.getInstance().loginEventEnd("1", null, null, "2");
                                } else {
                                    LeboEvent.getDefault().post(new GetBindEvent(thirdType));
                                }
                            } else if (result.code == 207) {
                                // 弹绑定提示框
                                SpUtils.putString("token", result.data.retoken);
                                // The saved token was just replaced with data.retoken. The
                                // dialog's confirm action therefore calls quickRebindRequest(),
                                // whose URL is built with that new token.
                                showBindConfirmDialog(secretCode, thirdType);
                            } else {
                                ToastUtils.toastMessage(context, result.getMessage(), 4);
                                DataReportBaseHelper.Companion.getInstance().loginEventEnd("0", "quickBind:" + thirdType, "请求参数:" + param + " 响应报文:" + asyncHttpParameter.out.result, "2");
                            }
                        }
                    }
                } catch (Exception e) {
                    // Exceptions are reported with e.toString() as detail, because the request
                    // parameters may not be the cause.
                    LePlayLog.w(getLogTag(), e);
                    DataReportBaseHelper.Companion.getInstance().loginEventEnd("0", "quickBind:" + thirdType, e.toString(), "2");
                }
            }
        });
    }

    /**
     * Asks whether to move an existing phone binding to this account. It does nothing when the
     * stored context's Activity is no longer alive. The message covers types 1 and 2; any other
     * type shows the dialog with no specific text.
     */
    private void showBindConfirmDialog(final String secretCode, final int thirdType) {

        if(!Utils.isLiving((Activity) context)) {
            return;
        }
        DefineAlertDialog mDialog = new DefineAlertDialog(context).builder();
        String message = "";
        if (thirdType == 1) {
            message = context.getResources().getString(com.hpplay.common.R.string.confirm_bind_wx_mobile);
        } else if (thirdType == 2) {
            message = context.getResources().getString(com.hpplay.common.R.string.confirm_bind_qq_mobile);
        }
        mDialog.setMessage(message);
        // The button set through setNegativeButton carries the confirm label and runs the re-bind.
        // The one set through setPositiveButton carries the cancel label and only closes the
        // dialog.
        mDialog.setNegativeButton(context.getResources().getString(com.hpplay.common.R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                quickRebindRequest(secretCode, thirdType);
                dialog.cancel();
            }
        });
        mDialog.setPositiveButton(context.getResources().getString(com.hpplay.common.R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        mDialog.show();

    }


    /**
     * Trades the operator tokens from a completed quick-login verify for a session token. It
     * stores the session in SpUtils and decides whether the auth page is closed once the response
     * has been handled.
     */
    private void quickLoginRequest(final VerifyResult verifyResult, final Activity activity) {
        // The report starts with channel "1", matching the "1" passed to every loginEventEnd()
        // below.
        DataReportBaseHelper.Companion.getInstance().loginEventStart("1");
        JSONObject object = new JSONObject();
        try {
            object.put("appid", ChannelUtil.APP_KEY);
            object.put("deviceInfo", StringUtils.getDeviceInfoExtra(false));
            object.put("opToken", verifyResult.getOpToken());
            object.put("operator", verifyResult.getOperator());
            object.put("token", verifyResult.getToken());
            object.put("uid", AppSession.getInstance().uid);
        } catch (JSONException e) {
            LePlayLog.w(TAG, e);
        }
        String param = object.toString();
        LePlayLog.i(TAG, "quick login operator=" + verifyResult.getOperator());

        // Marks the auth-page request as started before the HTTP call. The isAuthPageHeld() check
        // after the response decides whether the page is torn down.
        VerificationHelperFactory.getInstance().beginAuthPageRequest();
        AsyncHttpParameter ahparam = new AsyncHttpParameter(AppUrl.MOB_QUICK_LOGIN, param);
        ahparam.in.requestMethod = 1;
        AsyncManager.getInstance("APP").exeHttpTaskMainCallback("qLogin", ahparam, new AsyncHttpRequestListener() {
            @Override
            public void onRequestResult(AsyncHttpParameter asyncHttpParameter) {
                try {
                    LePlayLog.i(getLogTag(), "quick login result: " + asyncHttpParameter.out.result);
                    if (1 == asyncHttpParameter.out.resultType) {
                        ToastUtils.toastMessage(context, context.getResources().getString(R.string.server_exception), 1);
                        DataReportBaseHelper.Companion.getInstance().loginEventEnd("0", "quick_login_fail", "请求参数:" + param + " 响应报文:" + asyncHttpParameter.out.result, "1");
                    } else {
                        QuickLoginEntity result = Utils.parseResult(asyncHttpParameter, QuickLoginEntity.class);
                        if (result != null) {
                            if (result.isSuccess()) {
                                SpUtils.putString("token", result.data.token);
                                SpUtils.putBoolean("is_login", true);
                                // isNew equal to 1 means a new user; any other value, such as 0,
                                // stores is_new as false.
                                boolean isNewUser = result.data.isNew == 1;
                                LePlayLog.i(getLogTag(), "is new user====" + isNewUser);
                                SpUtils.putBoolean("is_new", isNewUser);
                                GetUserInfoEvent getUserInfoEvent = new GetUserInfoEvent(result.data.token);
                                // Called before the user-info event is posted and before the
                                // isAuthPageHeld() check at the end of the callback. On success,
                                // closing the page is therefore governed by that hold rather than
                                // by this callback.
                                VerificationHelperFactory.getInstance().holdAuthPageUntilLoginFinalized();
                                LeboEvent.getDefault().post(getUserInfoEvent);

                                DataReportBaseHelper.Companion.getInstance().loginEventEnd("1", null, null, "1");
                            } else {
                                DataReportBaseHelper.Companion.getInstance().loginEventEnd("0", "quick_login_fail", "请求参数:" + param + " 响应报文:" + asyncHttpParameter.out.result, "1");
                                ToastUtils.toastMessage(context, result.getMessage(), 7);
                                Bundle bundle = new Bundle();
                                bundle.clear();
                                bundle.putBoolean("isFinish", true);
                                bundle.putString("class", "com.hpplay.happycast.activitys.PhoneLoginActivity");
                                // The fallback screen is opened with the activity passed into this
                                // flow, not the stored context, and isFinish set to true.
                                eventCallback.onEventCallBack(256, activity, bundle);
                            }
                        } else {
                            // A null parse result is only reported; no toast or fallback screen is
                            // shown.
                            DataReportBaseHelper.Companion.getInstance().loginEventEnd("0", "quick_login_fail", "请求参数:" + param + " 响应报文:" + asyncHttpParameter.out.result, "1");
                        }
                    }
                    // 隐藏快验页加载状态
                    if (!VerificationHelperFactory.getInstance().isAuthPageHeld()) {
                        // Reached after every non-exception path, failures included. When the page
                        // is not held, its loading state is hidden and the page is closed.
                        VerificationHelperFactory.getInstance().hideAuthPageLoading();
                        dismissLogin();

                    }
                } catch (Exception e) {
                    LePlayLog.w(getLogTag(), e);
                    // On an exception only the loading state is hidden; dismissLogin() is not
                    // called on this path.
                    VerificationHelperFactory.getInstance().hideAuthPageLoading();
                    DataReportBaseHelper.Companion.getInstance().loginEventEnd("0", "quick_login_fail", e.toString(), "1");
                }
            }
        });
    }

    /**
     * Installs logging-only listeners for auth-page events, each line prefixed with the current
     * time in milliseconds. loginAuth() and quickLogin() call it before every verify, so each
     * verify registers a new set of listeners.
     */
    private void registerOAuthPageCallbacks() {
        // 移动授权页面回调
        SecVerify.OtherOAuthPageCallBack(
                new OAuthPageEventCallback() {
                    @Override
                    public void initCallback(OAuthPageEventResultCallback callback) {
                        callback.pageOpenCallback(new OAuthPageEventCallback.PageOpenedCallback() {
                            @Override
                            public void handle() {
                                Log.i(getLogTag(), System.currentTimeMillis() + " pageOpened");
                            }
                        });
                        callback.loginBtnClickedCallback(new OAuthPageEventCallback.LoginBtnClickedCallback() {
                            @Override
                            public void handle() {
                                Log.i(getLogTag(), System.currentTimeMillis() + " loginBtnClicked");
                            }
                        });
                        callback.agreementPageClosedCallback(new OAuthPageEventCallback.AgreementPageClosedCallback() {
                            @Override
                            public void handle() {
                                Log.i(getLogTag(), System.currentTimeMillis() + " agreementPageClosed");
                            }
                        });
                        // 开发者协议点击回调
                        callback.agreementPageOpenedCallback(new OAuthPageEventCallback.AgreementClickedCallback() {
                            @Override
                            public void handle() {
                                Log.i(getLogTag(), System.currentTimeMillis() + " agreementPageOpened");
                            }
                        });
                        // 自定义协议点击回调
                        callback.cusAgreement1ClickedCallback(new OAuthPageEventCallback.CusAgreement1ClickedCallback() {
                            @Override
                            public void handle() {
                                Log.i(getLogTag(), System.currentTimeMillis() + " cusAgreement1ClickedCallback");
                            }
                        });
                        callback.cusAgreement2ClickedCallback(new OAuthPageEventCallback.CusAgreement2ClickedCallback() {
                            @Override
                            public void handle() {
                                Log.i(getLogTag(), System.currentTimeMillis() + " cusAgreement2ClickedCallback");
                            }
                        });
                        // 复选框点击回调，isChecked表示当前复选框是否被勾选
                        callback.checkboxStatusChangedCallback(new OAuthPageEventCallback.CheckboxStatusChangedCallback() {
                            @Override
                            public void handle(boolean isChecked) {
                                Log.i(getLogTag(), System.currentTimeMillis() + " current status is " + isChecked);
                            }
                        });
                        callback.pageCloseCallback(new OAuthPageEventCallback.PageClosedCallback() {
                            @Override
                            public void handle() {
                                Log.i(getLogTag(), System.currentTimeMillis() + " pageClosed");
                                // 获取页面xy轴与宽高等相对数据
                                HashMap<String, List<Integer>> stringListHashMap = UiLocationHelper.getInstance().getViewLocations();
                                // No location data means nothing to log on close.
                                if (stringListHashMap == null) {
                                    return;
                                }
                                Iterator<String> iterator = stringListHashMap.keySet().iterator();
                                while (iterator.hasNext()) {
                                    String key = iterator.next();
                                    List<Integer> integers = stringListHashMap.get(key);
                                    // Keys whose list is null or empty are skipped, so only keys
                                    // with at least one value produce output.
                                    if (integers == null || integers.size() <= 0) continue;
                                    for (int xywh :
                                            integers) {
                                        // Each number is logged on its own line without its key,
                                        // for example four lines for a list of four values.
                                        Log.i(getLogTag(), xywh + " xywh");
                                    }
                                }
                            }
                        });
                    }
                }
        );
    }

    /**
     * Lazily creates a helper when none is set. Unlike setupThirdLogin(), it does not register the
     * new helper with VerificationHelperFactory.
     */
    @Override
    public ThirdLoginHelper getThirdLoginHelper() {
        if (thirdLoginHelper == null) {
            thirdLoginHelper = new ThirdLoginHelperFactory(context, eventCallback);
        }
        return thirdLoginHelper;
    }

    private static String getLogTag() {
        return TAG;
    }

    /**
     * Undoes the SMS handler registration made in preInit().
     */
    @Override
    public void clearResource() {
        SMSLoginHelper.unregisterEventHandler();
    }


    /**
     * For a logged-in user it goes straight to bindMobileRequest() with no verify. Otherwise it
     * runs one-tap verify with the default portrait UI and binds through quickBindRequest(). If
     * verify fails, it opens MobileBindActivity for manual binding.
     */
    @Override
    public void goToBind(final int thirdType) {
        if (SpUtils.getBoolean("is_login", false)) {
            bindMobileRequest(thirdType);
            return;
        }
        // A single bundle is captured by the callback, which clears it before filling so no stale
        // keys from an earlier use remain.
        final Bundle bundle = new Bundle();
        UiSettings oAuthPageSettings = CustomizeUtils.customizeUi(context);
        SecVerify.setUiSettings(oAuthPageSettings);
        SecVerify.setLandUiSettings(null);
        SecVerify.verify(new VerifyCallback() {
            @Override
            public void onComplete(VerifyResult verifyResult) {
                LePlayLog.i(getLogTag(), "一键绑定成功回调了" + "onComplete=" + verifyResult.toString());
                quickBindRequest(verifyResult.getToken(), thirdType);
            }

            @Override
            public void onFailure(VerifyException e) {
                // The auth page and progress dialog are closed before the fallback screen is
                // requested.
                dismissLogin();
                CommonProgressDialog.dismissProgressDialog();
                int code = e.getCode();
                String message = e.getMessage();
                Throwable cause = e.getCause();
                String failureMessage = null;
                if (cause != null) {
                    failureMessage = cause.getMessage();
                }
                String errorString = "错误码: " + code + "\n" +
                        "错误信息: " + message;
                // When the cause has a message, it is appended to the code and message. Otherwise
                // the whole string becomes a fixed network message; for example, a null cause logs
                // only that text and drops the code. errorString is only logged.
                if (!TextUtils.isEmpty(failureMessage)) {
                    errorString += "\n详细信息: " + failureMessage;
                } else {
                    errorString = "当前网络不稳定";
                }

                LePlayLog.e(getLogTag(), errorString);
                bundle.clear();
                bundle.putString("title", context.getResources().getString(R.string.bind_mobile));
                bundle.putInt("thirdType", thirdType);
                bundle.putString("class", "com.hpplay.happycast.activitys.MobileBindActivity");
                // isFinish is set so the bind screen receives it alongside thirdType, for example
                // thirdType 1 with isFinish true.
                bundle.putBoolean("isFinish", true);
                eventCallback.onEventCallBack(256, context, bundle);
            }

            @Override
            public void onOtherLogin() {
            }

            @Override
            public void onUserCanceled() {

                // Cancelling releases any auth-page hold, so a later flow does not find the page
                // still held.
                VerificationHelperFactory.getInstance().releaseAuthPageHold();
            }
        });
    }

    /**
     * Ignores the given activity except for logging and opens the login screen through the ARouter
     * path.
     */
    @Override
    public void loginAuth(Activity activity) {
        LePlayLog.i(TAG, "loginAuth+++++++" + activity.getComponentName());
        ARouterUtils.navigation("/app/LoginActivity");
    }

    /**
     * Runs verify and hands the raw tokens to callback instead of logging in itself. When
     * verifyReady is false it sends PhoneLoginActivity without isFinish and never shows the auth
     * page. This branch uses eventCallback without the null check that the failure handler below
     * has.
     */
    @Override
    public void loginAuth(int type, final Context context, final VerifyCallback2 callback) {
        if (!verifyReady) {

            BaseBundle bundle = new Bundle();
            bundle.putString("class", "com.hpplay.happycast.activitys.PhoneLoginActivity");
            eventCallback.onEventCallBack(256, context, bundle);
            return;
        }
        // The progress dialog stays up until one of the four callbacks dismisses it; every one of
        // them does.
        CommonProgressDialog.showProgressDialog(context);
        UiSettings uiSettings = new UiSettings.Builder().build();
        SecVerify.setUiSettings(uiSettings);
        // Sets BindPhoneAdapter as the page adapter, whereas quickLogin() sets LoginPageAdapter.
        SecVerify.setAdapterClass(BindPhoneAdapter.class);
        registerOAuthPageCallbacks();
        SecVerify.verify(new VerifyCallback() {
            @Override
            public void onOtherLogin() {
                CommonProgressDialog.dismissProgressDialog();
            }

            @Override
            public void onComplete(VerifyResult verifyResult) {
                CommonProgressDialog.dismissProgressDialog();
                if (verifyResult == null) {
                    if (callback != null) {
                        Bundle bundle = new Bundle();
                        // Status 1 is passed in both branches. The caller can tell a null result
                        // apart only because this bundle is empty, while the other one has
                        // opToken, operator and token.
                        callback.onVerifyCallback(bundle, 1);
                    }
                } else {
                    LePlayLog.i(getLogTag(), verifyResult.toJSONString());
                    if (callback != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("opToken", verifyResult.getOpToken());
                        bundle.putString("operator", verifyResult.getOperator());
                        bundle.putString("token", verifyResult.getToken());
                        callback.onVerifyCallback(bundle, 1);
                    }
                }
            }

            @Override
            public void onFailure(VerifyException e) {
                dismissLogin();
                CommonProgressDialog.dismissProgressDialog();
                // The exception is logged in full here, then again as the summary string built
                // below.
                LePlayLog.e(getLogTag(), "verify failed", e);
                int code = e.getCode();
                String message = e.getMessage();
                Throwable cause = e.getCause();
                String failureMessage = null;
                if (cause != null) {
                    failureMessage = cause.getMessage();
                }
                String errorString = "错误码: " + code + "\n" +
                        "错误信息: " + message;
                if (!TextUtils.isEmpty(failureMessage)) {
                    errorString += "\n详细信息: " + failureMessage;
                } else {
                    errorString = "当前网络不稳定";
                }

                LePlayLog.e(getLogTag(), errorString);
                // Unlike the not-ready branch above, the fallback here is skipped when
                // eventCallback is null.
                if (eventCallback != null) {
                    BaseBundle bundle = new Bundle();
                    bundle.putString("class", "com.hpplay.happycast.activitys.PhoneLoginActivity");
                    eventCallback.onEventCallBack(256, context, bundle);

                }
            }

            @Override
            public void onUserCanceled() {
                CommonProgressDialog.dismissProgressDialog();
                VerificationHelperFactory.getInstance().releaseAuthPageHold();
            }
        });
    }

    @Override
    public void getCode(AuthStateListener typeCallback) {

    }

    /**
     * Full quick login: verify, then quickLoginRequest(). The fallback screen is used only when
     * verify is not ready and eventCallback exists. With a null eventCallback the method goes on
     * to verify even when verifyReady is false.
     */
    @Override
    public void quickLogin(final Activity activity) {
        if (!verifyReady && eventCallback != null) {
            Bundle bundle = new Bundle();
            bundle.putString("class", "com.hpplay.happycast.activitys.PhoneLoginActivity");
            bundle.putBoolean("isFinish", true);
            eventCallback.onEventCallBack(256, activity, bundle);
            return;
        }
        UiSettings uiSettings = new UiSettings.Builder().build();
        SecVerify.setUiSettings(uiSettings);
        // LoginPageAdapter supplies this flow's page, in place of the UiSettings set just above.
        SecVerify.setAdapterClass(LoginPageAdapter.class);
        registerOAuthPageCallbacks();
        SecVerify.verify(new VerifyCallback() {
            @Override
            public void onComplete(VerifyResult verifyResult) {
                CommonProgressDialog.dismissProgressDialog();
                // A null result only hides the progress dialog; the auth page is left as it is.
                if (verifyResult != null) {
                    LePlayLog.i(getLogTag(), "一键登录成功回调了" + "onComplete=" + verifyResult.toString());
                    // The activity passed in is handed on so a failed server login can open the
                    // fallback screen from it.
                    quickLoginRequest(verifyResult, activity);
                }
            }

            @Override
            public void onFailure(VerifyException e) {
                // Failure closes the auth page and progress dialog before PhoneLoginActivity is
                // requested with isFinish true.
                dismissLogin();
                CommonProgressDialog.dismissProgressDialog();
                int code = e.getCode();
                String message = e.getMessage();
                Throwable cause = e.getCause();
                String failureMessage = null;
                if (cause != null) {
                    failureMessage = cause.getMessage();
                }
                String errorString = "错误码: " + code + "\n" +
                        "错误信息: " + message;
                if (!TextUtils.isEmpty(failureMessage)) {
                    errorString += "\n详细信息: " + failureMessage;
                } else {
                    errorString = "当前网络不稳定";
                }

                LePlayLog.e(getLogTag(), errorString);

                if (eventCallback != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("class", "com.hpplay.happycast.activitys.PhoneLoginActivity");
                    bundle.putBoolean("isFinish", true);
                    eventCallback.onEventCallBack(256, activity, bundle);
                }
            }

            @Override
            public void onOtherLogin() {
                if (loginState == 1) {
                }
                CommonProgressDialog.dismissProgressDialog();
            }

            @Override
            public void onUserCanceled() {
                CommonProgressDialog.dismissProgressDialog();
                // Cancelling only hides the progress dialog and releases the hold; no fallback
                // screen is opened.
                VerificationHelperFactory.getInstance().releaseAuthPageHold();
            }
        });
    }

    /**
     * The single place that closes the auth page. Every flow calls it because preInit() turned off
     * auto-finish.
     */
    @Override
    public void dismissLogin() {
        SecVerify.finishOAuthPage();
    }

    /**
     * is_login is cleared before the broadcast goes out. The head image, user id and both tokens
     * are cleared after it, followed by the saved collections.
     */
    @Override
    public void logout(Context context, boolean isExit) {
        LePlayLog.i(TAG, "logout...");
        // 退出登录清除登录状态
        SpUtils.putBoolean("is_login", false);
        Intent i = new Intent();
        i.setAction("com.hpplay.happycast.loginchaged");
        // 发送更新
        context.sendBroadcast(i);
        SpUtils.putString("head_image", "");
        SpUtils.putString("user_id", "");
        SpUtils.putString("token", "");
        SpUtils.putString("access_token", "");
        // 清除收藏的信息
        DeviceCacheManager.getInstance().clearCollections();
        if(eventCallback != null ) {
            Bundle context1 = new Bundle();
            context1.putBoolean("isExit", isExit);
            // Event 257 carries isExit and is sent with the stored context, not the context
            // argument that was used for the broadcast.
            eventCallback.onEventCallBack(257, this.context, context1);
        }
    }

    /**
     * The context argument is ignored; the result is whatever the last preVerify callback left, or
     * false if none has arrived.
     */
    @Override
    public boolean checkVerifyEnable(Context context) {
        return verifyReady;
    }

    /**
     * Starts an asynchronous preVerify. verifyReady keeps its previous value until a callback
     * arrives, so a flow started before then sees that older value.
     */
    @Override
    public void preLogin() {
        SecVerify.preVerify(new com.mob.secverify.OperationCallback() {
            @Override
            public void onComplete(Object o) {
                verifyReady = true;
                LePlayLog.i(getLogTag(), "[init] preVerify = " + o);
            }

            @Override
            public void onFailure(VerifyException e) {
                // A failed preVerify clears the flag, so later flows take the fallback screens
                // instead of one-tap verify.
                verifyReady = false;
                Throwable cause = e.getCause();
                String failureMessage = null;
                if (cause != null) {
                    failureMessage = cause.getMessage();
                }
                String errorString = "错误码: " + e.getCode() + "\n" +
                        "错误信息: " + e.getMessage();
                // Unlike the verify failure handlers, a cause without a message keeps the code and
                // message here instead of being replaced.
                if (!TextUtils.isEmpty(failureMessage)) {
                    errorString += "\n详细信息: " + failureMessage;
                }

                LePlayLog.i(getLogTag(), "preVerify failed" + ":" + errorString);
            }
        });
    }

    /**
     * Submits an accepted privacy grant to MobSDK. The result is only logged, and preInit()
     * carries on without waiting for it.
     */
    private void submitPrivacyPolicyGrant() {
        MobSDK.submitPolicyGrantResult(true, new OperationCallback<Void>() {
            @Override
            public void onComplete(Void data) {
                LePlayLog.i(getLogTag(), "隐私协议授权结果提交：成功");
            }

            @Override
            public void onFailure(Throwable t) {
                LePlayLog.i(getLogTag(), "隐私协议授权结果提交：失败");
            }
        });
    }
}
