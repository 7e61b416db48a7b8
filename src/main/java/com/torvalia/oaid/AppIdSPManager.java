/*
 * Keeps the GAID and OAID strings in static in-memory fields backed by the "ptg_sdk_config" shared
 * preferences. Storage is read only while the cached value is null or empty. The setters write the
 * cache first and then persist, so a failed write still leaves the new value in memory for this
 * process.
 */
package com.torvalia.oaid;

import android.content.Context;
import android.text.TextUtils;

import com.torvalia.adsdk.lib.utils.SPreferencesUtil;

public class AppIdSPManager {

    private static String NAME_GAID = "ptg_ids_sp_gaid";
    private static String NAME_OAID = "ptg_ids_sp_oaid";
    private static String tempGaid = null;
    private static String tempOaid = null;

    public static synchronized AppIdSPManager getInstance() {
        if (instance == null) {
            instance = new AppIdSPManager();
        }
        return instance;
    }


    private static AppIdSPManager instance;

    /**
     * Any exception from the preferences helper is printed and swallowed, and the method then
     * returns "".
     */
    public static String getStr(Context context, String name) {
        String str = "";
        try {
            str = SPreferencesUtil.getString(context, "ptg_sdk_config", name);
        } catch (Throwable e) {
            e.printStackTrace();

        }
        return str;
    }

    public static void saveStr(Context context, String name, String value) {
        try {
            SPreferencesUtil.putString(context, "ptg_sdk_config", name, value);
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * An empty result is cached too, so every later call reads preferences again until a non-empty
     * id is found.
     */
    public String getGaidStr(Context context){
        if (!TextUtils.isEmpty(tempGaid)){
            return tempGaid;
        }else{
            tempGaid = getStr(context, NAME_GAID);
            return tempGaid;
        }
    }

    public String getOaidStr(Context context){
        if (!TextUtils.isEmpty(tempOaid)){
            return tempOaid;
        }else{
            tempOaid = getStr(context, NAME_OAID);
            return tempOaid;
        }
    }

    public void setGaidStr(Context context,String s){
        tempGaid = s;
        saveStr(context, NAME_GAID, s);
    }
    public void setOaidStr(Context context,String s){
        tempOaid = s;
        saveStr(context, NAME_OAID, s);
    }

}
