/*
 * Declares an empty package-private interface that carries PackageAnnotation.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.gson;

@com.bytedance.sdk.commonsdk.biz.proguard.annotations.PackageAnnotation
interface JsonMarker {
}
