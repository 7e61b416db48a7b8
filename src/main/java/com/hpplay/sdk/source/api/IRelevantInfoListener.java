package com.hpplay.sdk.source.api;

/**
 * Answers of the receiver to pass-through messages: onSendRelevantInfoResult for a message this
 * side sent, onReverseInfoResult for one the receiver sent on its own.
 */
public interface IRelevantInfoListener {
    default void onSendRelevantInfoResult(int option, String result) {
    }

    default void onReverseInfoResult(int option, String result) {
    }
}
