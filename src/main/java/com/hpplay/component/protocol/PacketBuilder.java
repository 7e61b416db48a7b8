package com.hpplay.component.protocol;

/**
 * Builds the header block of a request: a request line, then one "Name: value" line per header,
 * each CRLF-terminated, in headers. The subclasses fill headers with whole AirPlay/RTSP header
 * blocks; the set methods here append the headers of the happycast protocol. build/toBytes/toText
 * add the blank line that ends the headers when asked to.
 */
public class PacketBuilder {
    public static final String CRLF = "\r\n";

    protected String headers = "";

    public PacketBuilder requestCheckState() {
        headers = "GET /server-info HTTP/1.1" + CRLF;
        return this;
    }

    public PacketBuilder requestConnect() {
        headers = "POST /connect HTTP/1.1" + CRLF;
        return this;
    }

    public PacketBuilder defaultHeaders() {
        return addHeader("Connection", "keep-alive");
    }

    public PacketBuilder addHeader(String name, String value) {
        headers = headers + name + ": " + (value == null ? "" : value) + CRLF;
        return this;
    }

    public PacketBuilder setUserAgent(String userAgent) {
        return addHeader("User-Agent", userAgent);
    }

    public PacketBuilder setDeviceId(String deviceId) {
        return addHeader("X-LeLink-Device-ID", deviceId);
    }

    public PacketBuilder setDeviceType(String deviceType) {
        return addHeader("X-LeLink-Device-Type", deviceType);
    }

    public PacketBuilder setContentLength(String length) {
        return addHeader("Content-Length", length);
    }

    public PacketBuilder setContentType(String type) {
        return addHeader("Content-Type", type);
    }

    public PacketBuilder setSessionId(String sessionId) {
        return addHeader("X-LeLink-Session-ID", sessionId);
    }

    public PacketBuilder setSessionKey(String sessionKey) {
        return addHeader("X-LeLink-Session-Key", sessionKey);
    }

    public PacketBuilder setAppKey(String appKey) {
        return addHeader("X-LeLink-AppKey", appKey);
    }

    public PacketBuilder setConnectMode(String mode) {
        return addHeader("X-LeLink-Connect-Mode", mode);
    }

    public PacketBuilder setSdkVersion(String version) {
        return addHeader("X-LeLink-SDK-Version", version);
    }

    public PacketBuilder setImei(String imei) {
        return addHeader("X-LeLink-IMEI", imei);
    }

    public PacketBuilder setCuid(String cuid) {
        return addHeader("X-LeLink-CUID", cuid);
    }

    /**
     * The headers, with the closing blank line when end is true.
     */
    public String toText(boolean end) {
        return end ? headers + CRLF : headers;
    }

    public byte[] toBytes(boolean end) {
        return toText(end).getBytes();
    }

    public byte[] build(boolean end) {
        return toBytes(end);
    }

    @Override
    public String toString() {
        return headers;
    }
}
