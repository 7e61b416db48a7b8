/*
 * Collects subscriptions so that one unsubscribe cancels them all; once cancelled, any later
 * addition is cancelled right away instead of being kept.
 */
package com.jaltalor.rxcore.subscriptions;

import com.jaltalor.rxcore.Subscription;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds subscriptions so that they are cancelled together.
 */
public class CompositeSubscription implements Subscription {
    private final List<Subscription> subscriptions = new ArrayList<>();
    private boolean unsubscribed;

    public synchronized void add(Subscription subscription) {
        if (subscription == null) {
            return;
        }
        // Cancelling on add keeps late subscriptions from outliving the owner.
        if (unsubscribed) {
            subscription.unsubscribe();
        } else {
            subscriptions.add(subscription);
        }
    }

    public synchronized boolean hasSubscriptions() {
        return !unsubscribed && !subscriptions.isEmpty();
    }

    @Override
    public void unsubscribe() {
        List<Subscription> toCancel;
        // The set is copied and cleared under the lock, but each child is cancelled outside it, so
        // a child's unsubscribe runs without this lock held.
        synchronized (this) {
            // Repeated calls return here, so each child is cancelled at most once.
            if (unsubscribed) {
                return;
            }
            unsubscribed = true;
            toCancel = new ArrayList<>(subscriptions);
            subscriptions.clear();
        }
        for (Subscription subscription : toCancel) {
            subscription.unsubscribe();
        }
    }

    @Override
    public synchronized boolean isUnsubscribed() {
        return unsubscribed;
    }
}
