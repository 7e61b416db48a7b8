package com.hpplay.component.protocol;

/**
 * Builds a plain HTTP request header block for a request line given up front; newRequest starts
 * the headers again, and build returns the text.
 */
public class HttpRequestBuilder {
    private static final String CRLF = "\r\n";
    private final String requestLine;
    private StringBuilder headers = new StringBuilder();

    public HttpRequestBuilder(String requestLine) {
        this.requestLine = requestLine;
    }

    public HttpRequestBuilder newRequest() {
        headers = new StringBuilder();
        return this;
    }

    private HttpRequestBuilder header(String name, String value) {
        headers.append(name).append(": ").append(value).append(CRLF);
        return this;
    }

    public HttpRequestBuilder setUserAgent(String userAgent) {
        return header("User-Agent", userAgent);
    }

    public HttpRequestBuilder setSessionId(String sessionId) {
        return header("X-Apple-Session-ID", sessionId);
    }

    public HttpRequestBuilder setContentType(String contentType) {
        return header("Content-Type", contentType);
    }

    public HttpRequestBuilder setContentLength(String contentLength) {
        return header("Content-Length", contentLength);
    }

    /**
     * The request line and headers, ended by the blank line when end is true.
     */
    public String build(boolean end) {
        String text = requestLine + CRLF + headers;
        return end ? text + CRLF : text;
    }
}
