/*
 * Computes a file's MD5 by passing the path unchanged to Utils.getMd5ByFile.
 */
package com.hpplay.common.utils;

import com.hpplay.common.util.Utils;

public class EncryptUtil {

    public static String getMd5ByFile(String path) {
        return Utils.getMd5ByFile(path);
    }
}
