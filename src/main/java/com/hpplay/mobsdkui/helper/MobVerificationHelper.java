/*
 * Implements one-tap phone verification on top of the SecVerify library. init stores the context
 * and event callback and runs preInit. preLogin then records in canQuickLogin, asynchronously,
 * whether one-tap verification is available, and quickLogin, goToBind and loginAuth open the
 * verification page and act on its result. A verified login sends the operator tokens to the
 * backend and, on success, stores the session token and is_login in SpUtils and posts a
 * GetUserInfoEvent. Binding goes through doBind or quickBind, and a 207 reply leads to a
 * confirmation dialog and confirmQuickBind. Failed verifications hand the OnEventCallBack code 256
 * and a Bundle whose class entry names the next activity, and because automatic page closing is
 * off, the flows close the authorization page themselves through dismissLogin.
 */
package com.hpplay.mobsdkui.helper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.hpplay.AppSession;
import com.hpplay.IThirdLoginHelper;
import com.hpplay.IVerifactionHelper;
import com.hpplay.OnEventCallBack;
import com.hpplay.OnSDKTypeCallback;
import com.hpplay.OnVerifyResultCallback;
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
import com.hpplay.mobsdkui.CustomizeUtils;
import com.hpplay.mobsdkui.MyLoginAdapter;
import com.hpplay.mobsdkui.R;
import com.hpplay.view.DefineAlertDialog;
import com.mob.MobSDK;
import com.mob.OperationCallback;
import com.mob.secverify.CustomUIRegister;
import com.mob.secverify.CustomViewClickListener;
import com.mob.secverify.OAuthPageEventCallback;
import com.mob.secverify.SecVerify;
import com.mob.secverify.UiLocationHelper;
import com.mob.secverify.VerifyCallback;
import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.datatype.UiSettings;
import com.mob.secverify.datatype.VerifyResult;
import com.mob.secverify.exception.VerifyErr;
import com.mob.secverify.ui.component.CommonProgressDialog;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取mob一键登录的验证码
 */
public class MobVerificationHelper implements IVerifactionHelper {
    private static String TAG = "MobVerificationHelper";
    /**
     * Event sink stored by init. Failed verifications and rejected quick logins send it code 256
     * with a Bundle whose class entry names the activity to open, and logout sends it 257 with the
     * isExit flag.
     */
    private OnEventCallBack callBack;
    /**
     * Receives the wxLogin and qqLogin button clicks. getThirdLoginHelper creates it lazily from
     * mContext and callBack, and setThirdLoginHelper or addVerifyUIConfig can replace it.
     */
    private IThirdLoginHelper thirdLoginHelper;
    /**
     * Context from init. doBind's first-login branch and quickBindConfirm cast it to Activity, so
     * those paths need init to have been given an Activity.
     */
    private Context mContext;

    private int defaultUi = 1;

    /**
     * Written only by the preLogin callbacks: true after preVerify completes and false after it
     * fails. It starts false, so loginAuth takes its phone-login fallback until a preVerify has
     * succeeded.
     */
    public boolean canQuickLogin;

    /**
     * Removes the SMS event handler that preInit registered.
     */
    @Override
    public void clearResource() {
        SMSLoginHelper.unregisterEventHandler();
    }

    /**
     * Called by init before the callback is stored. It submits privacy consent and turns off
     * automatic closing of the authorization page, so every flow keeps the page open until
     * dismissLogin calls finishOAuthPage. It then registers the SMS event handler that
     * clearResource removes.
     */
    @Override
    public void preInit() {
        submitPrivacyGrantResult();
        SecVerify.autoFinishOAuthPage(false);
        SMSLoginHelper.registerEventHandler();
    }

    /**
     * 告知SDK当前已获得用户隐私协议的同意
     */
    private void submitPrivacyGrantResult() {
        // Always reports consent as granted. Both outcomes are only logged, so a failed submission
        // does not stop init from going on.
        MobSDK.submitPolicyGrantResult(true, new OperationCallback<Void>() {
            @Override
            public void onComplete(Void data) {
                LePlayLog.i(TAG, "隐私协议授权结果提交：成功");
            }

            @Override
            public void onFailure(Throwable t) {
                LePlayLog.i(TAG, "隐私协议授权结果提交：失败");
            }
        });
    }

    /**
     * Must run before the other methods, since they read mContext and callBack. It also passes
     * 5000 to SecVerify's timeout setting and turns on debug mode for the verification calls made
     * afterwards.
     */
    @Override
    public void init(Context context, final OnEventCallBack callback) {
        mContext = context;
        preInit();
        callBack = callback;
        SecVerify.setTimeOut(5000);
        SecVerify.setDebugMode(true);
    }

    /**
     * 判断是否能验一键登录
     */
    @Override
    public void preLogin() {
        // Asynchronous: preLogin returns before either callback runs, so canQuickLogin keeps its
        // previous value until the result arrives.
        SecVerify.preVerify(new com.mob.secverify.OperationCallback() {
            @Override
            public void onComplete(Object o) {
                canQuickLogin = true;
                LePlayLog.i(TAG, "[init] preVerify = " + o);
            }

            @Override
            public void onFailure(VerifyException e) {
                canQuickLogin = false;
                //验证失败，建议走短信等其它登录方式
                Throwable throwable = e.getCause();
                String cause = null;
                if (throwable != null) {
                    cause = throwable.getMessage();
                }
                // For code c, message m and cause message x, the log reads 错误码: c, 错误信息: m and
                // 详细信息: x on three lines. With no cause, or a cause whose message is empty, the
                // third line is left out.
                String resultDetail = "错误码: " + e.getCode() + "\n错误信息: " + e.getMessage();
                if (!TextUtils.isEmpty(cause)) {
                    resultDetail = resultDetail + "\n详细信息: " + cause;
                }
                LePlayLog.i(TAG, "preVerify failed:" + resultDetail);
            }
        });
    }

    /**
     * 授权页面的回调
     */
    private void setAuthPageCallBack() {
        // Registers listeners that only log each authorization-page event with
        // System.currentTimeMillis(). None of them changes state, so the login and bind flows do
        // not depend on these events.
        SecVerify.OtherOAuthPageCallBack(new OAuthPageEventCallback() {
            @Override
            public void initCallback(OAuthPageEventResultCallback callback) {
                callback.pageOpenCallback(new PageOpenedCallback() {
                    @Override
                    public void handle() {
                        Log.i(TAG, System.currentTimeMillis() + " pageOpened");
                    }
                });

                callback.loginBtnClickedCallback(new LoginBtnClickedCallback() {
                    @Override
                    public void handle() {
                        Log.i(TAG, System.currentTimeMillis() + " loginBtnClicked");
                    }
                });

                callback.agreementPageClosedCallback(new AgreementPageClosedCallback() {
                    @Override
                    public void handle() {
                        Log.i(TAG, System.currentTimeMillis() + " agreementPageClosed");
                    }
                });

                callback.agreementPageOpenedCallback(new AgreementClickedCallback() {
                    @Override
                    public void handle() {
                        Log.i(TAG, System.currentTimeMillis() + " agreementPageOpened");
                    }
                });

                callback.cusAgreement1ClickedCallback(new CusAgreement1ClickedCallback() {
                    @Override
                    public void handle() {
                        Log.i(TAG, System.currentTimeMillis() + " cusAgreement1ClickedCallback");
                    }
                });

                callback.cusAgreement2ClickedCallback(new CusAgreement2ClickedCallback() {
                    @Override
                    public void handle() {
                        Log.i(TAG, System.currentTimeMillis() + " cusAgreement2ClickedCallback");
                    }
                });

                callback.checkboxStatusChangedCallback(new CheckboxStatusChangedCallback() {
                    @Override
                    public void handle(boolean currentStatus) {
                        Log.i(TAG, System.currentTimeMillis() + " current status is " + currentStatus);
                    }
                });

                callback.pageCloseCallback(new PageClosedCallback() {
                    @Override
                    public void handle() {
                        Log.i(TAG, System.currentTimeMillis() + " pageClosed");

                        //打印页面布局相关的坐标
                        HashMap<String, List<Integer>> locations = UiLocationHelper.getInstance().getViewLocations();
                        // On page close, dumps each recorded view location from UiLocationHelper,
                        // one integer per log line. It stops when no map exists and skips keys
                        // whose list is null or empty.
                        if (locations == null) {
                            return;
                        }
                        for (String key : locations.keySet()) {
                            List<Integer> location = locations.get(key);
                            if (location == null || location.size() <= 0) {
                                continue;
                            }
                            for (int temp : location) {
                                Log.i(TAG, temp + " xywh");
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Uses the activity only for the log line, then routes to the /app/LoginActivity path through
     * ARouterUtils.
     */
    @Override
    public void loginAuth(Activity activity) {
        LePlayLog.i(TAG, "loginAuth+++++++" + activity.getComponentName());
        ARouterUtils.navigation("/app/LoginActivity");
    }

    /**
     * Shows the one-tap page when preLogin succeeded or no callback is set; otherwise it goes
     * straight to the callback's phone-login route. A verified result is sent to the backend by
     * the private quickLogin overload further down.
     */
    @Override
    public void quickLogin(final Activity activity) {
        if (canQuickLogin || callBack == null) {
            // Installs freshly built default settings and the MyLoginAdapter layout, replacing any
            // customized UI that an earlier goToBind set.
            SecVerify.setUiSettings(new UiSettings.Builder().build());
            SecVerify.setAdapterClass(MyLoginAdapter.class); //此类定制横竖屏UI
            setAuthPageCallBack();
            SecVerify.verify(new VerifyCallback() {

                @Override
                public void onOtherLogin() {
                    //授权页点击切换到使用其它方式登录时触发
                    CommonProgressDialog.dismissProgressDialog();
                }

                @Override
                public void onUserCanceled() {
                    //授权页点击返回按钮时触发
                    CommonProgressDialog.dismissProgressDialog();
                }

                @Override
                public void onComplete(VerifyResult data) {
                    //验证成功
                    CommonProgressDialog.dismissProgressDialog();
                    // With null data only the progress dialog is closed, and the authorization
                    // page stays open because automatic closing is off.
                    if (data != null) {
                        LePlayLog.i(TAG, "一键登录成功回调了onComplete=" + data.toString());
                        quickLogin(data, activity);
                    }
                }

                @Override
                public void onFailure(VerifyException e) {
                    // Closes the authorization page first, since it is not closed automatically.
                    dismissLogin();
                    CommonProgressDialog.dismissProgressDialog();
                    //验证失败，建议走短信等其它登录方式
                    int code = e.getCode();
                    String msg = e.getMessage();
                    Throwable throwable = e.getCause();
                    String cause = null;
                    if (throwable != null) {
                        cause = throwable.getMessage();
                    }
                    // The log text is chosen in three steps. It is the full detail when the cause
                    // has a message and the fixed unstable-network text when it does not, and the
                    // four device-side codes below override both with the bare exception message.
                    String resultDetail = "错误码: " + code + "\n错误信息: " + msg;
                    if (!TextUtils.isEmpty(cause)) {
                        resultDetail = resultDetail + "\n详细信息: " + cause;
                    } else {
                        resultDetail = "当前网络不稳定";
                    }
                    if (code == VerifyErr.C_LACK_OF_PERMISSIONS.getCode()// 应用缺少系统需要的权限
                            || code == VerifyErr.C_NO_SIM.getCode()// 设备中没有插入sim卡
                            || code == VerifyErr.C_UNSUPPORTED_OPERATOR.getCode()// 不支持的运营商
                            || code == VerifyErr.C_CELLULAR_DISABLED.getCode()) {// 设备的数据网络不可用
                        resultDetail = msg;
                    }
                    LePlayLog.e(TAG, resultDetail);
                    // Falls back to the phone login screen by handing the PhoneLoginActivity class
                    // name and the activity to the callback.
                    if (callBack != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("class", "com.hpplay.happycast.activitys.PhoneLoginActivity");
                        callBack.onEventCallBack(256, activity, bundle);
                    }
                }
            });
        } else {
            // Same fallback as the failure path, taken when preVerify has not succeeded and a
            // callback exists.
            if (callBack != null) {
                Bundle bundle = new Bundle();
                bundle.putString("class", "com.hpplay.happycast.activitys.PhoneLoginActivity");
                callBack.onEventCallBack(256, activity, bundle);
            }
        }
    }


    /**
     * 三方登录
     */
    private void addCustomView(final Context context) {
        // Builds the custom button row and routes clicks by view id. Button 2 calls wxLogin,
        // button 1 calls qqLogin, and button 3 requests PhoneLoginActivity with isPwdLogin true
        // and result 1.
        View customizeView = CustomizeUtils.buildImmThemeTypeCustomView(context);
        CustomUIRegister.addCustomizedUi(customizeView, new CustomViewClickListener() {

            @Override
            public void onClick(View view) {
                CommonProgressDialog.dismissProgressDialog();
                //自定义按钮的点击回调，通过view的id自行判断
                int id = view.getId();
                if (id == R.id.customized_btn_id_2) {
                    if (thirdLoginHelper != null) {
                        thirdLoginHelper.wxLogin();
                    }
                    // Each branch closes the authorization page, since automatic closing is off.
                    // For buttons 1 and 2 this happens even when no thirdLoginHelper is set.
                    dismissLogin();
                } else if (id == R.id.customized_btn_id_1) {
                    if (thirdLoginHelper != null) {
                        thirdLoginHelper.qqLogin();
                    }
                    dismissLogin();
                } else if (id == R.id.customized_btn_id_3) {
                    dismissLogin();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isPwdLogin", true);
                    bundle.putInt("result", 1);
                    bundle.putString("class", "com.hpplay.happycast.activitys.PhoneLoginActivity");
                    if (callBack != null) {
                        callBack.onEventCallBack(256, context, bundle);
                    }
                }
            }
        });
    }

    /**
     * 注销
     */
    @Override
    public void logout(Context context, boolean isExit) {
        // Clears the session in SpUtils and the device cache, then reports code 257 with isExit to
        // the callback. The report passes the init context, not the context argument.
        LePlayLog.i(TAG, "logout...");
        // is_login is set false before the broadcast, so receivers that read it already see the
        // logged-out state.
        SpUtils.putBoolean("is_login", false);
        Intent intent = new Intent();
        intent.setAction("com.hpplay.happycast.loginchaged");
        context.sendBroadcast(intent);

        // The profile image, user id and both tokens are overwritten with empty strings, not
        // removed.
        SpUtils.putString("head_image", "");
        SpUtils.putString("user_id", "");
        SpUtils.putString("token", "");
        SpUtils.putString("access_token", "");
        DeviceCacheManager.getInstance().clearCollections();
        if (callBack != null) {
            Bundle mBundle = new Bundle();
            mBundle.putBoolean("isExit", isExit);
            callBack.onEventCallBack(257, mContext, mBundle);
        }
    }

    /**
     * 关闭ui
     */
    @Override
    public void dismissLogin() {
        // Every flow that must close the authorization page calls this, because preInit turned
        // automatic closing off.
        SecVerify.finishOAuthPage();
    }

    /**
     * 返回三方登录的help
     */
    @Override
    public IThirdLoginHelper getThirdLoginHelper() {
        // Built lazily from mContext and callBack and then kept. If this is called before init,
        // both are null when the factory is created.
        if (thirdLoginHelper == null) {
            thirdLoginHelper = new ThirdLoginHelperFactory(mContext, callBack);
        }
        return thirdLoginHelper;
    }

    @Override
    public void setThirdLoginHelper(IThirdLoginHelper thirdLoginHelper) {
        // Replaces the lazily created helper. The custom button clicks use whatever instance is
        // set here.
        this.thirdLoginHelper = thirdLoginHelper;
    }


    /**
     * 一键登录验证成功后请求后台登录
     */
    private void quickLogin(VerifyResult verifyResult, Activity activity) {
        // Marks the start of a quick-login report event; the rejection branch below adds the
        // matching failure report with the request and response text.
        DataReportBaseHelper.Companion_2.getInstance().loginEventStart(DataReportBaseHelper.Companion_2.getInstance().getQuickLogin());
        JSONObject jbParam = new JSONObject();
        // A JSONException is only logged, and the fields put before it are still sent.
        try {
            jbParam.put("appid", ChannelUtil.APP_KEY);
            jbParam.put("deviceInfo", StringUtils.getDeviceInfoExtra(false));
            jbParam.put("opToken", verifyResult.getOpToken());
            jbParam.put("operator", verifyResult.getOperator());
            jbParam.put("token", verifyResult.getToken());
            jbParam.put("uid", AppSession.getInstance().uid);
        } catch (JSONException e) {
            LePlayLog.w(TAG, e);
        }
        final String strParam = jbParam.toString();
        LePlayLog.i(TAG, "quick login param=" + strParam);
        // The quick-login URL carries no token, unlike the bind endpoints below, which append the
        // stored token.
        final AsyncHttpParameter in = new AsyncHttpParameter(AppUrl.MOB_QUICK_LOGIN, strParam);
        // Sets requestMethod 1 on the request's input part; the three bind requests below use the
        // same value.
        in.in.requestMethod = 1;
        AsyncManager.getInstance("APP").exeHttpTaskMainCallback("qLogin", in,
                new AsyncHttpRequestListener() {
                    @Override
                    public void onRequestResult(AsyncHttpParameter para) {
                        try {
                            LePlayLog.i(TAG, "quick login result: " + para.out.result);
                            // Only a resultType other than 1 is parsed, and 1 gives the
                            // server-exception toast. A null parse result leaves nothing to do
                            // except close the page.
                            if (1 != para.out.resultType) {
                                QuickLoginEntity quickLoginEntity = Utils.parseResult(para, QuickLoginEntity.class);
                                if (quickLoginEntity == null) {
                                } else if (quickLoginEntity.isSuccess()) {
                                    //保存登录状态和登录用户信息
                                    SpUtils.putString("token", quickLoginEntity.data.token);
                                    SpUtils.putBoolean("is_login", true);
                                    // isNew is stored as a boolean: 1 gives is_new true, and any
                                    // other value gives false.
                                    boolean isNew = quickLoginEntity.data.isNew == 1;
                                    LePlayLog.i(TAG, "is new user====" + isNew);
                                    SpUtils.putBoolean("is_new", isNew);
                                    // The new token is saved before GetUserInfoEvent is posted
                                    // with it, so listeners reading token from SpUtils see the
                                    // same value.
                                    GetUserInfoEvent getUserInfoEvent = new GetUserInfoEvent(quickLoginEntity.data.token);
                                    LeboEvent.getDefault().post(getUserInfoEvent);
                                } else {
                                    DataReportBaseHelper.Companion_2.getInstance().loginEvent("0", "quick_login_fail", "请求参数:" + strParam + " 响应报文:" + para.out.result);
                                    ToastUtils.toastMessage(mContext, quickLoginEntity.getMessage(), 7);
                                    Bundle bundle = new Bundle();
                                    bundle.clear();
                                    bundle.putBoolean("isFinish", false);
                                    //跳转到登录页
                                    bundle.putString("class", "com.hpplay.happycast.activitys.PhoneLoginActivity");
                                    // A rejected login sends PhoneLoginActivity with isFinish
                                    // false through the callback.
                                    callBack.onEventCallBack(256, activity, bundle);
                                }
                            } else {
                                ToastUtils.toastMessage(mContext, mContext.getResources().getString(R.string.server_exception), 1);
                            }
                            // Reached on every outcome that does not throw. An exception skips it
                            // and is only logged, leaving the page open.
                            dismissLogin();
                        } catch (Exception e) {
                            LePlayLog.w(TAG, e);
                        }
                    }
                });
    }

    /**
     * 绑定手机
     */
    @Override
    public void goToBind(int thirdType) {
        // With an existing session, binding goes straight to the server. Otherwise one-tap
        // verification runs first and its token becomes quickBind's secretCode.
        if (SpUtils.getBoolean("is_login", false)) {
            doBind(thirdType);
        } else {
            // 一键登录
            final Bundle bundle = new Bundle();
            // Installs the customized portrait UI and passes null as the landscape settings.
            SecVerify.setUiSettings(CustomizeUtils.customizeUi(mContext));
            SecVerify.setLandUiSettings(null);
            SecVerify.verify(new VerifyCallback() {

                // Leaving or cancelling the page does nothing here, so no fallback screen is
                // requested.
                @Override
                public void onOtherLogin() {
                }

                @Override
                public void onUserCanceled() {
                }

                @Override
                public void onComplete(VerifyResult data) {
                    //验证成功
                    String operator = data.getOperator();
                    LePlayLog.i(TAG, "一键绑定成功回调了onComplete=" + data.toString());
                    // The verification token is passed to quickBind as its mobile
                    // argument and is sent as secretCode.
                    quickBind(data.getToken(), thirdType);
                }

                @Override
                public void onFailure(VerifyException e) {
                    //验证失败，建议走短信等其它登录方式
                    dismissLogin();
                    CommonProgressDialog.dismissProgressDialog();
                    int code = e.getCode();
                    String msg = e.getMessage();
                    Throwable throwable = e.getCause();
                    String cause = null;
                    if (throwable != null) {
                        cause = throwable.getMessage();
                    }
                    String resultDetail = "错误码: " + code + "\n错误信息: " + msg;
                    if (!TextUtils.isEmpty(cause)) {
                        resultDetail = resultDetail + "\n详细信息: " + cause;
                    } else {
                        resultDetail = "当前网络不稳定";
                    }
                    if (code == VerifyErr.C_LACK_OF_PERMISSIONS.getCode()// 应用缺少系统需要的权限
                            || code == VerifyErr.C_NO_SIM.getCode()// 设备中没有插入sim卡
                            || code == VerifyErr.C_UNSUPPORTED_OPERATOR.getCode()// 不支持的运营商
                            || code == VerifyErr.C_CELLULAR_DISABLED.getCode()) {// 设备的数据网络不可用
                        resultDetail = msg;
                    }
                    LePlayLog.e(TAG, resultDetail);
                    // A failed verification requests MobileBindActivity with the bind title, the
                    // thirdType and isFinish true, reusing the Bundle created before verify.
                    bundle.clear();
                    bundle.putString("title", mContext.getResources().getString(R.string.bind_mobile));
                    bundle.putInt("thirdType", thirdType);
                    bundle.putString("class", "com.hpplay.happycast.activitys.MobileBindActivity");
                    bundle.putBoolean("isFinish", true);

                    callBack.onEventCallBack(256, mContext, bundle);

                }
            });


        }
    }

    /**
     * 正式版绑定手机
     */
    private void doBind(final int thirdType) {
        // The body uses profile data from SpUtils plus fixed address and province strings. Gender
        // 男 maps to sex 1, and any other value, including an empty one, maps to 0.
        JSONObject json = new JSONObject();
        try {
            json.put("address", "深圳市");
            json.put("appid", ChannelUtil.APP_KEY);
            json.put("city", SpUtils.getString("city", ""));
            json.put("icon", SpUtils.getString("iconurl", ""));
            json.put("nickname", SpUtils.getString("name", ""));
            json.put("province", "广东省");
            if ("男".equals(SpUtils.getString("gender", ""))) {
                json.put("sex", "1");
            } else {
                json.put("sex", "0");
            }
            json.put("uid", AppSession.getInstance().uid);
            json.put("uuid", SpUtils.getString("uuid", ""));
            json.put("thirdtype", thirdType);
            json.put("deviceInfo", StringUtils.getDeviceInfoExtra(false));
        } catch (JSONException e) {
            LePlayLog.w(TAG, e);
        }

        final String strParam = json.toString();
        // The token is appended to BIND_MOBILE with no separator, while quickBind and
        // confirmQuickBind insert a slash. The log line prints only the base URL, without the
        // token.
        String requestUrl = AppUrl.BIND_MOBILE + SpUtils.getString("token", "");
        LePlayLog.i(TAG, "bind requestUrl=" + AppUrl.BIND_MOBILE + " bind param=" + strParam);
        final AsyncHttpParameter in = new AsyncHttpParameter(requestUrl, strParam);
        in.in.requestMethod = 1;
        AsyncManager.getInstance("APP").exeHttpTaskMainCallback("doBind", in, new AsyncHttpRequestListener() {
            @Override
            public void onRequestResult(AsyncHttpParameter para) {
                LePlayLog.i(TAG, "bind result: " + para.out.result);
                if (1 != para.out.resultType) {
                    BaseEntity baseEntity = Utils.parseResult(para, BaseEntity.class);
                    if (baseEntity == null) {

                    } else if (baseEntity.isSuccess()) {
                        ToastUtils.toastMessage(mContext, mContext.getResources().getString(com.hpplay.common.R.string.bind_success), 6);
                        // thirdType 2 sets is_bind_qq to 1 and thirdType 1 sets is_bind_wx. Any
                        // other value sets neither flag but still goes through the login-state
                        // handling.
                        if (thirdType == 2) {
                            SpUtils.putInt("is_bind_qq", 1);
                        } else if (thirdType == 1) {
                            SpUtils.putInt("is_bind_wx", 1);
                        }
                        //绑定成功后更改登录状态，否则不更改
                        if (!SpUtils.getBoolean("is_login", false)) {
                            SpUtils.putBoolean("is_login", true);
                            LeboEvent.getDefault().post(new GetUserInfoEvent(SpUtils.getString("token", "")));
                            // 退出当前页
                            Activity activity = (Activity) mContext;
                            activity.finish();
                        } else {
                            // With a session already present, only the bind state is refreshed,
                            // through GetBindEvent.
                            GetBindEvent getUserInfoEvent = new GetBindEvent(thirdType);
                            LeboEvent.getDefault().post(getUserInfoEvent);
                        }
                    } else {
                        // A rejected bind shows the server message and reports the request and
                        // response text.
                        ToastUtils.toastMessage(mContext, baseEntity.getMessage(), 4);
                        DataReportBaseHelper.Companion_2.getInstance().loginEvent("0", "doBind:" + thirdType, "请求参数:" + strParam + " 响应报文:" + para.out.result);
                    }
                } else {
                    ToastUtils.toastMessage(mContext, mContext.getResources().getString(com.hpplay.common.R.string.server_exception), 1);
                }
            }
        });
    }

    /**
     * 一键绑定
     */
    private void quickBind(final String mobile, final int thirdType) {
        // Same body as doBind plus secretCode, which here holds the verification token.
        JSONObject json = new JSONObject();
        try {
            json.put("address", "深圳市");
            json.put("appid", ChannelUtil.APP_KEY);
            json.put("city", SpUtils.getString("city", ""));
            json.put("icon", SpUtils.getString("iconurl", ""));
            json.put("nickname", SpUtils.getString("name", ""));
            json.put("province", "广东省");
            if ("男".equals(SpUtils.getString("gender", ""))) {
                json.put("sex", "1");
            } else {
                json.put("sex", "0");
            }
            json.put("uid", AppSession.getInstance().uid);
            json.put("uuid", SpUtils.getString("uuid", ""));
            json.put("thirdtype", thirdType);
            json.put("deviceInfo", StringUtils.getDeviceInfoExtra(false));
            json.put("secretCode", mobile);
        } catch (JSONException e) {
            LePlayLog.w(TAG, e);
        }

        final String strParam = json.toString();
        // The stored token is appended after a slash. A later 207 reply replaces it with the
        // retoken.
        String requestUrl = AppUrl.MOBILE_QUICK_BIND + "/" + SpUtils.getString("token", "");
        LePlayLog.i(TAG, "quick bind requestUrl=" + AppUrl.MOBILE_QUICK_BIND + " quick bind param=" + strParam);
        final AsyncHttpParameter in = new AsyncHttpParameter(requestUrl, strParam);
        in.in.requestMethod = 1;
        AsyncManager.getInstance("APP").exeHttpTaskMainCallback("qBind", in, new AsyncHttpRequestListener() {
            @Override
            public void onRequestResult(AsyncHttpParameter para) {
                try {
                    LePlayLog.i(TAG, "quick bind result: " + para.out.result);
                    if (1 != para.out.resultType) {
                        BindMobileEntity baseEntity = Utils.parseResult(para, BindMobileEntity.class);
                        // Success needs both isSuccess and code 200; every other code goes to the
                        // branch below.
                        if (baseEntity.isSuccess() && baseEntity.code == 200) {
                            ToastUtils.toastMessage(mContext, mContext.getResources().getString(com.hpplay.common.R.string.bind_success), 6);
                            if (thirdType == 2) {
                                SpUtils.putInt("is_bind_qq", 1);
                            } else if (thirdType == 1) {
                                SpUtils.putInt("is_bind_wx", 1);
                            }
                            //绑定成功后更改登录状态，否则不更改
                            if (!SpUtils.getBoolean("is_login", false)) {
                                SpUtils.putBoolean("is_login", true);
                                LeboEvent.getDefault().post(new GetUserInfoEvent(SpUtils.getString("token", "")));
                            } else {
                                GetBindEvent getUserInfoEvent = new GetBindEvent(thirdType);
                                LeboEvent.getDefault().post(getUserInfoEvent);
                            }
                        } else {
                            // Code 207 stores data.retoken as token before asking for
                            // confirmation, so confirmQuickBind builds its URL from it. For
                            // example, a 207 reply with retoken r sends the rebind request to
                            // MOBILE_QUICK_RE_BIND/r.
                            if (baseEntity.code == 207) {
                                SpUtils.putString("token", baseEntity.data.retoken);
                                quickBindConfirm(mobile, thirdType);
                            } else {
                                ToastUtils.toastMessage(mContext, baseEntity.getMessage(), 4);
                                DataReportBaseHelper.Companion_2.getInstance().loginEvent("0", "quickBind:" + thirdType, "请求参数:" + strParam + " 响应报文:" + para.out.result);
                            }
                        }
                    } else {
                        // This toast uses the resource-id overload of ToastUtils, while the other
                        // toasts pass mContext.
                        ToastUtils.toastMessage(R.string.server_exception);
                    }
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
            }
        });
    }

    /**
     * Shows the dialog only while the activity behind mContext is alive, so mContext must be an
     * Activity for the cast.
     */
    private void quickBindConfirm(final String mobile, final int thirdType) {
        if (Utils.isLiving((Activity) mContext)) {
            DefineAlertDialog mDialog = new DefineAlertDialog(mContext).builder();
            // thirdType 1 picks the wx confirmation text and 2 the qq text; any other value leaves
            // the message empty.
            String wxBind = "";
            if (thirdType == 1) {
                wxBind = mContext.getResources().getString(com.hpplay.common.R.string.confirm_bind_wx_mobile);
            } else if (thirdType == 2) {
                wxBind = mContext.getResources().getString(com.hpplay.common.R.string.confirm_bind_qq_mobile);
            }
            // The negative button carries the confirm label and starts confirmQuickBind. The
            // positive button carries cancel and only closes the dialog, leaving the rebind
            // unsent.
            mDialog.setMessage(wxBind).setNegativeButton(mContext.getResources().getString(com.hpplay.common.R.string.confirm), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int which) {
                    confirmQuickBind(mobile, thirdType);
                    dialogInterface.cancel();
                }
            }).setPositiveButton(mContext.getResources().getString(com.hpplay.common.R.string.cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int which) {
                    dialogInterface.cancel();
                }
            }).show();
        }
    }

    /**
     * Resends quickBind's body, with the same secretCode, to the rebind endpoint, using the
     * retoken quickBind stored.
     */
    private void confirmQuickBind(final String mobile, final int thirdType) {
        JSONObject json = new JSONObject();
        try {
            json.put("address", "深圳市");
            json.put("appid", ChannelUtil.APP_KEY);
            json.put("city", SpUtils.getString("city", ""));
            json.put("icon", SpUtils.getString("iconurl", ""));
            json.put("nickname", SpUtils.getString("name", ""));
            json.put("province", "广东省");
            if ("男".equals(SpUtils.getString("gender", ""))) {
                json.put("sex", "1");
            } else {
                json.put("sex", "0");
            }
            json.put("uid", AppSession.getInstance().uid);
            json.put("uuid", SpUtils.getString("uuid", ""));
            json.put("thirdtype", thirdType);
            json.put("deviceInfo", StringUtils.getDeviceInfoExtra(false));
            json.put("secretCode", mobile);
        } catch (JSONException e) {
            LePlayLog.w(TAG, e);
        }

        final String strParam = json.toString();
        String requestUrl = AppUrl.MOBILE_QUICK_RE_BIND + "/" + SpUtils.getString("token", "");
        LePlayLog.i(TAG, "quick bind requestUrl=" + AppUrl.MOBILE_QUICK_RE_BIND + " quick bind param=" + strParam);
        final AsyncHttpParameter in = new AsyncHttpParameter(requestUrl, strParam);
        in.in.requestMethod = 1;
        AsyncManager.getInstance("APP").exeHttpTaskMainCallback("cQBind", in, new AsyncHttpRequestListener() {
            @Override
            public void onRequestResult(AsyncHttpParameter para) {
                // This log shows only resultType, not the response text.
                LePlayLog.i(TAG, "quick bind result: " + para.out.resultType);
                if (1 != para.out.resultType) {
                    BaseEntity baseEntity = Utils.parseResult(para, BaseEntity.class);
                    if (baseEntity == null) {
                    } else if (baseEntity.isSuccess()) {
                        ToastUtils.toastMessage(mContext, mContext.getResources().getString(com.hpplay.common.R.string.bind_success), 6);
                        if (thirdType == 2) {
                            SpUtils.putInt("is_bind_qq", 1);
                        } else if (thirdType == 1) {
                            SpUtils.putInt("is_bind_wx", 1);
                        }
                        //绑定成功后更改登录状态，否则不更改
                        if (!SpUtils.getBoolean("is_login", false)) {
                            SpUtils.putBoolean("is_login", true);
                            LeboEvent.getDefault().post(new GetUserInfoEvent(SpUtils.getString("token", "")));
                        } else {
                            //已经登录，直接刷新绑定状态
                            GetBindEvent getUserInfoEvent = new GetBindEvent(thirdType);
                            LeboEvent.getDefault().post(getUserInfoEvent);
                        }
                    } else {
                        // A rejected rebind only shows the server message; nothing is reported.
                        ToastUtils.toastMessage(mContext, baseEntity.getMessage(), 4);
                    }
                } else {
                    ToastUtils.toastMessage(mContext, mContext.getResources().getString(com.hpplay.common.R.string.server_exception), 1);
                }
            }
        });
    }


    /**
     * Ignores the context and returns the outcome of the latest preVerify.
     */
    @Override
    public boolean checkVerifyEnable(Context context) {
        return canQuickLogin;
    }

    /**
     * 一键登录
     *
     * @param type
     * @param activity
     */
    @Override
    public void loginAuth(int type, Context activity, final OnVerifyResultCallback callback) {
        // Like quickLogin, but the page uses BindPhoneAdapter and the tokens go back through
        // OnVerifyResultCallback instead of to the backend.
        if (canQuickLogin) {
            // 一键登录
            CommonProgressDialog.showProgressDialog(activity);

            SecVerify.setUiSettings(new UiSettings.Builder().build());
            SecVerify.setAdapterClass(BindPhoneAdapter.class); //此类定制横竖屏UI
            setAuthPageCallBack();

            SecVerify.verify(new VerifyCallback() {

                @Override
                public void onOtherLogin() {
                    //授权页点击切换到使用其它方式登录时触发
                    CommonProgressDialog.dismissProgressDialog();
                }

                @Override
                public void onUserCanceled() {
                    //授权页点击返回按钮时触发
                    CommonProgressDialog.dismissProgressDialog();
                }

                @Override
                public void onComplete(VerifyResult data) {
                    //验证成功
                    CommonProgressDialog.dismissProgressDialog();
                    if (data != null) {
                        LePlayLog.d(TAG, data.toJSONString());

                        // Both branches report status 1, and a null result yields an empty Bundle,
                        // so callers must check for the token keys.
                        if (callback != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString("opToken", data.getOpToken());
                            bundle.putString("operator", data.getOperator());
                            bundle.putString("token", data.getToken());
                            callback.onVerifyCallback(bundle, 1);
                        }
                    } else {
                        if (callback != null) {
                            Bundle bundle = new Bundle();
                            callback.onVerifyCallback(bundle, 1);
                        }
                    }
                }

                @Override
                public void onFailure(VerifyException e) {
                    //验证失败，建议走短信等其它登录方式
                    dismissLogin();
                    CommonProgressDialog.dismissProgressDialog();
                    LePlayLog.e(TAG, "verify failed", e);
                    int code = e.getCode();
                    String msg = e.getMessage();
                    Throwable throwable = e.getCause();
                    String cause = null;
                    if (throwable != null) {
                        cause = throwable.getMessage();
                    }
                    String resultDetail = "错误码: " + code + "\n错误信息: " + msg;
                    if (!TextUtils.isEmpty(cause)) {
                        resultDetail = resultDetail + "\n详细信息: " + cause;
                    } else {
                        resultDetail = "当前网络不稳定";
                    }
                    if (code == VerifyErr.C_LACK_OF_PERMISSIONS.getCode()// 应用缺少系统需要的权限
                            || code == VerifyErr.C_NO_SIM.getCode()// 设备中没有插入sim卡
                            || code == VerifyErr.C_UNSUPPORTED_OPERATOR.getCode()// 不支持的运营商
                            || code == VerifyErr.C_CELLULAR_DISABLED.getCode()) {// 设备的数据网络不可用
                        resultDetail = msg;
                    }
                    LePlayLog.e(TAG, resultDetail);
                    // Failure routes to PhoneLoginActivity through callBack, so the
                    // OnVerifyResultCallback gets no call on failure.
                    if (callBack != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("class", "com.hpplay.happycast.activitys.PhoneLoginActivity");
                        callBack.onEventCallBack(256, activity, bundle);
                    }
                }
            });
        } else {
            // Fallback used whenever canQuickLogin is false.
            Bundle bundle = new Bundle();
            bundle.putString("class", "com.hpplay.happycast.activitys.PhoneLoginActivity");
            callBack.onEventCallBack(256, activity, bundle);
        }
    }

    //绑定手机的自定义授权页面
    private void addBindUIConfig(final Context context, final int type) {
        // Button 1 of this view requests MobileBindActivity with the bind title and type, then
        // closes the page. The bind UI settings are installed afterwards, and the landscape
        // settings are cleared.
        View customizeView = CustomizeUtils.buildBindMobileCustomView(context);

        CustomUIRegister.addCustomizedUi(customizeView, new CustomViewClickListener() {
            @Override
            public void onClick(View view) {
                //自定义按钮的点击回调，通过view的id自行判断
                int id = view.getId();
                if (id == R.id.customized_btn_id_1) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", mContext.getResources().getString(com.hpplay.common.R.string.bind_mobile));
                    bundle.putInt("thirdType", type);
                    bundle.putString("class", "com.hpplay.happycast.activitys.MobileBindActivity");
                    callBack.onEventCallBack(256, context, bundle);
                    dismissLogin();
                }
            }
        });
        SecVerify.setUiSettings(CustomizeUtils.customizeBindMobileUi(context));
        SecVerify.setLandUiSettings(null);
    }

    /**
     * Replaces the factory's third-party helper with a new one built from this context and
     * callBack, so the custom buttons and the factory share one instance. It then adds the button
     * row and the customized UI.
     */
    private void addVerifyUIConfig(Context context) {
        VerificationHelperFactory.getInstance().clearThirdLoginHelper();
        thirdLoginHelper = new ThirdLoginHelperFactory(context, callBack);
        VerificationHelperFactory.getInstance().setThirdLoginHelper(thirdLoginHelper);
        addCustomView(context);
        SecVerify.setUiSettings(CustomizeUtils.customizeUi(context));
        SecVerify.setLandUiSettings(null);
    }


    /**
     * No code is requested, and the callback is never invoked.
     */
    @Override
    public void getCode(OnSDKTypeCallback callback) {
    }

    /**
     * Does nothing; the login state is not checked here.
     */
    @Override
    public void checkUserIsLogin(Context context) {
    }

}
