/*
 * Declares a final class whose body is empty.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.fo;

public final class BlankHolder {
}
