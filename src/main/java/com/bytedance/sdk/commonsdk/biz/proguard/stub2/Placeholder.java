/*
 * Empty final class with no members or behavior.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.stub2;

public final class Placeholder {}
