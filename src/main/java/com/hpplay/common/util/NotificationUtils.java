/*
 * Posts one heads-up system notification whose text comes from a remote resource lookup; tapping
 * it opens a chosen screen. Timer expiry (onTimerOverflow) and third-app events each fetch a title
 * and body asynchronously through CommonDataSource. Both then go through the private
 * three-argument sendNotification, which builds an immutable PendingIntent, hands it to the public
 * builder method and then sends a page-card report. Every notification uses id 1000, so a new one
 * replaces the previous one and cancelNotification removes it. A static flag gates the third-app
 * path: it is cleared after that path succeeds and stays cleared until set back.
 */
package com.hpplay.common.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.hpplay.common.R;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.helper.DataReportBaseHelper;
import com.hpplay.net.base.AppReSourceSingleDataBean;
import com.hpplay.net.base.ResourceDataBaseBean;
import com.hpplay.net.datasource.AbstractDataSource;
import com.hpplay.net.datasource.CommonDataSource;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Extends ContextWrapper only through its constructor; every helper is static and gets its Context
 * as an argument or from Utils.getContext().
 */
public class NotificationUtils extends ContextWrapper {
    private static final String TAG = "NotificationUtils";
    /**
     * Used three ways: as the notification id for notify and cancel, as the channel id string
     * "1000", and as the group-key suffix, so changing it changes all three.
     */
    private static final int CHANNEL_ID = 1000;
    public static final String NOTIFICATION_MEETING = "NOTIFICATION_MEETING";
    public static final String NOTIFICATION_MIRROR = "NOTIFICATION_MIRROR";
    public static final String NOTIFICATION_SHARE_SCREEN = "NOTIFICATION_SHARE_SCREEN";

    /** 是否处理接收到第三方应用的消息 */
    private static boolean showNotificationFromThirdApp = true;
    /**
     * Package-private; the third-app success callback calls it with false so later
     * sendNotificationFromThirdApp calls return early. The field is static, so the gate holds for
     * the life of the process.
     */
    static void setShowNotificationFromThirdApp(boolean showNotify) {
        NotificationUtils.showNotificationFromThirdApp = showNotify;
    }

    public NotificationUtils(Context base) {
        super(base);
    }

    /**
     * Adds vendor-specific extras, and for one branch a category, to the builder according to the
     * first Utils device check that matches. The branches exclude each other, so only the earliest
     * match applies. A failure is logged and posting continues, and a device matching no check
     * gets no change.
     */
    private static void applyManufacturerCustomizations(NotificationCompat.Builder builder) {
        if (Utils.isHUAWEI() || Utils.isHonor()) {
            // 华为/荣耀机型：设置重要级别
            try {
                Bundle extras = new Bundle();
                extras.putInt("importance", 3);
                builder.addExtras(extras);
            } catch (Exception e) {
                LePlayLog.w(TAG, "Huawei notification extra error", e);
            }
        } else if (Utils.isMIUI() || Utils.isRealme()) {
            // 小米/RealMe机型：设置分类和优先级
            try {
                builder.setCategory("important"); // 设为重要分类
                Bundle extras = new Bundle();
                extras.putInt("miuiPriority", 1);
                builder.addExtras(extras);
            } catch (Exception e) {
                LePlayLog.w(TAG, "Xiaomi notification category error", e);
            }
        } else if (Utils.isOPPO()) {
            // OPPO机型：设置通知重要性
            try {
                Bundle extras = new Bundle();
                extras.putInt("notification_importance", 4);
                builder.addExtras(extras);
            } catch (Exception e) {
                LePlayLog.w(TAG, "Oppo notification extra error", e);
            }
        } else if (Utils.isVIVO()) {
            // Vivo机型：设置通知重要性
            try {
                Bundle extras = new Bundle();
                extras.putInt("vivo_importance", 4);
                builder.addExtras(extras);
            } catch (Exception e) {
                LePlayLog.w(TAG, "Vivo notification extra error", e);
            }
        }
        // 其他机型：不添加额外定制
    }

    /**
     * Package-private entry for the fetch callbacks; delegates to the private overload that
     * resolves the activity name and builds the tap intent.
     */
    static void sendNotificationToActivity(String notifyTitle, String notifyContent, String activity) {
        sendNotification(notifyTitle, notifyContent, activity);
    }

    /**
     * Every post reuses id 1000, so this clears whatever this class last showed.
     */
    public static void cancelNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(CHANNEL_ID);
    }

    /**
     * 当天是否展示过权限引导弹窗
     */
    public static boolean checkHasShowNotificationToDay() {
        // Reads the stored timestamp, which is 0 when never saved, and compares its calendar day
        // with now through DateUtils; this class only reads that key.
        long time = SpUtils.getLong("permission_guide_show_time", 0L);
        return DateUtils.isSameDay(time, System.currentTimeMillis());
    }

    /**
     * 是否开启通知权限引导
     */
    public static boolean isGuideEnable() {
        // Defaults to true when the key was never written; setGuideEnable writes the same key.
        return SpUtils.getBoolean("notification_permission_guide", true);
    }


    /**
     * onTimerOverflow uses this as a gate, so no remote fetch starts when the app may not post
     * notifications.
     */
    public static boolean isNotificationEnabled(Context context) {
        NotificationManagerCompat managerCompat = NotificationManagerCompat.from(context);
        boolean areNotificationsEnabled=managerCompat.areNotificationsEnabled();
        LePlayLog.i(TAG,"areNotificationsEnabled:"+areNotificationsEnabled);
        return areNotificationsEnabled;
    }

    /**
     * 指定时间到结束后做处理
     */
    public static void onTimerOverflow(Context context, String businessType) {
        LePlayLog.i(TAG,"onTimerOverflow");
        if (!isNotificationEnabled(context)) {
            LePlayLog.i(TAG,"isNotificationEnabled is false");
            return;
        }
        // An unmatched business type falls through without posting; a null type throws
        // NullPointerException from the String switch.
        switch (businessType) {
            case NOTIFICATION_MEETING:
                sendNotificationFromMeetingTimeLimit();
                break;
            case NOTIFICATION_MIRROR:
                sendNotificationFromMirrorTimeLimit();
                break;
            case NOTIFICATION_SHARE_SCREEN:
                sendNotificationFromShareScreenTimeLimit();
                break;
        }
    }

    /**
     * Builds a one-element JSON array holding a fixed card_type and a content_type chosen by the
     * target activity name, and sends it as an external_card event. An activity outside the three
     * cases yields an object with card_type only. Any exception is logged and swallowed.
     */
    private static void reportPageViewCard(String activity) {
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("card_type", "171");
            switch (activity) {
                case "com.hpplay.happycast.activitys.MirrorScreenActivity":
                    jsonObject.put("content_type", 15);
                    break;
                case "com.hpplay.waterrabbit.activity.CreateDiscussActivity":
                    jsonObject.put("content_type", 9);
                    break;
                case "com.hpplay.happycast.activitys.WaitShareScreenActivity":
                    jsonObject.put("content_type", 40);
                    break;
            }
            jsonArray.put(jsonObject);
            DataReportBaseHelper.Companion.getInstance().pageCardEvent("external_card", jsonArray.toString());
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * Posts a high-priority, auto-cancelling, vibrating notification with big-text content, which
     * the system removes after 60000 ms (60 s). The steps run in order: common fields, vendor
     * extras, then the channel on API 26+, because on those versions the channel must exist before
     * notify. If the NotificationManager is null, nothing is shown and no error is raised.
     */
    public static void sendNotification(Context context,
                                         String contentTitle,
                                         String contentText,
                                         PendingIntent pi) {
        LePlayLog.i(TAG, "sendNotification:contentTitle=" + contentTitle + ",contentText=" + contentText);
        NotificationManager manager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);

        // 1. 创建系统通知构建器（通用配置）
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, String.valueOf(CHANNEL_ID));
        builder.setContentTitle(contentTitle)
                .setContentText(contentText)
                .setContentIntent(pi)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(contentText)) // 长文本展示
                .setSmallIcon(R.mipmap.app_launcher)

                .setPriority(NotificationCompat.PRIORITY_HIGH)

                .setGroup("NOTIFICATION_GROUP_" + CHANNEL_ID)

                .setAutoCancel(true)
                .setOngoing(false)
                .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
                .setTimeoutAfter(60000L);

        // 2. 应用机型定制化配置
        applyManufacturerCustomizations(builder);

        // 3. 适配Android 8.0（API 26）+ 通道创建（高重要性）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String appName = context.getResources().getString(R.string.lebo_app_name);
            // Creating a channel that already exists does not override importance the user has
            // changed, so IMPORTANCE_HIGH takes effect only on first creation.
            NotificationChannel channel = new NotificationChannel(
                    String.valueOf(CHANNEL_ID),
                    appName,
                    NotificationManager.IMPORTANCE_HIGH // 高重要性
            );

            if (manager != null) {
                manager.createNotificationChannel(channel);
                builder.setChannelId(String.valueOf(CHANNEL_ID)); // 绑定通道
            }
        }

        // 4. 发送通知
        if (manager != null) {
            // Reusing id 1000 replaces any earlier notification from this class instead of adding
            // a second one.
            manager.notify(CHANNEL_ID, builder.build());
        }
    }

    /**
     * Fetches the push_room resource under app_push. On success with non-null data it posts the
     * title and richText with CreateDiscussActivity as the tap target. The call is asynchronous,
     * and failures are only logged.
     */
    private static void sendNotificationFromMeetingTimeLimit() {
        LePlayLog.i(TAG, "sendNotificationFromMeetingTimeLimit");
        CommonDataSource.getInstance().getAppResource("app_push", "push_room", new AbstractDataSource.HttpCallBack<AppReSourceSingleDataBean>() {
            @Override
            public void onFail(String msg) {
                LePlayLog.w(TAG, msg);
            }

            @Override
            public void onSuccess(AppReSourceSingleDataBean retJson) {
                if (retJson != null){
                    ResourceDataBaseBean data = retJson.data;
                    if (data != null){
                        NotificationUtils.sendNotificationToActivity(data.title, data.richText, "com.hpplay.waterrabbit.activity.CreateDiscussActivity");
                    }
                }
            }
        });
    }

    /**
     * Same flow as the meeting case, with the push_mirror key and MirrorScreenActivity as the
     * target.
     */
    private static void sendNotificationFromMirrorTimeLimit() {
        LePlayLog.i(TAG, "sendNotificationFromMirrorTimeLimit");
        CommonDataSource.getInstance().getAppResource("app_push", "push_mirror", new AbstractDataSource.HttpCallBack<AppReSourceSingleDataBean>() {
            @Override
            public void onFail(String msg) {
                LePlayLog.w(TAG, msg);
            }

            @Override
            public void onSuccess(AppReSourceSingleDataBean retJson) {
                if (retJson != null){
                    ResourceDataBaseBean data = retJson.data;
                    if (data != null){
                        NotificationUtils.sendNotificationToActivity(data.title, data.richText, "com.hpplay.happycast.activitys.MirrorScreenActivity");
                    }
                }
            }
        });
    }

    /**
     * Same flow, with push_sharescreen and WaitShareScreenActivity.
     */
    private static void sendNotificationFromShareScreenTimeLimit() {
        LePlayLog.i(TAG, "sendNotificationFromShareScreenTimeLimit");
        CommonDataSource.getInstance().getAppResource("app_push", "push_sharescreen", new AbstractDataSource.HttpCallBack<AppReSourceSingleDataBean>() {
            @Override
            public void onFail(String msg) {
                LePlayLog.w(TAG, msg);
            }

            @Override
            public void onSuccess(AppReSourceSingleDataBean retJson) {
                if (retJson != null){
                    ResourceDataBaseBean data = retJson.data;
                    if (data != null){
                        NotificationUtils.sendNotificationToActivity(data.title, data.richText, "com.hpplay.happycast.activitys.WaitShareScreenActivity");
                    }
                }
            }
        });
    }

    /**
     * Overload that targets VideoPlayControllerActivity.
     */
    public static void sendNotificationFromThirdApp() {
        sendNotificationFromThirdApp("com.hpplay.happycast.activitys.VideoPlayControllerActivity");
    }

    public static void setGuideEnable(Boolean enable) {
        LePlayLog.i(TAG, "setGuideEnable:enable=" + enable);
        SpUtils.putBoolean("notification_permission_guide", enable);
    }

    /**
     * Returns at once while the static flag is false. Otherwise it fetches bridgingPush/push and,
     * unlike the timer paths, uses descInfo as the body.
     */
    public static void sendNotificationFromThirdApp(String activity) {
        if (!showNotificationFromThirdApp) {
            LePlayLog.i(TAG, "sendNotificationFromThirdApp ignore");
            return;
        }
        CommonDataSource.getInstance().getAppResource("bridgingPush", "push", new AbstractDataSource.HttpCallBack<AppReSourceSingleDataBean>() {
            @Override
            public void onFail(String msg) {
                LePlayLog.w(TAG, msg);
            }

            @Override
            public void onSuccess(AppReSourceSingleDataBean retJson) {
                if (retJson != null){
                    ResourceDataBaseBean data = retJson.data;
                    if (data != null){
                        NotificationUtils.sendNotificationToActivity(data.title, data.descInfo, activity);
                        // Once data is non-null, the receipt is reported and the flag cleared,
                        // whatever the inner send did, so later calls stop at the check above.
                        DataReportBaseHelper.Companion.getInstance().appReturnInfoReceived();
                        NotificationUtils.setShowNotificationFromThirdApp(false);
                    }
                }
            }
        });
    }

    /**
     * Returns early only when both title and content are empty; one non-empty string is enough to
     * post. Class.forName resolves the activity name, so an unknown name throws
     * ClassNotFoundException, which the catch logs, and nothing is posted or reported.
     */
    private static void sendNotification(String notifyTitle, String notifyContent, String activity) {
        try {
            if (TextUtils.isEmpty(notifyTitle) && TextUtils.isEmpty(notifyContent)) {
                LePlayLog.i(TAG,"notifyTitle and notifyContent is null");
                return;
            }
            // 1. 创建Intent：点击通知后跳转的目标页面
            Intent intent = new Intent(Utils.getContext(), Class.forName(activity));

            // 2. 附加标识：表明页面由通知打开
            intent.putExtra("FROM_NOTIFICATION", true);

            // FLAG_IMMUTABLE is required for PendingIntents on API 31+. All targets share request
            // code 0, but their intents still differ by component class.
            int flag = PendingIntent.FLAG_IMMUTABLE;

            // 3. 构建PendingIntent
            PendingIntent pi = PendingIntent.getActivity(
                    Utils.getContext(),
                    0,
                    intent,
                    flag
            );
            sendNotification(Utils.getContext(), notifyTitle, notifyContent, pi);
            // Runs after posting, so an exception while posting skips the report.
            reportPageViewCard(activity);
        } catch (Exception e) {
            LePlayLog.w(TAG,e);
        }
    }
}
