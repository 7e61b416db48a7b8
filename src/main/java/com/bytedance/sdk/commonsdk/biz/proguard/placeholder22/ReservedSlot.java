package com.bytedance.sdk.commonsdk.biz.proguard.placeholder22;

/** Placeholder class. */
public final class ReservedSlot {}
