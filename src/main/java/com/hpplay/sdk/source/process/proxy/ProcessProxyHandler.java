/*
 * Invocation handler behind the cross-process proxies: every call is sent as a request naming the
 * interface, method and arguments, and the JSON reply is converted back to the method's return
 * type. mType chooses the channel, ClientProxyManager for TYPE_CLIENT and ServerProxyManager for
 * TYPE_SERVER.
 */
package com.hpplay.sdk.source.process.proxy;

import android.text.TextUtils;

import com.hpplay.sdk.source.log.SourceLog;
import com.hpplay.sdk.source.process.utils.JsonConverter;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class ProcessProxyHandler implements InvocationHandler {
    private static final String TAG = "ProcessInvocationHandler";
    private Class<?> mClazz;
    private JsonConverter gson = new JsonConverter();

    public static final int TYPE_SERVER = 1;
    public static final int TYPE_CLIENT = 2;
    /**
     * Defaults to TYPE_SERVER but is always overwritten by the only constructor.
     */
    private int mType = TYPE_SERVER;

    public ProcessProxyHandler(Class<?> clazz,int type) {
        mClazz = clazz;
        mType=type;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        String json;
        // request type 2 is a method call on the remote side
        if(mType==TYPE_CLIENT){
            json = ClientProxyManager.getInstance().sendRequest(2, mClazz, method, args);
        }else {
            json = ServerProxyManager.getInstance().sendRequest(2, mClazz, method, args);
        }
        SourceLog.d(TAG, "=============" + json);
        // An empty reply or the literal "null" yields null, or the default value for a primitive
        // return type.
        if (!TextUtils.isEmpty(json) && !TextUtils.equals("null", json)) {
            return JsonConverter.fromJson(json, method.getReturnType());
        }
        return defaultValue(method.getReturnType());
    }

    /**
     * Needed because a proxy whose handler returns null for a primitive return type throws
     * NullPointerException; for example an empty reply to disconnect yields false, not null.
     */
    private static Object defaultValue(Class<?> type) {
        if (type == boolean.class) return false;
        if (type == char.class) return '\0';
        if (type == byte.class) return (byte) 0;
        if (type == short.class) return (short) 0;
        if (type == int.class) return 0;
        if (type == long.class) return 0L;
        if (type == float.class) return 0f;
        if (type == double.class) return 0d;
        return null;
    }
}
