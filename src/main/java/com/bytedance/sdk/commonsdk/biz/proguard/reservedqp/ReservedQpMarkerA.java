/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.reservedqp;

public final class ReservedQpMarkerA {
}
