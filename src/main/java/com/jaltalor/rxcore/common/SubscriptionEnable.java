package com.jaltalor.rxcore.common;

import com.jaltalor.rxcore.Subscription;

/**
 * A screen that keeps its subscriptions and cancels them when it goes away.
 */
public interface SubscriptionEnable {
    void addSubscription(Subscription subscription);
}
