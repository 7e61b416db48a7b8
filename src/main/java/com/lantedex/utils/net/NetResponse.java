/*
 * Holds a status code and a body; a null body is stored as an empty array, so getResponseBytes
 * never returns null.
 */
package com.lantedex.utils.net;

/**
 * 一次 HTTP 请求的应答：状态码与应答体。
 */
public class NetResponse {
    private final int statusCode;
    private final byte[] responseBytes;

    public NetResponse(int statusCode, byte[] responseBytes) {
        this.statusCode = statusCode;
        this.responseBytes = responseBytes == null ? new byte[0] : responseBytes;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public byte[] getResponseBytes() {
        return responseBytes;
    }
}
