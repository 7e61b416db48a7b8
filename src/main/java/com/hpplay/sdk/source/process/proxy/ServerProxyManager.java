/*
 * Runs on the service side and sends requests back to the caller through the
 * ProcessCallbackListener stored by setCallbackListener. getClientProxy sends a readiness request
 * and, on a true reply, wraps the interface in a ProcessProxyHandler of TYPE_SERVER so each call
 * travels through sendRequest. No request can succeed before setCallbackListener has supplied a
 * listener.
 */
package com.hpplay.sdk.source.process.proxy;

import android.util.Log;

import com.hpplay.sdk.source.ProcessCallbackListener;
import com.hpplay.sdk.source.log.SourceLog;
import com.hpplay.sdk.source.process.utils.CacheUtils;
import com.hpplay.sdk.source.process.utils.ProcessUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class ServerProxyManager {
    private static final String TAG = "ProcessServerManager";
    private static ServerProxyManager manager;
    private ProcessCallbackListener mProcessCallbackListener;

    public static ServerProxyManager getInstance() {
        if (manager == null) {
            manager = new ServerProxyManager();
        }
        return manager;
    }

    public <T> T getClientProxy(Class<?> clazz, Object... args) {

        try {
            // Uses the constant TYPE_SERVER as the request type; its value 1 is the same type
            // ClientProxyManager sends for its readiness check.
            String data = sendRequest(ProcessProxyHandler.TYPE_SERVER, clazz, null, args);
            boolean isRun = Boolean.parseBoolean(data);
            if (isRun) {
                Object object = Proxy.newProxyInstance(clazz.getClassLoader(), new Class[]{clazz},
                        new ProcessProxyHandler(clazz,ProcessProxyHandler.TYPE_SERVER));
                if (object != null) {
                    return (T) object;
                }
            }
        } catch (Exception e) {
            Log.w(TAG, e);
        }
        return null;
    }

    public void register(Class<?> clazz) {
        CacheUtils.getInstance().register(clazz);
        registerMethod(clazz);
    }

    public void registerMethod(Class<?> clazz) {
        CacheUtils.getInstance().registerMethod(clazz);
    }

    public String sendRequest(int type, Class<?> clazz, Method method, Object[] args) {
        String data = null;
        try {
            String request = ProcessUtils.getInstanceRequest(type, clazz, method, args);
            Log.i(TAG, "====sendRequest======" + request);
            data = mProcessCallbackListener.onResult(type, request.getBytes());
        } catch (Exception e) {
            SourceLog.w(TAG, e);
        }
        return data;
    }

    public void setCallbackListener(ProcessCallbackListener processCallbackListener) {
        mProcessCallbackListener = processCallbackListener;
    }
}
