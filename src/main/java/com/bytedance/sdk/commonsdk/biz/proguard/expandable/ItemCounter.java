/*
 * Single-method contract that reports a count of items.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.expandable;

public interface ItemCounter {
    int getCount();
}
