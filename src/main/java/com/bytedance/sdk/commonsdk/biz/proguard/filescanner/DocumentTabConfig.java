package com.bytedance.sdk.commonsdk.biz.proguard.filescanner;

import com.hpplay.externalscreen.filescanner.FileScannerConst;

/**
 * The two document tabs FileTypeManager adds beside its fixed types: the selected one lists every
 * document, the other one the recently used ones; both take every document suffix. The labels are
 * the scanner's own (FileScannerConst), read from resources.
 */
public class DocumentTabConfig {
    public static String selectedTypeName = FileScannerConst.ALL;
    public static String otherTypeName = FileScannerConst.LAST_USE;
    public static String[] typeSuffixes = FileScannerConst.allDocExtensions;
}
