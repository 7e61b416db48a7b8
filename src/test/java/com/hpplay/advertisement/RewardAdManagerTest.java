package com.hpplay.advertisement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bytedance.sdk.commonsdk.biz.proguard.ad.AdSdkInitializer;
import com.lantedex.constant.ServerUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * The reward ad (as H5Activity asks RewardAdManager for it) runs through the mediation: the
 * manager inits the ad SDK, the slot's config request fails (the strategy server points at a closed
 * port on this machine), and the manager's listeners hear STATE_LOAD_FAILED with no reward.
 */
// Its own sandbox (native graphics): the app's static ActivityLifecycle stays bound to the first
// Application of a sandbox, which BaseApplicationStartTest expects to be its own.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class RewardAdManagerTest {

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    @Test
    public void failedLoadTellsListenersLoadFailedWithoutReward() throws Exception {
        int closedPort;
        try (ServerSocket probe = new ServerSocket(0)) {
            closedPort = probe.getLocalPort();
        }
        ServerUrls.configHost = "http://127.0.0.1:" + closedPort;

        RewardAdManager manager = RewardAdManager.getInstance();
        await(() -> AdSdkInitializer.initialized);
        List<Integer> states = new CopyOnWriteArrayList<>();
        manager.addListener(states::add);
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();

        manager.loadAd(activity, true);
        await(() -> !states.isEmpty());

        assertEquals(List.of(RewardAdManager.STATE_LOAD_FAILED), states);
        assertFalse(manager.isRewarded());
        assertFalse(manager.playing);
        manager.releaseAdForActivity(activity);
        controller.destroy();
    }
}
