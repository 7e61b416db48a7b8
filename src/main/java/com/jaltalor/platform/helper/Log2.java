package com.jaltalor.platform.helper;

/**
 * The module's logger under this package's name; see {@link com.jaltalor.platform.util.Log2}.
 */
public class Log2 extends com.jaltalor.platform.util.Log2 {
}
