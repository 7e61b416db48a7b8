package com.hpplay.sdk.source.browse.api;

/**
 * A receiver built from stored parameters: code 1 with the receiver, 0 when it could not be built.
 */
public interface IServiceInfoParseListener {
    void onParseResult(int resultCode, LelinkServiceInfo info);
}
