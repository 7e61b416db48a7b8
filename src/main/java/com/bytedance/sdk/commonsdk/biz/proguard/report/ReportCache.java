/*
 * Keeps request bodies that failed to send in the report shared preferences, keyed by the
 * millisecond save time, and sends them again later. DataReporter calls saveData on a failure and
 * resendCachedData once after authentication; resends use save false and remove an entry only on a
 * 200 response. Entries aged 15 days or more are deleted instead of sent, and reaching 1000
 * entries clears the whole store.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.report;

import android.content.Context;
import android.content.SharedPreferences;

import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.common.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.sdk.source.common.utils.HapplayUtils;
import com.hpplay.sdk.source.log.SourceLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ReportCache {
    private static final String TAG = "DataReportCache";
    private static final int MAX_COUNT = 1000; // 最多条数
    private static final long MAX_AGE_MS = 1296000000L; // 最大存储时间15x24x3600x1000
    private static ReportCache instance = null;
    /**
     * Read at construction, so the application from HapplayUtils must be available before the
     * first getInstance.
     */
    private SharedPreferences prefs = HapplayUtils.getApplication().getSharedPreferences("report", Context.MODE_PRIVATE);

    private ReportCache() {
    }

    public static synchronized ReportCache getInstance() {
        if (null == instance) {
            instance = new ReportCache();
        }
        return instance;
    }

    /**
     * Only drops the reference; the next getInstance builds a new instance over the same
     * preferences.
     */
    public static void resetInstance(){
        instance = null;
    }

    /**
     * Returns an empty map if reading the preferences or the cast throws.
     */
    public Map<String, String> getAllData() {
        Map<String, String> map = new HashMap<>();
        try {
            map = (Map<String, String>) prefs.getAll();
        } catch (Exception e) {
            SourceLog.w(TAG, "getAllData error: " + e.getMessage());
        }
        return map;
    }

    public void resendCachedData() {
        try {
            Map<String, String> all = getAllData();
            Iterator<Map.Entry<String, String>> it = all.entrySet().iterator();
            long now = System.currentTimeMillis();
            while (it.hasNext()) {
                final Map.Entry<String, String> entry = it.next();
                try {
                    // A key that is not a number throws here, and the inner catch skips just that
                    // entry.
                    long loggedTime = Long.parseLong(entry.getKey());
                    if (now - loggedTime >= MAX_AGE_MS) {
                        removeData(entry.getKey());
                        continue;
                    }

                    String cache = entry.getValue();
                    if (null == cache) {
                        continue;
                    }
                    DataReporter.sendRequest(cache, false, new AsyncHttpRequestListener() {
                        @Override
                        public void onRequestResult(AsyncHttpParameter param) {
                            if (param == null) {
                                return;
                            }
                            if (param.out != null && param.out.responseCode == 200) {
                                // entry is final, so the callback removes the same key; any other
                                // result leaves the entry for the next resend.
                                removeData(entry.getKey());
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

    public void removeData(String key) {
        prefs.edit().remove(key).apply();
    }

    public synchronized void saveData(String data) {
        // At 1000 entries the whole store is cleared before the new entry is added, not just the
        // oldest entries.
        checkDataCount();
        long time = System.currentTimeMillis();
        // Keys must be unique: if key t is taken, t+1 is tried, and so on until a free one is
        // found.
        while (prefs.contains(String.valueOf(time))) {
            time++;
        }
        prefs.edit().putString(String.valueOf(time), data).apply();
    }

    private void checkDataCount() {
        try {
            if (getAllData().size() >= MAX_COUNT) {
                prefs.edit().clear().apply();
            }
        } catch (Exception e) {
            SourceLog.w(TAG, "checkDataCount error: " + e.getMessage());
        }
    }
}
