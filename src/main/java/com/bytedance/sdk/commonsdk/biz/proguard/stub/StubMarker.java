/*
 * Empty final class with no fields or methods; it holds no state.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.stub;

public final class StubMarker {
}
