package com.bytedance.sdk.commonsdk.biz.proguard.routing;

/** Empty placeholder. */
public final class EmptyHolderA {}
