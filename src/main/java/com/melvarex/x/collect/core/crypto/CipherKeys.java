/*
 * Supplies the secret key for CipherSpec from the app key in the manifest meta-data. It removes a
 * one-byte pattern and keeps the first 16 characters, while AppIvProvider keeps the rest. Unlike
 * the IV side, a key that cannot be derived raises RuntimeException instead of returning empty
 * bytes. Only a null context yields an empty array.
 */
package com.melvarex.x.collect.core.crypto;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.melvarex.collect.core.LocationConstants;
import com.melvarex.x.log.SWLog;

public class CipherKeys implements CipherFilter {

    private Context context;

    public CipherKeys() {
    }

    public CipherKeys(Context context) {
        this.context = context;
    }

    @Override
    public byte[] getKey() {
        Context context = this.context;
        if (null == context) {
            return new byte[0];
        }
        Bundle bundle = null;
        try {
            // A NameNotFoundException leaves bundle null, and the check below turns that into the
            // missing-configuration RuntimeException.
            bundle = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            SWLog.tag("e").w(e, "getKey fail 1");
        }

        if (bundle == null) {
            throw new RuntimeException("Have you set APP_KEY and APP_ID correctly? Please check your it in AndroidManifest.xml file");
        } else {
            String encode = bundle.getString(LocationConstants.ENCODED_APP_KEY_NAME);
            if (TextUtils.isEmpty(encode)) {
                throw new RuntimeException("APP_KEY is null,please check your client key in AndroidManifest.xml file");
            } else {
                try {
                    // After every match of the one-byte pattern is replaced, the first 16 chars
                    // become the key. With 32 ASCII chars left, the key is 16 bytes. Fewer than 16
                    // chars throws; the exception is logged and rethrown as a RuntimeException.
                    return encode.replaceAll(new String(new byte[]{0x2d}), new String(new byte[]{})).substring(0, 16).getBytes("UTF-8");
                } catch (Exception e) {
                    SWLog.tag("e").w(e, "getKey fail 2");
                    // Passing e as the cause keeps the original substring or encoding error in the
                    // stack trace.
                    throw new RuntimeException("APP_KEY is invalid,please check your client key in AndroidManifest.xml file", e);
                }
            }
        }
    }
}
