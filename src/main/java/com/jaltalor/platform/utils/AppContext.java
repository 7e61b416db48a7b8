package com.jaltalor.platform.utils;

/**
 * See {@link com.jaltalor.platform.util.AppContext}; this package's callers reach it under this name.
 */
public class AppContext extends com.jaltalor.platform.util.AppContext {
}
