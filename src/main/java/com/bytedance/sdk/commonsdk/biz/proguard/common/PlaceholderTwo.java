/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.common;

public final class PlaceholderTwo {
}
