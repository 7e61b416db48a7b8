/*
 * Builds the HTTP task for one request type, routes the task's callbacks back to this object's
 * onSuccess and onFailure, and submits the task to a scheduler shared by all requests of the same
 * RequestType. Schedulers are created when first needed, one per type, and kept in a static map,
 * so work of one type queues apart from work of another type.
 */
package com.lantedex.utils.net;

import com.lantedex.base.bean.AdError2;
import com.lantedex.utils.schedule.TaskScheduler;

import java.util.EnumMap;
import java.util.Map;

/**
 * 一类网络请求：createTask 给出 HTTP 任务，execute 把它交给该类型的调度器，应答回到 onSuccess/onFailure。
 */
public abstract class NetRequest {
    /** 请求类型：各类型的任务在各自的调度器上排队 */
    public enum RequestType {
        REQUESTAD, TRACKING, MATERIAL
    }

    private static final Map<RequestType, TaskScheduler> schedulers = new EnumMap<>(RequestType.class);

    public abstract NetTask createTask();

    public abstract RequestType getRequestType();

    public abstract void onFailure(AdError2 error);

    public abstract void onSuccess(NetResponse response) throws Exception;

    public void execute() {
        NetTask task = createTask();
        // createTask runs on each execute, so every call submits a new task carrying its own
        // callback.
        task.setCallback(new NetCallback() {
            @Override
            public void onSuccess(NetResponse response) throws Exception {
                NetRequest.this.onSuccess(response);
            }

            @Override
            public void onError(AdError2 error) {
                onFailure(error);
            }
        });
        schedulerFor(getRequestType()).submit(task);
    }

    /**
     * synchronized, so two threads asking for the same new type share one scheduler instead of
     * each creating one.
     */
    private static synchronized TaskScheduler schedulerFor(RequestType type) {
        TaskScheduler scheduler = schedulers.get(type);
        if (scheduler == null) {
            scheduler = new TaskScheduler();
            schedulers.put(type, scheduler);
        }
        return scheduler;
    }
}
