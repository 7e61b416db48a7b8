/* Stand-in for a type of the Alibaba Cloud desktop (Wuying ASP) SDK that the tree lacks (not the vendor's code): the system property reader, over Android's hidden android.os.SystemProperties ("" when it cannot be read). */
package com.aliyun.wuying.aspsdk.utils;

public class SystemProperties {
    public static String get(String key) {
        try {
            return (String) Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, key);
        } catch (Exception e) {
            return "";
        }
    }
}
