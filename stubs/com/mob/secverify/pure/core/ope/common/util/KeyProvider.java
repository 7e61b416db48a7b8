/* Stand-in for the MobTech SecVerify one-click login SDK (not the vendor's code): the carrier answer's decryption key, which is the vendor's and is not shipped, so there is none. */
package com.mob.secverify.pure.core.ope.common.util;

public class KeyProvider {
    /** null: no vendor key is available here, so carrier answers cannot be decrypted. */
    public static String getKey() {
        return null;
    }
}
