/*
 * Runs one Wi-Fi scan per startCollect call and turns its access points into signals for the
 * loader. startCollect checks Wi-Fi, the fine location permission and the location setting,
 * registers scanReceiver on the caller's handler and asks the system to scan. Either the results
 * broadcast or the ten-second timeout then ends the scan. Both run on that handler, and each first
 * calls finishScan, which cancels the timeout and unregisters the receiver, so whichever comes
 * first ends the scan and the other no longer fires. The registered flag marks a scan in flight
 * and is read and written by startCollect, stopCollect and finishScan.
 */
package com.melvarex.x.callback;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;

import com.melvarex.x.log.SWLog;
import com.melvarex.x.wifi.WifiCollector;
import com.melvarex.x.wifi.WifiSignal;

import java.util.ArrayList;
import java.util.List;

/**
 * Scans Wi-Fi for a loader: each {@link #startCollect} starts one scan and hands its access points
 * to the loader, or the reason it could not (Wi-Fi or location off, no permission, too frequent,
 * nothing found, timeout). Results and errors arrive on the handler given to startCollect.
 */
public class Collector<T extends WifiSignal> {
    /**
     * 10 * 1000 = 10,000 ms; if no results broadcast arrives within this time, the timeout reports
     * ERROR_TIMEOUT.
     */
    private static final long SCAN_TIMEOUT_MILLIS = 10 * 1000L;

    private final Context context;
    private final ListCallback<T> loader;
    private final WifiManager wifiManager;
    private Handler handler;
    /**
     * True from receiver registration until finishScan; stopCollect reads it to tell whether a
     * scan was running.
     */
    private boolean registered;

    /**
     * Registered only while a scan is in flight; it runs on the handler given to startCollect,
     * ends the scan and hands the system's latest scan results to deliver.
     */
    private final BroadcastReceiver scanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            finishScan();
            deliver(wifiManager.getScanResults());
        }
    };

    /**
     * Posted only after a started scan; it ends that scan and reports ERROR_TIMEOUT when no
     * broadcast came first.
     */
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            finishScan();
            loader.onError(WifiCollector.ERROR_TIMEOUT, "Scan timeout");
        }
    };

    private Collector(Builder<T> builder) {
        // Keeps the application context, on which the receiver is registered and system services
        // are looked up, rather than the context handed to the builder.
        this.context = builder.context.getApplicationContext();
        this.loader = builder.loader;
        this.wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    public boolean isWifiEnabled() {
        // With no Wi-Fi service the collector counts Wi-Fi as off instead of failing.
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    /**
     * Starts one scan. With forceCallback a refused scan (the system limits how often apps scan)
     * still answers the last scan's results.
     */
    public synchronized void startCollect(Handler handler, boolean forceCallback) {
        // Stored before the checks so that finishScan removes the timeout from the handler of the
        // latest call.
        this.handler = handler;
        // The failed checks below report to the loader directly from within this call and start
        // nothing.
        if (wifiManager == null || !isWifiEnabled()) {
            loader.onError(WifiCollector.ERROR_WIFI_OFF, "Please switch on Wifi");
            return;
        }
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            loader.onError(WifiCollector.ERROR_NO_PERMISSION, "Without locate permission");
            return;
        }
        if (!isLocationEnabled()) {
            loader.onError(WifiCollector.ERROR_GPS_OFF, "Please switch on GPS");
            return;
        }
        // Prevents a second registration while a scan is already in flight; registering with the
        // handler makes onReceive run on that handler's thread.
        if (!registered) {
            context.registerReceiver(scanReceiver,
                    new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION), null, handler);
            registered = true;
        }
        @SuppressWarnings("deprecation")
        boolean started = wifiManager.startScan();
        // On refusal the receiver just registered is removed again; with forceCallback,
        // getScanResults returns the results the system already holds from an earlier scan.
        if (!started) {
            finishScan();
            if (forceCallback) {
                deliver(wifiManager.getScanResults());
            } else {
                loader.onError(WifiCollector.ERROR_TOO_FREQUENT, "Wifi scaned to often");
            }
            return;
        }
        // Only a scan the system accepted gets a timeout.
        handler.postDelayed(timeout, SCAN_TIMEOUT_MILLIS);
    }

    /** Stops a scan in progress; the loader hears of it as "stop wifi scan". */
    public synchronized void stopCollect() {
        // Read before finishScan clears it, so only a scan actually in flight produces the
        // ERROR_SCAN_STOPPED callback; stopping while idle reports nothing.
        boolean scanning = registered;
        finishScan();
        if (scanning) {
            loader.onError(WifiCollector.ERROR_SCAN_STOPPED, "stop wifi scan");
        }
    }

    /**
     * Can run more than once per scan: a later call finds no timeout to remove and no receiver to
     * unregister.
     */
    private synchronized void finishScan() {
        if (handler != null) {
            handler.removeCallbacks(timeout);
        }
        if (registered) {
            context.unregisterReceiver(scanReceiver);
            registered = false;
        }
    }

    @SuppressWarnings("unchecked")
    private void deliver(List<ScanResult> scan) {
        // A null or empty result list is reported as ERROR_NO_SIGNAL, never as an empty onData.
        if (scan == null || scan.isEmpty()) {
            loader.onError(WifiCollector.ERROR_NO_SIGNAL, "No Wifi signals here");
            return;
        }
        List<T> signals = new ArrayList<>();
        for (ScanResult ap : scan) {
            // level is the signal strength in dBm as ScanResult gives it.
            WifiSignal signal = new WifiSignal(ap.SSID, ap.BSSID, ap.level);
            signal.setFrequency(ap.frequency);
            // ScanResult has channelWidth only from API 23, so on older devices the signal's
            // channel width stays unset.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                signal.setChannelWidth(ap.channelWidth);
            }
            // The timestamp records when the result is delivered, not when the access point was
            // seen.
            signal.setTimestamp(System.currentTimeMillis());
            signals.add((T) signal);
        }
        SWLog.d("wifi scan %s aps", signals.size());
        loader.onData(signals, false);
    }

    private boolean isLocationEnabled() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return false;
        }
        // From API 28 one system-wide location switch decides; before that, either the GPS or the
        // network provider being on counts as enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return lm.isLocationEnabled();
        }
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public static class Builder<T extends WifiSignal> {
        private final Context context;
        private ListCallback<T> loader;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder<T> setDataLoader(ListCallback<T> loader) {
            this.loader = loader;
            return this;
        }

        /** Builders for the same context and loader build alike collectors. */
        public boolean isSameBuilder(Builder<?> other) {
            // Context and loader are compared by reference, so two distinct but equal loader
            // objects make different builders.
            return other != null && (other == this
                    || (other.context == context && other.loader == loader));
        }

        public Collector<T> build() {
            return new Collector<>(this);
        }
    }
}
