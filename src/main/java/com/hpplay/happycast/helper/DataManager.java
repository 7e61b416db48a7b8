/*
 * Fetches a SubBean over HTTP and answers callers from one cached copy in the default
 * SharedPreferences. A cached copy younger than 120 seconds is returned at once. Otherwise the
 * caller's listener is parked per url in mListeners, and only the first caller for that url starts
 * a request. The async callback parses the reply, then caches a valid result with its fetch time
 * or falls back to a cached copy of any age. It passes that result, possibly null, to the listener
 * parked for the url.
 */
package com.hpplay.happycast.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.common.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.common.utils.LeLog;
import com.hpplay.happycast.app.AppApplication;
import com.hpplay.happycast.constants.DataCodeConstant;
import com.hpplay.happycast.entity.SubBean;
import com.hpplay.happycast.interfaces.StatusListener;
import com.hpplay.happycast.util.GsonUtil;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.Utils;

import java.util.HashMap;
import java.util.Map;

public class DataManager {
    private static final String TAG = "DataManager";
    /**
     * Cache lifetime in seconds, 2*60 = 120, compared with the age computed in getData.
     */
    private static final int CACHE_TIME = 2*60;
    private static DataManager sInstance;
    private Map<String, StatusListener> mListeners;

    public DataManager() {
        mListeners = new HashMap<>();
    }

    /**
     * creatInstance repeats the null check under the class lock, so concurrent first calls still
     * build one instance.
     */
    public static DataManager getInstance() {
        if (sInstance == null) {
            creatInstance();
        }
        return sInstance;
    }

    private static synchronized void creatInstance() {
        if (sInstance == null) {
            sInstance = new DataManager();
        }
    }

    public void getData(String url, StatusListener listener) {
        // The cache is one entry under a fixed key, not per url, so a fresh cached bean answers a
        // request for any url.
        SubBean searchBean = getCacheData();
        if (searchBean != null && searchBean.data != null) {
            // Age in whole seconds: a bean stored 90000 ms ago gives 90, below 120, so the cache
            // is used; at 150000 ms it gives 150 and a request is made.
            long time = (System.currentTimeMillis() - searchBean.getDataTime) / 1000;
            LePlayLog.i(TAG,"date cached time: "+time+"s");
            if (time < CACHE_TIME) {
                // With a null listener a fresh cache still ends the call, so nothing is fetched or
                // parked.
                if (listener != null) {
                    LePlayLog.i(TAG,"used cache data 1...");
                    listener.onDataResult(searchBean);
                    // A cache hit drops only this caller's own pending listener, if any.
                    if (mListeners.get(url) == listener) {
                        mListeners.remove(url);
                    }
                }
                return;
            }
        }
        // Only the first caller for a url starts a request; a later caller replaces the parked
        // listener, so only the latest listener for that url gets the result.
        if (mListeners.containsKey(url)) {
            mListeners.put(url, listener);
        } else {
            mListeners.put(url, listener);
            getData(url);
        }
    }

    private void getData(final String url) {
        try {
            LePlayLog.i(TAG,"getData from server...url = "+url);
            AsyncHttpParameter asyncHttpParameter = new AsyncHttpParameter(url,"");
            AsyncManager.getInstance().exeHttpTask(asyncHttpParameter, new AsyncHttpRequestListener() {
                @Override
                public void onRequestResult(AsyncHttpParameter result) {
                    try {
                        LePlayLog.i(TAG,"onRequestResult result: " + result.out.result);
                        // Removing the listener before parsing means a getData for this url from
                        // now on starts a new request instead of joining this one.
                        StatusListener l = mListeners.remove(url);
                        SubBean res = null;
                        res = Utils.parseResult(result, SubBean.class);
                        if (res != null && res.data != null) {
                            // A valid reply becomes the cache that the freshness check and the
                            // fallback below both read.
                            acheData(res);
                            Utils.deleteVideoFile(Utils.getVideoUrl(res.data));
                        } else { // fall back to the cached data
                            // The fallback ignores CACHE_TIME, so a stale copy is returned when
                            // the reply is empty or unparsable; with no cache res stays null.
                            res = getCacheData();
                            if (res != null && res.data != null) {
                                LePlayLog.i(TAG,"used cache data 2...");
                            }
                        }
                        if (l!=null)
                            l.onDataResult(res);
                        mListeners.remove(url);
                    } catch (Exception e) {
                        LeLog.w(TAG,e);
                        // Whichever listener is parked for the url at this point is told null.
                        StatusListener pending = mListeners.remove(url);
                        if (pending != null)
                            pending.onDataResult(null);
                    }
                }
            });
        } catch (Exception e) {
            LeLog.w(TAG,e);
        }
    }


    private void acheData(SubBean assemblyList) {
        // The timestamp is set before serialising, so the stored JSON carries the fetch time that
        // getData's age check reads back; commit writes synchronously.
        assemblyList.getDataTime = System.currentTimeMillis();
        SharedPreferences prefMgr = PreferenceManager.getDefaultSharedPreferences(getContext());
        SharedPreferences.Editor editortmp = prefMgr.edit();
        editortmp.putString(DataCodeConstant.KEY_APPS_DATA,GsonUtil.toJson(assemblyList));
        editortmp.commit();
        editortmp.clear();
    }

    /**
     * Returns null when nothing is stored, when the JSON parses to null, or when its data field is
     * null.
     */
    private SubBean getCacheData() {
        SharedPreferences prefMgr = PreferenceManager.getDefaultSharedPreferences(getContext());

        String data = prefMgr.getString(DataCodeConstant.KEY_APPS_DATA, "");
        if(!TextUtils.isEmpty(data)){
            SubBean bean = GsonUtil.fromJson(data,SubBean.class);
            if(bean!=null && bean.data!=null){
                return bean;
            }else{
                LePlayLog.i(TAG,"cached date null... ");
            }
        }else{
            LePlayLog.i(TAG,"cached date null... ");
        }
        return null;
    }

    /**
     * Preferences are reached through the application instance, so no caller-supplied Context is
     * needed.
     */
    private Context getContext() {
        return AppApplication.getInstance();
    }
}
