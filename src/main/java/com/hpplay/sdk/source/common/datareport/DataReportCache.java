/*
 * Keeps report payloads in a private SharedPreferences file named "report" so they can be sent
 * again later. saveData stores each payload under its save time in milliseconds as a string key.
 * Before storing, it wipes the whole file once the file holds 1000 or more entries. readCacheData
 * walks every stored entry, deletes those 15 days old or older, and resends the rest through
 * DataReport.doHttpRequest. An entry is removed only after its request returns HTTP 200.
 */
package com.hpplay.sdk.source.common.datareport;

import android.content.Context;
import android.content.SharedPreferences;

import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.common.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.sdk.source.common.utils.HapplayUtils;
import com.hpplay.sdk.source.log.SourceLog;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class DataReportCache {
    private static DataReportCache sInstance;
    private static final String TAG = "DataReportCache";
    private static final int MAX_DATA_COUNT = 1000;
    // 数据存储最大时间为 15 天
    private static final long MAX_DATA_TIME = 15 * 24 * 60 * 60 * 1000;
    private final SharedPreferences preferences;

    private DataReportCache() {
        preferences = HapplayUtils.getApplication().getSharedPreferences("report", Context.MODE_PRIVATE);
    }

    public synchronized static DataReportCache getInstance() {
        if (sInstance == null) {
            sInstance = new DataReportCache();
        }
        return sInstance;
    }

    public static void releaseInstance() {
        sInstance = null;
    }

    public Map<String, String> getAllData() {
        Map<String, String> allData = new HashMap<>();
        try {
            // If getAll throws, the empty map created above is returned, so callers never receive
            // null.
            allData = (Map<String, String>) preferences.getAll();
        } catch (Exception e) {
            SourceLog.w(TAG, "getAllData error: " + e.getMessage());
        }
        return allData;
    }

    public void readCacheData() {
        try {
            Map<String, String> allData = getAllData();
            Set<Map.Entry<String, String>> set = allData.entrySet();
            Iterator<Map.Entry<String, String>> entryIterator = set.iterator();
            long now = System.currentTimeMillis();
            while (entryIterator.hasNext()) {
                Map.Entry<String, String> next = entryIterator.next();
                try {
                    // Keys are save times; a non-numeric key throws here, is logged by the inner
                    // catch, and the loop moves on to the next entry.
                    long cuk = Long.parseLong(next.getKey());
                    if (now - cuk >= MAX_DATA_TIME) {
                        removeData(next.getKey());
                        continue;
                    }
                    String curValue = next.getValue();
                    if (curValue == null) {
                        continue;
                    }
                    DataReport.doHttpRequest(curValue, false, new AsyncHttpRequestListener() {
                        @Override
                        public void onRequestResult(AsyncHttpParameter para) {
                            // Only a 200 response deletes the entry; failures and other codes
                            // leave it stored for the next readCacheData pass.
                            if (para != null && para.out != null && para.out.responseCode == HttpURLConnection.HTTP_OK) {
                                removeData(next.getKey());
                            }
                        }
                    });
                } catch (Exception e) {
                    SourceLog.w(TAG, "readCacheData while error: " + e.getMessage());
                }
            }
        } catch (Exception e) {
            SourceLog.w(TAG, "readCacheData error: " + e.getMessage());
        }
    }


    public void removeData(String keyword) {
        preferences.edit().remove(keyword).apply();
    }

    public synchronized void saveData(String data) {
        checkDataCount();
        long key = System.currentTimeMillis();
        // Keys must be unique, so a key already taken in this millisecond is bumped by one until
        // free; for example, 5000 taken gives 5001.
        while (preferences.contains(String.valueOf(key))) {
            key++;
        }
        preferences.edit().putString(String.valueOf(key), data).apply();
    }

    private void checkDataCount() {
        try {
            Map<String, String> allData = getAllData();
            if (allData.size() >= MAX_DATA_COUNT) {
                // Reaching the limit clears everything, so saving while 1000 entries exist leaves
                // only the new one.
                preferences.edit().clear().apply();
            }
        } catch (Exception e) {
            SourceLog.w(TAG, "checkDataCount error: " + e.getMessage());
        }
    }
}
