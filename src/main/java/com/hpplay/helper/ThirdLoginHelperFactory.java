/*
 * Runs third-party sign-in through the QQ and WeChat SDKs and then links the signed-in account to
 * a mobile number. For QQ, qqLogin starts authorization. The inner listener then fills
 * qqLoginParamMap over three chained callbacks: the token, the profile, and the union id.
 * getUnionId finally hands the map to thirdLogin with type 2. wxLogin only sends the WeChat auth
 * request. thirdLogin stores the profile in SpUtils and then either checks the binding (already
 * logged in) or posts the login request. When the login succeeds without a mobile number, it
 * continues into goToBind. goToBind picks doBind, one-tap verification (quickBind or
 * quickBindByMob), or a manual bind screen requested through callBack. Across all of these, the
 * SpUtils keys uuid, token, is_login and is_bind_* act as shared state, and every step re-reads
 * the weakly held context, so setContext must run first.
 */
package com.hpplay.helper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.sdk.commonsdk.biz.proguard.login2.AppSession;
import com.bytedance.sdk.commonsdk.biz.proguard.login2.ThirdLoginHelper;
import com.bytedance.sdk.commonsdk.biz.proguard.login2.EventCallback2;
import com.bytedance.sdk.commonsdk.biz.proguard.login2.VerifyCallback2;
import com.hpplay.common.AppUrl;
import com.hpplay.common.R;
import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.common.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.common.base.ActivityLifecycle;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.ChannelUtil;
import com.hpplay.common.util.MethodUtils;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.StringUtils;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.entity.BaseEntity;
import com.hpplay.entity.BindMobileEntity;
import com.hpplay.entity.ThirdLoginEntity;
import com.hpplay.event.GetBindEvent;
import com.hpplay.event.GetUserInfoEvent;
import com.hpplay.event.LeboEvent;
import com.hpplay.view.DefineAlertDialog;
import com.tencent.connect.UnionInfo;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The helper holds its context only through a WeakReference, so it never keeps an Activity alive.
 * Every entry point and every network response re-reads the context and gives up quietly when it
 * is gone.
 */
public class ThirdLoginHelperFactory implements ThirdLoginHelper {
    public static final String TAG = "ThirdLoginHelperFactory";
    /**
     * Stays null until qqLogin creates it. A new instance replaces the old one on each qqLogin
     * call. The QQ listener and getUnionId both use whichever instance is current.
     */
    private Tencent mTencent;
    /**
     * Rebuilt on every qqLogin call and returned as-is by getQqLoginUiListener. It is null until
     * the first qqLogin.
     */
    private IUiListener qqLoginUiListener;
    /**
     * Declared volatile and replaced as a whole by setContext, so readers see either the old
     * reference or the new one. It starts out holding null, so getContext returns null until
     * setContext is given a real context.
     */
    private volatile WeakReference<Context> contextRef = new WeakReference<>(null);
    private boolean isWxAuth = false;
    /**
     * Filled in stages by the QQ callbacks: openid first, then city, iconurl, name, province and
     * gender, then uuid from the union id. It is never cleared, so values from an earlier QQ login
     * stay until overwritten.
     */
    private Map<String, String> qqLoginParamMap = new HashMap<>();
    /**
     * Receives navigation requests as an event number, a context and a Bundle. The Bundle's
     * "class" entry names the screen; 256 is used for the manual bind screen and 260 after a
     * third-party login.
     */
    private final EventCallback2 callBack;

    public ThirdLoginHelperFactory(Context context, EventCallback2 callBack) {
        this.setContext(context);
        this.callBack = callBack;
    }

    /**
     * Runs only from thirdLogin when is_login is already true. The URL is CHECK_BIND_MOBILE
     * followed by the type, a slash and the stored uuid; for example, type 2 with uuid "abc"
     * appends "2/abc".
     */
    private void checkBind(final int thirdType) {
        String requestUrl = AppUrl.CHECK_BIND_MOBILE + thirdType + "/" + SpUtils.getString("uuid", "");
        LePlayLog.online(TAG, "check bind mobile request:" + requestUrl);
        AsyncHttpParameter checkBindMobileParameter = new AsyncHttpParameter(requestUrl, "");
        AsyncHttpParameter.In checkBindMobileIn = checkBindMobileParameter.in;
        // Every request in this class sets this same method value before it is queued.
        checkBindMobileIn.requestMethod = 1;
        AsyncManager.getInstance("APP").exeHttpTaskMainCallback("checkBind", checkBindMobileParameter, new AsyncHttpRequestListener() {
            @Override
            public void onRequestResult(AsyncHttpParameter param) {
                LePlayLog.online(TAG, "check bind result: " + param.out.result);
                // A resultType of 1 is handled as a transport failure, so only the
                // server-exception toast is shown.
                if (1 == param.out.resultType) {
                    ToastUtils.toastMessage(Utils.getContext(), Utils.getContext().getResources().getString(R.string.server_exception), 1);
                } else {
                    BindMobileEntity model = Utils.parseResult(param, BindMobileEntity.class);
                    if (model != null) {
                        // Code 200 goes straight to goToBind, and 207 first asks the user through
                        // confirmBind. Any other code, or a body that cannot be parsed, ends the
                        // flow with no message.
                        if (model.code == 200) {
                            goToBind(thirdType);
                        } else if (model.code == 207) {
                            confirmBind(thirdType);
                        }
                    }
                }
            }
        });
    }

    /**
     * The dialog needs a live Activity. When the stored context is null, is not an Activity, or is
     * no longer living, the confirmation is dropped and nothing binds.
     */
    private void confirmBind(final int thirdType) {
        Context context = getContext();
        if (!(context instanceof Activity)) {
            return;
        }
        try {
            if (Utils.isLiving((Activity) context)) {
                DefineAlertDialog builder = new DefineAlertDialog(context).builder();
                // Stays empty for any type other than 1 or 2, so such a dialog would show no
                // message text.
                String id = "";
                if (thirdType == 1) {
                    id = context.getResources().getString(R.string.confirm_bind_wx);
                } else if (thirdType == 2) {
                    id = context.getResources().getString(R.string.confirm_bind_qq);
                }
                builder.setMessage(id);
                builder.setNegativeButton(context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.setPositiveButton(context.getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Accepting runs goToBind before the dialog closes. Cancelling just closes
                        // it, leaving the account unbound.
                        goToBind(thirdType);
                        dialog.cancel();
                    }
                });
                builder.show();
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * Reached only from quickBindConfirm after the user accepts. It sends the same profile body as
     * doBind plus the secretCode to MOBILE_QUICK_RE_BIND. The token in the URL is the retoken that
     * the 207 branch stored just before the dialog appeared.
     */
    private void confirmQuickBind(String secretCode, final int thirdType) {
        JSONObject jsObject = new JSONObject();
        try {
            // The address and province are fixed literals. City, icon, nickname and gender are
            // read back from the SpUtils keys that thirdLogin wrote.
            jsObject.put("address", "深圳市");
            jsObject.put("appid", ChannelUtil.APP_KEY);
            jsObject.put("city", SpUtils.getString("city", ""));
            jsObject.put("icon", SpUtils.getString("iconurl", ""));
            jsObject.put("nickname", SpUtils.getString("name", ""));
            jsObject.put("province", "广东省");
            // Only an exact match with the stored gender literal sends sex "1". Any other value,
            // including an empty string, sends "0".
            if ("男".equals(SpUtils.getString("gender", ""))) {
                jsObject.put("sex", "1");
            } else {
                jsObject.put("sex", "0");
            }
            jsObject.put("uid", AppSession.getInstance().uid);
            jsObject.put("uuid", SpUtils.getString("uuid", ""));
            jsObject.put("thirdtype", thirdType);
            jsObject.put("deviceInfo", StringUtils.getDeviceInfoExtra(false));
            jsObject.put("secretCode", secretCode);
        } catch (JSONException e) {
            LePlayLog.w(TAG, e);
        }
        final String jsonParameter = jsObject.toString();
        // The stored token travels as the last path segment, joined with a slash.
        String requestUrl = AppUrl.MOBILE_QUICK_RE_BIND + "/" + SpUtils.getString("token", "");
        // token and secret code are kept out of the log
        LePlayLog.online(TAG, "quick bind requestUrl=" + AppUrl.MOBILE_QUICK_RE_BIND);
        AsyncHttpParameter quickBindParam = new AsyncHttpParameter(requestUrl, jsonParameter);
        AsyncHttpParameter.In in = quickBindParam.in;
        in.requestMethod = 1;
        AsyncManager.getInstance("APP").exeHttpTaskMainCallback("cqbind", quickBindParam, new AsyncHttpRequestListener() {
            @Override
            public void onRequestResult(AsyncHttpParameter param) {
                LePlayLog.online(TAG, "quick bind result: " + param.out.resultType);
                if (1 == param.out.resultType) {
                    ToastUtils.toastMessage(Utils.getContext(), Utils.getContext().getResources().getString(R.string.server_exception), 1);
                    // Failures report the full request body and the raw response so that the login
                    // event can be closed with details.
                    DataReportBaseHelper.Companion.getInstance().loginEventEnd("0", "confirmQuickBind", "请求参数:" + jsonParameter + " 响应报文:" + param.out.result, "2");
                } else {
                    BaseEntity model = Utils.parseResult(param, BaseEntity.class);
                    if (model != null) {
                        if (model.isSuccess()) {
                            ToastUtils.toastMessage(Utils.getContext(), Utils.getContext().getResources().getString(R.string.bind_success), 6);
                            // Type 2 sets the qq flag and type 1 the wx flag. Other types bind
                            // without touching either flag.
                            if (thirdType == 2) {
                                SpUtils.putInt("is_bind_qq", 1);
                            } else if (thirdType == 1) {
                                SpUtils.putInt("is_bind_wx", 1);
                            }
                            // If the user was not yet logged in, this bind finishes the login: it
                            // sets is_login, requests the user info with the stored token, and
                            // closes the login event as a success. Otherwise only a GetBindEvent
                            // is posted.
                            if (!SpUtils.getBoolean("is_login", false)) {
                                SpUtils.putBoolean("is_login", true);
                                LeboEvent.getDefault().post(new GetUserInfoEvent(SpUtils.getString("token", "")));
                                DataReportBaseHelper.Companion.getInstance().loginEventEnd("1", null, null, "2");
                            } else {
                                LeboEvent.getDefault().post(new GetBindEvent(thirdType));
                            }
                        } else {
                            ToastUtils.toastMessage(Utils.getContext(), model.getMessage(), 4);
                            DataReportBaseHelper.Companion.getInstance().loginEventEnd("0", "confirmQuickBind", "请求参数:" + jsonParameter + " 响应报文:" + param.out.result, "2");
                        }
                    } else {
                        // An unparsable body is reported as a failure, with no toast.
                        DataReportBaseHelper.Companion.getInstance().loginEventEnd("0", "confirmQuickBind", "请求参数:" + jsonParameter + " 响应报文:" + param.out.result, "2");
                    }
                }
            }
        });
    }

    /**
     * Used by goToBind once is_login is true. The context must be an Activity both when sending
     * and again when the response arrives. If the activity has gone or died by then, the result is
     * dropped, including its report.
     */
    private void doBind(final int thirdType) {
        if (!(getContext() instanceof Activity)) {
            return;
        }
        JSONObject jsObject = new JSONObject();
        try {
            jsObject.put("address", "深圳市");
            jsObject.put("appid", ChannelUtil.APP_KEY);
            jsObject.put("city", SpUtils.getString("city", ""));
            jsObject.put("icon", SpUtils.getString("iconurl", ""));
            jsObject.put("nickname", SpUtils.getString("name", ""));
            jsObject.put("province", "广东省");
            if ("男".equals(SpUtils.getString("gender", ""))) {
                jsObject.put("sex", "1");
            } else {
                jsObject.put("sex", "0");
            }
            jsObject.put("uid", AppSession.getInstance().uid);
            jsObject.put("uuid", SpUtils.getString("uuid", ""));
            jsObject.put("thirdtype", thirdType);
            jsObject.put("deviceInfo", StringUtils.getDeviceInfoExtra(false));
        } catch (JSONException e) {
            LePlayLog.w(TAG, e);
        }
        final String jsonParameter = jsObject.toString();
        // Unlike the quick-bind URLs, the token is appended directly to BIND_MOBILE with no slash
        // added here.
        String requestUrl = AppUrl.BIND_MOBILE + SpUtils.getString("token", "");
        // the token in the request url is kept out of the log
        LePlayLog.online(TAG, "bind requestUrl=" + AppUrl.BIND_MOBILE + " bind param=" + jsonParameter);
        AsyncHttpParameter bindParam = new AsyncHttpParameter(requestUrl, jsonParameter);
        AsyncHttpParameter.In in = bindParam.in;
        in.requestMethod = 1;
        AsyncManager.getInstance("APP").exeHttpTaskMainCallback("tDoBind", bindParam, new AsyncHttpRequestListener() {
            @Override
            public void onRequestResult(AsyncHttpParameter param) {
                // The context is read again here because the activity may have been cleared or
                // destroyed while the request was in flight.
                Context context = getContext();
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    if (Utils.isLiving(activity)) {
                        LePlayLog.online(TAG, "bind result: " + param.out.result);
                        try {
                            if (1 == param.out.resultType) {
                                ToastUtils.toastMessage(Utils.getContext(), Utils.getContext().getResources().getString(R.string.server_exception), 1);
                                DataReportBaseHelper.Companion.getInstance().loginEventEnd("0", "doBind:" + thirdType, "请求参数:" + jsonParameter + " 响应报文:" + param.out.result, "2");
                            } else {
                                // A null model falls through with no toast and no report.
                                BaseEntity model = Utils.parseResult(param, BaseEntity.class);
                                if (model != null) {
                                    if (model.isSuccess()) {
                                        ToastUtils.toastMessage(Utils.getContext(), Utils.getContext().getResources().getString(R.string.bind_success), 6);
                                        if (thirdType == 2) {
                                            SpUtils.putInt("is_bind_qq", 1);
                                        } else if (thirdType == 1) {
                                            SpUtils.putInt("is_bind_wx", 1);
                                        }
                                        if (!SpUtils.getBoolean("is_login", false)) {
                                            SpUtils.putBoolean("is_login", true);
                                            LeboEvent.getDefault().post(new GetUserInfoEvent(SpUtils.getString("token", "")));
                                            DataReportBaseHelper.Companion.getInstance().loginEventEnd("1", "doBind:" + thirdType, "请求参数:" + jsonParameter + " 响应报文:" + param.out.result, "2");
                                            // The first-login branch finishes the hosting
                                            // activity. The already-logged-in branch below leaves
                                            // it open and only posts GetBindEvent.
                                            activity.finish();
                                        } else {
                                            LeboEvent.getDefault().post(new GetBindEvent(thirdType));
                                        }
                                    } else {
                                        ToastUtils.toastMessage(Utils.getContext(), model.getMessage(), 7);
                                        DataReportBaseHelper.Companion.getInstance().loginEventEnd("0", "doBind:" + thirdType, "请求参数:" + jsonParameter + " 响应报文:" + param.out.result, "2");
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Exceptions raised while handling the response are reported with
                            // their text in place of the response body.
                            LePlayLog.w(TAG, e);
                            DataReportBaseHelper.Companion.getInstance().loginEventEnd("0", "doBind:" + thirdType, e.toString(), "2");
                        }
                    }
                }
            }
        });
    }

    /**
     * Returns null after clearThirdLoginHelper, before any setContext, or once the referent has
     * been collected. Every caller must handle null.
     */
    private Context getContext() {
        return contextRef.get();
    }

    /**
     * Runs only when mTencent holds a valid session, which QQLoginUiListener sets up with the
     * access token. Otherwise, and when there is no context, the QQ login stops silently and
     * thirdLogin is never reached.
     */
    private void getUnionId() {
        final Context context = getContext();
        if (context == null) {
            return;
        }
        if (mTencent != null && mTencent.isSessionValid()) {
            IUiListener iUiListener = new IUiListener() {
                @Override
                public void onComplete(final Object response) {
                    // The response is expected to be a JSONObject. A missing "unionid" throws, is
                    // caught and logged, and thirdLogin is skipped.
                    if (response != null) {
                        JSONObject jsonObj = (JSONObject) response;
                        try {
                            // The union id, not the openid, becomes the uuid that identifies the
                            // QQ account in thirdLogin and in later bind requests.
                            String unionId = jsonObj.getString("unionid");
                            qqLoginParamMap.put("uuid", unionId);
                            thirdLogin(qqLoginParamMap, 2);
                        } catch (Exception e) {
                            LePlayLog.w(TAG, e);
                        }
                    }
                }

                // Errors, cancellation and warnings from the union-id request are ignored, so the
                // login simply ends with no user feedback.
                @Override
                public void onError(UiError uiError) {

                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onWarning(int i) {

                }
            };
            // The request uses the application context and the QQToken already carrying the openid
            // and access token.
            UnionInfo unionInfo = new UnionInfo(context.getApplicationContext(), mTencent.getQQToken());
            unionInfo.getUnionId(iUiListener);
        }
    }

    /**
     * Compares the device manufacturer with a fixed literal, ignoring case. A match makes goToBind
     * skip one-tap verification.
     */
    private boolean isSeewo() {
        String manufacturer = Build.MANUFACTURER;
        return "seewo".equalsIgnoreCase(manufacturer);
    }

    /**
     * Called when the sdkType 2 verification returns code 6000, with that result's content as
     * uMCode. The body adds codeType and, only when uMCode is non-empty, secretCode, then goes to
     * MOBILE_QUICK_BIND with the token.
     */
    private void quickBind(final String uMCode, final int thirdType) {
        JSONObject jsObject = new JSONObject();
        try {
            jsObject.put("address", "深圳市");
            jsObject.put("codeType", VerificationHelperFactory.getInstance().CODE_TYPE);
            jsObject.put("appid", ChannelUtil.APP_KEY);
            jsObject.put("city", SpUtils.getString("city", ""));
            jsObject.put("icon", SpUtils.getString("iconurl", ""));
            jsObject.put("nickname", SpUtils.getString("name", ""));
            jsObject.put("province", "广东省");
            if ("男".equals(SpUtils.getString("gender", ""))) {
                jsObject.put("sex", "1");
            } else {
                jsObject.put("sex", "0");
            }
            jsObject.put("uid", AppSession.getInstance().uid);
            jsObject.put("uuid", SpUtils.getString("uuid", ""));
            jsObject.put("thirdtype", thirdType);
            jsObject.put("deviceInfo", StringUtils.getDeviceInfoExtra(false));
            if (!TextUtils.isEmpty(uMCode)) {
                jsObject.put("secretCode", uMCode);
            }
        } catch (JSONException e) {
            LePlayLog.w(TAG, e);
        }

        final String jsonParameter = jsObject.toString();

        String requestUrl = AppUrl.MOBILE_QUICK_BIND + "/" + SpUtils.getString("token", "");
        // token and secret code are kept out of the log
        LePlayLog.online(TAG, "quick bind requestUrl=" + AppUrl.MOBILE_QUICK_BIND);
        // Marks the auth page as busy before sending. The response handler calls
        // hideAuthPageLoading first, outside the try, so every response path clears that state.
        VerificationHelperFactory.getInstance().beginAuthPageRequest();
        AsyncHttpParameter quickBindParam = new AsyncHttpParameter(requestUrl, jsonParameter);
        AsyncHttpParameter.In in = quickBindParam.in;
        in.requestMethod = 1;

        AsyncManager.getInstance("APP").exeHttpTaskMainCallback("quBind", quickBindParam, new AsyncHttpRequestListener() {
            @Override
            public void onRequestResult(AsyncHttpParameter param) {
                VerificationHelperFactory.getInstance().hideAuthPageLoading();
                try {
                    LePlayLog.online(TAG, "quick bind result: " + param.out.resultType);
                    if (1 == param.out.resultType) {
                        ToastUtils.toastMessage(R.string.server_exception);
                        DataReportBaseHelper.Companion.getInstance().loginEventEnd("0", "quickBind:" + thirdType, "请求参数:" + jsonParameter + " 响应报文:" + param.out.result, "2");
                    } else {
                        BindMobileEntity model = Utils.parseResult(param, BindMobileEntity.class);
                        if (null != model) {
                            // Success needs both isSuccess() and code 200. A success flag with a
                            // different code falls to the 207 check or to the error toast.
                            if (model.isSuccess() && model.code == 200) {
                                ToastUtils.toastMessage(Utils.getContext(), Utils.getContext().getResources().getString(R.string.bind_success), 6);
                                if (thirdType == 2) {
                                    SpUtils.putInt("is_bind_qq", 1);
                                } else if (thirdType == 1) {
                                    SpUtils.putInt("is_bind_wx", 1);
                                }
                                if (!SpUtils.getBoolean("is_login", false)) {
                                    SpUtils.putBoolean("is_login", true);
                                    // Holding the auth page is requested before the user-info
                                    // event is posted. The isAuthPageHeld check below then skips
                                    // dismissLogin while the page reports itself held, so a first
                                    // login does not close it here.
                                    VerificationHelperFactory.getInstance().holdAuthPageUntilLoginFinalized(true);
                                    LeboEvent.getDefault().post(new GetUserInfoEvent(SpUtils.getString("token", "")));
                                    DataReportBaseHelper.Companion.getInstance().loginEventEnd("1", "quickBind:" + thirdType, "请求参数:" + jsonParameter + " 响应报文:" + param.out.result, "2");
                                } else {
                                    LeboEvent.getDefault().post(new GetBindEvent(thirdType));
                                }
                                if (!VerificationHelperFactory.getInstance().isAuthPageHeld()) {
                                    VerificationHelperFactory.getInstance().dismissLogin();
                                }
                            } else if (model.code == 207) {
                                // A 207 reply carries a retoken that replaces the stored token.
                                // The confirmation dialog, and then confirmQuickBind, therefore
                                // use the new token. If data is missing, the resulting exception
                                // is caught and reported below.
                                SpUtils.putString("token", model.data.retoken);
                                quickBindConfirm(uMCode, thirdType);
                            } else {
                                // Any other code shows the server's message and closes the login
                                // event as a failure.
                                ToastUtils.toastMessage(Utils.getContext(), model.getMessage(), 4);
                                DataReportBaseHelper.Companion.getInstance().loginEventEnd("0", "quickBind:" + thirdType, "请求参数:" + jsonParameter + " 响应报文:" + param.out.result, "2");
                            }
                        }
                    }
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                    DataReportBaseHelper.Companion.getInstance().loginEventEnd("0", "quickBind:" + thirdType, e.toString(), "2");
                }
            }
        });

    }

    /**
     * Called for the sdkType 1 verification result with a non-empty opToken. The opToken, operator
     * and token from that result go in the body, while the stored app token goes in the
     * MOBILE_QUICK_BIND_MOB URL.
     */
    private void quickBindByMob(String opToken, String operator, String token, final int thirdType) {
        JSONObject jsObject = new JSONObject();
        try {
            jsObject.put("address", "深圳市");
            jsObject.put("appid", ChannelUtil.APP_KEY);
            jsObject.put("city", SpUtils.getString("city", ""));
            jsObject.put("icon", SpUtils.getString("iconurl", ""));
            jsObject.put("nickname", SpUtils.getString("name", ""));
            jsObject.put("province", "广东省");
            if ("男".equals(SpUtils.getString("gender", ""))) {
                jsObject.put("sex", "1");
            } else {
                jsObject.put("sex", "0");
            }
            jsObject.put("uid", AppSession.getInstance().uid);
            jsObject.put("uuid", SpUtils.getString("uuid", ""));
            jsObject.put("thirdtype", thirdType);
            jsObject.put("deviceInfo", StringUtils.getDeviceInfoExtra(false));

            jsObject.put("opToken", opToken);
            jsObject.put("token", token);
            jsObject.put("operator", operator);
        } catch (JSONException e) {
            LePlayLog.w(TAG, e);
        }
        final String jsonParameter = jsObject.toString();

        String requestUrl = AppUrl.MOBILE_QUICK_BIND_MOB + "/" + SpUtils.getString("token", "");
        // tokens are kept out of the log
        LePlayLog.online(TAG, "quick bind requestUrl=" + AppUrl.MOBILE_QUICK_BIND_MOB);
        // This uses the same begin and hide pairing on the auth page as quickBind.
        VerificationHelperFactory.getInstance().beginAuthPageRequest();
        AsyncHttpParameter quickBindParam = new AsyncHttpParameter(requestUrl, jsonParameter);
        AsyncHttpParameter.In in = quickBindParam.in;
        in.requestMethod = 1;

        AsyncManager.getInstance("APP").exeHttpTaskMainCallback("qbByMob", quickBindParam, new AsyncHttpRequestListener() {
            @Override
            public void onRequestResult(AsyncHttpParameter param) {
                VerificationHelperFactory.getInstance().hideAuthPageLoading();
                try {
                    LePlayLog.online(TAG, "quick bind result: " + param.out.resultType);
                    if (1 == param.out.resultType) {
                        ToastUtils.toastMessage(R.string.server_exception);
                        DataReportBaseHelper.Companion.getInstance().loginEventEnd("0", "quickBindByMob", "请求参数:" + jsonParameter + " 响应报文:" + param.out.result, "2");
                    } else {
                        BindMobileEntity model = Utils.parseResult(param, BindMobileEntity.class);
                        if (null != model) {
                            // The success rules match quickBind: isSuccess() plus code 200 marks
                            // the account bound and either completes the login or posts
                            // GetBindEvent.
                            if (model.isSuccess() && model.code == 200) {
                                ToastUtils.toastMessage(Utils.getContext(), Utils.getContext().getResources().getString(R.string.bind_success), 6);
                                Bundle params = new Bundle();
                                params.putString("userId", SpUtils.getString("user_id", ""));
                                if (thirdType == 2) {
                                    SpUtils.putInt("is_bind_qq", 1);
                                } else if (thirdType == 1) {
                                    SpUtils.putInt("is_bind_wx", 1);
                                }
                                if (!SpUtils.getBoolean("is_login", false)) {
                                    SpUtils.putBoolean("is_login", true);
                                    VerificationHelperFactory.getInstance().holdAuthPageUntilLoginFinalized(true);
                                    LeboEvent.getDefault().post(new GetUserInfoEvent(SpUtils.getString("token", "")));
                                    DataReportBaseHelper.Companion.getInstance().loginEventEnd("1", null, null, "2");
                                } else {
                                    LeboEvent.getDefault().post(new GetBindEvent(thirdType));
                                }
                                if (!VerificationHelperFactory.getInstance().isAuthPageHeld()) {
                                    VerificationHelperFactory.getInstance().dismissLogin();
                                }
                            } else if (model.code == 207) {
                                SpUtils.putString("token", model.data.retoken);
                                // There is no secret code on this path, so the confirmed re-bind
                                // sends an empty secretCode.
                                quickBindConfirm("", thirdType);
                            } else {
                                ToastUtils.toastMessage(Utils.getContext(), model.getMessage(), 4);
                                // Server-side refusals are reported only for types 1 and 2. A null
                                // model, handled below, is reported whatever the type.
                                if (thirdType == 1 || thirdType == 2) {
                                    DataReportBaseHelper.Companion.getInstance().loginEventEnd("0", "quickBindByMob", "请求参数:" + jsonParameter + " 响应报文:" + param.out.result, "2");
                                }
                            }
                        } else {
                            DataReportBaseHelper.Companion.getInstance().loginEventEnd("0", "quickBindByMob", "请求参数:" + jsonParameter + " 响应报文:" + param.out.result, "2");
                        }
                    }
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                    DataReportBaseHelper.Companion.getInstance().loginEventEnd("0", "quickBindByMob", e.toString(), "2");
                }
            }
        });

    }

    /**
     * Uses the current foreground activity from ActivityLifecycle, not the stored context, so it
     * can still show after the helper's context is cleared. With no living activity, nothing is
     * shown and the auth page is not dismissed.
     */
    private void quickBindConfirm(final String secretCode, final int thirdtype) {
        Activity activity = ActivityLifecycle.getInstance().getCurrentActivity();
        if (Utils.isLiving(activity)) {
            DefineAlertDialog builder = new DefineAlertDialog(activity).builder();
            String id = "";
            if (thirdtype == 1) {
                id = activity.getResources().getString(R.string.confirm_bind_wx_mobile);
            } else if (thirdtype == 2) {
                id = activity.getResources().getString(R.string.confirm_bind_qq_mobile);
            }

            builder.setMessage(id);
            // The negative-side button carries the confirm label. It dismisses the login page and
            // then sends confirmQuickBind.
            builder.setNegativeButton(activity.getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    VerificationHelperFactory.getInstance().dismissLogin();
                    confirmQuickBind(secretCode, thirdtype);
                    dialog.cancel();
                }
            });
            // The positive-side button carries the cancel label. It only dismisses the login page,
            // leaving the account unbound.
            builder.setPositiveButton(activity.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    VerificationHelperFactory.getInstance().dismissLogin();
                    dialog.cancel();
                }
            });
            builder.show();
        }
    }


    @Override
    public void clearThirdLoginHelper() {
        this.contextRef.clear();
    }

    @Override
    public IUiListener getQqLoginUiListener() {
        return qqLoginUiListener;
    }

    @Override
    public void goToBind(final int type) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        if (SpUtils.getBoolean("is_login", false)) {
            doBind(type);
        } else {
            boolean condition = VerificationHelperFactory.getInstance().checkVerifyEnable(context) && !isSeewo();
            if (!condition) {
                // The manual bind request carries a title, the third-party type, the target
                // activity class and isFinish true, and is sent as event 256.
                Bundle params = new Bundle();
                params.putString("title", context.getResources().getString(R.string.bind_mobile));
                params.putInt("thirdType", type);
                params.putString("class", "com.hpplay.happycast.activitys.MobileBindActivity");
                params.putBoolean("isFinish", true);
                callBack.onEventCallBack(256, context, params);
            } else {
                VerificationHelperFactory.getInstance().loginAuth(type, context, new VerifyCallback2() {
                    @Override
                    public void onVerifyCallback(Bundle params, int sdkType) {
                        // The verification result may arrive after the helper was cleared, so the
                        // context is checked again before anything is sent or shown.
                        Context factoryContext = getContext();
                        if (factoryContext == null) {
                            return;
                        }
                        if (sdkType == 2) {
                            // For sdkType 2, code 6000 binds with the returned content and 6001
                            // falls back to the manual screen. Any other code ends the flow
                            // silently.
                            int CMCCCode = params.getInt("code", 0);
                            String secretCode = params.getString("content");
                            if (CMCCCode == 6000) {
                                quickBind(secretCode, type);
                            } else if (CMCCCode == 6001) {
                                // The incoming Bundle is cleared and reused as the event payload,
                                // so none of the verification fields reach the bind screen.
                                params.clear();
                                params.putString("title", factoryContext.getResources().getString(R.string.bind_mobile));
                                params.putInt("thirdType", type);
                                params.putString("class", "com.hpplay.happycast.activitys.MobileBindActivity");
                                params.putBoolean("isFinish", true);
                                callBack.onEventCallBack(256, factoryContext, params);
                            }
                        } else if (sdkType == 1) {
                            // For sdkType 1, an empty or missing opToken falls back to the manual
                            // screen. Any sdkType other than 1 or 2 is ignored.
                            String opToken = params.getString("opToken", "");
                            if (!TextUtils.isEmpty(opToken)) {
                                String operator = params.getString("operator", "");
                                String token = params.getString("token", "");
                                quickBindByMob(opToken, operator, token, type);
                            } else {
                                params.clear();
                                params.putString("title", factoryContext.getResources().getString(R.string.bind_mobile));
                                params.putInt("thirdType", type);
                                params.putString("class", "com.hpplay.happycast.activitys.MobileBindActivity");
                                params.putBoolean("isFinish", true);
                                callBack.onEventCallBack(256, factoryContext, params);
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public boolean isWxAuth() {
        return isWxAuth;
    }

    @Override
    public void qqLogin() {
        Context context = getContext();
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (Utils.isLiving(activity)) {
                // The permission grant is set before the instance is created.
                Tencent.setIsPermissionGranted(true, Build.MODEL);
                mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context, "com.hpplay.happycast.fileprovider");
                qqLoginUiListener = new QQLoginUiListener(callBack);
                try {
                    // When the QQ client is missing, the user gets a toast and no login starts.
                    // Exceptions thrown by the SDK are only logged.
                    if (MethodUtils.isQQClientAvailable(context)) {
                        mTencent.login(activity, "all", qqLoginUiListener);
                    } else {
                        ToastUtils.toastMessage(context, context.getResources().getString(R.string.no_qq), 4);
                    }
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
            }
        }
    }

    @Override
    public void setContext(Context context) {
        LePlayLog.i(TAG, "setContext:" + (context == null ? "null" : context.getClass()));
        this.contextRef = new WeakReference<>(context);
    }

    @Override
    public void setWxAuth(boolean wxAuth) {
        isWxAuth = wxAuth;
    }

    @Override
    public void thirdLogin(final Map<String, String> map, final int thirdType) {
        SpUtils.putString("uuid", map.get("uuid"));
        SpUtils.putString("name", map.get("name"));
        SpUtils.putString("iconurl", map.get("iconurl"));
        SpUtils.putString("city", map.get("city"));
        SpUtils.putString("sex", map.get("gender"));
        SpUtils.putString("gender", map.get("gender"));
        SpUtils.putString("openid", map.get("openid"));
        // An already logged-in user is only checked for binding. No login event is started and no
        // login request is sent.
        if (SpUtils.getBoolean("is_login", false)) {
            checkBind(thirdType);
            return;
        }
        // Starts the login event that the branches below close with loginEventEnd. The bind-needed
        // branch instead calls thirdLoginAuthEvent and leaves the closing to the bind flow.
        DataReportBaseHelper.Companion.getInstance().loginEventStart("2");
        JSONObject jsObject = new JSONObject();
        try {
            jsObject.put("city", map.get("city"));
            jsObject.put("icon", map.get("iconurl"));
            jsObject.put("uid", AppSession.getInstance().uid);
            jsObject.put("appid", ChannelUtil.APP_KEY);
            jsObject.put("nickname", map.get("name"));
            // Unlike the bind requests, city and province come from the third-party profile rather
            // than from fixed or stored values.
            jsObject.put("province", map.get("province"));
            if ("男".equals(map.get("gender"))) {
                jsObject.put("sex", "1");
            } else {
                jsObject.put("sex", "0");
            }
            jsObject.put("thirdtype", thirdType);
            jsObject.put("uuid", map.get("uuid"));
            jsObject.put("openid", map.get("openid"));
            jsObject.put("deviceInfo", StringUtils.getDeviceInfoExtra(false));
        } catch (JSONException e) {
            LePlayLog.w(TAG, e);
        }
        final String jsonParameter = jsObject.toString();
        String requestUrl = AppUrl.THIRD_LOGIN;
        LePlayLog.online(TAG, "request:" + requestUrl + "thirdLogin jsonParameter: " + jsonParameter);
        AsyncHttpParameter loginParam = new AsyncHttpParameter(requestUrl, jsonParameter);
        AsyncHttpParameter.In in = loginParam.in;
        in.requestMethod = 1;
        AsyncManager.getInstance("APP").exeHttpTaskMainCallback("thLogin", loginParam, new AsyncHttpRequestListener() {
            @Override
            public void onRequestResult(AsyncHttpParameter param) {
                Context context = getContext();
                // When the context is gone by response time, nothing is stored, shown or reported
                // for this login.
                if (context == null) {
                    return;
                }
                try {
                    // the response carries the login token, so only its type is logged
                    LePlayLog.online(TAG, " thirdLogin result: " + param.out.resultType);
                    // Only a full login with a mobile number sets this to false. Failures and the
                    // bind-needed case all send event 260, with condition true and the login
                    // activity's class name.
                    boolean callbackResult = true;
                    if (1 == param.out.resultType) {
                        ToastUtils.toastMessage(Utils.getContext(), Utils.getContext().getResources().getString(R.string.server_exception), 1);
                        DataReportBaseHelper.Companion.getInstance().loginEventEnd("0", thirdType == 1 ? "wx_login_fail" : "qq_login_fail", "请求参数:" + jsonParameter + " 响应报文:" + param.out.result, "2");
                    } else {
                        ThirdLoginEntity model = Utils.parseResult(param, ThirdLoginEntity.class);
                        if (model != null) {
                            if (model.isSuccess()) {
                                // The token is stored before the mobile check, so the bind flow
                                // started below already sends it in its URLs.
                                SpUtils.putString("token", model.getData().getToken());
                                // A non-null mobile means the account is already bound, so the
                                // login completes here.
                                if (model.getData().getMobile() != null) {
                                    SpUtils.putBoolean("is_login", true);
                                    LeboEvent.getDefault().post(new GetUserInfoEvent(model.getData().getToken()));
                                    DataReportBaseHelper.Companion.getInstance().loginEventEnd("1", null, null, "2");
                                    callbackResult = false;
                                } else {
                                    // is_login is still false at this point, so goToBind skips
                                    // doBind and takes the verification or manual-screen path.
                                    goToBind(thirdType);
                                    DataReportBaseHelper.Companion.getInstance().thirdLoginAuthEvent();
                                    callbackResult = true;
                                }
                            } else {
                                ToastUtils.toastMessage(model.getMessage());
                                DataReportBaseHelper.Companion.getInstance().loginEventEnd("0", thirdType == 1 ? "wx_login_fail" : "qq_login_fail", "请求参数:" + jsonParameter + " 响应报文:" + param.out.result, "2");
                            }
                        } else {
                            DataReportBaseHelper.Companion.getInstance().loginEventEnd("0", thirdType == 1 ? "wx_login_fail" : "qq_login_fail", "请求参数:" + jsonParameter + " 响应报文:" + param.out.result, "2");
                        }
                    }
                    if (callbackResult) {
                        Bundle params = new Bundle();
                        params.putBoolean("condition", true);
                        params.putString("class", "com.hpplay.happycast.activitys.LoginActivity");
                        callBack.onEventCallBack(260, context, params);
                    }
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                    // An exception, for example from a response without data, closes the event as
                    // a failure named after the type: "wx_login_fail" for 1, the qq name
                    // otherwise.
                    DataReportBaseHelper.Companion.getInstance().loginEventEnd("0", thirdType == 1 ? "wx_login_fail" : "qq_login_fail", e.toString(), "2");
                }
            }
        });
    }

    @Override
    public void wxLogin() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        try {
            LePlayLog.i(TAG, "start wxLogin");
            final IWXAPI wxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
            wxapi.registerApp("YOUR_WECHAT_APP_ID");
            if (MethodUtils.isWeixinAvilible(context)) {
                SendAuth.Req req = new SendAuth.Req();
                // Requests the scope that lets the app read the user's profile, not just a silent
                // login.
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_微信登录";
                boolean isSuccess = wxapi.sendReq(req);
                LePlayLog.i(TAG, "wxLogin is success:" + isSuccess);
            } else {
                ToastUtils.toastMessage(context, context.getResources().getString(R.string.no_weixin), 4);
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * A non-static inner class, so it reads and writes the outer helper's mTencent and
     * qqLoginParamMap directly.
     */
    public class QQLoginUiListener implements IUiListener {
        EventCallback2 callBack;

        QQLoginUiListener(EventCallback2 callBack) {
            this.callBack = callBack;
        }

        @Override
        public void onCancel() {
            LePlayLog.i(TAG, "login  onCancel");
            try {
                if (mTencent != null) {
                    mTencent.logout(Utils.getContext());
                }
            } catch (Exception e) {
                LePlayLog.w(TAG, e);
            }
        }

        @Override
        public void onComplete(final Object response) {
            try {
                // the response carries the access token, so it is not logged
                LePlayLog.i(TAG, "login onComplete");
                String mAppid = ((JSONObject) response).getString("openid");
                qqLoginParamMap.put("openid", mAppid);
                // The openid and access token must be set on mTencent before getQQToken, because
                // the user-info and union-id requests both use that token.
                mTencent.setOpenId(mAppid);
                mTencent.setAccessToken(((JSONObject) response).getString("access_token"), ((JSONObject) response).getString("expires_in"));
                QQToken qqToken = mTencent.getQQToken();
                UserInfo info = new UserInfo(Utils.getContext(), qqToken);
                // Second step of the chain. Each profile field is read with getString, so one
                // missing field aborts the chain after the earlier fields are already in the map.
                info.getUserInfo(new IUiListener() {
                    @Override
                    public void onComplete(Object o) {
                        try {
                            String city = ((JSONObject) o).getString("city");
                            qqLoginParamMap.put("city", city);
                            String figureurl = ((JSONObject) o).getString("figureurl");
                            if (!TextUtils.isEmpty(figureurl)) {
                                qqLoginParamMap.put("iconurl", figureurl);
                            } else {
                                qqLoginParamMap.put("iconurl", "");
                            }
                            String nickname = ((JSONObject) o).getString("nickname");
                            qqLoginParamMap.put("name", nickname);
                            String province = ((JSONObject) o).getString("province");
                            qqLoginParamMap.put("province", province);
                            String gender = ((JSONObject) o).getString("gender");
                            qqLoginParamMap.put("gender", gender);
                            // Called last, once every profile field is in the map, because
                            // getUnionId ends by passing the whole map to thirdLogin.
                            getUnionId();
                        } catch (Exception e) {
                            LePlayLog.w(TAG, e);
                        }
                    }

                    @Override
                    public void onError(UiError uiError) {
                        LePlayLog.w(TAG, "login UserInfo onError");
                    }

                    @Override
                    public void onCancel() {
                        LePlayLog.i(TAG, "login UserInfo onCancel");
                    }

                    @Override
                    public void onWarning(int i) {

                    }
                });
            } catch (JSONException e) {
                LePlayLog.w(TAG, e);
            }
        }

        @Override
        public void onError(UiError uiError) {
            LePlayLog.w(TAG, "login  onError ");
        }

        @Override
        public void onWarning(int i) {

        }
    }

}
