/*
 * Declares an empty final class that has no fields or methods.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.placeholders4;

public final class ReservedMarkerP {
}
