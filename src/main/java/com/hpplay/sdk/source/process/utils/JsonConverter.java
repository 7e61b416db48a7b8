/*
 * Converts values to and from strings for the cross-process call path. Strings, Integer, Boolean,
 * Float, Double and plain Object travel as their text. List and Object[] become JSON arrays whose
 * elements each carry their runtime class name and their own recursively encoded value. Any other
 * type must be a ProcessBean, which encodes and decodes itself. fromJson picks the decoding from
 * the requested class, so the reader must ask for the type the writer sent, and it returns null
 * when decoding fails.
 */
package com.hpplay.sdk.source.process.utils;

import android.text.TextUtils;

import com.hpplay.sdk.source.bean.ProcessBean;
import com.hpplay.sdk.source.log.SourceLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonConverter {
    private static final String TAG = "JsonParser";

    public static final String KEY_CLASS_NAME = "class_name";
    public static final String KEY_VALUE = "class_value";

    @SuppressWarnings("unchecked")
    public static <T> T fromJson(String json, Class<T> typeClazz) {
        try {
            String typeName = typeClazz.getName();
            // Only exact class names match, so other List implementations fall through to the
            // ProcessBean path.
            if ((typeName.equals(List.class.getName())) || (typeName.equals(ArrayList.class.getName()))) {
                List value = new ArrayList();
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    String type = obj.optString(KEY_CLASS_NAME);
                    // Each element's class comes from its own wrapper, so elements of one list may
                    // decode to different types.
                    Class clazzType = loadClass(type);
                    value.add(fromJson(obj.optString(KEY_VALUE), clazzType));
                }
                return typeClazz.cast(value);
            } else if (typeName.equals(CopyOnWriteArrayList.class.getName())) {
                List value = new CopyOnWriteArrayList();
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    String type = obj.optString(KEY_CLASS_NAME);
                    Class clazzType = loadClass(type);
                    value.add(fromJson(obj.optString(KEY_VALUE), clazzType));
                }
                return typeClazz.cast(value);
            } else if (typeName.equals(getClassName(Object[].class))) {
                JSONArray array = new JSONArray(json);
                Object[] objs = new Object[array.length()];
                for (int i = 0; i < array.length(); i++) {
                    // toJson stores Object[] elements as JSON-object text, so each element is read
                    // as a string and parsed again here rather than read as an object.
                    JSONObject obj = new JSONObject(array.getString(i));
                    String type = obj.optString(KEY_CLASS_NAME);
                    Class clazzType = loadClass(type);
                    objs[i] = fromJson(obj.optString(KEY_VALUE), clazzType);
                }
                return typeClazz.cast(objs);
            } else if (typeName.equals(getClassName(String.class)) || typeName.equals(getClassName(Object.class))) {
                // The literal text null decodes to null; ProcessUtils sends null arguments this
                // way, so a String whose text is null also comes back as null.
                if (json.equals("null")) {
                    return null;
                }
                return typeClazz.cast(json);
            } else if (typeName.equals(getClassName(Integer.class))) {
                return typeClazz.cast(Integer.parseInt(json));
            } else if (typeName.equals(getClassName(Boolean.class))) {
                // Any text other than true, in any letter case, parses as false instead of
                // throwing.
                return typeClazz.cast(Boolean.parseBoolean(json));
            } else if (typeName.equals(getClassName(Float.class))) {
                return typeClazz.cast(Float.parseFloat(json));
            } else if (typeName.equals(getClassName(Double.class))) {
                return typeClazz.cast(Double.parseDouble(json));
            }

        } catch (Exception e) {
            // A parse error lands here and goes on to the ProcessBean path, which rejects these
            // types; for example, "abc" requested as Integer logs twice and returns null.
            SourceLog.w(TAG, e);
        }
        // Any other type is expected to be a ProcessBean that decodes itself
        try {
            if (!ProcessBean.class.isAssignableFrom(typeClazz)) {
                throw new IllegalArgumentException(typeClazz.getName());
            }
            // Needs a public no-argument constructor; if findNewInstance returns null, the decode
            // call throws and the error below is logged.
            ProcessBean object = (ProcessBean) ProcessUtils.findNewInstance(typeClazz, null, null);
            object.decode(json);
            return typeClazz.cast(object);
        } catch (Exception e) {
            SourceLog.e(TAG, (typeClazz == null ? null : typeClazz.getName()) + " must be extends ProcessBean !!!!");
        }
        return null;
    }

    private static String getClassName(Class clez) {
        return clez.getName();
    }

    private static Class loadClass(String name) throws ClassNotFoundException {
        return Class.forName(name, false, JsonConverter.class.getClassLoader());
    }

    @SuppressWarnings("unchecked")
    private <T> T listConvert(String json, Class<T> clazz) throws Exception {
        List value = new ArrayList();
        JSONArray array = new JSONArray(json);
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            String type = obj.optString(KEY_CLASS_NAME);
            Class clazzType = loadClass(type);
            value.add(fromJson(obj.optString(KEY_VALUE), clazzType));
        }
        return clazz.cast(value);
    }

    public static String toJson(Object bean) {
        try {
            // Each element is wrapped as class_name plus class_value; a null element throws inside
            // the loop, and because a List is not a ProcessBean the call then returns an empty
            // string.
            if (bean instanceof List || bean instanceof ArrayList) {

                List list = (List) bean;
                JSONArray array = new JSONArray();
                for (Object object : list) {
                    JSONObject obj = new JSONObject();
                    obj.put(KEY_CLASS_NAME, object.getClass().getName());
                    obj.put(KEY_VALUE, toJson(object));
                    array.put(obj);
                }
                return array.toString();
            } else if (TextUtils.equals(getClassName(bean.getClass()),
                    getClassName(Object[].class))) {
                // Matches only an exact Object[]; arrays of other component types fall through to
                // the ProcessBean cast.
                JSONArray array = new JSONArray();
                for (Object object : (Object[]) bean) {
                    JSONObject obj = new JSONObject();
                    obj.putOpt(KEY_CLASS_NAME, object.getClass().getName());
                    obj.putOpt(KEY_VALUE, toJson(object));
                    // The wrapper is added as its JSON text, not as an object, which is the form
                    // fromJson expects for arrays.
                    array.put(obj.toString());
                }
                return array.toString();
            } else if (bean instanceof String || bean instanceof Integer
                    || bean instanceof Boolean || bean instanceof Float
                    || bean instanceof Double || TextUtils.equals(getClassName(bean.getClass()), getClassName(Object.class))) {
                // A plain Object yields its toString text, which fromJson hands back as a String.
                return bean.toString();
            }
        } catch (Exception e) {
            SourceLog.w(TAG, e);
        }
        try {
            return ((ProcessBean) bean).encode();
        } catch (Exception e) {
            SourceLog.e(TAG, bean.toString() + " must be extends ProcessBean !!!!");
        }
        return "";
    }


}
