/*
 * Runs on the caller's side of the process split. It binds to LelinkSdkService, keeps the
 * ProcessInterface obtained in onServiceConnected and registers itself as that interface's
 * callback, so the service can call back into onResult. getServerProxy first sends a type 1
 * request and, if the reply parses as true, returns a dynamic proxy whose calls become type 2
 * requests through sendRequest. Binding must have completed before any request, since sendRequest
 * uses mProcessInterface.
 */
package com.hpplay.sdk.source.process.proxy;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.hpplay.sdk.source.ProcessCallbackListener;
import com.hpplay.sdk.source.ProcessInterface;
import com.hpplay.sdk.source.api.IBindSdkListener;
import com.hpplay.sdk.source.log.SourceLog;
import com.hpplay.sdk.source.process.LelinkSdkService;
import com.hpplay.sdk.source.process.utils.CacheUtils;
import com.hpplay.sdk.source.process.utils.ProcessUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class ClientProxyManager extends ProcessCallbackListener.Stub implements ServiceConnection {
    private static final String TAG = "ClientProxyManager";
    private static ClientProxyManager manager;
    /**
     * Null until onServiceConnected runs; set from the binder handed over by the system.
     */
    private ProcessInterface mProcessInterface;
    private IBindSdkListener mBindSdkListener;

    public static ClientProxyManager getInstance() {
        if (manager == null) {
            manager = new ClientProxyManager();
        }
        return manager;
    }

    private void setLogCallback() {

    }

    public void connectServProcess(Context context) {
        bind(context, null, LelinkSdkService.class);
    }

    public void connectServProcess(Context context, String packageName) {
        bind(context, packageName, LelinkSdkService.class);
    }

    /**
     * Unbinds first so a repeated call leaves a single binding to this connection.
     */
    private void bind(Context context, String pkgName, Class<? extends LelinkSdkService> clazz) {
        SourceLog.i(TAG, "===========bind==========");
        unbind(context);
        Intent intent;
        if (TextUtils.isEmpty(pkgName)) {
            intent = new Intent(context, clazz);
        } else {
            intent = new Intent(context, clazz);
            intent.setPackage(pkgName);
            intent.setAction(clazz.getName());
        }
        context.bindService(intent, this, Context.BIND_AUTO_CREATE);
    }

    public <T> T getServerProxy(Class<?> clazz, Object... args) {

        try {
            // request type 1 asks whether the remote side is running
            String data = sendRequest(1, clazz, null, args);
            // A null reply, as when the request failed, parses as false, so no proxy is made and
            // null is returned.
            boolean isRun = Boolean.parseBoolean(data);
            if (isRun) {
                Object object = Proxy.newProxyInstance(clazz.getClassLoader(), new Class[]{clazz},
                        new ProcessProxyHandler(clazz,ProcessProxyHandler.TYPE_CLIENT));
                if (object != null) {
                    return (T) object;
                }
            }
        } catch (Exception e) {
            SourceLog.w(TAG, e);
        }
        return null;
    }

    @Override
    public String onResult(int type, byte[] data) throws RemoteException {
        // The bytes are decoded with the platform default charset, matching the getBytes()
        // encoding used by both sendRequest methods.
        SourceLog.i(TAG, "===========onResult==========" + new String(data));
        String callback = ProcessUtils.handRequest(type, new String(data));
        return callback;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        SourceLog.i(TAG, "===========onServiceConnected==========");
        try {
            mProcessInterface = ProcessInterface.Stub.asInterface(service);
            // Passes the singleton as the callback that carries the service's requests into
            // onResult.
            mProcessInterface.setCallback(getInstance());
            if (mBindSdkListener != null) {
                mBindSdkListener.onBindCallback(true);
            }
            setLogCallback();
        } catch (Exception e) {
            SourceLog.w(TAG, e);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        SourceLog.i(TAG, "===========onServiceDisconnected==========");
        // Reports false to the bind listener, the counterpart of the true sent after a successful
        // connect.
        if (mBindSdkListener != null) {
            mBindSdkListener.onBindCallback(false);
        }
    }

    public void register(Class<?> clazz) {
        CacheUtils.getInstance().register(clazz);
        registerMethod(clazz);
    }

    public void registerMethod(Class<?> clazz) {
        CacheUtils.getInstance().registerMethod(clazz);
    }

    public String sendRequest(int type, Class<?> clazz, Method method, Object[] args) {
        String data;
        try {
            String request = ProcessUtils.getInstanceRequest(type, clazz, method, args);
            // Only RemoteException is caught here; other failures propagate to the caller.
            data = mProcessInterface.callSubProcess(type, request.getBytes());
        } catch (RemoteException e) {
            SourceLog.w(TAG, e);
            return null;
        }
        return data;
    }

    public void setSDKBindListener(IBindSdkListener bindSdkListener) {
        mBindSdkListener = bindSdkListener;
    }

    void unbind(Context context) {
        try {
            // Unbinding a connection that is not bound throws, which happens on the first bind and
            // is only logged.
            context.unbindService(this);
        } catch (Exception e) {
            SourceLog.w(TAG, e);
        }
    }

}
