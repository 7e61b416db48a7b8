package com.hpplay.happycast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.hpplay.chatui.home.ChatUiActivity;
import com.hpplay.chatui.home.LegacyAuth;
import com.hpplay.common.AppConfig;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.event.LeboEvent;
import com.hpplay.event.ParseQrCodeEvent;
import com.hpplay.tvreceiver.TvReceiver;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.robolectric.Robolectric;

/** Steps the tests share: the page an activity opened, waiting on the main looper for a condition or a value, a dongle's code scanned. */
public final class PageSteps {

    private PageSteps() {
    }

    /** The page the activity opened last, checked to be the given one and registered. */
    public static Intent started(Activity from, Class<?> page) {
        return checked(from, shadowOf(from).getNextStartedActivity(), page);
    }

    /** The page the app opened last (from outside an activity), checked to be the given one and registered. */
    public static Intent started(Application app, Class<?> page) {
        return checked(app, shadowOf(app).getNextStartedActivity(), page);
    }

    private static Intent checked(Context from, Intent intent, Class<?> page) {
        assertEquals(page.getName(), intent.getComponent().getClassName());
        assertNotNull(page.getName() + " is in the manifest", from.getPackageManager().resolveActivity(intent, 0));
        return intent;
    }

    /** Runs the main looper until the condition holds (30 s at most). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        await((Supplier<Boolean>) () -> condition.getAsBoolean() ? true : null);
    }

    /** Runs the main looper until the value is there, not null (30 s at most), and hands it back. */
    public static <T> T await(Supplier<T> value) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        T result;
        while ((result = value.get()) == null) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        return result;
    }

    /** The dongle's QR code (the receiver stand-in's) scanned on the home, logged in: the app connects to it. */
    public static void scanned(TvReceiver dongle) throws Exception {
        AppConfig.init();
        LegacyAuth.INSTANCE.markLoggedIn();
        Robolectric.buildActivity(ChatUiActivity.class).setup();
        LeboEvent.getDefault().post(new ParseQrCodeEvent(dongle.dongleCode()));
        await(() -> SDKManager.getInstance().getOnConnectServiceInfo() != null);
    }
}
