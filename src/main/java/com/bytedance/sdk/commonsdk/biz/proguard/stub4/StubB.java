/*
 * Declares an empty final class with no fields or methods.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.stub4;

public final class StubB {}
