/*
 * Declares an empty final class with no members of its own.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.message;

public final class EmptyStub {
}
