/* Stand-in for the MobTech MobPush SDK (not the vendor's code): collection checks. */
package com.mob.pushsdk.utils;

import java.util.Collection;

public class CollectionUtils {
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
