/* Stand-in for the MobTech SecVerify one-click login SDK (not the vendor's code): the app's signing certificate digest. */
package com.mob.secverify.pure.core.ope.cm.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.mob.MobSDK;

import java.security.MessageDigest;

public class SignatureUtil {
    /** MD5 of the first signing certificate in hex; null when it cannot be read. */
    public static String getSignature(boolean upperCase, boolean withColons) {
        Context context = MobSDK.getContext();
        if (context == null) {
            return null;
        }
        try {
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            if (signatures == null || signatures.length == 0) {
                return null;
            }
            byte[] digest = MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < digest.length; i++) {
                if (withColons && i > 0) {
                    sb.append(':');
                }
                sb.append(String.format(upperCase ? "%02X" : "%02x", digest[i] & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
