/* Stand-in for the Ximalaya time utility (not the vendor's code): the device clock. */
package com.ximalaya.ting.android.timeutil;

public class TimeHelper {
    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
