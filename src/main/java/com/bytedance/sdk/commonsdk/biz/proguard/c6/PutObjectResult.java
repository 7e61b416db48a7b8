package com.bytedance.sdk.commonsdk.biz.proguard.c6;

/**
 * Result of a single put.
 */
public class PutObjectResult extends OSSResult {
}
