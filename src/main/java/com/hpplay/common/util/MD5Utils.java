/*
 * Computes the MD5 digest of a string and renders it as 32 uppercase hexadecimal characters, one
 * pair per digest byte.
 */
package com.hpplay.common.util;

import com.hpplay.common.logcollector.LePlayLog;

import java.security.MessageDigest;

/**
 * MD5 工具类
 */
public class MD5Utils {
    private static final String TAG = "MD5Utils";

    /**
     * 对字符串做md5，返回大写十六进制字符串，失败返回null
     */
    public static String MD5(String str) {
        // 用来将字节转换成 16 进制表示的字符
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8',
                '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        try {
            // Encoded with the platform default charset, so the same string can hash differently
            // where that charset differs.
            byte[] strTemp = str.getBytes();
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(strTemp);
            byte[] md = mdTemp.digest();
            int j = md.length;
            char ss[] = new char[j * 2];
            int k = 0;
            for (byte byte0 : md) { // 遍历每一个字节
                // >>> acts on the sign-extended int, so the & 0xf mask is required: byte 0xA7
                // (-89) gives A here and 7 below, which becomes "A7".
                ss[k++] = hexDigits[byte0 >>> 4 & 0xf]; // 取字节中高 4 位的数字转换
                ss[k++] = hexDigits[byte0 & 0xf]; // 取字节中低 4 位的数字转换
            }
            return new String(ss); // 换后的结果转换为字符串
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
            return null;
        }
    }
}
