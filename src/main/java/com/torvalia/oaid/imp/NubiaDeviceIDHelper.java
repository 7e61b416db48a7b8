/*
 * Reads the OAID from the Nubia identity content provider with a synchronous provider call, so the
 * updater runs on the calling thread before getID returns.
 */
package com.torvalia.oaid.imp;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;

import com.torvalia.oaid.AppIdsUpdater;
import com.torvalia.oaid.interfaces.IDGetterAction;

public class NubiaDeviceIDHelper implements IDGetterAction {
    private Context mContent;

    public NubiaDeviceIDHelper(Context mContent) {
        this.mContent = mContent;
    }

    @Override
    public void getID(AppIdsUpdater updater) {
        String oaid = "";
        Uri uri = Uri.parse("content://cn.nubia.identity/identity");
        try {
            int sdkInt = Build.VERSION.SDK_INT;
            // If the provider is missing, the client is null and the next line throws; that and
            // any other failure is caught, leaving oaid as "" for the callback.
            ContentProviderClient client = mContent.getContentResolver().acquireContentProviderClient(uri);
            BaseBundle bundle = client.call("getOAID", null, null);
            // close() is only available from API 24; older versions use release()
            if (sdkInt >= 24) {
                client.close();
            } else {
                client.release();
            }

            // Only a "code" of 0 takes the "id" value; a missing code reads as -1 and keeps oaid
            // as "".
            if (bundle.getInt("code", -1) == 0) {
                oaid = bundle.getString("id");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (updater != null) {
            updater.callback(oaid);
        }
    }

    /**
     * Support is judged by API level alone, 29 or higher, not by the device maker.
     */
    @Override
    public boolean supported() {
        return Build.VERSION.SDK_INT >= 29;
    }
}
