/*
 * Empty final class; it declares no members and no behavior.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.placeholders;

public final class PlaceholderB {
}
