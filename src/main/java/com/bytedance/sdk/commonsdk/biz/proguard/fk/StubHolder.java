/*
 * Declares a final class that has no members and no behavior.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.fk;

public final class StubHolder {
}
