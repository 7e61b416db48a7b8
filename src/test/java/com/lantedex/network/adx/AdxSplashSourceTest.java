/*
 * Runs a splash load through the SDK with two networks registered only by id, so the SDK's own
 * init managers and adapters serve them rather than test stubs. After waiting for a result, it
 * checks which init manager is held for each id and that the ADX manager's config got the app id.
 * It also checks that the error lists one entry per source, each with its slot id and the code its
 * network reported.
 */
package com.lantedex.network.adx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.test.core.app.ApplicationProvider;

import com.lantedex.UMTSDK;
import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.bean.AdnErrorInfo;
import com.lantedex.api.bean.UMTErrorInfo;
import com.lantedex.api.bean.UMTSplashAd;
import com.lantedex.api.bean.UMTSplashAdListener;
import com.lantedex.api.init.UMTInitCallBack;
import com.lantedex.api.init.UMTInitConfig;
import com.lantedex.base.adapter.AdapterHolder;
import com.lantedex.base.bean.AdBean;
import com.lantedex.base.bean.AdConfigHolder;
import com.lantedex.base.nano.AdConfig3;
import com.lantedex.common.config.InitConfigStore;
import com.lantedex.constant.AdapterRegistry;
import com.lantedex.constant.ErrorConstant;
import com.lantedex.network.gromore.GMInitManager;
import com.zaltelio.core.api.UMNAdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * A splash slot whose strategy names the mediation's own network ADX (id 1) on the first level and
 * GroMore (id 5) on the second: each is started through its init manager (ADX's inits its SDK with
 * the app's id) and asked through its splash adapter in turn; both answer no fill, so the listener's
 * onError gets no-fill with each network's own error.
 */
@RunWith(RobolectricTestRunner.class)
public class AdxSplashSourceTest {

    /**
     * Same polling as in the stubbed waterfall test, with a 30-second limit because the SDK's own
     * network adapters answer here.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /**
     * No vendor or adapter class is set, so the creative's id (1 for ADX, 5 for GroMore) is what
     * picks the network; it is stored under app id plus name and handed to AdapterRegistry.
     */
    private static void network(String name, long id) {
        AdConfig3.AdSlots.AdCreative creative = new AdConfig3.AdSlots.AdCreative();
        creative.sizeBytes = id;
        creative.format = 1;
        creative.html = name;
        creative.mimeType = "app-" + name;
        AdConfigHolder.creatives.put(InitConfigStore.initConfig.appId + name, creative);
        AdapterRegistry.registerAdapter(creative);
    }

    /**
     * Both sources share count, type and the preset eCPM in timestamp; status gives the level, and
     * value the network slot id that comes back in each network error.
     */
    private static AdConfig3.AdSlots.AdUnit.AdUnitEvent source(String name, int level, String adnSlotId) {
        AdConfig3.AdSlots.AdUnit.AdUnitEvent event = new AdConfig3.AdSlots.AdUnit.AdUnitEvent();
        event.name = name;
        event.count = 2;
        event.status = level;
        event.value = adnSlotId;
        event.type = 1;
        event.timestamp = 100;
        return event;
    }

    @Test
    public void adxThenGroMoreAreAskedAndTheirNoFillEndsInOnError() throws Exception {
        UMTSDK.setInitConfig(ApplicationProvider.getApplicationContext(),
                new UMTInitConfig.Builder().setAppId("adx-app").build());
        UMTSDK.init(new UMTInitCallBack() {
            @Override
            public void onSucc() {
            }

            @Override
            public void onFail(int code, String message) {
            }
        });
        await(UMTSDK::isInit);

        // Registered after init has finished, since network() reads the app id from the config set
        // at the start.
        network("adx", 1);
        network("gromore", 5);
        AdConfig3.AdSlots.AdUnit unit = new AdConfig3.AdSlots.AdUnit();
        unit.height = 3000;
        unit.refreshRate = 1000;
        unit.weight = 3600;
        unit.events = new AdConfig3.AdSlots.AdUnit.AdUnitEvent[]{
                source("adx", 1, "adx-splash-slot"), source("gromore", 2, "gm-splash-slot")};
        AdBean slot = new AdBean();
        slot.adType = 1;
        slot.key = "adx-slot";
        slot.unit = unit;
        slot.timestamp = System.currentTimeMillis();
        AdConfigHolder.adBeans.put(slot.key, slot);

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
        // Either callback ends the wait; the assertions below expect the error one.
        await(() -> loaded[0] != null || error[0] != null);

        // AdapterHolder.adapters maps each network id to the init manager started for it.
        assertTrue(AdapterHolder.adapters.get(1L) instanceof AdxInitManager);
        assertTrue(AdapterHolder.adapters.get(5L) instanceof GMInitManager);
        // The ADX SDK's manager must hold the same app id the mediation was set up with.
        assertEquals("adx-app", UMNAdManager.getInstance().mConfig.appId);
        assertNull(loaded[0]);
        assertNotNull(error[0]);
        // TOTAL_REQUEST_FILA is compared by its code string, the form the listener's error
        // carries.
        assertEquals(ErrorConstant.TOTAL_REQUEST_FILA.getCodeString(), error[0].getCode());
        List<String> adnErrors = new ArrayList<>();
        for (AdnErrorInfo adnError : error[0].getAdnErrorList()) {
            adnErrors.add(adnError.getAdnSlotId() + " " + adnError.getCode());
        }
        // The codes are compared as each network reported them, and the expected order follows the
        // levels: ADX on level 1, then GroMore on level 2.
        assertEquals(List.of("adx-splash-slot 40020", "gm-splash-slot 20001"), adnErrors);
    }
}
