/*
 * Empty final class with no fields or methods; it holds no state.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.placeholder3;

public final class PlaceholderMarker {
}
