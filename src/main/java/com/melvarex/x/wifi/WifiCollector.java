/*
 * Merges Wi-Fi scan results from a Collector over several scan rounds and publishes them as one
 * list, sorted strongest signal first. onStart clears the merged map and the cached builder, and
 * createCollector then builds or reuses a Collector from the builder found in the options.
 * onCollect stores that Collector and starts the first scan. Each onData call counts one round,
 * merges the signals by BSSID, and either starts another scan or publishes once the count reaches
 * the threshold. onError maps the failure message to an error code and publishes an empty list.
 * The round count and the BSSID map are state shared by these callbacks.
 */
package com.melvarex.x.wifi;

import android.Manifest;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import com.melvarex.x.callback.Collector;
import com.melvarex.x.callback.ListCallback;
import com.melvarex.collect.CollectManager;
import com.melvarex.collect.CollectOptions;
import com.melvarex.collect.CollectResult2;
import com.melvarex.collect.DataLoader;
import com.melvarex.x.log.SWLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;

/**
 * Acts as both the DataLoader that owns the result and the ListCallback that receives scan lists
 * and errors from the Collector.
 */
public class WifiCollector<T extends WifiSignal> extends
        DataLoader<T, Collector, Integer> implements ListCallback<T> {

    /**
     * Meta values that onData sets on a successful publish.
     */
    public static final int STATE_PARTIAL = 1;
    public static final int STATE_COMPLETE = 2;
    /**
     * Meta values that onError picks by matching the failure message text exactly.
     */
    public static final int ERROR_TOO_FREQUENT = 3;
    public static final int ERROR_GPS_OFF = 4;
    public static final int ERROR_NO_PERMISSION = 5;
    public static final int ERROR_SCAN_STOPPED = 5;
    public static final int ERROR_WIFI_OFF = 6;
    // Unknown error when scanning wifi
    public static final int ERROR_UNKNOWN = 7;
    public static final int ERROR_NO_SIGNAL = 8;
    public static final int ERROR_TIMEOUT = 9;
    public static final int ERROR_THREAD_DIED = 10;

    private static final int DEFAULT_SCAN_TIMES = 3;
    private Context context;
    /**
     * Cached builder, reset to null in onStart so that the next createCollector reads the builder
     * from the options again.
     */
    private Collector.Builder<T> builder;
    // 执行搜索的次数
    private int scanCount = 0;
    // 执行的搜索结果
    private Map<String, T> resultsByBssid;
    // 执行扫描的次数
    private int threshold = 1;
    /**
     * Read from the options in onCollect and passed again whenever onData restarts a scan.
     */
    private boolean forceCallback;
    private Collector<T> callback;

    public WifiCollector(Context context, String nameKey) {
        this(context, nameKey, false);
    }

    /**
     * The handler comes from CollectManager, and singleton is passed straight to DataLoader.
     */
    public WifiCollector(Context context, String nameKey, boolean singleton) {
        super(nameKey, CollectManager.onCollectDone().getCollectHandler(),
                singleton);
        this.context = context;
        initResultsByBssid();
    }

    private void initResultsByBssid() {
        if (resultsByBssid == null) {
            resultsByBssid = new ConcurrentHashMap<String, T>();
        }
    }

    /**
     * Changes how close the next publish is: with threshold 3 and a count set to 2, the next
     * onData call publishes.
     */
    public WifiCollector setScanCount(int scanCount) {
        this.scanCount = scanCount;
        return this;
    }

    public int getScanCount() {
        return scanCount;
    }

    @Override
    public CollectResult2<T, Integer> getResult() {
        return result;
    }

    @Override
    protected Collector createCollector(CollectOptions options) {
        Collector.Builder<T> temp = (Collector.Builder<T>) options.getCollectorBuilder(getNameKey());
        Collector collector;
        if (builder == null) {
            builder = temp;
            if (builder == null) {
                builder = new Collector.Builder<>(context);
            }
            collector = builder.setDataLoader(this).build();
        } else {
            if (builder.isSameBuilder(temp)) {
                collector = (Collector) getCollector();
                if (collector == null) {
                    collector = builder.build();
                    setCollector(collector);
                }
                return collector;
            } else {
                builder = temp;
                if (builder == null) {
                    builder = new Collector.Builder<>(context);
                }
                collector = builder.setDataLoader(this).build();
                return collector;
            }
        }
        return collector;
    }

    @Override
    public Object getResult2() throws ExecutionException, InterruptedException {
        return getResult();
    }

    @Override
    protected void onStart() {
        try {
            if (resultsByBssid != null) {
                resultsByBssid.clear();
            }
            if (builder != null) {
                builder = null;
            }
        } catch (Exception e) {
            SWLog.tag("e").w(e, "releaseResource fail");
        }
    }

    /**
     * 扫描次数，根据扫描次数来综合wifi信号
     *
     * @param threshold 扫描次数
     */
    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    /**
     * @param code 错误码
     * @param msg  错误信息
     */
    @Override
    public void onError(int code, String msg) {
        // Starts as ERROR_UNKNOWN and resets the round count and merged map, so the next scan
        // begins fresh, then publishes an empty list with the chosen code.
        int err = ERROR_UNKNOWN;
        scanCount = 0;
        try {
            resultsByBssid.clear();
        } catch (Exception e) {
            SWLog.tag("e").w(e, "wifiCollectFail");
        }
        setDataList((List<T>) null);
        if (!TextUtils.isEmpty(msg)) {
            // Any message not listed here, or an empty one, keeps ERROR_UNKNOWN; the "stop wifi
            // scan" message also maps to ERROR_NO_PERMISSION.
            if (msg.equals("Wifi scaned to often")) {// 太频繁搜索wifi
                err = ERROR_TOO_FREQUENT;
            } else if (msg.equals("Please switch on GPS")) {// GPS关闭
                err = ERROR_GPS_OFF;
            } else if (msg.equals("Without locate permission") ||
                    msg.equals("stop wifi scan")) {// 未赋予定位权限, 或者主动停止wifi搜索
                err = ERROR_NO_PERMISSION;
            } else if (msg.equals("Please switch on Wifi")) {// Wifi关闭
                err = ERROR_WIFI_OFF;
            } else if (msg.equals("No Wifi signals here")) {// 没有wifi
                err = ERROR_NO_SIGNAL;
            } else if (msg.equals("Scan timeout")) {// wifi搜索超时
                err = ERROR_TIMEOUT;
            } else if (msg.equals("Wifi collect thread died")) {// wifi搜索线程已经死亡
                err = ERROR_THREAD_DIED;
            }
        }
        setMeta(err);

        // The data list and meta are set before this call, so operateData sees them before the
        // status is sent and complete ends the run.
        operateData(result.items, result.data);
        sendStatus(code, msg, null);
        complete();
    }

    @Override
    protected void onCollect(CollectOptions collectOptions, Collector callback) {
        this.callback = callback;
        Boolean isForceCallback = (Boolean) collectOptions.getConfiguration(getNameKey(), "isForceCallback");
        // A missing option counts as true.
        forceCallback = isForceCallback == null ? true : isForceCallback;
        this.callback.startCollect(handler, forceCallback);
    }

    /**
     * wifi搜索成功
     *
     * @param wifis WIFI信息列表
     */
    @Override
    public void onData(List<T> wifis, boolean over) {
        int i = 0;
        scanCount += 1; // 执行wifi搜索一次
        if (wifis != null) {
            for (i = 0; i < wifis.size(); i++) {
                T wifi = wifis.get(i);
                // scanTime is a round number, not a time: with threshold 3, an access point last
                // seen in round 2 keeps 2.
                wifi.setScanTime(scanCount); // 设置wifi的搜索时间
                try {
                    resultsByBssid.put(wifi.getBssid(), wifi);
                } catch (Exception e) {
                    SWLog.tag("e").w(e, "wifiCollectSuccess fail 1");
                }
            }
        }
        // With threshold 3, rounds 1 and 2 fall through to a new scan, and round 3 copies the map
        // values, clears the map, sorts, publishes and resets the count.
        if (scanCount >= threshold) {
            List<T> scanResult = new ArrayList<T>();
            Iterator iter = null;
            try {
                iter = resultsByBssid.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    T wifi = (T) entry.getValue();
                    scanResult.add(wifi);
                }
                resultsByBssid.clear();
            } catch (Exception e) {
                SWLog.tag("e").w(e, "wifiCollectSuccess fail 2");
            }
            // Both branches sort the same way; List.sort exists only from API 24 (N).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                scanResult.sort(new Comparator<T>() {
                    @Override
                    public int compare(final T b1, final T b2) {
                        // The arguments are swapped so that stronger levels come first, for
                        // example -40 dBm before -70 dBm.
                        return WifiManager.compareSignalLevel(b2.getSiglevel(),
                                b1.getSiglevel());
                    }
                });
            } else {
                Collections.sort(scanResult, new Comparator<T>() {
                    @Override
                    public int compare(final T b1, final T b2) {
                        return WifiManager.compareSignalLevel(b2.getSiglevel(),
                                b1.getSiglevel());
                    }
                });
            }
            setDataList(scanResult);
            // If over is true the meta is STATE_PARTIAL, otherwise STATE_COMPLETE.
            setMeta(over ? STATE_PARTIAL : STATE_COMPLETE);

            operateData(result.items, result.data);
            scanCount = 0;
            complete();
            return;
        }
        ((Collector) getCollector()).startCollect(handler, forceCallback);
    }

    @Override
    public boolean isRunnable() {
        StringBuilder sb = new StringBuilder();
        boolean isRunnable = true;
        if (!((Collector) getCollector()).isWifiEnabled()
                && !isScanAlwaysAvailable()) {
            sb.append("Wifi开关未开启.\n");
            isRunnable = false;
        } else {
            sb.append("Wifi开关已开启.\n");
        }

        setKey(sb.toString());
        return isRunnable;
    }

    @Override
    public String[] getSources() {
        String[] sources = {Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION};

        return sources;
    }

    @Override
    protected void doLoad() {
        callback.stopCollect();
    }

    public int getThreshold() {
        return threshold;
    }

    /**
     * Returns false below API 18, or if getting the WifiManager or querying it throws.
     */
    public boolean isScanAlwaysAvailable() {
        try {
            WifiManager manager = (WifiManager) context
                    .getApplicationContext().getSystemService(
                            Context.WIFI_SERVICE);
            if (Build.VERSION.SDK_INT >= 18) {
                return manager.isScanAlwaysAvailable();
            }
        } catch (Exception e) {
            SWLog.tag("e").w(e, "isScanAlwaysAvailable fail");
        }
        return false;
    }

}
