package com.bytedance.sdk.commonsdk.biz.proguard.pay;

import android.app.Activity;

import com.bytedance.sdk.commonsdk.biz.proguard.jsbridge.H5JavascriptBridge;

import org.json.JSONObject;

/**
 * The member (buy) page's "JavaScriptHandler": the H5 bridge with the page's product type, action
 * source and function list; ordering and paying go through the bridge's orderPay.
 */
public class MemberJsHandler extends H5JavascriptBridge {

    public MemberJsHandler(Activity activity, int productType, String actionSourceType, JSONObject functionList) {
        super(activity, productType, actionSourceType, functionList);
    }
}
