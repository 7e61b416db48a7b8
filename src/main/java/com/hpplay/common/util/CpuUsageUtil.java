package com.hpplay.common.util;

import android.os.Process;
import android.os.SystemClock;

import com.hpplay.common.logcollector.LePlayLog;

import java.io.RandomAccessFile;

/**
 * CPU usage since the previous reading: the app's share of all cores and the whole device's
 * busy share, both in percent. The first reading compares against the moment of construction.
 */
public class CpuUsageUtil {
    private static final String TAG = "CpuUsageUtil";
    private RandomAccessFile procStat;
    private long lastAppCpuMs;
    private long lastWallMs;
    private long lastTotal = -1;
    private long lastIdle;

    public CpuUsageUtil() {
        lastAppCpuMs = Process.getElapsedCpuTime();
        lastWallMs = SystemClock.elapsedRealtime();
        try {
            procStat = new RandomAccessFile("/proc/stat", "r");
            readTotal();
        } catch (Exception e) {
            // Newer systems keep /proc/stat from apps: the device rate is then -1.
            procStat = null;
        }
    }

    /**
     * Returns {app percent, device percent}; the device percent is -1 when it cannot be read.
     */
    public synchronized int[] getCpuUsage() {
        long appCpuMs = Process.getElapsedCpuTime();
        long wallMs = SystemClock.elapsedRealtime();
        long wallDelta = wallMs - lastWallMs;
        int cores = Math.max(1, Runtime.getRuntime().availableProcessors());
        int appRate = wallDelta <= 0 ? 0
                : (int) Math.min(100, (appCpuMs - lastAppCpuMs) * 100 / (wallDelta * cores));
        lastAppCpuMs = appCpuMs;
        lastWallMs = wallMs;
        int totalRate = -1;
        long prevTotal = lastTotal;
        long prevIdle = lastIdle;
        if (procStat != null && readTotal() && prevTotal >= 0 && lastTotal > prevTotal) {
            long busy = (lastTotal - prevTotal) - (lastIdle - prevIdle);
            totalRate = (int) (busy * 100 / (lastTotal - prevTotal));
        }
        return new int[]{appRate, totalRate};
    }

    /**
     * Reads the "cpu" line of /proc/stat: user nice system idle iowait irq softirq ...
     */
    private boolean readTotal() {
        try {
            procStat.seek(0);
            String line = procStat.readLine();
            if (line == null || !line.startsWith("cpu")) {
                return false;
            }
            String[] parts = line.trim().split("\\s+");
            long total = 0;
            for (int i = 1; i < parts.length; i++) {
                total += Long.parseLong(parts[i]);
            }
            lastIdle = Long.parseLong(parts[4]) + (parts.length > 5 ? Long.parseLong(parts[5]) : 0);
            lastTotal = total;
            return true;
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
            return false;
        }
    }

    public synchronized void close() {
        try {
            if (procStat != null) {
                procStat.close();
                procStat = null;
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }
}
