package com.zaltelio.proto;

import com.lantedex.utils.net.NetTask;

import java.net.HttpURLConnection;

/**
 * One call to the mediation server, sent as the mediation's {@link NetTask}: its method, address,
 * headers and body, and what happens to a pending request of the same name.
 */
public abstract class ApiRequest extends NetTask {
    public ApiRequest(HttpMethod method) {
        super(method == HttpMethod.Post ? RequestMethod.Post : RequestMethod.Get);
    }

    public abstract Action getAction();

    public abstract void setHeaders(HttpURLConnection connection);

    @Override
    public abstract byte[] getBody();

    public abstract String getName();

    @Override
    public void addHeaders(HttpURLConnection connection) {
        setHeaders(connection);
    }

    @Override
    public String getKey() {
        return getName();
    }

    @Override
    public ConflictPolicy getPolicy() {
        return ConflictPolicy.valueOf(getAction().name());
    }
}
