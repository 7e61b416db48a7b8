package com.bytedance.sdk.commonsdk.biz.proguard.request;

/**
 * An {@link HttpRequest} whose body is parsed into a result.
 */
public class ParsedRequest<T> {
    private final HttpRequest httpRequest;
    private final ResponseParser<T> parser;

    public ParsedRequest(HttpRequest httpRequest, ResponseParser<T> parser) {
        this.httpRequest = httpRequest;
        this.parser = parser;
    }

    /** For wrappers: they run the same HTTP request. */
    protected ParsedRequest(ParsedRequest<T> inner) {
        this.httpRequest = inner.getHttpRequest();
        this.parser = null;
    }

    public HttpRequest getHttpRequest() {
        return httpRequest;
    }

    public T request() throws Exception {
        return parser.parse(httpRequest.execute());
    }
}
