/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.reservedqk;

public final class ReservedQkMarker {
}
