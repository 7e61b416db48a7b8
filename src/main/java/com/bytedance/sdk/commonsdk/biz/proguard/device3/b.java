package com.bytedance.sdk.commonsdk.biz.proguard.device3;

/**
 * DefaultNameList as the name page calls it: {@link #a()} gives the default name sets.
 */
public class b extends DefaultNameList {

    public static String[][] a() {
        return getAllNameSets();
    }
}
