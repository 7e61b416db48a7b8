/*
 * Lets shell tools switch debug and logging options while the app runs. registerToolReceiver keeps
 * the application context and one receiver instance in static fields, and subscribes that receiver
 * to a fixed set of open/close broadcast actions. onReceive turns each action into a flag write or
 * a call on a logging or diagnostics component. unRegisterToolReceiver uses the same two static
 * fields, so it does nothing until a registration has happened.
 */
package com.draletro.core.receiver;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import com.draletro.adapter.contract.RtcLogContract;
import com.draletro.core.api.APIFactory;
import com.draletro.core.common.AppDebugConfig;
import com.draletro.core.common.log.VIULogger;
import com.draletro.core.datacenter.DataCenter;
import com.draletro.play.areaping.AreaPing;

import io.welvilio.Logging;

public class LightPlayToolReceiver extends BroadcastReceiver {

    /**
     * Receiver that is currently registered; it is set by registerToolReceiver and cleared once
     * unregistering succeeds.
     */
    static LightPlayToolReceiver instance;
    /**
     * Application context used for both register and unregister, so the registration is not tied
     * to the lifetime of an activity.
     */
    static Context appContext;

    /**
     * Does nothing unless a registration stored both fields. Clearing instance makes a second call
     * a no-op. Any exception from unregistering is caught and only printed.
     */
    public static void unRegisterToolReceiver(){
        VIULogger.water(9, "LightPlayToolReceiver", "unRegisterToolReceiver: ");
        try {
            if (instance != null && appContext != null) {
                appContext.unregisterReceiver(instance);
                instance = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A null context is ignored. Otherwise every action listed below is routed to a new receiver
     * instance.
     */
    public static void registerToolReceiver(Context context){
        if (context == null){
            return;
        }
        VIULogger.water(9, "LightPlayToolReceiver", "registerToolReceiver: ");
        appContext = context.getApplicationContext();
        IntentFilter filter = new IntentFilter();
        // Most switches come as an _open/_close pair that sets one option to true or false.
        filter.addAction("android.lightplay.writeToLocalLog_open");
        filter.addAction("android.lightplay.writeToLocalLog_close");
        filter.addAction("android.lightplay.showOnTerminate_open");
        filter.addAction("android.lightplay.showOnTerminate_close");
        filter.addAction("android.lightplay.showStreamInfo_open");
        filter.addAction("android.lightplay.showStreamInfo_close");

        filter.addAction("android.lightplay.debugLog_open");
        filter.addAction("android.lightplay.debugLog_close");

        //rtclog
        filter.addAction("android.lightplay.rtclog_open");
        filter.addAction("android.lightplay.rtclog_close");

        //channel log
        filter.addAction("android.lightplay.channel_log_open");
        filter.addAction("android.lightplay.channel_log_close");

        //inputevent log
        filter.addAction("android.lightplay.inputevent_log_open");
        filter.addAction("android.lightplay.inputevent_log_close");

        //area ping rtt
        filter.addAction("android.lightplay.area_ping_rtt");

        // Replaces the stored instance, which is the one unRegisterToolReceiver will later remove.
        instance =  new LightPlayToolReceiver();
        // Only a sender holding DUMP (adb shell, the system) reaches these switches; other apps don't.
        ContextCompat.registerReceiver(appContext,instance,filter,Manifest.permission.DUMP,null,ContextCompat.RECEIVER_EXPORTED);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        VIULogger.water(9, "LightPlayToolReceiver", "onReceive: " + intent.getAction());
        // Action names are compared case-insensitively, except the debugLog pair, which uses
        // equals. A null action matches no branch, so nothing changes.
        String action = intent.getAction();
        if ("android.lightplay.writeToLocalLog_open".equalsIgnoreCase(action)){
            AppDebugConfig.writeToLocalLog = true;
        }else if ("android.lightplay.writeToLocalLog_close".equalsIgnoreCase(action)){
            AppDebugConfig.writeToLocalLog = false;
        }else if ("android.lightplay.showOnTerminate_open".equalsIgnoreCase(action)){
            AppDebugConfig.showOnTerminate = true;
        }else if ("android.lightplay.showOnTerminate_close".equalsIgnoreCase(action)){
            AppDebugConfig.showOnTerminate = false;
        }else if ("android.lightplay.showStreamInfo_open".equalsIgnoreCase(action)){
            // Toggles the stream-info overlay by passing a fixed key and true/false to debug_set
            // on a newly obtained ILightPlay handle. The open and close branches differ only in
            // the boolean.
            APIFactory.createILightPlay().debug_set("8DF20A61-298E-4696-A1ED-22C51E47CDCF2005", true,null,null,null);
        }else if ("android.lightplay.showStreamInfo_close".equalsIgnoreCase(action)){
            APIFactory.createILightPlay().debug_set("8DF20A61-298E-4696-A1ED-22C51E47CDCF2005", false,null,null,null);
        }
        else if ("android.lightplay.debugLog_open".equals(action)){
            DebugLogSwitch.setEnabled(true);
        }
        else if ("android.lightplay.debugLog_close".equals(action)){
            DebugLogSwitch.setEnabled(false);
        }
        else if ("android.lightplay.rtclog_open".equalsIgnoreCase(action)){
            // RTC logging needs two calls: the contract flag and the native library's debug-output
            // severity, verbose to open and none to close.
            RtcLogContract.setRtcLogEnabled(true);
            Logging.enableLogToDebugOutput(Logging.Severity.LS_VERBOSE);
        }
        else if ("android.lightplay.rtclog_close".equalsIgnoreCase(action)){
            RtcLogContract.setRtcLogEnabled(false);
            Logging.enableLogToDebugOutput(Logging.Severity.LS_NONE);
        }
        else if("android.lightplay.channel_log_open".equalsIgnoreCase(action)){
            DataCenter.getInstance().getDebugConfig().setChannelLogEnabled(true);
        }
        else if("android.lightplay.channel_log_close".equalsIgnoreCase(action)){
            DataCenter.getInstance().getDebugConfig().setChannelLogEnabled(false);
        }
        else if("android.lightplay.inputevent_log_open".equalsIgnoreCase(action)){
            DataCenter.getInstance().getDebugConfig().setInputEventLogEnabled(true);
        }
        else if("android.lightplay.inputevent_log_close".equalsIgnoreCase(action)){
            DataCenter.getInstance().getDebugConfig().setInputEventLogEnabled(false);
        }
        else if("android.lightplay.area_ping_rtt".equalsIgnoreCase(action)){
            // The enabled option is set before start() is called.
            AreaPing.options.enabled = true;
            AreaPing.getInstance().start();
        }
    }
}
