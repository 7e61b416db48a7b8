package com.torvalia.adsdk.lib.model;

/**
 * An error of the SDK or of the ad source (the consumer) it asked.
 */
public interface AdError {
    int getErrorCode();

    String getMessage();

    String getConsumerType();

    int getConsumerErrCode();

    String getConsumerErrMsg();
}
