/*
 * Empty final class with no fields or methods, holding no state.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.unused9;

public final class ReservedHolder9 {
}
