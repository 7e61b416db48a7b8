package com.bytedance.sdk.commonsdk.biz.proguard.c6;

/**
 * Metadata of a single put request.
 */
public class ObjectMetadata extends MetadataHeaders {
}
