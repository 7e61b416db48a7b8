/*
 * Checks that a ChannelNotifier given a builder and an empty extras Bundle still posts the
 * notification once postNotification runs. The check reads Robolectric's shadow
 * NotificationManager.
 */
package com.mob.pushsdk.notification;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseNotifierTest {

    @Test
    public void reshowingANotificationWithoutAMessagePostsItBlank() {
        Context context = RuntimeEnvironment.getApplication();
        NotifierHelper.ChannelNotifier notifier = new NotifierHelper.ChannelNotifier(context);
        Notification.Builder builder = new Notification.Builder(context, "mobpush_notify")
                .setSmallIcon(android.R.drawable.ic_dialog_info).setContentTitle("title");
        // The empty Bundle carries no message. The tag "tag" and id 7 given here are the key the
        // assertion later looks the notification up by.
        notifier.buildNotification("tag", 7, builder, new Bundle());

        notifier.postNotification();

        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // The shadow returns null when nothing was posted under this tag and id, so a non-null
        // result proves the post happened.
        assertNotNull(shadowOf(manager).getNotification("tag", 7));
    }
}
