package com.zaltelio.proto;

/**
 * How materials are checked: 1 all pass, 2 against the white list, 3 against the black list.
 */
public class CheckMode {
    public static int mode = MaterialCheckUtils.MODE_ALL;
}
