/* Stand-in for the NetEase Qiyu customer-service SDK's HTTPDNS part (not the vendor's code): collection helpers. */
package com.qiyukf.httpdns.util;

import java.util.Collection;

public class CollectionUtils {
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
