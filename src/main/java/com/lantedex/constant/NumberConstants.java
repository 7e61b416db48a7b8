/*
 * Holds plain int constants. The time values are in milliseconds, so TIMEOUT_MS is 60 seconds and
 * SHORT_TIMEOUT_MS is 3 seconds, each a multiple of ONE_SECOND_MS.
 */
package com.lantedex.constant;

public class NumberConstants {

    // 时间相关常量
    public static final int TIMEOUT_MS = 60000 ; // 超时时间，单位毫秒
    public static final int SHORT_TIMEOUT_MS = 3000 ; // 短超时时间，单位毫秒
    public static final int ONE_SECOND_MS = 1000 ; // 一秒

    public static final int ZERO_VALUE = 0 ; // 零值常量
    public static final int LIMIT_600 = 600;

    public static final int RETRY_LIMIT = 2 ; // 重试限制
    public static final int MAX_CONCURRENT = 5 ; // 最大并发数
    public static final int BATCH_SIZE = 20 ; // 批处理大小
   public static final int DEFAULT_FLAG_ZERO = 0; // 默认标志值，表示0
   public static final int DEFAULT_MODE_ZERO = 0; // 默认模式

}
