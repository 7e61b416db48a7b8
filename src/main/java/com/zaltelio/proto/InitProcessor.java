/*
 * Builds the INIT-phase request from the key and value given at construction; responses and errors
 * for this phase are accepted without any handling.
 */
package com.zaltelio.proto;

public class InitProcessor extends Processor {
    private final String key, value;

    public InitProcessor(String k, String v) {
        this.key = k;
        this.value = v;
    }

    @Override
    public void onErrorReceived(ErrorInfo2 error) {

    }

    @Override
    public Phase phase() {
        return Phase.INIT;
    }

    @Override
    public void onDataReceived(HttpResponse response) throws Exception {

    }

    @Override
    public ApiRequest createRequest() {
        return new InitRequest(key, value);
    }
}
