/*
 * Encodes a cross-process call as a JSON object with the keys type, className, methodName and an
 * optional requestParams array, where each RequestParams becomes one array element. decode reads
 * the same keys back into this instance, so absent names and absent params come back as null.
 */
package com.hpplay.sdk.source.bean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A cross-process call: its type (instance creation or method call), the target class and method,
 * and the arguments.
 */
public class RequestBean extends ProcessBean {
    private int type;
    private String className;
    private String methodName;
    private RequestParams[] requestParams;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public RequestParams[] getRequestParams() {
        return requestParams;
    }

    public void setRequestParams(RequestParams[] requestParams) {
        this.requestParams = requestParams;
    }

    @Override
    public String encode() {
        try {
            JSONObject object = new JSONObject();
            object.put("type", type);
            object.put("className", className);
            object.put("methodName", methodName);
            // The key is left out when there are no params, and decode reads that back as null
            // rather than as an empty array.
            if (requestParams != null) {
                JSONArray array = new JSONArray();
                for (RequestParams params : requestParams) {
                    // A null element throws here, and the catch turns the whole request into an
                    // empty string.
                    array.put(params.toJsonObject());
                }
                object.put("requestParams", array);
            }
            return object.toString();
        } catch (Exception e) {
            // The empty string marks a failed encode; decoding it throws because it is not a JSON
            // object.
            return "";
        }
    }

    @Override
    public void decode(String json) throws Exception {
        JSONObject object = new JSONObject(json);
        type = object.optInt("type");
        // The null fallback keeps an absent name null instead of the "" that optString would
        // return.
        className = object.optString("className", null);
        methodName = object.optString("methodName", null);
        JSONArray array = object.optJSONArray("requestParams");
        if (array != null) {
            // The array is sized to the JSON array's length, so the arguments keep their order.
            requestParams = new RequestParams[array.length()];
            for (int i = 0; i < array.length(); i++) {
                RequestParams params = new RequestParams();
                // getJSONObject throws on an entry that is not an object, so one bad element fails
                // the whole decode instead of being skipped.
                params.fromJsonObject(array.getJSONObject(i));
                requestParams[i] = params;
            }
        } else {
            requestParams = null;
        }
    }
}
