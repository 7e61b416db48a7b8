/*
 * Final class with no fields or methods; it holds no state and defines no behavior.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.presentation;

public final class PresentationStubD {
}
