/*
 * Memberless class whose instances carry no state and do nothing.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.pointerinput

class PointerPlaceholder
