/*
 * Declares a member-less final class with no behavior.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.fo;

public final class EmptyHolder {
}
