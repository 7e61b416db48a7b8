/*
 * Saves and reads string values in one private SharedPreferences file named "aspengine", and
 * checks the device brand and whether the device reports a Harmony OS. saveDataToLocal and
 * getDataFromLocal open the same file, so a value saved under a name is read back under that name.
 * isHarmony calls isBrand first and tries reflection only on HUAWEI or HONOR devices.
 */
package com.aliyun.wuying.aspsdk.aspengine.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * AspEngine公用方法类
 */
public class AspEngineUtils {
    /**
     * 剪贴板数据
     */
    public final static String CLIPBOARD_DATA = "clipboardData";
    /**
     * 华为品牌
     */
    public final static String BRAND_HUAWEI = "HUAWEI";
    /**
     * 荣耀品牌
     */
    public static final String BRAND_HONOR = "HONOR";
    /**
     * harmoney os系统
     */
    public static final String OS_HARMONY = "harmony";
    /**
     * android 系统
     */
    public static final String OS_ANDROID = "android";
    /**
     * 调用接口时间
     */
    public static long mInitTime = 0L;
    
    /**
     * Name of the one preference file both storage methods open; changing it leaves values already
     * saved unreachable.
     */
    private static final String ASPENGINE_SP_NAME = "aspengine";
    
    /**
     * 保存数据
     * @param context 外部上下文
     * @param name 数据名称
     * @param value 数据值
     */
    public static boolean saveDataToLocal(Context context, String name, String value) {
        boolean saveResult = false;
        // A null context, empty name or empty value saves nothing and returns false, so an empty
        // string can never be stored under a key.
        if (null == context || TextUtils.isEmpty(name) || TextUtils.isEmpty(value)) {
            return saveResult;
        }
        
        SharedPreferences sp = context.getSharedPreferences(ASPENGINE_SP_NAME, Context.MODE_PRIVATE);
        if (null != sp) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(name, value);
            // apply() writes to disk in the background, so true means the edit was queued, not
            // that it has reached storage.
            editor.apply();
            saveResult = true;
        }
        return saveResult;
    }
    
    /**
     * 获取数据
     * @param context 外部上下文
     * @param name 数据名称
     * @param defaultValue 数据默认值
     */
    public static String getDataFromLocal(Context context, String name, String defaultValue) {
        // With no context or no name the caller's default comes back unchanged, the same as when
        // the key is absent.
        if (null == context || TextUtils.isEmpty(name)) {
            return defaultValue;
        }
        
        SharedPreferences sp = context.getSharedPreferences(ASPENGINE_SP_NAME, Context.MODE_PRIVATE);
        if (null != sp) {
            return sp.getString(name, defaultValue);
        }
        
        return defaultValue;
    }
    
    /**
     * 判断是否是支持的品牌品牌
     * @param brand 品牌
     * @return 是否支持品牌
     */
    public static boolean isBrand(String brand) {
        String myBrand = Build.BRAND;
        // The comparison ignores case, so "huawei" or "Honor" match; a null argument gives false.
        return myBrand.equalsIgnoreCase(brand);
    }
    
    /**
     * 判断是否harmoney系统
     * @return 是否鸿蒙
     */
    public static boolean isHarmony() {
        if (!isBrand(BRAND_HUAWEI) && !isBrand(BRAND_HONOR)) {
            return false;
        }

        boolean retVal = false;
        // Any failure here, including a device without the BuildEx class, is printed and leaves
        // the result false.
        try {
            Class build = Class.forName("com.huawei.system.BuildEx");
            Method method = build.getMethod("getOsBrand");
            Object brand = method.invoke(build);
            if (OS_HARMONY.equals(brand)) {
                retVal = true;
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retVal;
    }
}
