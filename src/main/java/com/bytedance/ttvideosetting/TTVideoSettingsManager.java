/*
 * Holds video settings as two JSON objects: a frozen copy and a current copy. They can be
 * persisted through TTVideoSettingsUtil under one store key. A single process-wide instance comes
 * from getInstance, and setIsSaveLocal(true) loads the stored JSON when nothing is loaded yet.
 * Reads take a read lock and look in the frozen copy first, then in the current one.
 * saveSettingJson replaces the current copy under the write lock, then notifies every registered
 * listener with MsgIsSettingUpdate.
 */
package com.bytedance.ttvideosetting;

import android.content.Context;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONException;
import org.json.JSONObject;

public class TTVideoSettingsManager {

    /**
     * Preference key under which saveSettingJson writes, and loadStoredSettings reads, the whole
     * settings JSON as one string. Because it is a public static non-final field, reassigning it
     * redirects both.
     */
    public static String mTTVideoSettingsStoreKey = "TTVideoSettingsStoreKey";

    public static final  int  MsgIsSettingUpdate = 0;


    /**
     * Current settings, replaced as a whole by saveSettingJson. Reads consult it only when the
     * frozen copy has no non-null entry for the key. It stays null until stored settings are
     * loaded or a JSON is saved.
     */
    public JSONObject mSettingJson;
    // 冻结设置
    public JSONObject mFreezedSettings;

    private  Context mContext;
    /**
     * Guards mSettingJson and mFreezedSettings: lookups take the read lock, while loading and
     * saving take the write lock.
     */
    private final ReentrantReadWriteLock rwl = new ReentrantReadWriteLock();
    /**
     * Separate lock for the listener list, so registering and notifying listeners do not contend
     * with settings reads and writes.
     */
    private final ReentrantReadWriteLock linstenerLock = new ReentrantReadWriteLock();
    private  ArrayList<TTVideoSettingListener> arrayListener = new ArrayList<TTVideoSettingListener>();

    private  static TTVideoSettingsManager instance;
    /**
     * Set by setIsSaveLocal; while true, saveSettingJson also writes the JSON to storage.
     */
    private  boolean isSaveLocal = false;

    /**
     * isSaveLocal is always false while the constructor runs, so both JSON objects start as null
     * here; stored settings are loaded when setIsSaveLocal(true) is called.
     */
    private TTVideoSettingsManager(Context context) throws JSONException {
        mContext = context;
        if (isSaveLocal) {
            loadStoredSettings();
        }
    }

    /**
     * Parses the stored string twice, so the frozen and current copies are separate objects. A
     * missing or empty string gives two empty objects. Malformed JSON throws JSONException before
     * either field is assigned.
     */
    private void loadStoredSettings() throws JSONException {
        String jsonString =  TTVideoSettingsUtil.getString(mContext,mTTVideoSettingsStoreKey);
        if (jsonString == null || jsonString.isEmpty()){
            mSettingJson = new JSONObject();
            mFreezedSettings = new JSONObject();
        } else {
            mSettingJson = new JSONObject(jsonString);
            mFreezedSettings = new JSONObject(jsonString);
        }
    }
    public void addListener(TTVideoSettingListener l){
        linstenerLock.writeLock().lock();
        arrayListener.add(l);
        linstenerLock.writeLock().unlock();
    }

    /**
     * Synchronized so concurrent first calls create one instance. The application context of the
     * first caller is kept, so later calls ignore their context argument.
     */
    synchronized public static TTVideoSettingsManager getInstance(Context context) throws JSONException {
        if (TTVideoSettingsManager.instance ==null) {
            TTVideoSettingsManager.instance = new TTVideoSettingsManager(context.getApplicationContext());
        }
        return TTVideoSettingsManager.instance;
    }

    /**
     * 设置是否要将配置持久化到硬盘，true是需要持久化
     */
    public  void setIsSaveLocal(boolean  isSaveLocal){
        this.isSaveLocal = isSaveLocal;
        if (isSaveLocal) {
            rwl.writeLock().lock();
            try {
                // Loads only when nothing is loaded yet, so a JSON already handed to
                // saveSettingJson is not replaced by the stored one.
                if (mSettingJson == null) {
                    loadStoredSettings();
                }
            } catch (JSONException e) {
                // unreadable stored settings: reads keep the caller's default
            } finally {
                rwl.writeLock().unlock();
            }
        }
    }
    /**
     * Holds the read lock for the whole lookup, so it can run alongside other reads but not during
     * a load or a save.
     */
    public  JSONObject getSettingValue(String key,JSONObject defaultValue,boolean isFreeze) throws JSONException {
        rwl.readLock().lock();
        try {
            return _getSettingValue(key,defaultValue,isFreeze);
        } finally {
            rwl.readLock().unlock();
        }
    }

    public void saveSettingJson(JSONObject settingJson){
        rwl.writeLock().lock();
        mSettingJson = settingJson;
        if (isSaveLocal){
            TTVideoSettingsUtil.putString(mContext,mTTVideoSettingsStoreKey,settingJson.toString());
        }

        rwl.writeLock().unlock();
        // Listeners are notified after the write lock is released, with the new JSON already in
        // place.
        hanldeMessage(MsgIsSettingUpdate);
    }

    /**
     * Calls oNotify on each registered listener in registration order while holding the listener
     * read lock.
     */
    public void hanldeMessage(int message){
        linstenerLock.readLock().lock();
        for (TTVideoSettingListener l : arrayListener) {
            l.oNotify(message);
        }
        linstenerLock.readLock().unlock();
    }

    private JSONObject _getSettingValue(String key,JSONObject defaultValue,boolean isFreeze) throws JSONException {

        if (key == null || key.isEmpty()){
            return defaultValue;
        }
        JSONObject mSetting = defaultValue;
        // The frozen copy wins over the current one, and the default is returned when neither has
        // a non-null entry. For example, if frozen lacks "a" but current has it, current's object
        // is returned. getJSONObject throws JSONException when the entry is not an object.
        if (mFreezedSettings != null && !mFreezedSettings.isNull(key)){
            mSetting = mFreezedSettings.getJSONObject(key);
        }else if(mSettingJson != null && !mSettingJson.isNull(key)){
            mSetting = mSettingJson.getJSONObject(key);
        }

        // With isFreeze, the found value is put back into the frozen copy under the same key. This
        // only happens when the frozen copy already holds that key.
        if (isFreeze && mFreezedSettings != null && !mFreezedSettings.isNull(key)){
            if (mSetting != null) {
                mFreezedSettings.put(key, mSetting);
            }
        }
        return mSetting;
    }

}
