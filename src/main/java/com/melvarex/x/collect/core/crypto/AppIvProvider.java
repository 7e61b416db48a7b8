/*
 * Supplies the IV for CipherSpec from the app key in the app's manifest meta-data. It removes
 * every match of a one-byte pattern, then takes the characters from index 16 on as UTF-8 bytes.
 * Without a context it returns an empty array. A missing bundle or key throws RuntimeException.
 */
package com.melvarex.x.collect.core.crypto;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.melvarex.collect.core.LocationConstants;
import com.melvarex.x.log.SWLog;

public class AppIvProvider implements CipherProvider {

    private Context context;

    public AppIvProvider() {
    }

    public AppIvProvider(Context context) {
        this.context = context;
    }

    @Override
    public byte[] getIv() {
        Context context = this.context;
        if (null == context) {
            return new byte[0];
        }
        Bundle bundle = null;
        try {
            // A NameNotFoundException leaves bundle null, and the next check turns that into a
            // RuntimeException.
            bundle = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            SWLog.tag("e").w(e, "getVector fail 1");
        }

        if (bundle == null) {
            throw new RuntimeException("Have you set APP_KEY and APP_ID correctly? Please check your it in AndroidManifest.xml file");
        } else {
            String encode = bundle.getString(LocationConstants.ENCODED_APP_KEY_NAME);
            if (TextUtils.isEmpty(encode)) {
                throw new RuntimeException("APP_KEY is null,please check your client key in AndroidManifest.xml file");
            } else {
                try {
                    // With 32 characters left, the IV is the last 16, so 16 bytes. Below 16
                    // characters, substring throws, the catch logs it and the empty array at the
                    // end is returned.
                    return encode.replaceAll(new String(new byte[]{0x2d}), new String(new byte[]{})).substring(16).getBytes("UTF-8");
                } catch (Exception e) {
                    SWLog.tag("e").w(e, "getVector fail 2");
                }
            }
        }
        return new byte[0];
    }
}
