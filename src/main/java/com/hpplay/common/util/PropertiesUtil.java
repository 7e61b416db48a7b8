/*
 * Maps a fixed set of agreement and info-list keys to their version strings.
 */
package com.hpplay.common.util;

public class PropertiesUtil {
    private PropertiesUtil() {
    }

    public static String getProperties(String type) {
        // Unknown keys return null; a null key throws NullPointerException from the String switch.
        switch (type) {
            case "personal_info_list_ver":
                return PERSONAL_INFO_LIST_VERSION;
            case "third_info_list_ver":
                return THIRD_INFO_LIST_VERSION;
            case "privacy_agreement_ver":
                return PRIVACY_AGREEMENT_VERSION;
            case "user_agreement_ver":
                return USER_AGREEMENT_VERSION;
        }
        return null;
    }

    private static final String PERSONAL_INFO_LIST_VERSION = "6.0";
    private static final String THIRD_INFO_LIST_VERSION = "6.0";
    private static final String PRIVACY_AGREEMENT_VERSION = "6.0";
    private static final String USER_AGREEMENT_VERSION = "6.0";
}
