/*
 * Keeps one pinned push notification on screen: it cannot be swiped away, and it is re-posted when
 * system broadcasts or alarms fire. show() queues work on a single-thread executor. That work
 * resolves the app label and icon, cancels old alarms, and lets the subclass cancel or unpin the
 * previous notification. It then parses timing settings from the Bundle, has the subclass build
 * and post the new notification, and arms the refresh and expiry alarms. A private receiver turns
 * broadcasts into refreshes, dismissals or the expiry step, each queued on the same executor. The
 * fields notifyTag, notifyId, builder and extras describe the current notification, and clearState
 * empties them.
 */
package com.mob.pushsdk.notification;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.mob.MobSDK;
import com.mob.pushsdk.MobPushCallback;
import com.mob.pushsdk.MobPushNotifyMessage;
import com.mob.pushsdk.core.ChannelManager;
import com.mob.pushsdk.core.PushDefaults;
import com.mob.pushsdk.core.concurrent.task.SafeRunnable;
import com.mob.pushsdk.core.log.Logger2;
import com.mob.pushsdk.notification.base.NotifyClearListener;
import com.mob.pushsdk.notification.builder.NotificationFactory;
import com.mob.pushsdk.pushcache.PushCache;
import com.mob.pushsdk.stat.AckTimeManager;
import com.mob.pushsdk.utils.AdIdProvider;
import com.mob.pushsdk.utils.IntentHelper;
import com.mob.pushsdk.utils.NotifyPermissionChecker;
import com.mob.pushsdk.utils.PendingIntentHelper;
import com.mob.pushsdk.utils.ReceiverHelper;
import com.mob.pushsdk.utils.ThemeHelper;
import com.mob.pushsdk.utils.Validator;
import com.mob.tools.utils.DH;
import com.mob.tools.utils.ResHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Subclasses post the new notification inside their applyBundleConfig override. Their
 * postNotification replaces the pinned notification with a plain clearable copy, and their
 * applyDefaults adjusts the builder after it has been posted.
 */
abstract class BaseNotifier implements CastSetup {
    /**
     * Only touched inside the executor task in registerActions, which unregisters the previous
     * receiver before registering a new one, so at most one is live per notifier.
     */
    private NotifyReceiver receiver;
    private boolean receiverRegistered = false;

    private Object lock = new Object();
    /**
     * Rises by one for each close button built, so each close PendingIntent has its own request
     * code and FLAG_UPDATE_CURRENT does not overwrite an earlier one's tag extra; codes 1 and 3
     * are used by the re-notify and expiry broadcasts.
     */
    private int closeRequestCode = 10;
    /**
     * One worker thread serializes show, refresh and receiver work, so the shared fields are
     * changed in queue order; with 128 tasks already waiting, a new one is rejected by the default
     * abort policy.
     */
    private ExecutorService executor;
    private AlarmManager alarmManager;
    private PendingIntent reNotifyIntent;
    private PendingIntent persistCancelIntent;
    /**
     * Starts at 0, so the first refresh always passes the threshold check in refreshNotification.
     */
    private long lastNotifyTime;
    /**
     * Milliseconds between alarm-driven refreshes; 180000 ms is 3 minutes, and the per-message
     * scheduleFlush value (in minutes) overrides it.
     */
    private long reNotifyDelay = 180000;
    /**
     * Minimum gap in milliseconds between refreshes caused by system broadcasts; 10000 ms is 10
     * seconds, and transactionFlush (in seconds) overrides it.
     */
    private long transactionDelay = 10000;

    /**
     * 上下文对象
     */
    protected Context context;

    /**
     * Stays -1 until the show task sets it from the cached icon or the app's own icon.
     */
    int smallIconRes = -1;
    String appName = "";
    /**
     * 当前应用的的Notification Manager对象
     */
    protected NotificationManager notificationManager;

    /**
     * 当前运行的Notification对象
     */
    protected Notification notification;
    protected volatile String notifyTag;
    protected volatile int notifyId;
    protected Notification.Builder builder;
    protected Bundle extras;
    private NotifyClearListener callback;
    /**
     * Flags as the builder produced them, before the ongoing and no-clear bits are added; posting
     * the plain copy with these flags makes it clearable again.
     */
    protected int notifyFlags;

    /**
     * 消息置顶持久化失效时间
     * 相对于时间戳做的计算
     * 默认不限制修改时间
     * 时间应该是当前时间的（time * 60 * 60 * 1000）
     */
    float topExpireHours = Float.MAX_VALUE;

    public BaseNotifier(Context context) {
        // The application context lets this long-lived notifier avoid holding on to a caller's
        // Activity.
        this.context = context.getApplicationContext();
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // If no intent can be created, the PendingIntent field stays null, and cancelAlarm then
        // skips it.
        Intent reNotifyRequestIntent = IntentHelper.createIntent("action_re_notify");
        if(Validator.isNotEmpty(reNotifyRequestIntent)) {
            reNotifyIntent = PendingIntentHelper.getBroadcast(context, 1, reNotifyRequestIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        Intent persistCancelRequestIntent = IntentHelper.createIntent("action_persist_cancel");
        if(Validator.isNotEmpty(persistCancelRequestIntent)) {
            persistCancelIntent = PendingIntentHelper.getBroadcast(context, 3, persistCancelRequestIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        // Also registers the broadcast receiver, so refresh events are listened for from
        // construction on.
        initExecutor();
    }

    /**
     * 重置刷新锁定时间
     */
    private void resetTransactionDelay() {
        transactionDelay = 10 * 1000;
    }

    /**
     * 重置持久化低优化 时间
     */
    private void resetTopExpire() {
        topExpireHours = Float.MAX_VALUE;
    }

    /**
     * 重置所有动作时间
     */
    private void resetAllDelays() {
        resetTransactionDelay();
        resetReNotifyDelay();
        resetTopExpire();
    }

    /**
     * 置顶消息持久化消失定时器
     */
    final void schedulePersist() {
        if (topExpireHours == Float.MAX_VALUE) return;
        // Example: 2 hours gives 2 * 60 * 60 * 1000 = 7,200,000 ms after now; the long cast drops
        // any fraction of a millisecond.
        long time = System.currentTimeMillis() + (long) (topExpireHours * 60 * 60 * 1000);
        scheduleAlarm(persistCancelIntent, time);
    }

    /**
     * 取消置顶消息持久化消失定时器
     */
    final void cancelPersist() {
        cancelAlarm(persistCancelIntent);
    }

    /**
     * 设置定时刷新闹钟
     */
    private void scheduleReNotify() {
        // A scheduleFlush of 0 sets this to 0, which turns off the periodic alarm.
        if (reNotifyDelay <= 0) return;
        long time = System.currentTimeMillis() + reNotifyDelay;
        scheduleAlarm(reNotifyIntent, time);
    }

    /**
     * 取消闹钟
     */
    final void cancelReNotify() {
        cancelAlarm(reNotifyIntent);
    }

    /**
     * 生成信息的builder
     */
    private Notification.Builder buildMessageBuilder() {
        // Returns null when the extras carry no message; buildBlankNotification then keeps the
        // current builder.
        if (Validator.isEmpty(extras) || !extras.containsKey("msg"))
            return null;
        MobPushNotifyMessage message = (MobPushNotifyMessage) extras.get("msg");
        // A fresh builder from the message carries none of the custom views or pinned flags, and
        // the calls below set it to post without vibration, sound or lights.
        Notification.Builder builder = NotificationFactory.getInstance().createBuilder(message, 0);
        if (Build.VERSION.SDK_INT >= 26) {
            builder.setChannelId(ChannelManager.getInstance().getChannelId());
        }
        builder.setVibrate(null);
        builder.setVibrate(new long[]{0L});
        builder.setSound(null);
        builder.setLights(0, 0, 0);
        builder.setDefaults(8);
        return builder;
    }

    /**
     * 清除当前通知状态并通知回调
     */
    private void dismissNotification() {
        // Unlike the expiry path, this clear tells the listener, passing "tag,id".
        clearState(true);
    }

    /**
     * 判断当前的token是否为空
     * true- 为空
     * false-非空
     */
    private boolean isTokenEmpty() {
        String token = NotifyPermissionChecker.getInstance().getToken();

        // Only the exact empty string counts as empty; a null token compares unequal and is
        // treated as present.
        if ("".equalsIgnoreCase(token)) {
            return true;
        }
        return false;
    }

    /**
     * 创建单线程任务队列并注册刷新动作
     */
    private void initExecutor() {
        // Core and maximum size are both 1, so the 3-minute keep-alive never ends the only thread,
        // because core threads do not time out by default.
        executor = new ThreadPoolExecutor(1, 1, 3, TimeUnit.MINUTES, new LinkedBlockingDeque<Runnable>(128));
        // A null array makes registerActions fall back to the cached, then the default, refresh
        // actions.
        registerActions(null);
    }

    final void cancelNotification() {
        try {

            // After clearState the tag is empty, so calling this after a dismissal does nothing.
            if (Validator.isNotEmpty(notificationManager) && !TextUtils.isEmpty(notifyTag)) {
                notificationManager.cancel(notifyTag, notifyId);
            }

        } catch (Throwable e) {
            Logger2.getInstance().warn(e);
        }
    }

    /**
     * 重置刷新通知的延迟
     */
    private void resetReNotifyDelay() {
        reNotifyDelay = 180000;
    }

    /**
     * 构造通知会调用此方法
     */
    protected Notification buildNotification(String tag, int id, Notification.Builder builder, Bundle extras) {
        // Records which tag and id later refreshes, dismissals and the unpinned copy will target.
        notifyTag = tag;
        notifyId = id;
        this.builder = builder;
        this.extras = extras;
        RemoteViews remoteViews = buildRemoteViews(tag, id, extras);
        if (Validator.isNotEmpty(remoteViews)) {
            Logger2.getInstance().info("mobpush rv ok  ");
            // On API 24 and above, when a token exists, the custom layout becomes only the
            // expanded view and the standard collapsed content stays; otherwise it replaces the
            // main content.
            if (Build.VERSION.SDK_INT >= 24 && !isTokenEmpty()) {
                builder.setCustomBigContentView(remoteViews);
            } else {
                builder.setContent(remoteViews);
            }

        } else {

            Logger2.getInstance().info("mobpush rv failed");

        }
        Notification notification = build(this.builder);
        // 保存原始的flags，置顶时再附加常驻标记
        notifyFlags = notification.flags;
        notification.flags = notifyFlags | Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
        return notification;
    }

    /**
     * 调度下一次的刷新
     */
    protected void scheduleNextRefresh() {
        scheduleReNotify();
    }

    /**
     * 关闭下次刷新
     */
    protected void cancelNextRefresh() {
        cancelReNotify();
    }

    /**
     * 生成刷新用的通知
     */
    protected Notification buildRefreshNotification() {
        // The builder is null after clearState, so an alarm or broadcast arriving after a
        // dismissal posts nothing.
        if (Validator.isEmpty(builder)) return null;
        if (Build.VERSION.SDK_INT >= 26)
            builder.setChannelId(ChannelManager.getInstance().getChannelId());
        // A new timestamp on each refresh updates the notification's shown time.
        builder.setWhen(System.currentTimeMillis());
        Notification notification = build(builder);
        // Re-adds the pinned bits, because the builder's own output does not carry them.
        notification.flags = notifyFlags | Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
        return notification;
    }


    /**
     * 生成没有自定义内容的通知
     */
    protected Notification buildBlankNotification() {
        // An existing builder is required even though it may be replaced: with none, nothing has
        // been shown, so there is nothing to unpin.
        if (Validator.isEmpty(builder)) {
            return null;
        }
        // When the message yields a silent builder it replaces the current one; otherwise the
        // current builder is reused with its custom views removed.
        Notification.Builder builder = buildMessageBuilder();
        if (Validator.isNotEmpty(builder)) {
            this.builder = builder;
        }
        if (Build.VERSION.SDK_INT >= 24) {
            this.builder.setCustomBigContentView(null);
        } else {
            this.builder.setContent(null);
        }
        // With an empty key, setGroupKey returns without setting a group, so the plain copy is not
        // grouped.
        setGroupKey(this.builder, "");
        return build(this.builder);
    }

    @Override
    public String getNotifyTag() {
        // Reads under the same lock clearState holds, so the tag is never read partway through a
        // clear.
        synchronized (lock) {
            return notifyTag;
        }
    }

    /**
     * 用于进行参数解析
     */
    protected void applyBundleConfig(String tag, int id, Notification.Builder builder, Bundle extras) {
        // Each setting missing from the extras, or negative, goes back to its default, so values
        // from an earlier message never carry over.
        if (extras != null) {
            if (extras.containsKey("scheduleFlush")) { // 已经包含设置值，则解析
                long scheduleFlush = extras.getLong("scheduleFlush");
                if (scheduleFlush >= 0) { // 值有效，则修改值，否则重置
                    // Minutes to milliseconds: e.g. 5 gives 300,000 ms, and 0 turns the alarm off.
                    reNotifyDelay = scheduleFlush * 60 * 1000;
                } else {
                    resetReNotifyDelay();
                }
            } else { // 未包含，则重置
                resetReNotifyDelay();
            }

            // 重置刷新时间
            if (extras.containsKey("transactionFlush")) {
                long generateTime = extras.getLong("transactionFlush");
                if (generateTime >= 0) {  //值有效
                    // Seconds to milliseconds: e.g. 30 gives 30,000 ms, and 0 lets every broadcast
                    // refresh at once.
                    transactionDelay = generateTime * 1000;
                } else {
                    resetTransactionDelay();
                }

            } else {
                resetTransactionDelay();
            }

            // 置顶的低优化消失时间
            if (extras.containsKey("topExpire")) {
                float low = extras.getFloat("topExpire");
                if (low >= 0) {  //值有效
                    // 0 is accepted and arms an expiry alarm for the current time.
                    topExpireHours = low;
                } else {
                    resetTopExpire();
                }
            } else {
                resetTopExpire();
            }

        } else {
            resetAllDelays();
        }
        Logger2.getInstance().info(reNotifyDelay + "" + transactionDelay + ";topPersistTime=" + topExpireHours);
    }

    /**
     * 创建并注册Receiver用于处理关闭通知和刷新通知栏
     */
    @Override
    public void registerActions(final int[] actions) {
        // Running on the executor keeps re-registration in order with show and refresh tasks.
        executor.execute(new SafeRunnable() {
            @Override
            public void safeRun() {
                if (receiverRegistered && Validator.isNotEmpty(receiver)) {
                    MobSDK.getContext().unregisterReceiver(receiver);
                    receiverRegistered = false;
                }
                int[] custom = null;
                // Precedence: a non-empty argument first, then the actions cached in PushCache,
                // then the built-in defaults.
                if (Validator.isNotEmpty(actions) && actions.length > 0) {
                    custom = actions;
                }
                if (Validator.isEmpty(custom)) {
                    custom = PushCache.getRefreshActions();
                }
                if (Validator.isEmpty(custom)) {
                    custom = PushDefaults.DEFAULT_REFRESH_ACTIONS;
                }
                // The re-notify alarm action is always in the filter, whatever codes are chosen.
                IntentFilter flushFilter = new IntentFilter("action_re_notify");
                // Codes 1 to 9 each add one system broadcast action; any other code is ignored.
                for (int i : custom) {
                    switch (i) {
                        case 1: // 电源连接
                            addFilterAction(flushFilter, Intent.ACTION_POWER_CONNECTED);
                            break;
                        case 2: // 屏幕点亮
                            addFilterAction(flushFilter, Intent.ACTION_SCREEN_ON);
                            break;
                        case 3: // 网络变化
                            addFilterAction(flushFilter, ConnectivityManager.CONNECTIVITY_ACTION);
                            break;
                        case 4:// sd卡状态
                            addFilterAction(flushFilter, Intent.ACTION_MEDIA_MOUNTED);
                            break;
                        case 5:// ACTION_USER_PRESENT 解锁
                            addFilterAction(flushFilter, Intent.ACTION_USER_PRESENT);
                            break;
                        case 6://断电
                            addFilterAction(flushFilter, Intent.ACTION_POWER_DISCONNECTED);
                            break;
                        case 7://电池状态
                            addFilterAction(flushFilter, Intent.ACTION_BATTERY_CHANGED);
                            break;
                        case 8://关闭对话框，方案和弹窗等操作
                            addFilterAction(flushFilter, Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                            break;
                        case 9://音量变化
                            addFilterAction(flushFilter, "android.media.VOLUME_CHANGED_ACTION");
                            break;
                    }
                }
                // 添加点击和删除事件
                addFilterAction(flushFilter, "com.mob.push.intent.NOTIFICATION_OPENED");
                addFilterAction(flushFilter, "com.mob.push.intent.NOTIFICATION_DELETE");
                // 添加关闭事件
                addFilterAction(flushFilter, "action_close_notification");
                // 添加到期持久化消失事件
                addFilterAction(flushFilter, "action_persist_cancel");

                receiver = new NotifyReceiver();
                ReceiverHelper.register(receiver, flushFilter);
                receiverRegistered = true;
            }
        });
    }

    private void addFilterAction(IntentFilter filter, String action) {
        // Skips duplicates, so a code repeated in the array adds its action once.
        if (Validator.isEmpty(filter) || TextUtils.isEmpty(action) || filter.hasAction(action)) {
            return;
        }
        filter.addAction(action);
    }

    protected abstract void postNotification();

    /**
     * 应用设置的参数
     */
    protected abstract void applyDefaults();

    @Override
    public void show(final String tag, final int id, final Notification.Builder builder, final Bundle extras) {
        // The whole show sequence runs on the executor, so it never overlaps a refresh or receiver
        // task.
        executor.execute(new SafeRunnable() {
            @Override
            public void safeRun() {
                //获取实际的应用程序的包信息
                AdIdProvider.getInstance().getApplicationInfo(DH.SyncMtd.getPackageName(), 0, new MobPushCallback<ApplicationInfo>() {
                    @Override
                    public void onCallback(ApplicationInfo info) {
                        PackageManager pm = MobSDK.getContext().getPackageManager();
                        try {
                            appName = String.valueOf(pm.getApplicationLabel(info));
                            // A cached icon resource of 1 or above wins; otherwise the app's own
                            // icon is used.
                            if (PushCache.getSmallIconRes() < 1) {
                                smallIconRes = info.icon;
                            } else {
                                smallIconRes = PushCache.getSmallIconRes();
                            }
                        } catch (Throwable e) {
                            Logger2.getInstance().warn(e);
                        }

                        try {
                            // Old alarms are cancelled first, so they cannot fire against the
                            // previous message while the new one is set up.
                            cancelReNotify();
                            cancelPersist();
                            // In mode 1 the previous pinned notification is removed outright; in
                            // other modes it is replaced by a plain clearable copy, then the task
                            // pauses.
                            if (PushCache.getTopNotifyMode() == 1) {
                                cancelNotification();
                            } else {
                                postNotification();
                                pauseBriefly();
                            }
                            // The subclass override builds and posts the new notification here,
                            // after the timing values are parsed.
                            applyBundleConfig(tag, id, builder, extras);
                            applyDefaults();
                            // Both alarms are armed only after the new notification is posted; a
                            // throw before this leaves them cancelled.
                            scheduleNextRefresh();
                            schedulePersist();
                        } catch (Throwable t) {
                            Logger2.getInstance().warn(t);
                            try {
                                Map<String, Object> result = new HashMap<String, Object>();
                                // A failure is reported with the message from the extras, the
                                // error text and result code 11; any error while reporting is only
                                // logged.
                                MobPushNotifyMessage message = ResHelper.forceCast(extras.getSerializable("msg"), null);
                                String notifyError = "Tp Notify:";
                                result.put("msg", notifyError + t);
                                // 通知回执
                                AckTimeManager.getInstance().reportResult(message, result, 11);
                            } catch (Throwable tt) {
                                Logger2.getInstance().debug(tt);
                            }
                        }
                    }
                });
            }
        });

    }

    /**
     * 发送消息到通知栏后的延迟
     */
    protected void pauseBriefly() {
        try {
            // Sleeps on the only executor thread, so every queued task waits one second between
            // the unpinned copy and the new notification.
            Thread.sleep(1000);
        } catch (Throwable e) {
            Logger2.getInstance().warn(e);
        }
    }

    private RemoteViews buildRemoteViews(String tag, int id, Bundle extras) {
        if (Validator.isEmpty(extras) || !extras.containsKey("msg"))
            return null;
        // The close button shows unless the extras set topNeedDelete to false.
        boolean needDelete = true;
        if (extras.containsKey("topNeedDelete")) {

            needDelete = extras.getBoolean("topNeedDelete", true);
        }
        MobPushNotifyMessage message = (MobPushNotifyMessage) extras.get("msg");
        // The layout is looked up by name in the app's resources at runtime.
        int subLayout = ResHelper.getResId(context, "layout", "mobpush_notification_layout");
        RemoteViews rv = new RemoteViews(context.getPackageName(), subLayout);

        String subContent = message.getContent();
        // 设置副标题
        int subtitleTextId = ResHelper.getResId(context, "", "mobpush_notification_subtitle_tv");
        // Tinting happens before the subtitle is set, and only changes the color, so the text set
        // later keeps it.
        tuneTextColor(rv);
        if (!TextUtils.isEmpty(subContent)) {
            rv.setViewVisibility(subtitleTextId, View.VISIBLE);
            rv.setTextViewText(subtitleTextId, subContent);
        } else {
            rv.setViewVisibility(subtitleTextId, View.GONE);
        }
        int closeId = ResHelper.getResId(context, "", "mobpush_notification_close_iv");
        rv.setViewVisibility(closeId, needDelete ? View.VISIBLE : View.GONE);
        int iconNum = ResHelper.getResId(context, "", "mobpush_small_icon");
        // Uses the icon resolved in show; if that lookup failed, the value is still -1.
        rv.setImageViewResource(iconNum, smallIconRes);

        // 设置应用程序名称
        int appNameIdTv = ResHelper.getResId(context, "", "mobpush_app_name_tv");
        rv.setTextViewText(appNameIdTv, appName);

        // 设置关闭
        Intent closeNotifyIntent = IntentHelper.createIntent("action_close_notification");
        if (Validator.isNotEmpty(closeNotifyIntent)) {
            // The receiver's close handler reads these extras to cancel exactly this notification.
            closeNotifyIntent.putExtra("tag", tag);
            closeNotifyIntent.putExtra("", id);
            // Limiting the package keeps the close broadcast inside the app.
            closeNotifyIntent.setPackage(context.getPackageName());
            PendingIntent closePendIntent = PendingIntentHelper.getBroadcast(context, closeRequestCode, closeNotifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            closeRequestCode++;
            rv.setOnClickPendingIntent(closeId, closePendIntent);
        }
        return rv;
    }

    /**
     * Sets an exact wall-clock RTC_WAKEUP alarm, which wakes the device when due; any exception is
     * logged at debug level and swallowed.
     */
    private void scheduleAlarm(PendingIntent intent, long triggerAtMillis) {
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAtMillis, intent);
            } else {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAtMillis, intent);
            }
        } catch (Throwable e) {
            Logger2.getInstance().debug(e);
        }
    }

    private void cancelAlarm(PendingIntent intent) {
        // Skips the call when the PendingIntent could not be created in the constructor.
        if (Validator.isNotEmpty(alarmManager) && Validator.isNotEmpty(intent)) {
            try {
                alarmManager.cancel(intent);
            } catch (Throwable e) {
                Logger2.getInstance().debug(e);
            }
        }
    }

    private Notification build(Notification.Builder builder) {
        return builder.build();
    }

    /**
     * 刷新当前通知
     *
     * @param threshold 填写两次通知最小间隔时间
     */
    private void refreshNotification(final long threshold) {
        // Checked on the caller's thread before queuing; e.g. with a 10,000 ms threshold and the
        // last post 4 s ago, the refresh is dropped.
        if ((System.currentTimeMillis() - lastNotifyTime) <= threshold) {
            return;
        }

        executor.execute(new SafeRunnable() {
            @Override
            public void safeRun() {
                if (Validator.isNotEmpty(notificationManager)) {
                    if (Validator.isNotEmpty(builder)) {
                        // Stamped before building, so a refresh that fails still counts toward the
                        // threshold.
                        lastNotifyTime = System.currentTimeMillis();
                        notification = buildRefreshNotification();
                        if (Validator.isNotEmpty(notification)) {
                            notificationManager.notify(notifyTag, notifyId, notification);
                            Logger2.getInstance().info("");
                        }
                    }
                }
            }
        });
    }

    protected void setGroupKey(Notification.Builder builder, String groupKey) {
        // Grouping depends on a cached switch, and an empty key also leaves the builder ungrouped.
        if (!PushCache.isGroupEnabled()) return;
        if (Validator.isEmpty(builder) || TextUtils.isEmpty(groupKey)) {
            return;
        }

        builder.setGroup(groupKey);
    }

    private void tuneTextColor(RemoteViews rv) {
        try {
            if (Validator.isEmpty(rv)) return;
            // 避免异常情况
            if (Build.VERSION.SDK_INT < 29 && ThemeHelper.isDarkMode(MobSDK.getContext())) {
                // 小于10，才进行处理
                int titleColorId = ResHelper.getResId(context, "", "mobpush_notification_subtitle_tv");
                rv.setInt(titleColorId, "setTextColor", Color.WHITE);
                int sysColorId = ResHelper.getResId(context, "", "");
                rv.setInt(sysColorId, "setTextColor", Color.WHITE);
            }

        } catch (Throwable e) {
            Logger2.getInstance().debug(e);
        }
    }

    @Override
    public void setCallback(NotifyClearListener callback) {
        this.callback = callback;
    }

    private void clearState(boolean needNotify) {
        synchronized (lock) {
            // Built before the fields are reset, so the listener gets the identity of the
            // notification being cleared, e.g. "abc,7".
            String code = notifyTag + "," + notifyId;
            if (needNotify && Validator.isNotEmpty(callback)) {
                callback.onCleared(code);
            }
            // After this reset, refreshes and cancelNotification do nothing until the next show.
            builder = null;
            notifyTag = "";
            notifyId = -1;
            notification = null;
        }
    }

    private class NotifyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                final String action = intent.getAction();
                Logger2.getInstance().info("try refresh notification action=" + action);

                // Close and expiry are matched exactly, open and delete ignoring case; every other
                // action, including the re-notify alarm and system events, becomes a refresh.
                if ("action_close_notification".equals(action)) {
                    onCloseNotification(intent);
                } else if ("action_persist_cancel".equals(action)) {
                    onPersistCancel();
                } else if ("com.mob.push.intent.NOTIFICATION_OPENED".equalsIgnoreCase(action) || "com.mob.push.intent.NOTIFICATION_DELETE".equalsIgnoreCase(action)) {
                    onOpenedOrDeleted(intent);
                } else {
                    onRefreshAction(action);
                }
            } catch (Throwable e) {
                Logger2.getInstance().debug(e);
            }
        }

        private void onRefreshAction(final String action) {
            if (TextUtils.isEmpty(action)) return;
            executor.execute(new SafeRunnable() {
                @Override
                public void safeRun() {
                    // Alarm-driven refreshes use the long delay as their threshold; system events
                    // use the short one.
                    long threshold = reNotifyDelay;
                    if (!"action_re_notify".equalsIgnoreCase(action)) {
                        threshold = transactionDelay;
                        // For system events the pending alarm is cancelled and re-armed below,
                        // pushing the next periodic refresh a full delay later.
                        cancelReNotify();
                    }
                    // Re-arming on every refresh keeps the periodic alarm going for as long as a
                    // builder exists.
                    scheduleReNotify();
                    refreshNotification(threshold);
                }
            });
        }

        private void onOpenedOrDeleted(final Intent intent) {
            if (intent == null) return;
            executor.execute(new SafeRunnable() {
                @Override
                public void safeRun() {
                    cancelReNotify();
                    MobPushNotifyMessage message = ResHelper.forceCast(intent.getExtras().getSerializable("msg"), null);
                    if (message != null) {
                        String tagString = null;
                        // The mob notify id is preferred as the tag, with the message id as
                        // fallback; only a message matching the current tag dismisses the pinned
                        // notification.
                        if (TextUtils.isEmpty(message.getMobNotifyId())) {
                            tagString = message.getMessageId();
                        } else {
                            tagString = message.getMobNotifyId();
                        }
                        if (!TextUtils.isEmpty(tagString) && tagString.equals(notifyTag)) {
                            dismissNotification();
                        }
                    }
                }
            });

        }

        private void onCloseNotification(final Intent intent) {
            executor.execute(new SafeRunnable() {
                @Override
                public void safeRun() {
                    String tag = "";
                    int id = 0;
                    // Without a tag extra the tag stays empty and the broadcast is ignored.
                    if (Validator.isNotEmpty(intent) && intent.hasExtra("tag")) {
                        tag = intent.getStringExtra("tag");
                        id = intent.getIntExtra("", 0);
                    }
                    if (!TextUtils.isEmpty(tag)) {
                        // Cancels the id carried by the intent, then clears the state and tells
                        // the listener.
                        notificationManager.cancel(tag, id);
                        dismissNotification();
                    }
                }
            });
        }

        private void onPersistCancel() {
            executor.execute(new SafeRunnable() {
                @Override
                public void safeRun() {
                    // At expiry the pinned notification becomes a plain clearable copy, and the
                    // state is cleared without telling the listener.
                    postNotification();
                    clearState(false);
                }
            });
        }
    }

}
