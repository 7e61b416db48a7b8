/*
 * Runs one splash load end to end through the SDK with two stub networks, one answering no fill
 * and one filling its cache. Each stub records the slot id from its server config in the static
 * loads list, which is how the test sees the order the sources were asked in. The test inits the
 * SDK and waits for it, then registers the networks and the slot. It then loads and pumps the main
 * looper until the listener gets an ad or an error.
 */
package com.lantedex.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.test.core.app.ApplicationProvider;

import com.lantedex.UMTSDK;
import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.UMTCustomInitManager;
import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.bean.UMTErrorInfo;
import com.lantedex.api.bean.UMTSplashAd;
import com.lantedex.api.bean.UMTSplashAdListener;
import com.lantedex.api.custom.UMTAdnServerConfig;
import com.lantedex.api.custom.UMTCustomInitConfig;
import com.lantedex.api.init.UMTInitCallBack;
import com.lantedex.api.init.UMTInitConfig;
import com.lantedex.base.bean.AdBean;
import com.lantedex.base.bean.AdConfigHolder;
import com.lantedex.base.nano.AdConfig3;
import com.lantedex.common.config.InitConfigStore;
import com.lantedex.constant.AdapterRegistry;
import com.lantedex.splash.api.UMTCustomSplashAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A splash slot whose strategy has two waterfall levels: the sources are asked level by level,
 * lowest level first (whatever their order in the strategy), and a no-ad on the first level hands
 * on to the next, whose ad is delivered.
 */
@RunWith(RobolectricTestRunner.class)
public class WaterfallOrderTest {
    /**
     * Static because the SDK creates the adapters itself from their class names, so they have no
     * other way to reach the test; the copy-on-write list keeps adds from any thread visible to
     * the final assertion.
     */
    static final List<String> loads = new CopyOnWriteArrayList<>();

    /**
     * Named as each network's vendor class; it reports init success at once, so network startup
     * never holds up the load.
     */
    public static class TestInitManager extends UMTCustomInitManager {
        @Override
        public void initAdn(Context context, UMTCustomInitConfig initConfig) {
            callInitSuccess();
        }

        @Override
        public String getAdnSDKVersion() {
            return "1";
        }
    }

    /**
     * Shared load path for both stubs: record the slot id, then let the subclass answer through
     * the base adapter's callbacks; show and destroy do nothing because the test only loads.
     */
    public abstract static class RecordingAdapter extends UMTCustomSplashAdapter {
        @Override
        public void load(Context context, UMTAdConfig adConfig, UMTAdnServerConfig serverConfig) {
            loads.add(serverConfig.getAdnSlotId());
            answer();
        }

        abstract void answer();

        @Override
        public void show(ViewGroup viewGroup) {
        }

        @Override
        public void destroy() {
        }
    }

    public static class NoFillAdapter extends RecordingAdapter {
        @Override
        void answer() {
            callLoadFail("40020", "no ad");
        }

        @Override
        public AdnReadyStatus isReady() {
            return AdnReadyStatus.ADN_NOT_READY;
        }
    }

    /**
     * Answers every load with a cache success and reports itself ready, so its level can deliver
     * the ad.
     */
    public static class FillAdapter extends RecordingAdapter {
        @Override
        void answer() {
            callAdCacheSucc();
        }

        @Override
        public AdnReadyStatus isReady() {
            return AdnReadyStatus.ADN_READY;
        }
    }

    /**
     * status carries the waterfall level and value the network slot id the adapters record.
     */
    private static AdConfig3.AdSlots.AdUnit.AdUnitEvent source(String name, int level, String adnSlotId) {
        AdConfig3.AdSlots.AdUnit.AdUnitEvent event = new AdConfig3.AdSlots.AdUnit.AdUnitEvent();
        event.name = name;
        event.count = 2;
        event.status = level;
        event.value = adnSlotId;
        event.type = 1;
        // A waterfall source's preset eCPM; the bidding round after the waterfall takes the
        // highest price above 0.
        event.timestamp = 100;
        return event;
    }

    /**
     * Registers a network by putting its id, the init manager as vendor and the adapter class name
     * into a creative. The creative is stored under app id plus name, where sources of that name
     * find it, and is also passed to AdapterRegistry.
     */
    private static void network(String name, long id, Class<?> adapter) {
        AdConfig3.AdSlots.AdCreative creative = new AdConfig3.AdSlots.AdCreative();
        creative.sizeBytes = id;
        creative.format = 2;
        creative.vendor = TestInitManager.class.getName();
        creative.html = name;
        creative.mimeType = "app-" + name;
        creative.videoUrl = adapter.getName();
        AdConfigHolder.creatives.put(InitConfigStore.initConfig.appId + name, creative);
        AdapterRegistry.registerAdapter(creative);
    }

    /**
     * Polls for up to ten seconds and fails with "timed out" after that. Each round runs pending
     * main-looper tasks, which Robolectric does not run on its own, then sleeps 20 ms so work on
     * other threads can go on.
     */
    private static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    @Test
    public void levelsAreAskedLowestFirstAndTheNextLevelFills() throws Exception {
        UMTSDK.setInitConfig(ApplicationProvider.getApplicationContext(),
                new UMTInitConfig.Builder().setAppId("waterfall-app").build());
        UMTSDK.init(new UMTInitCallBack() {
            @Override
            public void onSucc() {
            }

            @Override
            public void onFail(int code, String message) {
            }
        });
        // Networks and slot are registered only after init has finished, and network() reads the
        // app id set just above.
        await(UMTSDK::isInit);

        network("late", 901, FillAdapter.class);
        network("early", 902, NoFillAdapter.class);
        AdConfig3.AdSlots.AdUnit unit = new AdConfig3.AdSlots.AdUnit();
        unit.height = 3000;
        unit.refreshRate = 1000;
        unit.weight = 3600;
        unit.events = new AdConfig3.AdSlots.AdUnit.AdUnitEvent[]{
                source("late", 2, "level-2-slot"), source("early", 1, "level-1-slot")};
        AdBean slot = new AdBean();
        slot.adType = 1;
        slot.key = "waterfall-slot";
        slot.unit = unit;
        slot.timestamp = System.currentTimeMillis();
        // The loader finds the slot under this key, which the ad config below passes as its slot
        // id.
        AdConfigHolder.adBeans.put(slot.key, slot);

        // One-element arrays let the anonymous listener store results the test reads after
        // waiting.
        final UMTSplashAd[] loaded = new UMTSplashAd[1];
        final UMTErrorInfo[] error = new UMTErrorInfo[1];
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UMTSDK.createAdLoader().loadSplashAd(activity, new UMTAdConfig.Builder().setSlotId(slot.key).build(),
                new UMTSplashAdListener() {
                    @Override
                    public void onError(UMTErrorInfo errorInfo) {
                        error[0] = errorInfo;
                    }

                    @Override
                    public void onAdLoaded(UMTSplashAd splashAd) {
                        loaded[0] = splashAd;
                    }

                    @Override
                    public void onAdShow(UMTSplashAd splashAd) {
                    }

                    @Override
                    public void onAdClick(UMTSplashAd splashAd) {
                    }

                    @Override
                    public void onAdDismiss(UMTSplashAd splashAd) {
                    }

                    @Override
                    public void onShowError(UMTErrorInfo errorInfo) {
                    }
                });
        await(() -> loaded[0] != null || error[0] != null);

        assertEquals(List.of("level-1-slot", "level-2-slot"), loads);
        // The error's text is the assertion message, so a failed load shows why.
        assertNull(error[0] == null ? null : error[0].toString(), error[0]);
        assertNotNull(loaded[0]);
    }
}
