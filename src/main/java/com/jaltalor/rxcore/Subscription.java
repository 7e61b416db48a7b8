package com.jaltalor.rxcore;

/**
 * A running subscription that the caller can cancel.
 */
public interface Subscription {
    void unsubscribe();

    boolean isUnsubscribed();
}
