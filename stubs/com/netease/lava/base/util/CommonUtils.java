/* Stand-in for the NetEase NERTC SDK (not the vendor's code): a type of the vendor's engine, with the members its callers use. */
package com.netease.lava.base.util;

import java.util.List;

public class CommonUtils {
    public static boolean isStringListNotEmpty(List<String> list) { return list != null && !list.isEmpty(); }
}
