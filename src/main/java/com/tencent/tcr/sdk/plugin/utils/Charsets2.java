/*
 * Holds one shared UTF-8 Charset, used here to encode request bodies and signing keys.
 */
package com.tencent.tcr.sdk.plugin.utils;

import java.nio.charset.Charset;

public final class Charsets2 {

    public static final Charset utf8 = Charset.forName("UTF-8");
}
