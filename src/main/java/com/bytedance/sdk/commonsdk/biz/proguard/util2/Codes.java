/*
 * An empty final class with no fields or methods.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.util2;

public final class Codes {
}
