/*
 * Builds and runs cross-process method calls by reflection. getInstanceRequest turns a class, an
 * optional method and its arguments into a JSON request. handRequest decodes such a request,
 * rebuilds the arguments through JsonConverter and CacheUtils, and invokes the target. A target
 * class must first be created with an EXEC_INSTANCE_METHOD request, which stores its getInstance
 * result in CacheUtils; EXEC_METHOD requests then call methods on that stored instance.
 */
package com.hpplay.sdk.source.process.utils;

import android.util.Log;

import com.hpplay.sdk.source.bean.RequestBean;
import com.hpplay.sdk.source.bean.RequestParams;
import com.hpplay.sdk.source.log.SourceLog;
import com.hpplay.sdk.source.process.annotion.ImplPath;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class ProcessUtils {
    private static final String TAG = "ProcessUtils";
    public static final String REQUEST_INSTANCE_NAME = "getInstance";
    public static final String NULL_PARAMETER = "null";

    /**
     * Request kinds: 1 creates and caches the instance through getInstance, and 2 calls a method
     * on the cached instance.
     */
    public static final int EXEC_INSTANCE_METHOD = 1;
    public static final int EXEC_METHOD = 2;


    public static String getInstanceRequest(int type, Class<?> cls, Method method, Object[] objs) {
        RequestParams params[] = null;
        if (objs != null && objs.length > 0) {
            params = new RequestParams[objs.length];
            for (int i = 0; i < objs.length; i++) {
                Object obj = objs[i];
                // A null argument is sent as the text null with the String class name, which
                // fromJson turns back into null.
                if (obj == null) {
                    obj = NULL_PARAMETER;
                }
                String name = obj.getClass().getName();
                String value = JsonConverter.toJson(obj);
                RequestParams request = new RequestParams();
                request.setParameterClassName(name);
                request.setParameterValue(value);
                params[i] = request;
            }
        }
        // cls must carry @ImplPath; its value, not cls's own name, becomes the target name and the
        // key the instance is cached under.
        ImplPath ann = cls.getAnnotation(ImplPath.class);
        String className = ann.value();
        // Without a method, the request names getInstance, which matches what handRequest looks up
        // for type 1.
        String methodName = method == null ? REQUEST_INSTANCE_NAME : method.getName();
        RequestBean body = new RequestBean();
        body.setType(type);
        body.setClassName(className);
        body.setMethodName(methodName);
        body.setRequestParams(params);
        return JsonConverter.toJson(body);
    }

    public static String handRequest(int type, String json) {
        RequestBean request = JsonConverter.fromJson(json, RequestBean.class);
        // Dispatch follows the type argument, not the type stored in the request body.
        if (type == EXEC_INSTANCE_METHOD) {
            // Create the instance through its static getInstance and cache it under the class name
            try {
                Method method = CacheUtils.getInstance().getMethod(request.getClassName(), REQUEST_INSTANCE_NAME);
                Object objs[] = makeParameterObject(request);
                if (method != null) {
                    // Invoked with a null receiver, so getInstance must be static; with no
                    // parameters, the null argument array counts as an empty one.
                    Object result = method.invoke(null, objs);
                    CacheUtils.getInstance().putObject(request.getClassName(), result);
                    return "true";
                } else {
                    SourceLog.e(TAG, request.getClassName() + "not find the class  !!! " + request.getClassName());
                    return "false";
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "false";
            }
        } else if (type == EXEC_METHOD) {
            // Returns null when no type-1 request has stored an instance under this name.
            Object object = CacheUtils.getInstance().getObject(request.getClassName());
            if (object == null) {
                SourceLog.e(TAG, request.getClassName() + "++++++ you need regist the class  !!! ");
                return null;
            }
            Method method = CacheUtils.getInstance().getMethod(request.getClassName(), request.getMethodName());

            Object objs[] = makeParameterObject(request);
            try {
                // A method missing from the cache makes invoke throw, so that case ends with null,
                // as a void method or a null result does.
                Object value = method.invoke(object, objs);
                if (value != null) {
                    return JsonConverter.toJson(value);
                }
            } catch (Exception e) {
                Log.w(TAG, e);
            }
        }
        return null;
    }

    private static Object[] makeParameterObject(RequestBean request) {
        RequestParams[] params = request.getRequestParams();
        Object objs[] = null;
        Class parClass;
        if (params != null && params.length > 0) {
            objs = new Object[params.length];
            for (int i = 0; i < params.length; i++) {
                RequestParams requestParams = params[i];
                parClass = CacheUtils.getInstance().getClassType(requestParams.getParameterClassName());
                objs[i] = JsonConverter.fromJson(requestParams.getParameterValue(), parClass);
            }
        }
        return objs;
    }

    public static Object findNewInstance(Class<?> clazz,
                                         Class<?>[] parameterTypes, Object[] arguments) {
        try {
            // Null parameterTypes selects the public no-argument constructor; any failure is
            // logged and gives null.
            Constructor<?> cons = clazz.getConstructor(parameterTypes);
            Object object = cons.newInstance(arguments);
            return object;
        } catch (Exception e) {
            SourceLog.w(TAG, e);
        }
        return null;

    }
}
