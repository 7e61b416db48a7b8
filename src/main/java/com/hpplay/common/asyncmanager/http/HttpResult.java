/*
 * Outcome of an HttpRequest call: resultType 0 means a 200 with body and headers, 1 means failure.
 * responseCode holds the last status received, or 0 if none arrived.
 */
package com.hpplay.common.asyncmanager.http;

import java.util.List;
import java.util.Map;

public class HttpResult {
    /**
     * 0：请求成功并取得结果
     * 1：请求失败
     */
    public int resultType;
    public int responseCode;
    // 请求结果
    public String result;
    // header
    public Map<String, List<String>> headers;

    @Override
    public String toString() {
        return "HttpResult{" +
                "resultType=" + resultType +
                ", responseCode=" + responseCode +
                '}';
    }
}
