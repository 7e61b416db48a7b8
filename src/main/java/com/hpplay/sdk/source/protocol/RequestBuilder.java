package com.hpplay.sdk.source.protocol;

/**
 * Builds the header block of a request to a receiver: create() starts a new one, a request method
 * (streamRequest, passthroughRequest) sets its request line, the setters add one CRLF-ended header
 * each in the order called, and build(true) ends the block with the blank line.
 */
public class RequestBuilder {
    private static final String CRLF = "\r\n";
    private String requestLine = "";
    private StringBuilder headers = new StringBuilder();

    public RequestBuilder create() {
        requestLine = "";
        headers = new StringBuilder();
        return this;
    }

    /**
     * The stream request, answered by the receiver's stream plist (its "vv" version).
     */
    public RequestBuilder streamRequest() {
        requestLine = "POST /stream HTTP/1.1";
        return this;
    }

    /**
     * A pass-through message to the receiver, answered with the receiver's JSON.
     */
    public RequestBuilder passthroughRequest() {
        requestLine = "POST /passthrough HTTP/1.1";
        return this;
    }

    private RequestBuilder header(String name, String value) {
        headers.append(name).append(": ").append(value).append(CRLF);
        return this;
    }

    public RequestBuilder setUserAgent(String userAgent) {
        return header("User-Agent", userAgent);
    }

    public RequestBuilder setDeviceId(String deviceId) {
        return header("X-Apple-Device-ID", deviceId);
    }

    public RequestBuilder setSessionId(String sessionId) {
        return header("X-Apple-Session-ID", sessionId);
    }

    public RequestBuilder setContentType(String contentType) {
        return header("Content-Type", contentType);
    }

    public RequestBuilder setContentLength(String contentLength) {
        return header("Content-Length", contentLength);
    }

    public String build(boolean end) {
        String text = requestLine + CRLF + headers;
        return end ? text + CRLF : text;
    }
}
