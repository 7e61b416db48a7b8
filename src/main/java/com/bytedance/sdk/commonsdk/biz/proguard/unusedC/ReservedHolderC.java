/*
 * Empty final class with no fields or methods, holding no state.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.unusedC;

public final class ReservedHolderC {
}
