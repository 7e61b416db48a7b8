/*
 * Empty final class; nothing is declared in its body.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.placeholders3;

public final class PlaceholderE {
}
