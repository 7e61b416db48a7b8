/*
 * Empty final class with no fields or methods, holding no state.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.unusedE;

public final class ReservedHolderE1 {
}
