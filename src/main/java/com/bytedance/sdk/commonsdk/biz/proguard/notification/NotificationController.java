/*
 * Builds and refreshes an ongoing media-control notification whose small and large custom layouts
 * send button taps to NotificationRemoteService as intents carrying an "operation" code.
 * buildNotification must run before any update, because it creates the channel on Android O and
 * later, inflates both RemoteViews, wires the volume, stop and seek buttons, and produces the
 * Notification that the update methods change. Each update writes into the shared RemoteViews. The
 * progress, volume and play-state updates then reattach the views and repost under NOTIFY_ID,
 * while updateFilmName only changes the views, so its text appears on the next repost.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.dongle.R;
import com.hpplay.dongle.controller.NotificationRemoteService;

public class NotificationController {
    private static final String TAG = "NotificationUtil";
    private NotificationManager notificationManager;
    private Context context;
    /**
     * Both views are created in buildNotification and shared by every bind and update method; the
     * volume buttons and both progress bars exist only in the large one.
     */
    private RemoteViews largeRemoteViews;
    private RemoteViews smallRemoteViews;

    /**
     * Every update reposts under this id, so each repost replaces the same notification.
     */
    public static final int NOTIFY_ID = 100;
    /**
     * Codes put into the "operation" extra of the service intent, one per button action.
     */
    public static final int OPERATION_PLAY = 10000;
    public static final int OPERATION_PAUSE = 10001;
    public static final int OPERATION_VOLUME_UP = 10002;
    public static final int OPERATION_VOLUME_DOWN = 10003;
    public static final int OPERATION_STOP = 10004;
    public static final int OPERATION_FAST_FORWARD = 10005;
    public static final int OPERATION_FAST_REWIND = 1006;
    /**
     * Used both to create the channel and to delete it in removeNotification.
     */
    private static final String CHANNEL_ID = "channel_id";
    private static final String CHANNEL_NAME = "channel_name";
    /**
     * The last built notification; the update methods change and repost it.
     */
    private Notification notification;

    /**
     * The context must be a Service for the pre-O branch of removeNotification, which casts it.
     */
    public NotificationController(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Each button gets its own request code (0 play state, 1 volume up, 2 down, 3 stop, 4 forward,
     * 5 rewind). The intents differ only in their extras, so with a shared code
     * FLAG_UPDATE_CURRENT would merge them into one, and the last extras would win.
     */
    private void bindVolumeUpAction() {
        Intent serviceIntent = new Intent(context, NotificationRemoteService.class);
        serviceIntent.putExtra("operation", OPERATION_VOLUME_UP);
        PendingIntent pendingIntent = PendingIntent.getService(context, 1, serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        largeRemoteViews.setOnClickPendingIntent(R.id.iv_add_volume, pendingIntent);
    }

    private void bindVolumeDownAction() {
        Intent serviceIntent = new Intent(context, NotificationRemoteService.class);
        serviceIntent.putExtra("operation", OPERATION_VOLUME_DOWN);
        PendingIntent pendingIntent = PendingIntent.getService(context, 2, serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        largeRemoteViews.setOnClickPendingIntent(R.id.iv_dec_volume, pendingIntent);
    }

    /**
     * The seek and stop buttons appear in both layouts, so one PendingIntent is bound to each
     * view.
     */
    private void bindFastForwardAction() {
        Intent serviceIntent = new Intent(context, NotificationRemoteService.class);
        serviceIntent.putExtra("operation", OPERATION_FAST_FORWARD);
        PendingIntent pendingIntent = PendingIntent.getService(context, 4, serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        smallRemoteViews.setOnClickPendingIntent(R.id.iv_fast_forward, pendingIntent);
        largeRemoteViews.setOnClickPendingIntent(R.id.iv_fast_forward, pendingIntent);
    }

    private void bindFastRewindAction() {
        Intent serviceIntent = new Intent(context, NotificationRemoteService.class);
        serviceIntent.putExtra("operation", OPERATION_FAST_REWIND);
        PendingIntent pendingIntent = PendingIntent.getService(context, 5, serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        smallRemoteViews.setOnClickPendingIntent(R.id.iv_fast_rewind, pendingIntent);
        largeRemoteViews.setOnClickPendingIntent(R.id.iv_fast_rewind, pendingIntent);
    }

    private void bindStopAction() {
        Intent serviceIntent = new Intent(context, NotificationRemoteService.class);
        serviceIntent.putExtra("operation", OPERATION_STOP);
        PendingIntent pendingIntent = PendingIntent.getService(context, 3, serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        smallRemoteViews.setOnClickPendingIntent(R.id.iv_stop, pendingIntent);
        largeRemoteViews.setOnClickPendingIntent(R.id.iv_stop, pendingIntent);
    }

    /**
     * On O and later, deleting the channel also cancels its notifications; earlier versions stop
     * the foreground state and remove the notification instead.
     */
    public void removeNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.deleteNotificationChannel(CHANNEL_ID);
        } else {
            ((Service) context).stopForeground(true);
        }
    }

    public Notification buildNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // IMPORTANCE_MIN governs display on O and later; the builder's PRIORITY_MAX takes
            // effect only on older versions, which have no channels.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_MIN);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        // Fresh views replace any earlier ones on each call, so text, icons and bindings set
        // before are lost and must be applied again.
        largeRemoteViews = new RemoteViews(context.getPackageName(), R.layout.large_notification_controller);
        smallRemoteViews = new RemoteViews(context.getPackageName(), R.layout.small_notification_controller);
        // The binds must follow the inflation above, since they write into these views.
        bindVolumeUpAction();
        bindVolumeDownAction();
        bindStopAction();
        bindFastForwardAction();
        bindFastRewindAction();
        builder.setAutoCancel(false).setPriority(NotificationCompat.PRIORITY_MAX).setCustomBigContentView(largeRemoteViews)
                .setContent(smallRemoteViews).setOngoing(true).setSmallIcon(R.mipmap.app_launcher)
                .setCategory(String.valueOf(2)).setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        notification = builder.build();
        // FLAG_NO_CLEAR stops a clear-all action from removing the notification, on top of
        // setOngoing.
        notification.flags |= Notification.FLAG_NO_CLEAR;
        return notification;
    }

    public void updateFilmName(String filmName) {
        // The name is appended straight after the localized playing prefix, with no separator
        // added.
        StringBuilder sb = new StringBuilder(context.getResources().getString(R.string.playing));
        sb.append(filmName);
        // Nothing is reposted here, so the new text shows only after the next notify call.
        smallRemoteViews.setTextViewText(R.id.tv_film_name, sb.toString());
        largeRemoteViews.setTextViewText(R.id.tv_film_name, sb.toString());
    }

    public void updateProgress(int currentProgress) {
        // The maximum is fixed at 100, so the value is read as a percentage; for example, 42 fills
        // 42 of 100.
        largeRemoteViews.setProgressBar(R.id.sb_play_progress, 100, currentProgress, false);
        // The large view is reassigned before notify so the repost carries the updated view.
        notification.bigContentView = largeRemoteViews;
        notificationManager.notify(NOTIFY_ID, notification);
    }

    public void updatePlayState(boolean isPlaying) {
        LePlayLog.i(TAG, "play state= " + isPlaying);
        // The icon shows what a tap will do: pause while playing, play while paused.
        if (isPlaying) {
            smallRemoteViews.setImageViewResource(R.id.iv_play_state, R.mipmap.pause);
            largeRemoteViews.setImageViewResource(R.id.iv_play_state, R.mipmap.pause);
        } else {
            smallRemoteViews.setImageViewResource(R.id.iv_play_state, R.mipmap.play);
            largeRemoteViews.setImageViewResource(R.id.iv_play_state, R.mipmap.play);
        }
        Intent serviceIntent = new Intent(context, NotificationRemoteService.class);
        // The operation matches the icon, so a tap while playing sends OPERATION_PAUSE.
        if (isPlaying) {
            serviceIntent.putExtra("operation", OPERATION_PAUSE);
        } else {
            serviceIntent.putExtra("operation", OPERATION_PLAY);
        }
        // FLAG_UPDATE_CURRENT swaps the extras of this request-code-0 intent in place when the
        // state flips.
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        smallRemoteViews.setOnClickPendingIntent(R.id.iv_play_state, pendingIntent);
        largeRemoteViews.setOnClickPendingIntent(R.id.iv_play_state, pendingIntent);
        notification.bigContentView = largeRemoteViews;
        // Both views are reattached because the play button sits in both layouts.
        notification.contentView = smallRemoteViews;
        notificationManager.notify(NOTIFY_ID, notification);
    }

    public void updateVolumeProgress(int volumeProgress) {
        // Uses the same 0 to 100 scale as playback progress, on the volume bar that only the large
        // view has.
        largeRemoteViews.setProgressBar(R.id.volume_progress, 100, volumeProgress, false);
        notification.bigContentView = largeRemoteViews;
        notificationManager.notify(NOTIFY_ID, notification);
    }
}
