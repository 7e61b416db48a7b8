/*
 * An empty final class with no fields, methods or behaviour.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.marker3;

public final class MarkerLambda {
}
