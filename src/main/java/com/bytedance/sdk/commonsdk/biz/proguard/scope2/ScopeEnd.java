/*
 * Empty final class with no declared fields or methods.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.scope2;

public final class ScopeEnd {
}
