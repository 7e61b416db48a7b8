/*
 * Builds one ongoing media-control notification and keeps it in fields, with a collapsed and an
 * expanded layout whose buttons start NotificationRemoteService with an "operation" extra naming
 * the command. initNotification must run first: on Android O and later it creates the channel,
 * then it inflates both RemoteViews, wires the fixed buttons and builds the Notification. The
 * update methods then change those same RemoteViews and repost under notification_id, so each
 * change builds on the earlier ones. setFilmName changes the views without reposting, so its text
 * appears with the next update call.
 */
package com.hpplay.dongle.utils;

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

public class NotificationUtil {
    /**
     * Every notify call here uses this ID, so each update replaces the notification already shown
     * instead of adding another.
     */
    public static final int notification_id = 100;
    private Context mContext;
    private NotificationManager manager;
    /**
     * Set only by initNotification and changed in place afterwards; the update methods and
     * setFilmName dereference it and the RemoteViews, so they must not run before
     * initNotification.
     */
    private Notification notification;
    private RemoteViews largeRemoteViews;
    private RemoteViews smallRemoteViews;
    private static final String channel_id = "channel_id";
    private static final String channel_name = "channel_name";
    private final static String TAG = "NotificationUtil";

    /**
     * Each button's Intent carries one of these in its "operation" extra, which is how the
     * receiving service tells the buttons apart.
     */
    public final static int PLAY_RESUME = 10000;
    public final static int PLAY_PAUSE = 10001;
    public final static int ADD_VOLUME = 10002;
    public final static int DEC_VOLUME = 10003;
    public final static int PLAY_STOP = 10004;
    public final static int FAST_FORWARD = 10005;
    public final static int FAST_REWIND = 1006;


    /**
     * Only keeps the context and the NotificationManager; no views or notification exist until
     * initNotification runs.
     */
    public NotificationUtil(Context context) {
        this.mContext = context;
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }


    /**
     * Returns the built notification but does not post it; the update methods post it later
     * through manager.notify.
     */
    public Notification initNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Registering a channel whose ID already exists does not create a second channel, so
            // calling initNotification again is harmless on this step.
            NotificationChannel notificationChannel = new NotificationChannel(channel_id, channel_name, NotificationManager.IMPORTANCE_MIN);
            if (manager != null) {
                manager.createNotificationChannel(notificationChannel);
            }
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, channel_id);
        largeRemoteViews = new RemoteViews(mContext.getPackageName(), R.layout.large_notification_controller);
        smallRemoteViews = new RemoteViews(mContext.getPackageName(), R.layout.small_notification_controller);

        // These helpers attach click intents to the two views inflated just above, so they must
        // run after those assignments; the play/pause button is wired in updatePlayState instead.
        addVolume();
        decVolume();
        stopPlay();
        fastForward();
        fastRewind();
        // setOngoing, together with FLAG_NO_CLEAR below, keeps the notification in place when
        // notifications are cleared; the big view is used when expanded and the small one when
        // collapsed.
        builder.setAutoCancel(false)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setCustomBigContentView(largeRemoteViews)
                .setContent(smallRemoteViews)
                //是否可滑动删除
                .setOngoing(true)
                .setSmallIcon(R.mipmap.app_launcher)
                .setCategory(String.valueOf(2))
                .setVisibility(Notification.VISIBILITY_PUBLIC);

        notification = builder.build();
        //新建Notification时，默认是可以左右滑动删除
        notification.flags |= Notification.FLAG_NO_CLEAR;
        return notification;
    }


    /**
     * The bar's maximum is fixed at 100, so progress is read as a percentage, for example 40 fills
     * 40 percent; assigning bigContentView and reposting with the same ID is what updates the
     * visible notification.
     */
    public void updatePlayProgress(int progress) {
        largeRemoteViews.setProgressBar(R.id.sb_play_progress, 100, progress,false);
        notification.bigContentView = largeRemoteViews;
        manager.notify(notification_id, notification);
    }

    /**
     * Same 0 to 100 scale and repost as the play progress, applied only to the expanded layout's
     * volume bar.
     */
    public void updateVolumeProgress(int volume) {
        largeRemoteViews.setProgressBar(R.id.volume_progress, 100, volume,false);
        notification.bigContentView = largeRemoteViews;
        manager.notify(notification_id, notification);
    }

    /**
     * The icon shows the action a tap will take: while playing it shows pause and the Intent sends
     * PLAY_PAUSE, while paused it shows play and sends PLAY_RESUME.
     */
    public void updatePlayState(boolean isPlay) {
        LePlayLog.i(TAG, "play state= " + isPlay);
        if (isPlay) {
            smallRemoteViews.setImageViewResource(R.id.iv_play_state, R.mipmap.pause);
            largeRemoteViews.setImageViewResource(R.id.iv_play_state, R.mipmap.pause);
        } else {
            smallRemoteViews.setImageViewResource(R.id.iv_play_state, R.mipmap.play);
            largeRemoteViews.setImageViewResource(R.id.iv_play_state, R.mipmap.play);
        }

        Intent intent = new Intent(mContext, NotificationRemoteService.class);
        if (isPlay) {
            intent.putExtra("operation", PLAY_PAUSE);
        } else {
            intent.putExtra("operation", PLAY_RESUME);
        }
        // All button Intents target the same service and differ only in extras, which
        // PendingIntent matching ignores, so request codes 0 to 5 keep them apart;
        // FLAG_UPDATE_CURRENT replaces the extra on each toggle.
        PendingIntent pendingIntent = PendingIntent.getService(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        smallRemoteViews.setOnClickPendingIntent(R.id.iv_play_state, pendingIntent);
        largeRemoteViews.setOnClickPendingIntent(R.id.iv_play_state, pendingIntent);
        notification.bigContentView = largeRemoteViews;
        notification.contentView = smallRemoteViews;
        manager.notify(notification_id, notification);
    }

    /**
     * Below Android O the context must be a Service, because it is cast to one to stop foreground
     * mode; on O and later, deleting the channel removes its notifications.
     */
    public void cancelNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.deleteNotificationChannel(channel_id);
        } else {
            ((Service) mContext).stopForeground(true);
        }
    }

    /**
     * Prefixes the localized playing string to the path, so "a.mp4" shows as that string followed
     * by "a.mp4"; nothing is reposted here.
     */
    public void setFilmName(String path) {
        StringBuilder filmName = new StringBuilder(mContext.getResources().getString(R.string.playing));
        filmName.append(path);
        smallRemoteViews.setTextViewText(R.id.tv_film_name, filmName.toString());
        largeRemoteViews.setTextViewText(R.id.tv_film_name, filmName.toString());
    }

    /**
     * Volume controls are wired on the expanded layout only, so the collapsed layout gets no
     * volume clicks from this class.
     */
    private void addVolume() {
        Intent intent = new Intent(mContext, NotificationRemoteService.class);
        intent.putExtra("operation", ADD_VOLUME);
        PendingIntent pendingIntent = PendingIntent.getService(mContext, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        largeRemoteViews.setOnClickPendingIntent(R.id.iv_add_volume, pendingIntent);
    }

    private void decVolume() {
        Intent intent = new Intent(mContext, NotificationRemoteService.class);
        intent.putExtra("operation", DEC_VOLUME);
        PendingIntent pendingIntent = PendingIntent.getService(mContext, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        largeRemoteViews.setOnClickPendingIntent(R.id.iv_dec_volume, pendingIntent);
    }

    /**
     * Stop is wired on both layouts, so it works collapsed as well as expanded.
     */
    private void stopPlay() {
        Intent intent = new Intent(mContext, NotificationRemoteService.class);
        intent.putExtra("operation", PLAY_STOP);
        PendingIntent pendingIntent = PendingIntent.getService(mContext, 3, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        smallRemoteViews.setOnClickPendingIntent(R.id.iv_stop, pendingIntent);
        largeRemoteViews.setOnClickPendingIntent(R.id.iv_stop, pendingIntent);
    }

    private void fastForward() {
        Intent intent = new Intent(mContext, NotificationRemoteService.class);
        intent.putExtra("operation", FAST_FORWARD);
        PendingIntent pendingIntent = PendingIntent.getService(mContext, 4, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        smallRemoteViews.setOnClickPendingIntent(R.id.iv_fast_forward, pendingIntent);
        largeRemoteViews.setOnClickPendingIntent(R.id.iv_fast_forward, pendingIntent);
    }

    private void fastRewind() {
        Intent intent = new Intent(mContext, NotificationRemoteService.class);
        intent.putExtra("operation", FAST_REWIND);
        PendingIntent pendingIntent = PendingIntent.getService(mContext, 5, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        smallRemoteViews.setOnClickPendingIntent(R.id.iv_fast_rewind, pendingIntent);
        largeRemoteViews.setOnClickPendingIntent(R.id.iv_fast_rewind, pendingIntent);
    }
}
