package com.hpplay.sdk.source.api;

/**
 * Result of an asynchronous SDK option call: the option code and its result.
 */
public interface IAPICallbackListener extends com.hpplay.sdk.source.browse.api.IAPICallbackListener {
}
