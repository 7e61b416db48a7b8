/*
 * Fetches the Google advertising ID by binding to the Play services identifier service and reading
 * the ID over its binder interface once connected. The listener gets the result later from the
 * connection callbacks, not from getID itself; a null context instead reports "" right away. Each
 * path that ends the connection unbinds it. A failure inside the service call reports "" so the
 * listener is not left waiting.
 */
package com.torvalia.oaid.imp;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.torvalia.msa.google.android.gms.ads.identifier.internal.IAdvertisingIdService;
import com.torvalia.oaid.AppIdsUpdater;
import com.torvalia.oaid.interfaces.IDGetterAction;

public class GMSADIDHelper implements IDGetterAction {
    private final Context context;

    public GMSADIDHelper(Context context) {
        this.context = context;
    }

    @Override
    public void getID(final AppIdsUpdater _listener) {
        try {
            if (context == null) {
                if (_listener != null) {
                    _listener.callback("");
                }
                return;
            }
            // Setting the package makes the intent explicit, which bindService requires for
            // service intents on Android 5.0 and later.
            Intent localIntent = new Intent("com.google.android.gms.ads.identifier.service.START");
            localIntent.setPackage("com.google.android.gms");
            ServiceConnection localServiceConnection = new ServiceConnection() {
                public void onServiceConnected(ComponentName name, IBinder service) {
                    // Records whether the listener already has the id, so an exception thrown
                    // afterwards by the callback or by the unbind does not trigger a second
                    // callback with "".
                    boolean delivered = false;
                    try {
                        IAdvertisingIdService localIInterface = IAdvertisingIdService.Stub.asInterface(service);
                        localIInterface.isLimitAdTrackingEnabled(true);
                        String gaid = localIInterface.getId();
                        if (_listener != null) {
                            delivered = true;
                            _listener.callback(gaid);
                        }
                        // Unbinds after the id was delivered. On an exception from the service
                        // the catch unbinds and reports "" instead.
                        context.unbindService(this);
                    } catch (Throwable e) {
                        e.printStackTrace();
                        try {
                            context.unbindService(this);
                            if (!delivered && _listener != null) {
                                _listener.callback("");
                            }
                        } catch (Throwable ignored) {
                        }
                    }

                }

                // Called when the bound service process goes away; the listener is told "" and the
                // binding is released.
                public void onServiceDisconnected(ComponentName name) {
                    try {
                        if (_listener != null) {
                            _listener.callback("");
                        }
                        context.unbindService(this);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }


                }
            };
            context.bindService(localIntent, localServiceConnection, Context.BIND_AUTO_CREATE);

        } catch (Throwable e) {
            e.printStackTrace();
        }


    }

    /**
     * Support means the Play Store package is installed; getPackageInfo throws when that package
     * is absent, which maps to false.
     */
    @Override
    public boolean supported() {
        if (context == null) {
            return false;
        }
        try {
            return context.getPackageManager().getPackageInfo("com.android.vending", 0) != null;
        } catch (Exception e) {
            return false;
        }
    }

}
