/*
 * Discovers nearby Bluetooth devices and delivers them to a listener, both one at a time and as
 * periodic batches. The Builder picks a subclass by SDK level: the M and Lollipop variants scan
 * through BluetoothLeScanner with optional address filters, the API 18 variant uses the adapter's
 * LE scan callback, and API 11 to 17 gets a collector whose scan hooks do nothing. Every path
 * sends raw hits into onResult, which checks address and RSSI, converts, reports and stores them
 * in resultMap keyed by address. start() queues a one-shot finish message and a repeating report
 * message on a Handler, and each report drains resultMap into a pooled, optionally sorted list.
 * Classic discovery runs alongside through a broadcast receiver when the mode includes it, and
 * stop() tears down the messages, the receiver and the scan.
 */
package com.melvarex.x.bluetoothcollecter;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.util.Pools;

import com.melvarex.x.bluetoothcollecter.util.MapUtils;
import com.melvarex.x.log.SWLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 蓝牙搜索类。自动根据系统API版本决定采用哪个实现。
 */
public abstract class BluetoothCollector<T> implements Handler.Callback {
    /**
     * 结合经典蓝牙
     */
    public static final int MODE_BOTH = 0;
    /**
     * 指定经典蓝牙
     */
    public static final int MODE_CLASSIC = 1;
    /**
     * 指定低功耗蓝牙4.0
     */
    public static final int MODE_LE = 2;
    /**
     * 默认最小rssi阈值
     */
    private int minRssi = -100;
    /**
     * 最大收集数量，默认无限
     */
    private int limit = -1;
    /**
     * Minimum number of entries an interval must hold before onBatch is called; at 0 every
     * interval reports, even an empty one.
     */
    private int batchSize = 0;
    /**
     * List handed out by the previous collectList call; it goes back to the pool on the next call,
     * so the two pooled lists alternate.
     */
    private List collectedList;

    /**
     * Message codes for this collector's own Handler: MSG_STOP fires once to signal the end,
     * MSG_REPORT repeats every interval, and any other code goes to handleOtherMessage.
     */
    private static final int MSG_STOP = 800;
    private static final int MSG_REPORT = 801;
    /**
     * 每次搜索间隔时间，默认3s
     */
    private long collectIntervalMs = 3 * 1000;
    /**
     * 单次搜索超时时间，默认3s
     */
    private long timeoutMs = 3 * 1000;
    /**
     * Turns each CollectResult into T; when null, the CollectResult itself is passed on as T.
     */
    private ResultConverter<T> converter;
    /**
     * Handler on the caller's looper with this object as callback; null before start and after
     * stop, which makes scheduleTimeouts do nothing.
     */
    private Handler handler;
    /**
     * Set by start and cleared once the receiver is unregistered, so unregistering happens at most
     * once per start.
     */
    protected Context context;
    protected final BluetoothAdapter bluetoothAdapter;
    private Listener2<T> listener;
    protected int mode = MODE_LE;
    /**
     * Results of the current interval keyed by device address; a repeat hit from the same device
     * overwrites its entry, and MSG_REPORT empties the map.
     */
    protected Map<String, T> resultMap;
    /**
     * Addresses to keep; null or empty keeps every device. Used by the LE scan filters on API 21
     * and later and by isValidResult below that.
     */
    protected String[] filterAddresses;


    /**
     * Classic discovery receiver, created only for MODE_BOTH or MODE_CLASSIC; it stays null for
     * MODE_LE, which also skips registration and unregistration.
     */
    private BroadcastReceiver receiver = null;

    private Comparator<T> comparator;
    /**
     * Holds up to POOL_SIZE reusable lists for batch reports; the constructor fills it.
     */
    private final Pools.SimplePool<List> listPool;

    private static final int POOL_SIZE = 2;

    public interface ResultConverter<T> {
        T convert(CollectResult original);
    }

    public interface Listener2<T> {
        void onResult(T result);

        void onFinished();

        void onBatch(List<T> results);

        void onError(String err);
    }

    /**
     * 工厂方法，根据系统版本创建相应的实现
     */
    public static class Builder<T> {
        /**
         * Builder defaults. timeoutMs here is 60 s and always replaces the 3 s field default,
         * because the collector constructor copies every value.
         */
        private int minRssi = -100;
        private int limit = -1;
        private long collectIntervalMs = 3 * 1000;
        private int batchSize = 0;
        private long timeoutMs = 60 * 1000;
        private Listener2<T> listener;
        private ResultConverter<T> converter;
        private String[] filterAddresses = null;
        private Comparator<T> comparator;
        private int mode = MODE_LE;

        /**
         * 设置能接受的RSSI阈值。<0。默认-100
         *
         * @param minRssi rssi阈值
         */
        public Builder<T> setMinRssi(int minRssi) {
            // Only negative thresholds are taken; 0 or positive values leave the previous value,
            // -100 by default.
            if (minRssi < 0) {
                this.minRssi = minRssi;
            }
            return this;
        }

        /**
         * 设置扫描间隔时间
         */
        public Builder<T> setCollectIntervalMs(long collectIntervalMs) {
            // Zero or negative intervals are ignored, so the report message is always posted with
            // a positive delay.
            if (collectIntervalMs > 0) {
                this.collectIntervalMs = collectIntervalMs;
            }
            return this;
        }

        /**
         * 设置监听器{@linkplain Listener2}
         */
        public Builder<T> setListener(Listener2<T> listener) {
            this.listener = listener;
            return this;
        }

        /**
         * 设置结果转换器
         */
        public Builder<T> setConverter(ResultConverter<T> converter) {
            this.converter = converter;
            return this;
        }

        public Builder<T> setComparator(Comparator<T> comparator) {
            this.comparator = comparator;
            return this;
        }

        public Builder<T> setFilterAddresses(String[] addresses) {
            this.filterAddresses = addresses;
            return this;
        }

        /**
         * 创建 BluetoothCollector。不同的OS版本会创建不同的实现
         *
         * @return BluetoothCollector
         */
        public BluetoothCollector<T> build2() {
            // Checks run from the newest API down, so the first level the device reaches wins;
            // below API 11 there is no collector and building throws.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                SWLog.d("use BluetoothCollector M API 23");
                return new ScanCollectorM<T>(filterAddresses, this.minRssi, this.limit, this
                        .collectIntervalMs, this.timeoutMs, this
                        .batchSize, listener, converter, comparator, mode);
            } else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// Lollipop
                SWLog.d("use BluetoothCollector LOLLIPOP API 21");
                return new ScanCollector<T>(filterAddresses, this.minRssi, this.limit, this
                        .collectIntervalMs,
                        this.timeoutMs, this.batchSize, listener, converter, comparator, mode);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                SWLog.d("use BluetoothCollector LOLLIPOP API 18");
                return new LeScanCollector<T>(filterAddresses, this.minRssi, this.limit, this
                        .collectIntervalMs, this
                        .timeoutMs, this.batchSize, listener, converter, comparator, mode);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                SWLog.d("use BluetoothCollector HONEYCOMB API 11");
                // API 11 to 17 has no LE scan here; this collector still runs the handler loop
                // and, in classic modes, the discovery receiver, but starts no LE scan.
                return new NoopCollector<T>(filterAddresses, this.minRssi, this.limit, this
                        .collectIntervalMs, this
                        .timeoutMs, this.batchSize, listener, converter, comparator, mode);
            } else {
                throw new RuntimeException("no suitable version error");
            }
        }

        /**
         * 设置单次收集最大终端数
         *
         * @param size 终端数量
         */
        public Builder<T> setLimit(int size) {
            // Zero is stored as -1. onResult only enforces a limit above 0, so any zero or
            // negative size means unlimited.
            if (size == 0) {
                this.limit = -1;
            } else {
                this.limit = size;
            }
            return this;
        }

        /**
         * 设置批处理数量。达到这个数量会回调{@link Listener2#onBatch(List)}。
         *
         * @param size 批量大小
         */
        public Builder<T> setBatchSize(int size) {
            // Not checked: 0 or less makes every report interval call onBatch, even with nothing
            // collected.
            this.batchSize = size;
            return this;
        }

        /**
         * 设置扫描超时时间
         */
        public Builder<T> setTimeoutMs(int timeoutMs) {
            // Delay from start until MSG_STOP calls onFinished.
            this.timeoutMs = timeoutMs;
            return this;
        }

        /**
         * 设置检测方式{@link #MODE_BOTH},{@link #MODE_CLASSIC}, {@link #MODE_LE}
         */
        public Builder<T> setMode(int mode) {
            // Values outside 0..2 are ignored and the previous mode, MODE_LE by default, stays.
            if (0 <= mode && mode <= 2) {
                this.mode = mode;
            }
            return this;
        }
    }

    /**
     * Private, so only the nested subclasses that Builder creates can extend it. The pool is
     * seeded with two empty lists, and the receiver exists only for modes that include classic
     * discovery. The adapter is the system default and may be null on devices without Bluetooth.
     */
    private BluetoothCollector(String[] filterAddresses, int minRssi, int limit, long
            collectIntervalMs, long
                                       timeoutMs,
                               int batchSize, Listener2<T> listener, ResultConverter<T> converter,
                               Comparator<T> comparator,
                               int mode) {
        this.filterAddresses = filterAddresses;
        this.minRssi = minRssi;
        this.batchSize = batchSize;
        this.listener = listener;
        this.converter = converter;
        this.collectIntervalMs = collectIntervalMs;
        this.timeoutMs = timeoutMs;
        this.limit = limit;
        this.listPool = new Pools.SimplePool<List>(POOL_SIZE);
        for (int i = 0; i < POOL_SIZE; i++) {
            listPool.release(new ArrayList<T>());
        }
        initResultMap();
        this.comparator = comparator;
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        this.mode = mode;
        if (this.mode == MODE_BOTH || this.mode == MODE_CLASSIC) {
            receiver = createReceiver();
        }
    }

    private BroadcastReceiver createReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                    //发现新设备（未配对）
                    //get the search device
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    //get the rssi
                    Short rssi = intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, (short) 0);
                    if (device != null) {
                        CollectResult result = CollectResult.create(device, rssi, null, System
                                .currentTimeMillis());
                        onResult(result);
                    }
                } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {//搜索完毕
                    // Classic discovery ends on its own, so it is restarted here to keep running
                    // until stopReceiving cancels it and unregisters this receiver.
                    if (bluetoothAdapter != null && !bluetoothAdapter.isDiscovering()) {
                        bluetoothAdapter.startDiscovery();
                    }
                }
            }
        };
    }

    /**
     * Orders CollectResults by rssi. Ascending puts weaker signals first, e.g. -90 before -40;
     * descending puts the strongest first. Equal rssi compares as 0.
     */
    public static Comparator<CollectResult> createComparator(boolean asc) {
        if (asc) {
            return new Comparator<CollectResult>() {
                @Override
                public int compare(CollectResult lhs, CollectResult rhs) {
                    if (lhs.rssi < rhs.rssi) {
                        return -1;
                    } else if (lhs.rssi > rhs.rssi) {
                        return 1;
                    }
                    return 0;
                }
            };
        } else {
            return new Comparator<CollectResult>() {
                @Override
                public int compare(CollectResult lhs, CollectResult rhs) {
                    if (lhs.rssi < rhs.rssi) {
                        return 1;
                    } else if (lhs.rssi > rhs.rssi) {
                        return -1;
                    }
                    return 0;
                }
            };
        }
    }

    /**
     * Builds the batch list: takes a pooled list, or a new one if the pool is empty, copies the
     * map's values, sorts them when a comparator is set, and returns the previous batch list to
     * the pool. With two pooled lists, the list passed to onBatch is cleared and refilled two
     * calls later, so a listener must copy it to keep it. Null or empty input gets the shared
     * empty list, which cannot be modified.
     */
    private synchronized List<T> collectList(Map<String, T> src) {
        if (src != null && src.size() > 0) {
            List<T> dst = listPool.acquire();
            if (dst == null) {
                dst = new ArrayList<T>();
            }
            dst.clear();
            Iterator<Map.Entry<String, T>> iterator = src.entrySet().iterator();

            while (iterator.hasNext()) {
                try {
                    Map.Entry<String, T> entry = iterator.next();
                    dst.add(entry.getValue());
                } catch (Exception e) {
                    SWLog.tag("e").w(e, "getCollectList fail");
                }
            }

            if (comparator != null) {
                if (dst.size() > 0) {
                    Collections.sort(dst, comparator);
                }
            }

            if (collectedList != null) {
                listPool.release(collectedList);
            }
            collectedList = dst;
            return dst;
        }

        return Collections.emptyList();
    }

    /**
     * Registers only for classic modes with a context. The receiver is attached to the collector's
     * handler, so onReceive runs on that handler's looper, and discovery is started if it is not
     * already running.
     */
    private void registerReceiver(Context context, int mode, Handler handler) {
        if (context == null) {
            return;
        }
        if (mode != MODE_BOTH && mode != MODE_CLASSIC) {
            return;
        }

        if (receiver != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(BluetoothDevice.ACTION_FOUND);
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
            context.registerReceiver(receiver, filter, null, handler);
            if (bluetoothAdapter != null && !bluetoothAdapter.isDiscovering()) {
                bluetoothAdapter.startDiscovery();
            }
        }
    }

    /**
     * On API 21 and later any non-null result passes, since the ScanFilters do the address
     * filtering there. Below that, when filter addresses are set, the result's address must equal
     * one of them exactly with String.equals; null entries are skipped.
     */
    private boolean isValidResult(CollectResult result) {
        if (result != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                return true;
            } else {
                if (filterAddresses != null && filterAddresses.length > 0) {
                    for (int i = 0; i < filterAddresses.length; i++) {
                        if (filterAddresses[i] != null && filterAddresses[i].equals(result.address)) {
                            return true;
                        }
                    }

                    return false;
                } else {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Inclusive lower bound: with minRssi -100, rssi -100 passes and -101 is dropped. A null
     * result fails.
     */
    private boolean meetsMinRssi(CollectResult result) {
        if (result != null) {
            return result.rssi >= minRssi;
        }

        return false;
    }

    /**
     * Creates the map once. ConcurrentHashMap rejects null values, so a converter that returns
     * null makes the put in onResult throw, which is caught and logged.
     */
    private synchronized void initResultMap() {
        if (resultMap == null) {
            resultMap = new ConcurrentHashMap<String, T>();
        }
    }

    private void reset() {
    }

    private void release() {
    }

    /**
     * Queues the delayed messages: MSG_STOP after timeoutMs ends the session (queued only at
     * start), MSG_REPORT after collectIntervalMs reports a batch and re-queues itself.
     */
    private synchronized void scheduleTimeouts(boolean withStop) {
        if (handler != null) {
            if (withStop) {
                Message m = handler.obtainMessage(MSG_STOP);
                handler.sendMessageDelayed(m, timeoutMs);
            }

            Message m1 = handler.obtainMessage(MSG_REPORT);
            handler.sendMessageDelayed(m1, collectIntervalMs);

            SWLog.d("设置蓝牙超时时间为：" + timeoutMs + ", 设置采集间隔时间为" + collectIntervalMs);
        }
    }

    /**
     * Unregisters only when both a context and a receiver exist, then clears the context so a
     * second call does not unregister again. Any running classic discovery is cancelled regardless
     * of mode.
     */
    private void stopReceiving() {
        if (context != null && receiver != null) {
            context.unregisterReceiver(receiver);
            context = null;
        }
        if (bluetoothAdapter != null && bluetoothAdapter.isDiscovering()) {
            bluetoothAdapter.cancelDiscovery();
        }
    }

    protected abstract void prepareCallback();

    protected abstract void startCollect(Handler handler);

    protected final Handler getHandler() {
        return handler;
    }

    /**
     * Order matters. The disabled check returns before any handler exists, so nothing is scheduled
     * and only onError fires; a null adapter skips the check. The collector's own handler runs on
     * the caller's looper, or the main looper when none is given, and handles the stop and report
     * messages. startCollect gets the caller's handler, possibly null, not the wrapped one.
     */
    public void start(Handler handler, Context context) {
        if (bluetoothAdapter != null) {
            if (!bluetoothAdapter.isEnabled()) {
                if (listener != null) {
                    listener.onError("蓝牙未开启");
                }

                return;
            }
        }

        if (handler != null) {
            this.handler = new Handler(handler.getLooper(), this);
        } else {
            this.handler = new Handler(Looper.getMainLooper(), this);
        }

        this.context = context;
        registerReceiver(this.context, mode, this.handler);
        startCollect(handler);
        scheduleTimeouts(true);
    }

    /**
     * Every raw hit passes through these steps in order: address check, RSSI threshold, limit,
     * conversion, per-result callback, storage. Once resultMap holds limit distinct addresses, new
     * devices are dropped but devices already stored are still reported and updated. For example,
     * with limit 3 and A, B, C stored, D is dropped while a new hit from B goes through. The map
     * is emptied each interval, so the limit counts per interval. It is synchronized on this, the
     * lock the report step uses for its copy and clear.
     */
    protected synchronized void onResult(CollectResult result) {
        if (isValidResult(result)) {//对于API >= 21以上，不会回调被过滤的地址
            if (meetsMinRssi(result)) {
                if (limit > 0 && resultMap != null && resultMap.size() >= limit
                        && !resultMap.containsKey(result.getSafeAddress())) {
                    return;
                }
                T realResult = null;
                if (converter != null) {
                    realResult = converter.convert(result);
                } else {
                    // Without a converter the CollectResult is cast to T unchecked, so T must be
                    // CollectResult or a supertype for listeners to get the type they expect.
                    realResult = (T) result;
                }

                try {
                    // Reported before storing, so the listener sees every accepted hit, including
                    // repeats from the same device within an interval.
                    reportOne(realResult);
                } catch (Exception e) {
                    SWLog.tag("e").w(e, "put fail");
                }

                if (resultMap != null) {
                    try {
                        // Keyed by the device's address, or by an empty string when the device is
                        // null, so all null-device hits share one entry.
                        resultMap.put(result.getSafeAddress(), realResult);
                    } catch (Exception e) {
                        SWLog.tag("e").w(e, "map put fail");
                    }
                }
            }
        }
    }

    /**
     * Calls the listener directly. Both callers in this class wrap the call in try/catch, so a
     * listener exception or a missing listener is logged rather than thrown.
     */
    protected final void reportOne(T result) {
        listener.onResult(result);

    }

    protected final void reportBatch(List<T> results) {
        listener.onBatch(results);

    }

    public boolean isBluetoothEnabled() {
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    /**
     * Hook for subclasses to handle extra message codes on the collector's handler; the default
     * marks every message as handled.
     */
    protected boolean handleOtherMessage(Message msg) {
        return true;
    }

    /**
     * Returns false without an adapter; otherwise passes on the adapter's enable or disable
     * result.
     */
    public boolean setBluetoothEnabled(boolean on) {
        if (bluetoothAdapter == null) return false;

        if (on) {
            return bluetoothAdapter.enable();
        } else {
            return bluetoothAdapter.disable();
        }
    }

    /**
     * Empties only the current interval's results; the pooled batch lists are untouched.
     */
    public void clearResults() {
        if (resultMap != null) {
            resultMap.clear();
        }
    }

    /**
     * Removes both pending messages and drops the handler, so a report that is running cannot
     * queue itself again and onFinished will not fire afterwards. Classic discovery and the
     * subclass scan are torn down next.
     */
    public synchronized void stop() {
        if (handler != null) {
            SWLog.d("bluetooth stopCollect");
            handler.removeMessages(MSG_STOP);
            handler.removeMessages(MSG_REPORT);
            handler = null;
        }
        stopReceiving();
        stopCollect();
    }

    protected abstract void stopCollect();

    @Override
    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_STOP:
                // Only notifies the listener: scanning and the report loop keep running until
                // stop() is called.
                listener.onFinished();
                break;
            case MSG_REPORT:
                SWLog.tag("d").i("bluetooth collect timeout");
                if (resultMap != null) {
                    Map<String, T> param;
                    // The copy and clear share the lock with onResult, so each hit lands in
                    // exactly one interval, and hits after the clear count toward the next report.
                    synchronized (this) {
                        param = MapUtils.copyMap(resultMap);
                        //每次搜索完毕,清理掉上一扫描结果,目的是下一次循环重新扫描,更新rssi
                        try {
                            resultMap.clear();
                        } catch (Exception e) {
                            SWLog.tag("e").w(e, "clear map fail");
                        }
                    }
                    // A batch goes out only when the interval collected at least batchSize
                    // devices. For example, batchSize 5 with 3 devices reports nothing, and those
                    // 3 are still cleared.
                    if (param.size() >= batchSize) {
                        List<T> list = collectList(param);
                        try {
                            reportBatch(list);
                        } catch (Exception e) {
                            SWLog.tag("e").w(e, "reportBatch fail");
                        }
                    }
                    // Each report re-queues only itself, so MSG_STOP fires once, timeoutMs after
                    // start.
                    scheduleTimeouts(false);
                }
                break;
            default:
                return handleOtherMessage(msg);
        }
        return true;
    }

    /**
     * Subclass for API 11 to 17. All three scan hooks do nothing, so it delivers only what the
     * base class's classic discovery receiver finds.
     */
    static class NoopCollector<T> extends LeScanCollector<T> {

        private NoopCollector(String[] filterAddresses, int minRssi, int limit, long
                collectIntervalMs, long timeoutMs, int
                                      batchSize, Listener2<T> listener, ResultConverter<T>
                                      converter, Comparator<T> comparator, int mode) {
            super(filterAddresses, minRssi, limit, collectIntervalMs, timeoutMs, batchSize, listener,
                    converter,
                    comparator, mode);
        }

        @Override
        protected void prepareCallback() {
            //noop
        }

        @Override
        protected void startCollect(Handler handler) {
            //noop
        }

        @Override
        protected void stopCollect() {
            //noop
        }
    }

    @TargetApi(18)
    static class LeScanCollector<T> extends BluetoothCollector<T> {
        /**
         * Created lazily by prepareCallback and discarded by stopCollect once the scan is stopped,
         * so a start after a stop builds a fresh callback.
         */
        private BluetoothAdapter.LeScanCallback leCallback;

        private LeScanCollector(String[] filterAddresses, int minRssi, int limit, long
                collectIntervalMs, long timeoutMs, int
                                        batchSize, Listener2<T> listener, ResultConverter<T>
                                        converter, Comparator<T> comparator, int mode) {
            super(filterAddresses, minRssi, limit, collectIntervalMs, timeoutMs, batchSize, listener,
                    converter,
                    comparator, mode);
        }

        @Override
        protected void prepareCallback() {
            // Builds the callback only once. Each advertisement becomes a CollectResult with its
            // raw scan record and arrival time, then goes through onResult.
            if (leCallback == null) {
                leCallback = new BluetoothAdapter.LeScanCallback() {
                    @Override
                    public void onLeScan(final BluetoothDevice device, int rssi, byte[]
                            scanRecord) {
                        CollectResult result = CollectResult.create(device, rssi, scanRecord, System
                                .currentTimeMillis());
                        onResult(result);
                    }
                };
            }
        }

        @Override
        protected void startCollect(Handler handler) {
            // Classic-only mode relies on the receiver alone, so no LE scan starts. A scan that
            // fails to start is only logged; start still schedules the report and stop messages.
            if (mode == MODE_CLASSIC) return;
            prepareCallback();
            if (isBluetoothEnabled()) {
                try {
                    bluetoothAdapter.startLeScan(leCallback);
                } catch (Exception e) {
                    SWLog.tag("e").w(e, "BT startLeScan fail");
                }
            }
        }

        @Override
        protected void stopCollect() {
            // Stops and discards the callback only while Bluetooth is on; a failure to stop is
            // logged.
            if (leCallback != null && isBluetoothEnabled()) {
                try {
                    bluetoothAdapter.stopLeScan(leCallback);
                } catch (Exception e) {
                    SWLog.tag("e").w(e, "BT stopLeScan fail");
                }
                leCallback = null;
            }
        }
    }

    @TargetApi(21)
    static class ScanCollector<T> extends BluetoothCollector<T> {
        /**
         * Reused across starts; createScanFilters clears and refills it.
         */
        protected final List<ScanFilter> scanFilters = new ArrayList<ScanFilter>();
        protected BluetoothLeScanner leScanner;
        protected ScanCallback scanCallback;

        private ScanCollector(String[] filterAddresses, int minRssi, int limit, long
                collectIntervalMs, long timeoutMs, int
                                      batchSize, Listener2<T> listener, ResultConverter<T>
                                      converter, Comparator<T> comparator, int mode) {
            super(filterAddresses, minRssi, limit, collectIntervalMs, timeoutMs, batchSize, listener,
                    converter,
                    comparator, mode);
        }

        /**
         * Low-latency scanning with no report delay, so hits arrive one at a time through
         * onScanResult.
         */
        protected ScanSettings createScanSettings() {
            return new ScanSettings.Builder()
                    .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                    .setReportDelay(0)
                    .build();
        }

        /**
         * Builds one exact-address filter per entry. With no addresses it returns null, and
         * startScan then reports every device instead of none.
         */
        protected List<ScanFilter> createScanFilters(String[] addresses) {
            scanFilters.clear();
            if (addresses != null && addresses.length > 0) {
                for (int i = 0; i < addresses.length; i++) {
                    ScanFilter filter = new ScanFilter.Builder().setDeviceAddress(addresses[i])
                            .build();
                    scanFilters.add(filter);
                }
                return scanFilters;
            } else {
                return null;
            }
        }

        @Override
        protected void prepareCallback() {
            if (bluetoothAdapter != null) {
                // The scanner is fetched again on every start because stopCollect clears it.
                leScanner = bluetoothAdapter.getBluetoothLeScanner();
            }
            if (scanCallback == null) {
                scanCallback = new ScanCallback() {
                    // Time of the last handled batch; batches arriving within 600 ms of it are
                    // dropped whole. For example, with batches at 1000, 1400 and 1700 ms, the one
                    // at 1400 is ignored and the one at 1700 is handled.
                    private long lastBatchTime;

                    @Override
                    public void onBatchScanResults(List<ScanResult> results) {
                        long cur = System.currentTimeMillis();
                        if (cur - lastBatchTime > 600) {
                            SWLog.d("bluetooth collect" + " onBatchScanResults with size = " + (results == null ? 0 : results.size()));
                            if (results != null && !results.isEmpty()) {
                                for (ScanResult result :
                                        results) {
                                    handleScanResult(result);
                                }
                            }
                            lastBatchTime = cur;
                        }
                    }

                    @Override
                    public void onScanResult(int callbackType, ScanResult result) {
                        handleScanResult(result);
                    }

                };
            }
        }

        /**
         * Adapts a ScanResult to a CollectResult stamped with the arrival time; any exception
         * while reading it is logged and only that result is lost.
         */
        void handleScanResult(ScanResult result) {
            try {
                CollectResult res = CollectResult.create(result.getDevice(), result.getRssi(),
                        result.getScanRecord().getBytes(), System.currentTimeMillis());
                onResult(res);
            } catch (Exception e) {
                SWLog.tag("e").w("put ScanResult fail");
            }
        }

        @Override
        protected void startCollect(Handler handler) {
            // Same order as the API 18 variant: skip for classic-only, build settings and filters
            // on each start, and start the scan only with a scanner and Bluetooth on.
            if (mode == MODE_CLASSIC) return;
            prepareCallback();
            ScanSettings settings = createScanSettings();

            List<ScanFilter> filters = createScanFilters(filterAddresses);
            if (leScanner != null && isBluetoothEnabled()) {
                try {
                    leScanner.startScan(filters, settings, scanCallback);
                } catch (Exception e) {
                    SWLog.tag("e").w(e, "BT startScan fail");
                }
            }
        }

        @Override
        protected void stopCollect() {
            // Always clears the scanner and callback, even if stopping failed or Bluetooth is off,
            // so the next start rebuilds both.
            if (leScanner != null && scanCallback != null && isBluetoothEnabled()) {
                try {
                    leScanner.stopScan(scanCallback);
                } catch (Exception e) {
                    SWLog.tag("e").w("BT stopScan fail");
                }
            }
            leScanner = null;
            scanCallback = null;
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    static class ScanCollectorM<T> extends ScanCollector<T> {

        private ScanCollectorM(String[] filterAddresses, int minRssi, int limit, long
                collectIntervalMs, long timeoutMs, int
                                       batchSize, Listener2<T> listener,
                               ResultConverter<T> converter, Comparator<T> comparator, int mode) {
            super(filterAddresses, minRssi, limit, collectIntervalMs, timeoutMs, batchSize, listener,
                    converter, comparator, mode);
        }

        /**
         * On M and later, adds match settings: every matching advertisement is reported, with the
         * most matches per filter and aggressive matching, on top of low-latency, zero-delay
         * scanning.
         */
        @Override
        protected ScanSettings createScanSettings() {
            return new ScanSettings.Builder().setCallbackType(ScanSettings
                    .CALLBACK_TYPE_ALL_MATCHES)
                    .setNumOfMatches(ScanSettings.MATCH_NUM_MAX_ADVERTISEMENT)
                    .setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE)
                    .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                    .setReportDelay(0)
                    .build();
        }

    }

}
