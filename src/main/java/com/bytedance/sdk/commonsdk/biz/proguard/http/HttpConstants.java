/*
 * Holds the HTML Content-Type header value declaring the UTF-8 charset.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.http;

public class HttpConstants {
    /**
     * 定义HTML内容类型常量字符串
     */
    public static final String HTML_CONTENT_TYPE = "text/html; charset=\"utf-8\"";
}
