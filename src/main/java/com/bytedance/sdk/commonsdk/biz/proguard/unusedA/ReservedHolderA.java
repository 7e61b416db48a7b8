/*
 * Empty final class with no fields or methods, holding no state.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.unusedA;

public final class ReservedHolderA {
}
