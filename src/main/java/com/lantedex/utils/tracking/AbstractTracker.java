/*
 * Base tracker whose constructor clones the given settings into a static field shared by all
 * instances, starts a thread draining a TaskQueue, prepares storage and the scheduler through
 * start9, creates the event writer, and queues a cache cleanup. Events are wrapped as a one-key
 * JSON object and handed to the writer.
 */
package com.lantedex.utils.tracking;

import android.content.Context;

import com.lantedex.utils.log.LogUtils2;
import com.lantedex.utils.tracking.data.adapter.TrackingStorage;
import com.lantedex.utils.tracking.util.StorageCleaner;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractTracker implements Tracker {

    public static final String TRACKING_TAG = "埋点";
    public android.content.Context context = null;

    public static final Map<Context, ContextTracker> instancesByContext = new HashMap<Context, ContextTracker>();
    /**
     * Static, so every new tracker overwrites the settings seen by all others.
     */
    public static TrackingSettings settings;
    public static String configName;
    public TrackingScheduler scheduler;
    public TaskQueue taskQueue;
    public TrackingEventWriter writer = null;
    public boolean enabled = true;
    public boolean sessionReused;

    public AbstractTracker() {
    }

    public AbstractTracker(android.content.Context context, TrackingSettings settings) {

        try {
            this.context = context;
            // Package name plus ".umt"; handed to start9 as the storage config name.
            String preference = context.getPackageName() + ".umt";
            // Because settings is set here before start9 runs, start9 finds it non-null and sets
            // sessionReused to true on this path.
            AbstractTracker.settings = settings.clone();
            scheduler = TrackingScheduler.getInstance();

            taskQueue = new TaskQueue();
            Thread eventThread = new Thread(taskQueue, "LanteDex.TaskQueueThread");
            eventThread.start();

            TrackingInitializer.init();
            // 新开的SDK Session
            start9(AbstractTracker.settings.appKey, preference);

            // 事件消费者-写入或者发送
            writer = TrackingEventWriter.create(context, (ContextTracker) this);

            // 初始化后清理缓存数据
            clearCache();


        } catch (Throwable uncaught) {
            // Only the message is logged; fields assigned after the failure stay null, and a null
            // writer makes trackEvent throw NullPointerException, which trackEvent catches and
            // logs.
            LogUtils2.logVerboseTagged(TRACKING_TAG, uncaught.getMessage());
        }
    }

    /**
     * 清除缓存
     *
     */
    public void clearCache() {
        // The cleanup runs on the scheduler, not on the calling thread.
        scheduler.execute(new Runnable() {
            @Override
            public void run() {
                StorageCleaner.clearCache(context);
            }
        });
    }

    /**
     * 清理存储数据
     *
     */
    public void clearStorage() {
        scheduler.execute(new Runnable() {
            @Override
            public void run() {
                StorageCleaner.clearStorage(context);
            }
        });
    }

    /**
     * The configName parameter shadows the static field, which this method does not set.
     */
    public void start9(String trackerAppKey, String configName) {
        if (settings == null) {
            sessionReused = false;
            settings = new TrackingSettings(trackerAppKey);
        } else {
            sessionReused = true;
        }

        TrackingStorage.init(context, configName);
        scheduler.setEnabled(settings.enabled);

        setAppKey(trackerAppKey);
        // Zero means no size is set; 32 MiB passes the setter's 16 MiB floor unchanged.
        if (settings.maxCacheSize == 0l) {
            // do this only in case we didn't find value in settings
            settings.setMaxCacheSize(32 * 1024 * 1024);
        }
    }

    public Context getContext() {
        return context;
    }

    public void trackEvent(String name,JSONObject jsExpression){
        try {
            sendEvent(name,jsExpression);
        } catch (Exception exception) {
            LogUtils2.logException(exception);
        }
    }

    private void sendEvent(String name, JSONObject exp) throws JSONException {
        // For example, name "click" with {"x":1} becomes {"click":{"x":1}}.
        JSONObject event = new JSONObject();
        event.put(name, exp);

        writer.write(event);
    }

}
