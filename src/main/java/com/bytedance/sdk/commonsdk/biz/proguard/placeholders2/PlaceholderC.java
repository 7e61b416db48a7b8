/*
 * Empty final class in its own package, with no members.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.placeholders2;

public final class PlaceholderC {
}
