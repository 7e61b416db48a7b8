/*
 * Exposes performance counters through the service dump hook that shell dump tools call. onCreate
 * stores the shared PerfStatistics instance, and dump reads it or clears it depending on the first
 * argument. onBind returns null, so clients cannot bind to the service.
 */
package com.draletro.core.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.draletro.core.common.log.VIULogger;
import com.draletro.core.datareport.perfstatics.PerfStatistics;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public class ShellPerfService extends Service {

    private PerfStatistics perfStats;

    @Override
    protected void dump(FileDescriptor fd, PrintWriter writer, String[] args) {
        StringBuilder builder = new StringBuilder();
        if (args != null && args.length>0) {
            if( args[0].equalsIgnoreCase("streaming")) {
                writer.println( builder
                        .append("FrameReceived:\n")
                        .append(this.perfStats.getFrameReceivedInfo())
                        .append("FrameDecoded:\n")
                        .append(this.perfStats.getFrameDecodedInfo())
                );
            } else if( args[0].equalsIgnoreCase("clear") ){
                this.perfStats.clear();
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        VIULogger.water(3,"ShellPerfService","onCreate..");
        // Must run before dump uses perfStats.
        this.perfStats = PerfStatistics.getInstance();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
