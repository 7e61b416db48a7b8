package com.bytedance.sdk.commonsdk.biz.proguard.media;

/**
 * File names for the upload list.
 */
public class f {

    /** The extension of a file name, without the dot; "" when it has none. */
    public static String r(String fileName) {
        return com.bytedance.sdk.commonsdk.biz.proguard.ir.f.a(fileName);
    }
}
