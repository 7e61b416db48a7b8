/*
 * Serves as the native side of a JavaScript bridge: each @JavascriptInterface method is called by
 * an H5 page and either returns a string (a signed user token JSON, app or TV version, stored
 * links and tokens) or starts native work (payment orders, analytics events, sharing, closing or
 * returning results from the host activity). Configuration flows in through the constructors and
 * setters: the activity, produceType, ast, pointGoodsId and functionParams shape the token JSON
 * and the order reports. orderPay writes pid, payType and entryPoint to fields, sends an HTTP
 * order request and, in its callback, stores orderNo before reporting and handing off to a payment
 * helper. onAction dispatches on a type code, and unknown codes go to an optional ActionListener2.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.jsbridge;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.bytedance.sdk.commonsdk.biz.proguard.capture.DeviceListLauncher;
import com.bytedance.sdk.commonsdk.biz.proguard.capture.HotVideoHelper;
import com.bytedance.sdk.commonsdk.biz.proguard.dialog.DialogUtils2;
import com.bytedance.sdk.commonsdk.biz.proguard.login2.AppSession;
import com.bytedance.sdk.commonsdk.biz.proguard.vip.VipPaymentTrack;
import com.hpplay.advertisement.RewardAdManager;
import com.hpplay.common.AppUrl;
import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.common.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.CastModel;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.util.ChannelUtil;
import com.hpplay.common.util.GsonUtil;
import com.hpplay.common.util.MD5Utils;
import com.hpplay.common.util.ShareUtils;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.StringUtils;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.event.GetUserInfoEvent;
import com.hpplay.event.H5ShowGetFreeTimeEvent;
import com.hpplay.event.LeboEvent;
import com.hpplay.happycast.activitys.CaptureActivity;
import com.hpplay.happycast.activitys.H5Activity;
import com.hpplay.happycast.activitys.VideoGuideActivity;
import com.hpplay.happycast.entity.JSBackBean;
import com.hpplay.happycast.model.AppConstants;
import com.hpplay.happycast.model.entity.PayOrderEntity;
import com.hpplay.helper.CustomerServiceHelper;
import com.hpplay.helper.DataReportBaseHelper;
import com.hpplay.helper.DataReportBaseHelperExtKt;
import com.hpplay.helper.VerificationHelperFactory;
import com.hpplay.pay.AliPayUtils;
import com.hpplay.pay.PayConstants;
import com.hpplay.pay.WXPayUtils;
import com.hpplay.sdk.source.log.SourceLog;
import com.hpplay.view.popupwindow.SharePopupWindow;
import com.hpplay.waterrabbit.bean.QuarkPanBean;
import com.hpplay.waterrabbit.helper.DataReportHelper;
import com.hpplay.waterrabbit.utils.NetDiskUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves one page, so its fields are per-page state; the ones written by orderPay are
 * read later by that call's asynchronous callback rather than captured at call time.
 */
public class H5JavascriptBridge implements JsBridge {
    private static final String TAG = "JavascriptImpl";
    private Activity activity;
    private H5Activity.H5Callback h5Listener;
    private ActionListener2 actionListener;
    /**
     * Sent to the page as productType in the logged-in token JSON; stays 0 with the one-argument
     * constructor.
     */
    private int produceType;
    /**
     * Echoed unchanged as ast in the logged-in token JSON; null with the one-argument constructor.
     */
    private String ast;
    private String shareContent;
    /**
     * Sent as couponFocusProductId in the token JSON; 0 unless setPointGoodsId is called first.
     */
    private int pointGoodsId = 0;
    /**
     * Replaced by a new WXPayUtils for every successful order whose payType is 1 or 3; null until
     * then.
     */
    public WXPayUtils wxPayUtils;
    /**
     * Overwritten on each orderPay call only when the request JSON parses; on a parse failure it
     * keeps the value from the previous order.
     */
    private int pid = 0;
    /**
     * Read by the order callback through getPayType when the response arrives, so a second
     * orderPay issued before that response changes which payment branch the first response takes.
     */
    private int payType = 0;
    /**
     * Starts at the default entry point and is replaced on each successfully parsed orderPay,
     * falling back to the same default when entryPoint is absent.
     */
    private String entryPoint = AppConstants.ORDER_ENTRY_POINT;
    /**
     * Set only from a successful order response and read by reportOrderGenerated, so it must be
     * assigned before triggerOrderReport runs.
     */
    public String orderNo;
    /**
     * May be null (one-argument constructor or a null passed in); every reader checks for null or
     * uses opt accessors, and setFunctionParams can replace it after construction.
     */
    private JSONObject functionParams;

    /**
     * Copies the report-relevant keys of functionParams into a new map; with no functionParams the
     * map is empty. pid is added only when present, while the other keys are always added with opt
     * defaults, e.g. {} yields vip_contact_point 0 and empty strings for resource_code and the
     * three tv keys.
     */
    private HashMap<String, Object> buildReportParams() {
        HashMap<String, Object> param = new HashMap<>();
        if (functionParams == null) {
            return param;
        }
        if (functionParams.has("pid")) {
            param.put("pid", functionParams.optString("pid"));
        }
        param.put("vip_contact_point", functionParams.optInt("vip_contact_point", 0));
        param.put("resource_code", functionParams.optString("resource_code", ""));
        param.put("tvAppid", functionParams.optString("tvAppid"));
        param.put("tvUid", functionParams.optString("tvUid"));
        param.put("tvVersionCode", functionParams.optString("tvVersionCode"));
        return param;
    }

    /**
     * Reports a generated order with status "1" and the current orderNo; the extension data is a
     * one-element JSON array, e.g. vipContactPoint 5 and an empty resourceCode give
     * [{"vip_contact_point":5}], because resource_code is only added when non-empty.
     */
    private void reportOrderGenerated(OrderParamsReader.OrderParams params) throws Exception {
        JSONArray jsonArray = new JSONArray();
        JSONObject extData = new JSONObject();
        extData.put("vip_contact_point", params.vipContactPoint);
        if (!TextUtils.isEmpty(params.resourceCode)) {
            extData.put("resource_code", params.resourceCode);
        }
        // Falls back to "" when no user id has been stored.
        String userId = SpUtils.getString("user_id", "");
        jsonArray.put(extData);
        DataReportHelper.INSTANCE.orderGenerateEvent(
                params.pid, "1", orderNo,
                params.tvAppid, userId, params.tvUid, params.tvVersionCode,
                null, null, jsonArray.toString());
    }

    /**
     * Reports a failed order with status "0" and no order number; the code becomes a string and
     * the message is prefixed, so code 500 and msg "busy" are sent as "500" and "generate order
     * fail:busy". It reads no instance state, hence static.
     */
    private static void reportOrderGenerateFail(int code, String msg, OrderParamsReader.OrderParams params) throws Exception {
        JSONArray jsonArray = new JSONArray();
        JSONObject extData = new JSONObject();
        extData.put("vip_contact_point", params.vipContactPoint);
        jsonArray.put(extData);
        String userId = SpUtils.getString("user_id", "");
        DataReportHelper.INSTANCE.orderGenerateEvent(
                params.pid, "0", null,
                params.tvAppid, userId, params.tvUid, params.tvVersionCode,
                code + "", "generate order fail:" + msg, jsonArray.toString());
    }

    /**
     * Sends a select_content_button click whose extension data is one object with content_type "3"
     * and domain set to the chosen content; a JSON error only logs.
     */
    private void reportContentSelect(String content) {
        JSONObject maps = new JSONObject();
        try {
            maps.put("content_type", "3");
            maps.put("domain", content);
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(maps);
            DataReportBaseHelper.Companion.getInstance().buttonClickEvent("select_content_page", "select_content_button", null, null, jsonArray.toString(), null);
        } catch (JSONException e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * Hands the report map, the current page and reportOrderGenerated to
     * OrderParamsReader.withOrderParams; any exception, including one thrown by the consumer, is
     * logged so the payment flow continues.
     */
    private void reportOrder() {
        try {
            OrderParamsReader.withOrderParams(buildReportParams(), DataReportBaseHelperExtKt.getCurrentPage(), this::reportOrderGenerated);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * Same path as reportOrder, but the lambda captures the response code and message and routes
     * them to reportOrderGenerateFail.
     */
    private void reportOrderFailed(int retCode, String retMsg) {
        try {
            OrderParamsReader.withOrderParams(buildReportParams(), DataReportBaseHelperExtKt.getCurrentPage(), params -> reportOrderGenerateFail(retCode, retMsg, params));
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }


    /**
     * Leaves produceType 0, ast null and functionParams null, so getUserToken sends defaults and
     * skips the pid and tv fields until setFunctionParams is called.
     */
    public H5JavascriptBridge(Activity activity) {
        this.activity = activity;
    }

    /**
     * Captures everything the token JSON and order reports need; functionParams may be null.
     */
    public H5JavascriptBridge(Activity activity, int produceType, String ast, JSONObject functionParams) {
        this.activity = activity;
        this.produceType = produceType;
        this.ast = ast;
        this.functionParams = functionParams;
    }

    @Override
    @JavascriptInterface
    public void getWeiXinInfo(String info) {
        // Marks the third-party login helper as in auth mode and then starts the login; both calls
        // go through the same helper instance from the factory.
        VerificationHelperFactory.getInstance().getThirdLoginHelper().setWxAuth(true);
        VerificationHelperFactory.getInstance().getThirdLoginHelper().wxLogin();
    }

    @Override
    @JavascriptInterface
    public String getUserToken() {
        // A user who is not logged in gets a minimal JSON with only appid and uid; no token or
        // signature is produced.
        if (!SpUtils.getBoolean("is_login", false)) {
            LePlayLog.i(TAG, "用户未登录");
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("appid", ChannelUtil.APP_KEY);
                jsonObject.put("uid", AppSession.getInstance().uid);
            } catch (Exception e) {
                LePlayLog.i(TAG, "getUserToken Error: " + e);
            }
            return jsonObject.toString();
        }
        Date date = new Date();
        // The pattern yields 17 digits (four-digit year, then month, day, hour, minute, second and
        // three-digit milliseconds); Locale.US keeps the digits ASCII so the signed string matches
        // what the server formats.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US);
        String timestamp = sdf.format(date);
        // The signed string lists appid, timestamp, uid and key in this fixed order; changing the
        // order or the separators changes the MD5 result.
        String originalData = "appid=" + ChannelUtil.APP_KEY + "&timestamp=" + timestamp + "&uid=" + AppSession.getInstance().getUid() + "&key=YOUR_SIGN_KEY";
        String sign = MD5Utils.MD5(originalData);

        JSONObject jsonObject = new JSONObject();
        try {
            // With org.json, putting a null value removes the key, so the token key is absent when
            // no token is stored.
            jsonObject.put("token", SpUtils.getString("token", null));
            jsonObject.put("appid", ChannelUtil.APP_KEY);
            jsonObject.put("uid", AppSession.getInstance().uid);
            jsonObject.put("sign", sign);
            jsonObject.put("timestamp", timestamp);
            // Numeric form of the same version string that getAppVersion returns; the two are kept
            // as separate literals.
            jsonObject.put("version", 600050L);
            jsonObject.put("authtoken", AppSession.getInstance().token);
            jsonObject.put("isNative", 1);
            jsonObject.put("accessToken", SpUtils.getString("access_token", ""));
            jsonObject.put("call_sdk_app_type", "2001");
            jsonObject.put("calbid", SpUtils.getString("user_id", ""));
            jsonObject.put("page_source_type", "2");
            jsonObject.put("campaign_id", SpUtils.getString("campaign_id", ""));
            jsonObject.put("btid", "buy_now_button");
            // Constructor values go out here, so a bridge built with the short constructor reports
            // productType 0 and no ast.
            jsonObject.put("productType", produceType);
            jsonObject.put("couponFocusProductId", pointGoodsId);
            jsonObject.put("ast", ast);
            jsonObject.put("isCoupon", 1);
            jsonObject.put("trace_id", DataReportBaseHelperExtKt.getTrace_id());
            jsonObject.put("function_session_id", DataReportBaseHelperExtKt.getFunction_session_id());
            // The tv values are sent under different keys (casc, cauid, crav) and only when
            // functionParams is set; optString gives "" for missing keys.
            if (functionParams != null) {
                jsonObject.put("pid", functionParams.optString("pid", ""));
                String casc = functionParams.optString("tvAppid");
                String cauid = functionParams.optString("tvUid");
                String crav = functionParams.optString("tvVersionCode");
                jsonObject.put("casc", casc);
                jsonObject.put("cauid", cauid);
                jsonObject.put("crav", crav);
            }
            // 将page_ex_data传入H5，供H5使用
            jsonObject.put("pageExtData", DataReportHelper.INSTANCE.addExtDataMemberToH5(functionParams));
        } catch (JSONException e) {
            // A JSON error stops filling the object, and whatever was put before it is still
            // returned.
            LePlayLog.i(TAG, "getUserToken Error: " + e);
        }
        // Logs only the uid, not the token or signature.
        LePlayLog.online(TAG, "getUserToken uid:" + AppSession.getInstance().uid);
        return jsonObject.toString();
    }

    @Override
    @JavascriptInterface
    public String getAppVersion() {
        // Fixed string matching the numeric version field of the token JSON.
        return "600050";
    }

    @JavascriptInterface
    @Override
    public void unregisterAccountSuccess(boolean isSuccess) {
        // Only a true value logs out; false does nothing.
        if (isSuccess) {
            VerificationHelperFactory.getInstance().logout(Utils.getContext(), true);
        }
    }

    @JavascriptInterface
    @Override
    public String returnH5PlayAddress() {
        // Null becomes "" so the page always receives a string.
        String link = NetDiskUtil.Companion.getNetDiskCastData();
        return link == null ? "" : link;
    }

    @JavascriptInterface
    @Override
    public String getTvVersion() {
        // Returns a value only while a TV connection exists; the connected version is split on "-"
        // and the second segment is returned, so "sdk-3.1" gives "3.1" while "3.1" with no dash,
        // an empty value or no connection gives "".
        if (SDKManager.getInstance().getOnConnectServiceInfo() != null) {
            String connectedSDKVersion = SDKManager.getInstance().connectedSDKVersion;
            if (TextUtils.isEmpty(connectedSDKVersion)) {
                return "";
            }
            String[] split = connectedSDKVersion.split("-");
            if (split.length > 1) {
                return split[1];
            }
        }
        return "";
    }

    @JavascriptInterface
    @Override
    public void saveBaiduToken(String value) {
        try {
            // A missing baiduToken key saves ""; malformed JSON is logged and skips both the save
            // and the onSwitchAccount callback.
            JSONObject jsonObject = new JSONObject(value);
            String token = jsonObject.optString("baiduToken");
            NetDiskUtil.Companion.saveBaiduToken(token);
            if (h5Listener != null) {
                h5Listener.onSwitchAccount();
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    @JavascriptInterface
    @Override
    public void orderPay(String val) {
        // These defaults survive only if the JSON fails to parse; on a successful parse optInt
        // without a fallback gives 0, so a missing goodsSource becomes 0 while malformed input
        // keeps 3.
        int goodsSource = 3, upgradeMethod = 0, deviceQuantity = 0;
        String couponId = "";
        JSONArray subPids = null;
        int repurchaseType = -1;
        try {
            LePlayLog.online(TAG, "orderPay:" + val);
            JSONObject jsonObject = new JSONObject(val);
            // Fields are written here because the response callback reads payType later and the
            // request body below reads pid and entryPoint.
            pid = jsonObject.optInt("pid");
            payType = jsonObject.optInt("payType");
            entryPoint = jsonObject.optString("entryPoint", AppConstants.ORDER_ENTRY_POINT);
            upgradeMethod = jsonObject.optInt("upgradeMethod");
            couponId = jsonObject.optString("couponId");
            goodsSource = jsonObject.optInt("goodsSource");
            subPids = jsonObject.optJSONArray("subPids");
            // -1 and 0 are explicit fallbacks, so a missing repurchaseType is sent as -1 rather
            // than 0.
            repurchaseType = jsonObject.optInt("repurchaseType", -1);
            deviceQuantity = jsonObject.optInt("deviceQuantity", 0);
        } catch (JSONException e) {
            LePlayLog.w(TAG, e);
        }
        // Tracking runs even when parsing failed, using whatever payType the field holds.
        VipPaymentTrack.trackConfirmPayment(PayConstants.payTypeName(payType), PayConstants.isContractPay(payType));
        // The callback dismisses this dialog as its first step, on both success and failure
        // responses.
        DialogUtils2.showWaitingDialogById(com.hpplay.common.R.string.please_await);
        JSONObject jsonObject = new JSONObject();
        try {
            // val is parsed again just to read casc; if it is malformed this throws, the body
            // stays empty and the request is still sent with "{}".
            String casc = new JSONObject(val).optString("casc");
            LePlayLog.online(TAG, "h5下单时回传的渠道:" + casc);
            // An empty casc falls back to the app key, so appid is never empty.
            if (TextUtils.isEmpty(casc)) casc = ChannelUtil.APP_KEY;
            jsonObject.put("appid", casc);
            jsonObject.put("deviceInfo", StringUtils.getDeviceInfoExtra(false));
            jsonObject.put("deviceNum", AppSession.getInstance().uid);
            jsonObject.put("isH5", 0);
            jsonObject.put("payType", payType);
            jsonObject.put("pid", pid);
            jsonObject.put("tradeType", 6);
            jsonObject.put("entryPoint", entryPoint);
            jsonObject.put("goodsSource", goodsSource);
            jsonObject.put("upgradeMethod", upgradeMethod);
            jsonObject.put("couponId", couponId);
            // A null subPids is removed by org.json put, so the key is simply omitted.
            jsonObject.put("subPids", subPids);
            jsonObject.put("repurchaseType", repurchaseType);
            jsonObject.put("deviceQuantity", deviceQuantity);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        String param = jsonObject.toString();
        String url = AppUrl.MEMBER_BUY_PAY_ORDER;
        LePlayLog.i(TAG, "request url=" + url + SpUtils.getString("token", "") + " param=" + param);
        // The stored token is appended directly to the order URL; an empty token leaves the bare
        // URL.
        AsyncHttpParameter parameter = new AsyncHttpParameter(url + SpUtils.getString("token", ""), param);
        parameter.in.requestMethod = 1;
        AsyncManager.getInstance("APP").exeHttpTaskMainCallback("orderPay", parameter, new AsyncHttpRequestListener() {
            @Override
            public void onRequestResult(AsyncHttpParameter result) {
                try {
                    DialogUtils2.dismissWaitingDialog();
                    LePlayLog.i(TAG, "onRequestResult result: " + result.out.result);
                    // A resultType of 1 is handled as a request failure: only a toast, with no
                    // order report.
                    if (1 == result.out.resultType) {
                        ToastUtils.toastMessage(getActivity(H5JavascriptBridge.this), Utils.getContext().getResources().getString(com.hpplay.dongle.R.string.server_exception), 4);
                    } else {
                        PayOrderEntity payOrderEntity = Utils.parseResult(parameter, PayOrderEntity.class);
                        if (payOrderEntity != null) {
                            // Success needs all four checks: isSuccess, non-null data, and a data
                            // code exactly "00"; anything else takes the failure branch below.
                            if (payOrderEntity.isSuccess() && payOrderEntity.data != null && !TextUtils.isEmpty(payOrderEntity.data.code) && payOrderEntity.data.code.equals("00")) {
                                final PayOrderEntity.PayData payData = payOrderEntity.data.data;
                                // Stored before the report is triggered because
                                // reportOrderGenerated reads orderNo.
                                orderNo = payOrderEntity.data.orderNo;
                                triggerOrderReport(H5JavascriptBridge.this);
                                // payType 1 or 3 goes through WXPayUtils; a non-empty
                                // contract_code selects openBusiness with appid and
                                // pre_entrustweb_id, otherwise the one-time payment fields go to
                                // toWXPay.
                                if (getPayType(H5JavascriptBridge.this) == 1 || getPayType(H5JavascriptBridge.this) == 3) {
                                    wxPayUtils = new WXPayUtils(getActivity(H5JavascriptBridge.this));
                                    if (wxPayUtils.isSupportWxPay()) {
                                        if (!TextUtils.isEmpty(payData.contract_code)) {
                                            wxPayUtils.openBusiness(payData.appid, payData.pre_entrustweb_id);
                                        } else {
                                            wxPayUtils.toWXPay(payData.timestamp, payData.appid, payData.sign, payData.signType, payData.partnerid, payData.prepayid, payData.noncestr);
                                        }
                                    } else {
                                        ToastUtils.toastMessage(getActivity(H5JavascriptBridge.this), Utils.getContext().getResources().getString(com.hpplay.common.R.string.un_support_wx_pay), 4);
                                    }
                                } else if (getPayType(H5JavascriptBridge.this) == 2) {
                                    if (!TextUtils.isEmpty(payData.orderInfo)) {
                                        AliPayUtils aliPayUtils = new AliPayUtils(getActivity(H5JavascriptBridge.this));
                                        aliPayUtils.toPay(payData.orderInfo);
                                    } else {
                                        ToastUtils.toastMessage(getActivity(H5JavascriptBridge.this), Utils.getContext().getResources().getString(com.hpplay.dongle.R.string.server_exception), 4);
                                    }
                                }
                            } else {
                                String msg = payOrderEntity.getMessage();
                                // Uses the nested data message when the top-level message is empty
                                // and both data levels exist; the message may still be empty.
                                if (TextUtils.isEmpty(msg) && payOrderEntity.data != null && payOrderEntity.data.data != null) msg = payOrderEntity.data.data.message;
                                ToastUtils.toastMessage(getActivity(H5JavascriptBridge.this), msg, 7);
                                // The failure report uses the top-level response code, not the
                                // inner data code.
                                triggerOrderFailure(H5JavascriptBridge.this, payOrderEntity.code, msg);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Exceptions from parsing, payment helpers or reporting are only logged; the
                    // dialog was already dismissed at the start of the try block.
                    LePlayLog.w(TAG, e);
                }
            }
        });
    }

    @JavascriptInterface
    @Override
    public void closePage() {
        // Guarded because the activity field may be null.
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    @JavascriptInterface
    public void nowBuyClick() {
    }

    @Override
    @JavascriptInterface
    public void h5PageViewEvent(String value) {
        try {
            // page_ext_data is optional and is passed as its JSON text or as null.
            JSONObject jsonObject = new JSONObject(value);
            String pid = jsonObject.optString("pid");
            String pageSourceId = jsonObject.optString("page_source_id");
            JSONArray jsonArray = jsonObject.optJSONArray("page_ext_data");
            DataReportHelper.INSTANCE.pageViewEvent(pid, pageSourceId, null, jsonArray == null ? null : jsonArray.toString(), null);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    @Override
    @JavascriptInterface
    public void h5ButtonClickEvent(String value) {
        try {
            JSONObject jsonObject = new JSONObject(value);
            JSONObject mainParam = jsonObject.optJSONObject("main_param");
            // Without a main_param object nothing is reported.
            if (mainParam == null) {
                return;
            }
            Iterator<String> keys = mainParam.keys();
            HashMap<String, String> params = new HashMap<>();
            while (keys.hasNext()) {
                String key = keys.next();
                Object val = mainParam.opt(key);
                if (key == null || val == null) {
                    continue;
                }
                // Each value is turned into a string, so numbers like 1 become "1" and nested
                // objects become their JSON text.
                params.put(key, val.toString());
            }
            JSONArray jsonArray = jsonObject.optJSONArray("page_ext_data");
            String pageEx = null;
            if (jsonArray != null) {
                pageEx = jsonArray.toString();
            }
            // The lambda adds the collected pairs to the map supplied by buttonClickEvent;
            // returning null satisfies its Kotlin function type.
            DataReportHelper.INSTANCE.buttonClickEvent(dataMap -> {
                dataMap.putAll(params);
                return null;
            }, pageEx);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    @Override
    @JavascriptInterface
    public void onAction(String info) {
        // The raw info is logged, parsed into JSBackBean, and dispatched on its type string;
        // several branches re-parse info as a JSONObject to read fields beyond the bean.
        LePlayLog.online(TAG, "onAction:" + info);
        if (!TextUtils.isEmpty(info)) {
            JSBackBean jsBackBean = GsonUtil.fromJson(info, JSBackBean.class);
            if (jsBackBean != null) {
                switch (jsBackBean.type) {
                    case "1":
                        DeviceListLauncher.INSTANCE.showDeviceActivity(activity, "OPEN_DEVICE_LIST_PAGE");
                        break;
                    case "11":
                        // Code "11" posts the token alone, while "12" also attaches the current
                        // login flag.
                        LeboEvent.getDefault().post(new GetUserInfoEvent(jsBackBean.token));
                        break;
                    case "12":
                        boolean isLogin = SpUtils.getBoolean("is_login", false);
                        LeboEvent.getDefault().post(new GetUserInfoEvent(jsBackBean.token, isLogin));
                        break;
                    case "2":
                        CustomerServiceHelper.call();
                        break;
                    case "16":
                        if (activity != null) {
                            Intent intent = new Intent(activity, CaptureActivity.class);
                            intent.putExtra("ScanFlag", "SCAN_FLAG_PARTNER");
                            // Request code 99 lets the host activity recognise the scan result in
                            // its result callback.
                            activity.startActivityForResult(intent, 99);
                        }
                        break;
                    case "17":
                    case "41":
                        try {
                            JSONObject ajsonObject = new JSONObject(info);
                            String title = ajsonObject.optString("title");
                            String url = ajsonObject.optString("shareUrl");
                            String shardContext = ajsonObject.optString("content");
                            String imgUrl = ajsonObject.optString("imgUrl");
                            // Code "17" shares to a chat and "41" to moments; both read title,
                            // shareUrl, content and imgUrl, each "" when missing.
                            if (jsBackBean.type.equals("17")) {
                                ShareUtils.shareWx(title, shardContext, imgUrl, url);
                            } else {
                                ShareUtils.shareWechatMoments(title, shardContext, imgUrl, url);
                            }
                        } catch (Exception e) {
                            LePlayLog.w(TAG, e);
                        }
                        break;
                    case "20":
                        if (actionListener != null) {
                            actionListener.onActionEvent("20", info);
                        }
                        break;
                    case "21":
                    case "22":
                        try {
                            JSONObject bjsonObjet = new JSONObject(info);
                            String content = bjsonObjet.optString("content");
                            Intent intent = new Intent();
                            intent.putExtra("content", content);
                            intent.putExtra("meetingCast", true);
                            // castType 3 for code "21" and 4 for "22", both marked as meeting cast
                            // with the chosen content.
                            intent.putExtra("castType", TextUtils.equals(jsBackBean.type, "21") ? 3 : 4);
                            if (functionParams != null) {
                                // spaceType is forwarded only when functionParams has it.
                                if (functionParams.has("spaceType")) {
                                    intent.putExtra("spaceType", functionParams.optInt("spaceType"));
                                }
                            }
                            // The result must be set before finish so the caller receives it; the
                            // report is sent after finishing.
                            activity.setResult(Activity.RESULT_OK, intent);
                            activity.finish();

                            reportContentSelect(content);
                        } catch (Exception e) {
                            LePlayLog.w(TAG, e);
                        }
                        break;
                    case "30":
                        if (activity != null) {
                            activity.finish();
                        }
                        break;
                    case "35":
                        if (h5Listener != null) {
                            h5Listener.onTitleBarStatus(View.GONE);
                        }
                        break;
                    case "36":
                        if (h5Listener != null) {
                            h5Listener.onTitleBarStatus(View.VISIBLE);
                        }
                        break;
                    case "40":
                        try {
                            JSONObject cjsonObject = new JSONObject(info);
                            int rearm = cjsonObject.optInt("data");
                            // Only data 1 sets RESULT_OK; 2, 0 and any other value only log or do
                            // nothing, and every path finishes the activity, so the caller sees
                            // the default result unless verification succeeded.
                            if (rearm == 1) {
                                LePlayLog.i(TAG, "verify success");
                                activity.setResult(Activity.RESULT_OK);
                            } else if (rearm == 2) {
                                LePlayLog.i(TAG, "user cancel verify");
                            } else if (rearm == 0) {
                                LePlayLog.i(TAG, "verify fail");
                            }
                            activity.finish();
                        } catch (Exception e) {
                            LePlayLog.w(TAG, e);
                        }
                        break;
                    case "42":
                        try {
                            JSONObject djsonObject = new JSONObject(info);
                            String value = djsonObject.optString("imageBase64");
                            // The base64 string is forwarded as-is; saveNetImage rejects an empty
                            // value.
                            saveNetImage(value);
                        } catch (Exception e) {
                            LePlayLog.w(TAG, e);
                        }
                        break;
                    case "43":
                        try {
                            JSONObject ejsonObjet = new JSONObject(info);
                            JSONArray arrayList = ejsonObjet.optJSONArray("url");
                            // A missing or empty url array returns from onAction altogether, with
                            // no result or error shown.
                            if (arrayList == null || arrayList.length() == 0) return;
                            final int pushType = ejsonObjet.optInt("pushType");
                            final ArrayList<QuarkPanBean> netDiskBeans = new ArrayList<>();
                            // Formats each file's modification time as minutes-precision text in
                            // the default locale.
                            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                            for (int i = 0; i < arrayList.length(); i++) {
                                JSONObject indexJsonObject = arrayList.getJSONObject(i);
                                QuarkPanBean quarkPanFile = new QuarkPanBean();
                                String md5 = indexJsonObject.optString("md5");
                                if (TextUtils.isEmpty(md5)) {
                                    // A missing md5 gets a random UUID so every item still has an
                                    // id.
                                    md5 = UUID.randomUUID().toString();
                                }
                                quarkPanFile.setId(md5);
                                quarkPanFile.setLink(indexJsonObject.optString("playUrl"));
                                quarkPanFile.setTitle(indexJsonObject.optString("server_filename"));
                                quarkPanFile.setBackground(indexJsonObject.optString("color"));
                                // The item's title field becomes the icon and server_filename
                                // becomes the title.
                                quarkPanFile.setIcon(indexJsonObject.optString("title"));
                                quarkPanFile.setIconUrl(indexJsonObject.optString("iconUrl"));
                                long modifyTime = indexJsonObject.optLong("server_mtime");
                                // server_mtime is in seconds and Date expects milliseconds, so 60
                                // becomes 60000.
                                quarkPanFile.setContent(dateFormat.format(new Date(modifyTime * 1000)));
                                netDiskBeans.add(quarkPanFile);
                            }
                            if (!netDiskBeans.isEmpty()) {
                                // Unless the launching intent sets chatui_return_netdisk to true
                                // (or there is no activity or intent), the raw info is saved and
                                // the cast goes through castPreCheck; otherwise the beans are
                                // returned to the caller as an activity result.
                                if (activity == null || activity.getIntent() == null || !activity.getIntent().getBooleanExtra("chatui_return_netdisk", false)) {
                                    SpUtils.putString("netdisk_cast_data", info);
                                    // castPreCheck receives two lambdas: the first saves the list,
                                    // sets cast type 22 and opens the device list; the second
                                    // opens the cast control page directly.
                                    NetDiskUtil.Companion.castPreCheck(activity, () -> {
                                        NetDiskUtil.Companion.saveVideoData(pushType, 0, netDiskBeans);
                                        CastModel.setCastType(22);
                                        DeviceListLauncher.INSTANCE.showDeviceActivity(getActivity(H5JavascriptBridge.this), "CAST_NET_DISK");
                                        return null;
                                    }, () -> {
                                        NetDiskUtil.Companion.toCastControlPage(pushType, 0, netDiskBeans, 2);
                                        return null;
                                    });
                                } else {
                                    Intent intent = new Intent();
                                    intent.putParcelableArrayListExtra("netdisk_beans", netDiskBeans);
                                    intent.putExtra("netdisk_pushType", pushType);
                                    activity.setResult(Activity.RESULT_OK, intent);
                                    activity.finish();
                                }
                            }
                        } catch (Exception e) {
                            LePlayLog.w(TAG, e);
                        }
                        break;
                    case "50":
                        LeboEvent.getDefault().post(new H5ShowGetFreeTimeEvent());
                        break;
                    case "52":
                        // The reward ad is shown over the host activity, which may be null.
                        RewardAdManager.getInstance().showAd(activity);
                        break;
                    default:
                        // Unknown codes go to the action listener with the raw JSON; without a
                        // listener they are dropped.
                        if (actionListener != null) {
                            actionListener.onActionEvent(jsBackBean.type, info);
                        }
                        break;
                }
            }
        }
    }

    @JavascriptInterface
    @Override
    public void contactCustomerService(String value) {
        // Both contactCustomerService and joinQQGroup end in the same customer service call.
        CustomerServiceHelper.call();
    }

    @JavascriptInterface
    @Override
    public void joinQQGroup(String value) {
        CustomerServiceHelper.call();
    }

    @Override
    @JavascriptInterface
    public void webReturnApp(String value) {
        // Like closePage and returnBtnClick, this only finishes the host activity when one is set.
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    @JavascriptInterface
    public void playTutorialVideo(String value) {
        try {
            // Malformed JSON or an empty url opens nothing; the video screen also needs a non-null
            // activity.
            JSONObject jsonObject = new JSONObject(value);
            String url = jsonObject.optString("url");
            if (TextUtils.isEmpty(url)) {
                return;
            }
            if (activity != null) {
                Intent intent = new Intent(activity, VideoGuideActivity.class);
                intent.putExtra("videoUrl", url);
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    @Override
    @JavascriptInterface
    public void returnBtnClick() {
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    @JavascriptInterface
    public String getBaiduToken() {
        return NetDiskUtil.Companion.getBaiduToken();
    }

    @Override
    @JavascriptInterface
    public void openThirdApp(String value) {
        // Missing fields are passed as "" to the helper; a JSON error skips the launch.
        LePlayLog.online(TAG, "openThirdApp json param=" + value);
        String packageName = "";
        String openPage = "";
        String scheme = "";
        try {
            JSONObject jsonObject = new JSONObject(value);
            packageName = jsonObject.optString("packageName");
            openPage = jsonObject.optString("openPage");
            scheme = jsonObject.optString("scheme");
            HotVideoHelper.INSTANCE.openThirdApp(activity, packageName, openPage, scheme);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    @Override
    @JavascriptInterface
    public void downLoadFile(String value) {
        // Stays "" if parsing fails, so nothing is opened.
        String url = "";
        try {
            LePlayLog.online(TAG, "downLoadFile=" + value);
            JSONObject jsonObject = new JSONObject(value);
            url = jsonObject.optString("fileUrl");
        } catch (JSONException e) {
            LePlayLog.w(TAG, e);
        }
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            // ACTION_VIEW lets the system pick the app that handles the file URL.
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
        }
    }

    @Override
    @JavascriptInterface
    public void share(String value) {
        // Requires a non-empty string that parses to a bean with a share object; the popup is
        // shown only while Utils.isLiving accepts the activity, anchored at the bottom centre of
        // its decor view.
        if (!TextUtils.isEmpty(value)) {
            JSBackBean jsBackBean = GsonUtil.fromJson(value, JSBackBean.class);
            if (jsBackBean != null && jsBackBean.share != null) {
                String title = jsBackBean.share.title;
                String content = jsBackBean.share.content;
                String imgUrl = jsBackBean.share.imgUrl;
                String shareUrl = jsBackBean.share.url;
                if (Utils.isLiving(activity)) {
                    SharePopupWindow sharePopupWindow = new SharePopupWindow(activity, title, content, imgUrl, shareUrl);
                    sharePopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            }
        }
    }

    /**
     * Set before the page calls saveBaiduToken, onAction codes "35"/"36"/"42", or they skip their
     * listener step.
     */
    public void setH5Listener(H5Activity.H5Callback h5Callback) {
        h5Listener = h5Callback;
    }

    /**
     * Rejects empty values with a warning; otherwise passes the data to the listener's
     * onSavePhoto, and with no listener the request is silently dropped.
     */
    private void saveNetImage(String value) {
        if (TextUtils.isEmpty(value)) {
            SourceLog.w(TAG, "saveNetImgToPhoto,value is invalid");
            return;
        }
        if (h5Listener != null) {
            SourceLog.i(TAG, "saveNetImgToPhoto");
            h5Listener.onSavePhoto(value);
        }
    }

    /**
     * Receives onAction code "20" and every unknown code; null means those actions do nothing.
     */
    public void setActionListener(ActionListener2 actionListener) {
        this.actionListener = actionListener;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    /**
     * Must be called before the page requests the token for the value to appear in it.
     */
    public void setPointGoodsId(int pointGoodsId) {
        this.pointGoodsId = pointGoodsId;
    }

    /**
     * Replaces the parameters used by later token requests, order reports and onAction codes
     * "21"/"22".
     */
    public void setFunctionParams(JSONObject functionParams) {
        this.functionParams = functionParams;
    }

    /**
     * Implemented by the host; onActionEvent receives the action type and the untouched JSON
     * string from the page.
     */
    public interface ActionListener2 {
        void onH5Event(String event, String info);

        void onActionEvent(String type, String info);
    }

    /**
     * Lets the anonymous order callback reach the private report method through an explicit
     * instance.
     */
    static void triggerOrderReport(H5JavascriptBridge helper) {
        helper.reportOrder();
    }

    static void triggerOrderFailure(H5JavascriptBridge helper, int code, String msg) {
        helper.reportOrderFailed(code, msg);
    }

    /**
     * Reads the field at call time, so the callback sees the latest payType.
     */
    static int getPayType(H5JavascriptBridge helper) {
        return helper.payType;
    }

    /**
     * May return null when the bridge was built with a null activity.
     */
    static Activity getActivity(H5JavascriptBridge helper) {
        return helper.activity;
    }
}
