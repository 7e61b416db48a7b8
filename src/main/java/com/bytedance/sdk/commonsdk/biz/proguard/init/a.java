package com.bytedance.sdk.commonsdk.biz.proguard.init;

/**
 * The same strategies as {@link DiskCacheStrategy}, under the name the loading helpers use.
 */
public class a extends DiskCacheStrategy {

    private a() {
    }
}
