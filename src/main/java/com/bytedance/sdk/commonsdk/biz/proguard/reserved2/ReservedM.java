/*
 * Declares an empty final class with no members beyond the implicit constructor.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.reserved2;

public final class ReservedM {
}
