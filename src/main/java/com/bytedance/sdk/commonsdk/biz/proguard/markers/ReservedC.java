package com.bytedance.sdk.commonsdk.biz.proguard.markers;

/** Reserved placeholder. */
public final class ReservedC {}
