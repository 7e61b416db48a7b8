/*
 * Declares an empty final class with no fields or methods.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.stubs;

public final class AddExpressLogStub {}
