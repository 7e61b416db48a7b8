/*
 * Declares an empty final class that has no fields or methods.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.placeholder2;

public final class PlaceholderM {}
