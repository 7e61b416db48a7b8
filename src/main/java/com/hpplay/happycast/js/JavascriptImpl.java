/*
 * Bridge object whose @JavascriptInterface methods page script calls; WebView runs them on its
 * bridge thread rather than the main thread. getUserToken answers with a signed JSON snapshot of
 * the session and of the report parameters set through the constructor or setFunctionParams.
 * onAction decodes a JSON message and switches on its type code to post events, share, start or
 * close activities, or forward to the H5Callback or ActionListener. orderPay saves pid, payType
 * and entryPoint in fields, posts an order request, and its async callback reads payType back to
 * start the matching payment helper. The listeners must be set before the page calls in, or the
 * actions that need them do nothing.
 */
package com.hpplay.happycast.js;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.hpplay.AppSession;
import com.hpplay.common.AppUrl;
import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.common.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.ChannelUtil;
import com.hpplay.common.util.GsonUtil;
import com.hpplay.common.util.MD5Utils;
import com.hpplay.common.util.ShareUtils;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.StringUtils;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.event.GetUserInfoEvent;
import com.hpplay.event.LeboEvent;
import com.hpplay.happycast.R;
import com.hpplay.happycast.activitys.CaptureActivity;
import com.hpplay.happycast.activitys.H5Activity;
import com.hpplay.happycast.entity.JSBackBean;
import com.hpplay.happycast.model.AppConstants;
import com.hpplay.happycast.model.entity.PayOrderEntity;
import com.hpplay.happycast.util.VideoUtils;
import com.hpplay.happycast.view.widget.DialogUtils;
import com.hpplay.helper.CustomerServiceHelper;
import com.hpplay.helper.DataReportBaseHelper;
import com.hpplay.helper.DataReportBaseHelperExtKt;
import com.hpplay.helper.VerificationHelperFactory;
import com.hpplay.pay.AliPayUtils;
import com.hpplay.pay.WXPayUtils;
import com.hpplay.sdk.source.log.SourceLog;
import com.hpplay.view.popupwindow.SharePopupWindow;
import com.hpplay.waterrabbit.helper.DataReportHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance belongs to one Activity; calls that finish, share or pay act on that activity.
 */
public class JavascriptImpl implements IJavascript {
    private static final String TAG = "JavascriptImpl";
    /**
     * Set to a new helper each time a WX-type order succeeds; null until then.
     */
    public WXPayUtils wxPayUtils;
    /**
     * Order number from the most recent successful orderPay response.
     */
    public String orderNo;
    private Activity mActivity;
    private String shareContent;
    private H5Activity.H5Callback mListener;

    /**
     * pid, payType and entryPoint are written by orderPay before the request and read again inside
     * its response callback.
     */
    private int pid = 0;
    private int payType = 0;
    private String entryPoint = AppConstants.ORDER_ENTRY_POINT;

    /**
     * mProduceType, mAst and mFunctionParams are copied into every getUserToken reply.
     */
    private int mProduceType;
    private String mAst;
    private JSONObject mFunctionParams;

    public JavascriptImpl(Activity activity) {
        mActivity = activity;
    }

    /**
     * productType is sent as "productType" and ast as "ast"; functionParams is split into report
     * fields and passthrough keys by getUserToken.
     */
    public JavascriptImpl(Activity activity, int productType, String ast, JSONObject functionParams) {
        mActivity = activity;
        this.mProduceType = productType;
        this.mAst = ast;
        this.mFunctionParams = functionParams;
    }

    /**
     * Replaces the extra parameters; the change shows in the next getUserToken reply.
     */
    public void setFunctionParams(JSONObject functionParams) {
        this.mFunctionParams = functionParams;
    }

    /**
     * Needed for the title-bar codes "35" and "36" and for saving images with code "42"; without
     * it those codes are ignored.
     */
    public void setH5MsgStatusListener(H5Activity.H5Callback listener) {
        this.mListener = listener;
    }

    /**
     * Returns a JSON string the page uses to call the server as this user, or null when the stored
     * "is_login" flag is false.
     */
    @JavascriptInterface
    @Override
    public String getUserToken() {
        if (!SpUtils.getBoolean("is_login", false)) {
            LePlayLog.i(TAG, "用户未登录");
            return null;
        }
        Date date = new Date();
        // Locale.US keeps the digits ASCII; the pattern runs from a four-digit year down to
        // milliseconds, so the value is always 17 digits.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US);
        String timestamp = simpleDateFormat.format(date);
        // The signed string joins appid, timestamp and uid in that order; the same timestamp is
        // put into the reply so the receiver can rebuild the string and compare the MD5.
        String sign = MD5Utils.MD5("appid=" + ChannelUtil.APP_KEY + "&timestamp=" + timestamp + "&uid=" + AppSession.getInstance().getUid() + "&key=YOUR_SIGN_KEY");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", SpUtils.getString("token", null));
            jsonObject.put("appid", ChannelUtil.APP_KEY);
            jsonObject.put("uid", AppSession.getInstance().uid);
            jsonObject.put("sign", sign);
            jsonObject.put("timestamp", timestamp);
            jsonObject.put("version", 551012L);
            jsonObject.put("authtoken", AppSession.getInstance().token);
            jsonObject.put("isNative", 1);
            jsonObject.put("accessToken", SpUtils.getString("access_token", ""));

            jsonObject.put("call_sdk_app_type", "2001");
            jsonObject.put("calbid", SpUtils.getString("user_id", ""));

            jsonObject.put("page_source_type", "2");
            jsonObject.put("campaign_id", SpUtils.getString("campaign_id", ""));
            jsonObject.put("btid", "buy_now_button");
            jsonObject.put("pid", DataReportBaseHelperExtKt.getCurrentPage());
            jsonObject.put("productType", mProduceType);
            jsonObject.put("ast", mAst);
            jsonObject.put("isCoupon", 1);

            // Extra business params: report fields go into pageExtData, the rest are passed through
            if (mFunctionParams != null && mFunctionParams.length() > 0) {
                Iterator<String> iterator = mFunctionParams.keys();
                String cardType = mFunctionParams.optString("card_type", "");
                String pubPageType = mFunctionParams.optString("pub_page_type", "");
                String castPageType = mFunctionParams.optString("cast_page_type", "");
                String buyButtonType = mFunctionParams.optString("buy_button_type", "");
                // Absent report keys are sent as empty strings, so pageExtData always carries all
                // four.
                jsonObject.put("pageExtData", DataReportHelper.INSTANCE.addExtDataMemberToH5(new JSONObject().put("card_type", cardType)
                        .put("pub_page_type", pubPageType).put("cast_page_type", castPageType).put("buy_button_type", buyButtonType)));
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    if (!"pub_page_type".equals(key) && !"cast_page_type".equals(key)
                            && !"card_type".equals(key) && !"buy_button_type".equals(key)) {
                        // A passthrough key overwrites any field set above with the same name,
                        // such as "pid" or "ast", because JSONObject.put replaces.
                        jsonObject.put(key, mFunctionParams.get(key));
                    }
                }
            } else {
                // pageExtData is present even when there are no extra parameters.
                jsonObject.put("pageExtData", DataReportHelper.INSTANCE.addExtDataMemberToH5(null));
            }
        } catch (JSONException e) {
            // A failed put stops the filling, but the partly built object is still returned below.
            LePlayLog.i(TAG, "getUserToken Error: " + e);
        }
        LePlayLog.online(TAG, "getUserToken fields:" + jsonObject.length());
        return jsonObject.toString();
    }

    @JavascriptInterface
    @Override
    public void onAction(String value) {
        // Every message is logged, including ones that later fail to parse.
        LePlayLog.online("JavascriptImpl", "onAction:" + value);
        if (!TextUtils.isEmpty(value)) {
            // A message that Gson cannot map to JSBackBean gives null and is dropped without any
            // feedback.
            JSBackBean jsBackBean = GsonUtil.fromJson(value, JSBackBean.class);
            if (jsBackBean == null) {
                return;
            }
            switch (jsBackBean.type) {
                case "11":
                case "12":
                    // Codes "11" and "12" both hand the page's token to event subscribers.
                    LeboEvent.getDefault().post(new GetUserInfoEvent(jsBackBean.token));
                    break;
                case "16":
                    if (mActivity != null) {
                        Intent intent = new Intent(mActivity, CaptureActivity.class);
                        intent.putExtra("ScanFlag", "SCAN_FLAG_PARTNER");
                        // The partner scan's result returns to the activity's onActivityResult
                        // with request code 99.
                        mActivity.startActivityForResult(intent, 99);
                    }
                    break;
                case "17":
                case "41":
                    try {
                        // Share fields are read from the raw JSON again, not from the bean;
                        // missing keys become "" through optString.
                        JSONObject jsonObject = new JSONObject(value);
                        String shareTitle = jsonObject.optString("title");
                        String shareUrl = jsonObject.optString("shareUrl");
                        // This local variable hides the shareContent field, which is left
                        // unchanged.
                        String shareContent = jsonObject.optString("content");
                        String shareImg = jsonObject.optString("imgUrl");
                        // "17" shares to a chat, "41" to moments; the payload is the same for
                        // both.
                        if (jsBackBean.type.equals("17")) {
                            ShareUtils.shareWx(shareTitle, shareContent, shareImg, shareUrl);
                        } else {
                            ShareUtils.shareWechatMoments(shareTitle, shareContent, shareImg, shareUrl);
                        }
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                    }
                    break;
                case "36":
                    if (mListener != null) {
                        // "36" shows the title bar and "35" hides it, only through the H5Callback.
                        mListener.onTitleBarStatus(View.VISIBLE);
                    }
                    break;
                case "35":
                    if (mListener != null) {
                        mListener.onTitleBarStatus(View.GONE);
                    }
                    break;
                case "30":
                    if (mActivity != null) {
                        mActivity.finish();
                    }
                    break;
                case "40":
                    try {
                        JSONObject object = new JSONObject(value);
                        // "data" 1 sets RESULT_OK; 0, 2 or any other value finishes without a
                        // result, so the caller gets the default cancelled result.
                        int resultCode = object.optInt("data");
                        if (resultCode == 1) {
                            LePlayLog.i(TAG, "verify success");
                            mActivity.setResult(Activity.RESULT_OK);
                        } else if (resultCode == 2) {
                            LePlayLog.i(TAG, "user cancel verify");
                        } else if (resultCode == 0) {
                            LePlayLog.i(TAG, "verify fail");
                        }
                        mActivity.finish();
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                    }
                    break;
                case "21":
                case "22":
                    try {
                        JSONObject object = new JSONObject(value);
                        String data = object.optString("content");
                        Intent intent = new Intent();
                        intent.putExtra("content", data);
                        // "21" and "22" send the page's "content" back to the calling activity,
                        // finish it, then report the choice.
                        mActivity.setResult(Activity.RESULT_OK, intent);
                        mActivity.finish();
                        reportButtonClickEvent(data);
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                    }
                    break;
                case "42":
                    try {
                        JSONObject object = new JSONObject(value);
                        String imageBase64 = object.optString("imageBase64");
                        // The base64 image text is passed on unchanged; decoding and saving happen
                        // in the H5Callback.
                        saveNetImgToPhoto(imageBase64);
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);

                    }
                    break;
                case "20":
                    if (actionListener != null) {
                        // Code "20" goes to the ActionListener with the raw message, which lets
                        // the host handle it.
                        actionListener.onAction("20", value);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /** 内容板块的上报 */
    private void reportButtonClickEvent(String data) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("content_type", 3);
            jsonObject.put("domain", data);
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(jsonObject);
            DataReportBaseHelper.Companion.getInstance().buttonClickEvent("select_content_page", "select_content_button", null, null, jsonArray.toString(), null);
        } catch (JSONException e) {
            LePlayLog.w(TAG, e);
        }
    }

    /** 保存网络图片 */
    private void saveNetImgToPhoto(String value) {
        // An empty string stops here; a non-empty one is dropped without a log if no H5Callback is
        // set.
        if (TextUtils.isEmpty(value)) {
            SourceLog.w(TAG, "saveNetImgToPhoto,value is invalid");
            return;
        }
        if (mListener != null) {
            SourceLog.i(TAG, "saveNetImgToPhoto");
            mListener.onSavePhoto(value);
        }
    }

    /**
     * Host hook; onAction receives the type code and the full raw message.
     */
    public interface ActionListener {
        void onAction(String type, String value);

        void onLogPrint(String tag, String info);
    }

    private ActionListener actionListener;

    public void setActionListener(ActionListener listener) {
        actionListener = listener;
    }

    public void setShareContent(String content) {
        shareContent = content;
    }

    /**
     * Expects JSON such as
     * {"pid":..,"payType":..,"entryPoint":..,"upgradeMethod":..,"couponId":..}; absent numbers
     * become 0.
     */
    @JavascriptInterface
    @Override
    public void orderPay(String value) {
        int upgradeMethod = 0;
        String couponId;
        try {
            LePlayLog.online(TAG, "orderPay:" + value);
            JSONObject valueJsonObject = new JSONObject(value);
            pid = valueJsonObject.optInt("pid");
            payType = valueJsonObject.optInt("payType");
            entryPoint = valueJsonObject.optString("entryPoint", AppConstants.ORDER_ENTRY_POINT);
            upgradeMethod = valueJsonObject.optInt("upgradeMethod");
            couponId = valueJsonObject.optString("couponId");
        } catch (JSONException e) {
            LePlayLog.w(TAG, e);
            couponId = "";
        }
        // The waiting dialog stays up until the callback dismisses it, which happens first on
        // every response, even a failed one.
        DialogUtils.showWaitingDialog(R.string.please_await);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appid", ChannelUtil.APP_KEY);
            jsonObject.put("deviceInfo", StringUtils.getDeviceInfoExtra(false));
            jsonObject.put("deviceNum", Build.SERIAL);

            jsonObject.put("isH5", 0);
            jsonObject.put("payType", payType);// payType 1 ：微信APP 3 微信公众号 2 支付宝
            jsonObject.put("pid", pid);
            jsonObject.put("tradeType", 6);
            jsonObject.put("entryPoint", entryPoint);
            jsonObject.put("goodsSource", 3);
            jsonObject.put("upgradeMethod", upgradeMethod);
            jsonObject.put("couponId", couponId);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        final String paramsJson = jsonObject.toString();
        LePlayLog.i(TAG, "request url=" + AppUrl.MEMBER_BUY_PAY_ORDER + " param=" + paramsJson);
        // The stored login token is appended straight to the endpoint URL; the body is the JSON
        // built above.
        final AsyncHttpParameter param = new AsyncHttpParameter(AppUrl.MEMBER_BUY_PAY_ORDER + SpUtils.getString("token", ""), paramsJson);
        param.in.requestMethod = 1;
        AsyncManager.getInstance("APP").exeHttpTaskMainCallback("orderPay", param, new AsyncHttpRequestListener() {
            @Override
            public void onRequestResult(AsyncHttpParameter parameter) {
                // Runs after the request ends; it reads payType from the field, so a second
                // orderPay before this point changes which payment path runs.
                try {
                    //记住要移除在显示
                    DialogUtils.dismissDialog();
                    LePlayLog.i(TAG, "onRequestResult result: " + parameter.out.result);
                    // resultType 1 shows the generic server error and stops before any parsing.
                    if (1 == parameter.out.resultType) {
                        String result = Utils.getContext().getResources().getString(R.string.server_exception);
                        ToastUtils.toastMessage(mActivity, result, 4);
                        return;
                    }
                    PayOrderEntity payOrderEntity = Utils.parseResult(param, PayOrderEntity.class);
                    if (payOrderEntity != null) {
                        // An order counts as made only when the entity reports success and the
                        // nested code is "00"; anything else takes the error path.
                        if (payOrderEntity.isSuccess() && payOrderEntity.data != null && payOrderEntity.data.code != null && payOrderEntity.data.code.equals("00")) {
                            DataReportHelper.INSTANCE.orderGenerateEvent(DataReportBaseHelperExtKt.getCurrentPage(), "1", payOrderEntity.data.orderNo,
                                    null, null, null, null, "", "", null);
                            PayOrderEntity.PayData bean = payOrderEntity.data.data;
                            orderNo = payOrderEntity.data.orderNo;

                            // payType 1 and 3 both use the WX helper; 2 uses AliPayUtils; any
                            // other value creates the order without starting a payment.
                            if (payType == 1 || payType == 3) {
                                wxPayUtils = new WXPayUtils(mActivity);
                                // If WX pay is not available the order stays created and only a
                                // toast is shown.
                                if (!wxPayUtils.isSupportWxPay()) {
                                    ToastUtils.toastMessage(mActivity, Utils.getContext().getResources().getString(R.string.un_support_wx_pay), 4);
                                    return;
                                }
                                // A non-empty contract_code switches from a one-off payment to
                                // openBusiness with pre_entrustweb_id.
                                if (!TextUtils.isEmpty(bean.contract_code)) {
                                    wxPayUtils.openBusiness(bean.appid, bean.pre_entrustweb_id);
                                } else {
                                    wxPayUtils.toWXPay(bean.timestamp, bean.appid, bean.sign, bean.signType, bean.partnerid, bean.prepayid, bean.noncestr);
                                }

                            } else if (payType == 2) {
                                // An empty orderInfo cannot start a payment, so the generic server
                                // error is shown.
                                if (!TextUtils.isEmpty(bean.orderInfo)) {
                                    AliPayUtils aliPay = new AliPayUtils(mActivity);
                                    aliPay.toPay(bean.orderInfo);
                                } else {
                                    String result = Utils.getContext().getResources().getString(R.string.server_exception);
                                    ToastUtils.toastMessage(mActivity, result, 4);
                                    return;
                                }
                            }
                        } else {
                            // The error text falls back from the entity message to the nested data
                            // message, then to the generic server error string.
                            String error_msg = payOrderEntity.getMessage();
                            if (TextUtils.isEmpty(error_msg) && payOrderEntity.data != null && payOrderEntity.data.data != null) {
                                error_msg = payOrderEntity.data.data.message;
                            }
                            if (TextUtils.isEmpty(error_msg)) {
                                error_msg = Utils.getContext().getResources().getString(R.string.server_exception);
                            }
                            ToastUtils.toastMessage(mActivity, error_msg, 7);
                            // The failed order is reported with result "0" and the entity's code,
                            // so a report is sent even with no order number.
                            DataReportHelper.INSTANCE.orderGenerateEvent(DataReportBaseHelperExtKt.getCurrentPage(), "0", null,
                                    null, null, null, null, payOrderEntity.code + "", "generate order fail:" + error_msg, null);
                        }
                    }
                } catch (Exception e) {
                    // Any exception here, from parsing or from a payment helper, is only logged;
                    // the dialog is already gone.
                    LePlayLog.w(TAG, e);
                }
            }
        });
    }

    @JavascriptInterface
    @Override
    public void contactCustomerService(String value) {
        // The argument is ignored; joinQQGroup makes the same call.
        CustomerServiceHelper.call();
    }

    @JavascriptInterface
    @Override
    public void nowBuyClick() {
        if (mActivity == null) {
            return;
        }
        // Looks for one fixed package among the installed ones; if it is absent, the method does
        // nothing.
        List<PackageInfo> list = mActivity.getPackageManager().getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
        boolean isTb = false;
        for (PackageInfo packageInfo : list) {
            if (packageInfo.packageName.equals("com.taobao.taobao")) {
                isTb = true;
                break;
            }
        }
        if (isTb) {
            Intent i = new Intent();
            i.setAction(Intent.ACTION_VIEW);
            // Opens a fixed item link in a named activity of that package.
            i.setData(Uri.parse("taobao://item.taobao.com/item.htm?id=45608467135"));
            i.setClassName("com.taobao.taobao", "com.taobao.tao.detail.activity.DetailActivity");
            mActivity.startActivity(i);
        }
    }

    @JavascriptInterface
    @Override
    public void webReturnApp(String value) {
        // webReturnApp and returnBtnClick both close the hosting activity.
        if (mActivity != null) {
            mActivity.finish();
        }
    }

    /** 返回按钮点击事件 */
    @JavascriptInterface
    @Override
    public void returnBtnClick() {
        if (mActivity != null) {
            mActivity.finish();
        }
    }

    /** 加入QQ群按钮点击事件 */
    @JavascriptInterface
    @Override
    public void joinQQGroup(String value) {
        CustomerServiceHelper.call();
    }

    @JavascriptInterface
    @Override
    public void unregisterAccountSuccess(boolean value) {
        // Only a true value logs out; false is ignored.
        if (value) {
            VerificationHelperFactory.getInstance().logout(Utils.getContext(), true);
        }
    }

    @JavascriptInterface
    @Override
    public void share(String value) {
        if (!TextUtils.isEmpty(value)) {
            JSBackBean jsBackBean = GsonUtil.fromJson(value, JSBackBean.class);
            // A missing share section ends the call with nothing shown.
            if (jsBackBean == null || jsBackBean.share == null) {
                return;
            }
            String shareTitle = jsBackBean.share.title;
            String shareContent = jsBackBean.share.content;
            String shareImg = jsBackBean.share.imgUrl;
            String shareUrl = jsBackBean.share.url;
            // The popup is shown only while Utils.isLiving accepts the activity; it is anchored to
            // the window's decor view at bottom centre.
            if (Utils.isLiving(mActivity)) {
                SharePopupWindow sharePopupWindow = new SharePopupWindow(mActivity, shareTitle, shareContent, shareImg, shareUrl);
                sharePopupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        }
    }

    @JavascriptInterface
    @Override
    public void getWeiXinInfo(String value) {
        // The auth flag is set before wxLogin so that the login started next runs with it set.
        VerificationHelperFactory.getInstance().getThirdLoginHelper().setWxAuth(true);
        VerificationHelperFactory.getInstance().getThirdLoginHelper().wxLogin();
    }

    @JavascriptInterface
    @Override
    public void downLoadFile(String value) {
        // Bad JSON or a missing "fileUrl" leaves the string empty, and nothing is opened.
        String fileUrl = "";
        try {
            LePlayLog.online(TAG, "downLoadFile=" + value);
            JSONObject valueJsonObject = new JSONObject(value);
            fileUrl = valueJsonObject.optString("fileUrl");
        } catch (JSONException e) {
            LePlayLog.w(TAG, e);
        }
        if (!TextUtils.isEmpty(fileUrl)) {
            Uri uri = Uri.parse(fileUrl);
            // ACTION_VIEW hands the URL to whatever app handles it; this class does no downloading
            // itself.
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            mActivity.startActivity(intent);
        }
    }

    @JavascriptInterface
    @Override
    public void openThirdApp(String value) {
        LePlayLog.online(TAG, "openThirdApp json param=" + value);
        try {
            JSONObject valueJsonObject = new JSONObject(value);
            // Keys that are missing reach VideoUtils.openThirdApp as empty strings; bad JSON is
            // logged and nothing is opened.
            String packageName = valueJsonObject.optString("packageName");
            String openPage = valueJsonObject.optString("openPage");
            String scheme = valueJsonObject.optString("scheme");
            VideoUtils.INSTANCE.openThirdApp(mActivity, packageName, openPage, scheme);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }
}
