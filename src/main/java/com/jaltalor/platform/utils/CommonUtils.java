package com.jaltalor.platform.utils;

/**
 * See {@link com.jaltalor.platform.util.CommonUtils}; this package's callers reach it under this name.
 */
public class CommonUtils extends com.jaltalor.platform.util.CommonUtils {
}
