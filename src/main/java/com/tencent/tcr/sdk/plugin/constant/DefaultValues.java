/*
 * Provides ONE_VALUE, one shared boxed Long equal to 1.
 */
package com.tencent.tcr.sdk.plugin.constant;

public class DefaultValues {
    public static final Long ONE_VALUE = 1L;
}
