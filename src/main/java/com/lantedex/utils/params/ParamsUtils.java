/*
 * Retries the asynchronous OAID lookup while the stored OAID is still empty, without waiting for
 * the result.
 */
package com.lantedex.utils.params;

import android.text.TextUtils;

/**
 * 每次请求前刷新设备参数：OAID 尚未取得时再取一次。
 */
public class ParamsUtils {
    public static void refresh() {
        if (TextUtils.isEmpty(ParamsInitializer.oaid)) {
            ParamsInitializer.getOaidSource(true);
        }
    }
}
