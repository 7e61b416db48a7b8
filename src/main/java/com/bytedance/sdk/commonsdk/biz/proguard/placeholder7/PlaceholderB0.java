/*
 * Declares an empty final class with no fields or methods.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.placeholder7;

public final class PlaceholderB0 {
}
