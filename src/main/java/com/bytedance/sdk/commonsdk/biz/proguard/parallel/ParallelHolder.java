/*
 * Final class that declares no fields or methods and cannot be subclassed.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.parallel;

public final class ParallelHolder {
}
