/*
 * Chooses a notifier by OS level and forwards every CastSetup call to it: ChannelNotifier on API
 * 26 and above, LegacyNotifier below. getInstance lazily creates one shared instance with
 * double-checked locking. The two subclasses share the same postNotification, which restores the
 * original flags so the user can clear the notification, and both post the new pinned notification
 * inside applyBundleConfig. They differ only in applyDefaults and in how applyBundleConfig
 * prepares the builder.
 */
package com.mob.pushsdk.notification;

import android.app.Notification;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.mob.pushsdk.core.ChannelManager;
import com.mob.pushsdk.notification.base.NotifyClearListener;
import com.mob.pushsdk.utils.Validator;

public class NotifierHelper implements CastSetup {
    private CastSetup delegate;
    private static NotifierHelper instance;

    public NotifierHelper(Context context) {
        initDelegate(context);
    }

    /**
     * Only the first call's context is used; later calls return the existing instance and ignore
     * their argument.
     */
    public static NotifierHelper getInstance(Context context) {
        if (Validator.isEmpty(instance)) {
            synchronized (NotifierHelper.class) {
                if (Validator.isEmpty(instance)) {
                    instance = new NotifierHelper(context);
                }
            }
        }
        return instance;
    }


    private void initDelegate(Context context) {
        // The delegate is always set here, so the null checks below only matter if this assignment
        // changes.
        if (Build.VERSION.SDK_INT >= 26) {
            delegate = new ChannelNotifier(context);
        } else {
            delegate = new LegacyNotifier(context);
        }
    }

    @Override
    public String getNotifyTag() {
        if (delegate != null) {
            return delegate.getNotifyTag();
        }
        return null;
    }

    @Override
    public void show(String tag, int id, Notification.Builder builder, Bundle extras) {
        if (delegate != null) {
            delegate.show(tag, id, builder, extras);
        }
    }

    @Override
    public void setCallback(NotifyClearListener callback) {
        if (delegate != null) {
            delegate.setCallback(callback);
        }
    }

    @Override
    public void registerActions(int[] dynamicActions) {
        if (delegate != null) {
            delegate.registerActions(dynamicActions);
        }
    }


    public static final class ChannelNotifier extends BaseNotifier {

        public ChannelNotifier(Context context) {
            super(context);
        }

        @Override
        protected void postNotification() {
            // The refresh alarm is cancelled so it does not pin the plain copy again, and the
            // original flags make it clearable.
            notification = buildBlankNotification();
            if (Validator.isNotEmpty(notification)) {
                cancelNextRefresh();
                notification.flags = notifyFlags;
                notificationManager.notify(notifyTag, notifyId, notification);
            }
        }

        @Override
        protected void applyDefaults() {
            if (Build.VERSION.SDK_INT >= 26) {
                // Runs after applyBundleConfig has already posted, so the channel id mainly
                // affects later refresh builds from this builder.
                builder.setChannelId(ChannelManager.getInstance().getChannelId());
            }
        }

        @Override
        protected void applyBundleConfig(String tag, int id, Notification.Builder builder, Bundle extras) {
            super.applyBundleConfig(tag, id, builder, extras);
            // An empty key leaves the builder ungrouped.
            setGroupKey(builder, "");
            notification = buildNotification(tag, id, builder, extras);
            // Posts the pinned notification under the new tag and id.
            notificationManager.notify(tag, id, notification);
        }
    }

    public static final class LegacyNotifier extends BaseNotifier {

        public LegacyNotifier(Context context) {
            super(context);
        }

        @Override
        protected void postNotification() {
            notification = buildBlankNotification();
            if (Validator.isNotEmpty(notification)) {
                cancelNextRefresh();
                notification.flags = notifyFlags;
                notificationManager.notify(notifyTag, notifyId, notification);
            }
        }

        @Override
        protected void applyDefaults() {
            // These silencing calls run after the notification was posted, so they only change the
            // builder that later refreshes use.
            builder.setVibrate(null);
            builder.setVibrate(new long[]{0L});
            builder.setSound(null);
            builder.setLights(0, 0, 0);
            builder.setDefaults(8);
        }

        @Override
        protected void applyBundleConfig(String tag, int id, Notification.Builder builder, Bundle extras) {
            super.applyBundleConfig(tag, id, builder, extras);
            // On these older levels priority sets the notification's place in the shade; here it
            // is applied before the pinned notification is built.
            builder.setPriority(Notification.PRIORITY_MAX);
            notification = buildNotification(tag, id, builder, extras);
            notificationManager.notify(tag, id, notification);

        }
    }

}
