/*
 * An empty final class with no fields or methods.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.file;

public final class FileModes {
}
