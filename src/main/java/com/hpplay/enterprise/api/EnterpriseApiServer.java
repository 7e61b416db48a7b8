/*
 * Routes every enterprise call through request. Each public method turns its arguments into a path
 * under HOST, plus an optional parameter map and a GET or POST code. request serialises the map
 * into a JSON body, takes the Authorization and JSON Content-Type headers from authHeader, and
 * hands the call to AsyncManager. AsyncManager delivers the answer to the callback on the main
 * thread. Tokens are read from SpUtils each time a request is built, so a token stored by a
 * refresh applies to every later request.
 */
package com.hpplay.enterprise.api;

import com.hpplay.common.SPConstant;
import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.common.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.ServerAddress;
import com.hpplay.common.util.SpUtils;
import com.hpplay.enterprise.beans.BaseBean;
import com.hpplay.enterprise.beans.DeptLicenseStatBean;
import com.hpplay.enterprise.beans.EnterpriseAuthBean;
import com.hpplay.enterprise.beans.EnterpriseDeptBean;
import com.hpplay.enterprise.beans.EnterpriseMsg;
import com.hpplay.enterprise.beans.InvoiceBean;
import com.hpplay.enterprise.beans.InvoiceDetail;
import com.hpplay.enterprise.beans.InvoiceRecord;
import com.hpplay.enterprise.beans.LicenseBean;
import com.hpplay.enterprise.beans.MsgStatus;
import com.hpplay.enterprise.beans.PayOrderBean;
import com.hpplay.enterprise.beans.ProductBean;
import com.hpplay.net.datasource.AbstractDataSource;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The enterprise (space) service: the department's licenses and their statistics, products and
 * orders, invoices, notices, and the enterprise's own info. Each request carries the stored
 * "token_type access_token" as its Authorization, and its JSON answer goes to the HttpCallBack,
 * which parses it into the callback's bean.
 */
public class EnterpriseApiServer {
    private static final String TAG = "EnterpriseApiServer";
    /**
     * The service's root; every path below is under it (ServerAddress.of points it elsewhere when
     * the server setting is given).
     */
    public static final String HOST = "https://enterprise-api.hpplay.example";
    /**
     * Page size for every paged list here; the caller's page number is sent as current.
     */
    public static final int PAGE_SIZE = 20;
    /**
     * Method codes handed to AsyncHttpParameter as requestMethod.
     */
    private static final int GET = 0;
    private static final int POST = 1;

    public static void refreshAccessToken(AbstractDataSource.HttpCallBack<EnterpriseAuthBean> callBack) {
        Map<String, Object> params = new HashMap<>();
        // Uses the standard OAuth 2 refresh_token grant, and like every request here it still
        // carries the current Authorization header.
        params.put("grant_type", "refresh_token");
        params.put("refresh_token", SpUtils.getString(SPConstant.SASS_AUTH.REFRESH_TOKEN, ""));
        request("/oauth/token", params, POST, callBack);
    }

    public static void getDeptLicenseStat(String deptId, AbstractDataSource.HttpCallBack<DeptLicenseStatBean> callBack) {
        request("/dept/" + deptId + "/license/stat", null, GET, callBack);
    }

    public static void getLicenses(String deptId, boolean isBind, int licenseType, int page,
                                   AbstractDataSource.HttpCallBack<LicenseBean> callBack) {
        // The query is built by hand. For example, bound licenses of type 2 on page 3 ask for
        // bind=1&type=2&current=3&size=20.
        request("/dept/" + deptId + "/licenses?bind=" + (isBind ? 1 : 0) + "&type=" + licenseType
                + "&current=" + page + "&size=" + PAGE_SIZE, null, GET, callBack);
    }

    public static void unBindLicense(String licenseId, AbstractDataSource.HttpCallBack<BaseBean> callBack) {
        // An empty map rather than null, so this POST sends the body "{}".
        request("/license/" + licenseId + "/unbind", new HashMap<String, Object>(), POST, callBack);
    }

    public static void getProducts(AbstractDataSource.HttpCallBack<ProductBean> callBack) {
        request("/products", null, GET, callBack);
    }

    public static void buyProduct(String deptId, String ehid, String hid, String mac, String uid, String productId,
                                  int number, int payType, String basewsid,
                                  AbstractDataSource.HttpCallBack<PayOrderBean> callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("deptId", deptId);
        params.put("ehid", ehid);
        params.put("hid", hid);
        params.put("mac", mac);
        params.put("uid", uid);
        params.put("productId", productId);
        params.put("number", number);
        params.put("payType", payType);
        params.put("basewsid", basewsid);
        request("/order", params, POST, callBack);
    }

    public static void saveEnterpriseInfo(String deptId, String name, String enterpriseId, int employeeNumber,
                                          int conferenceNumber, AbstractDataSource.HttpCallBack<BaseBean> callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("deptId", deptId);
        params.put("name", name);
        params.put("enterpriseId", enterpriseId);
        params.put("employeeNumber", employeeNumber);
        params.put("conferenceNumber", conferenceNumber);
        request("/enterprise", params, POST, callBack);
    }

    public static void obtainNoticeList(int current, AbstractDataSource.HttpCallBack<EnterpriseMsg> callBack) {
        // Unlike the other lists, notices are not scoped to a department.
        request("/notices?current=" + current + "&size=" + PAGE_SIZE, null, GET, callBack);
    }

    public static void queryUnreadMsgStatus(String deptId, AbstractDataSource.HttpCallBack<MsgStatus> callBack) {
        request("/dept/" + deptId + "/notices/unread", null, GET, callBack);
    }

    public static void notifyMsgHasRead2Service(long msgId, AbstractDataSource.HttpCallBack<BaseBean> callBack) {
        request("/notice/" + msgId + "/read", new HashMap<String, Object>(), POST, callBack);
    }

    public static void obtainInvoiceRecords(String deptId, int current, AbstractDataSource.HttpCallBack<InvoiceBean> callBack) {
        request("/dept/" + deptId + "/invoices?current=" + current + "&size=" + PAGE_SIZE, null, GET, callBack);
    }

    public static void obtainInvoiceDetail(long invoiceId, AbstractDataSource.HttpCallBack<InvoiceDetail> callBack) {
        request("/invoice/" + invoiceId, null, GET, callBack);
    }

    /**
     * The signed-in user's profile with the departments (spaces) they belong to.
     */
    public static void getUserDepts(AbstractDataSource.HttpCallBack<EnterpriseDeptBean> callBack) {
        request("/user/depts", null, GET, callBack);
    }

    /**
     * The invoices the department has applied for, newest first.
     */
    public static void obtainInvoiceHistory(String deptId, int current, AbstractDataSource.HttpCallBack<InvoiceRecord> callBack) {
        request("/dept/" + deptId + "/invoice/history?current=" + current + "&size=" + PAGE_SIZE, null, GET, callBack);
    }

    /**
     * Applies for one invoice over the given orders; type 1 is a company (with its tax number),
     * type 2 a person. The answer is the new invoice.
     */
    public static void applyInvoice(String deptId, int type, String title, String registerNo, String email,
                                    List<Long> orderIds, AbstractDataSource.HttpCallBack<InvoiceDetail> callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("title", title);
        // Sent even for a person, for whom the edit screen passes an empty string.
        params.put("registerNo", registerNo);
        params.put("email", email);
        // Wrapped in a JSONArray so the body holds a real array, such as "orderIds":[101,102],
        // rather than the list's text.
        params.put("orderIds", new JSONArray(orderIds));
        request("/dept/" + deptId + "/invoice", params, POST, callBack);
    }

    private static Map<String, String> authHeader() {
        Map<String, String> headers = new HashMap<>();
        String token = SpUtils.getString(SPConstant.SASS_AUTH.ACCESS_TOKEN, "");
        // With token type "Bearer" and token abc, the header is "Bearer abc"; a stored token type
        // replaces the default.
        String type = SpUtils.getString(SPConstant.SASS_AUTH.TOKEN_TYPE, "Bearer");
        headers.put("Authorization", type + " " + token);
        // Content-Type is set to JSON on GETs too, although they carry no body.
        headers.put("Content-Type", "application/json");
        return headers;
    }

    /**
     * params become the JSON body of a POST; a GET has none.
     */
    private static void request(String path, Map<String, Object> params, int method, AsyncHttpRequestListener listener) {
        String body = null;
        // A null map means no body, which the GET calls pass; an empty map still gives a body of
        // "{}".
        if (params != null) {
            JSONObject json = new JSONObject();
            try {
                // Each value goes in by key, and org.json drops a key whose value is null. A
                // JSONException, thrown for a non-finite number, is logged and ends the loop, so
                // the body keeps only the entries put before it.
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    json.put(entry.getKey(), entry.getValue());
                }
            } catch (JSONException e) {
                LePlayLog.w(TAG, e);
            }
            body = json.toString();
        }
        LePlayLog.i(TAG, "request " + path + " method=" + method);
        // ServerAddress.of receives the full URL, host and path together.
        AsyncHttpParameter parameter = new AsyncHttpParameter(ServerAddress.of(HOST + path), body);
        parameter.in.requestHeaders = authHeader();
        parameter.in.requestMethod = method;
        // The screens fill their views from the answer, so it comes on the main thread.
        AsyncManager.getInstance().exeHttpTaskMainCallback(null, parameter, listener);
    }
}
