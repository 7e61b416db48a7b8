/*
 * A JDK HttpServer on a free loopback port answers /api/ad with whatever the answer field holds
 * and records the decoded query. start() points ServerAddress's system property at that server
 * before PtgAdSdk.init, and stop() clears the property and shuts the server down. load() runs the
 * loader on a fresh slot and pumps the main looper until the listener stores an ad or an error.
 * The interstitial test instead registers an ad and a listener with InteractionMessageHandler
 * under the ad's hash code, then starts the activity with that code.
 */
package com.torvalia.ptgapi.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.hpplay.common.manager.ServerAddress;
import com.sun.net.httpserver.HttpServer;
import com.torvalia.adsdk.lib.PtgAdSdk;
import com.torvalia.adsdk.lib.helper.core.InteractionManager;
import com.torvalia.adsdk.lib.interf.PtgInteractionAd;
import com.torvalia.adsdk.lib.model.Ad;
import com.torvalia.adsdk.lib.model.InterstitialConfig;
import com.torvalia.adsdk.lib.core.SdkConfig;
import com.torvalia.adsdk.lib.interf.PtgNativeExpressAd;
import com.torvalia.adsdk.lib.model.AdError;
import com.torvalia.adsdk.lib.model.AdSlotImp;
import com.torvalia.adsdk.lib.provider.PtgAdNative;
import com.torvalia.ptgapi.R;
import com.torvalia.ptgapi.activity.PtgInteractionActivity;
import com.torvalia.ptgapi.component.interaction.InteractionMessageHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
 * A feed ad is asked of the ad API (which the server setting points at a local server): an answer
 * with an ad becomes an express ad of the slot's price, any other answer the no-ad error. The
 * interstitial page shows a handed-over ad only with its image.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PtgNativeExpressAdLoaderTest {
    private HttpServer server;
    /**
     * answer and query are volatile because the server's handler thread reads answer and writes
     * query, while the test thread does the opposite.
     */
    private volatile String answer;
    private volatile String query;

    @Before
    public void start() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/ad", exchange -> {
            // The query is decoded so the assertions can match plain key=value text.
            query = URLDecoder.decode(exchange.getRequestURI().getRawQuery(), "UTF-8");
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            // The length sent is the byte count of the UTF-8 answer, not its char count, so the
            // body has a fixed, correct length.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // The property is set before the SDK is initialised, so everything after this line
        // addresses the local server.
        System.setProperty(ServerAddress.PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        SdkConfig config = new SdkConfig();
        // Vendor id m1 is what the first test expects to see as mid=m1 in the query.
        config.setVendorId("m1");
        PtgAdSdk.init(RuntimeEnvironment.getApplication(), config);
    }

    @After
    public void stop() {
        System.clearProperty(ServerAddress.PROPERTY);
        server.stop(0);
    }

    private Object load() throws InterruptedException {
        // A one-element array lets the anonymous listener hand its result out. The first callback
        // fills it, which ends the wait loop.
        final Object[] result = new Object[1];
        AdSlotImp slot = new AdSlotImp();
        slot.setPtgSlotID("slot-7");
        slot.setDeviceInfo(SdkConfig.deviceInfo);
        new PtgNativeExpressAdLoader().loadNativeExpressAd(RuntimeEnvironment.getApplication(), slot,
                new PtgAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(AdError error) {
                        result[0] = error;
                    }

                    @Override
                    public void onNativeExpressAdLoad(PtgNativeExpressAd ad) {
                        result[0] = ad;
                    }
                });
        // Each pass idles the main looper and sleeps 10 ms, until a result arrives or 30 s pass. A
        // timeout returns null, which fails the instanceof checks.
        long end = System.currentTimeMillis() + 30000;
        while (result[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result[0];
    }

    @Test
    public void anAnsweredAdBecomesAnExpressAdAndAnyOtherAnswerTheError() throws Exception {
        // code 0 with one entry in ad is the filled answer, and request_id r1 comes back as the
        // ad's id.
        answer = "{\"code\":0,\"request_id\":\"r1\",\"ad\":[{\"title\":\"Tea\",\"src\":\"http://img/1.png\","
                + "\"style\":\"3\",\"action\":1,\"price\":150}]}";
        Object loaded = load();
        // The loaded object is used as the assertion message, so a failure shows whatever error
        // came back.
        assertTrue(String.valueOf(loaded), loaded instanceof PtgNativeExpressAd);
        PtgNativeExpressAd ad = (PtgNativeExpressAd) loaded;
        assertEquals("Tea", ad.getAdvertData().getTitle());
        assertTrue(ad.isReady());
        assertEquals("r1", ad.getAdId());
        assertNotNull(query);
        // The test never sets stype=8, so it comes from the loader itself. msi carries the slot id
        // and mid the vendor id.
        assertTrue(query, query.contains("msi=slot-7") && query.contains("stype=8") && query.contains("mid=m1"));

        // A nonzero code with no ad array must give an AdError carrying that same code and the
        // ptgapi consumer type.
        answer = "{\"code\":20001,\"msg\":\"no fill\"}";
        Object failed = load();
        assertTrue(String.valueOf(failed), failed instanceof AdError);
        assertEquals(20001, ((AdError) failed).getErrorCode());
        assertEquals("ptgapi", ((AdError) failed).getConsumerType());
    }

    /**
     * The interstitial page, started directly (nothing built calls PtgInteractionActivity.startActivity): its ad's
     * image is not to be had (the local server has none), so the page reports a render error to the ad's listener and
     * closes.
     */
    @Test
    public void anInterstitialWhoseImageFailsReportsARenderErrorAndCloses() throws Exception {
        Ad ad = new Ad();
        ad.setTitle("Tea");
        // .invalid is a reserved top-level domain, so the image fetch cannot succeed.
        ad.setSrc("https://ptgapi.invalid/none.png");
        // The bean hash code is both the key under which the handler keeps the ad and its
        // listener, and the extra that tells the activity which ad to show.
        String code = ad.beanHashCode();
        final AdError[] error = new AdError[1];
        // The ad and listener are registered before the activity is built, because the page looks
        // them up by code during setup.
        InteractionMessageHandler.getInstance().setAdvertData(code, new InterstitialConfig(), ad, new AdSlotImp());
        InteractionMessageHandler.getInstance().registerRewardInteractionListener(code, new PtgInteractionAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdDismiss() {
            }

            @Override
            public void onAdShow() {
            }

            @Override
            public void onRenderError(AdError e) {
                error[0] = e;
            }
        });
        PtgInteractionActivity page = Robolectric.buildActivity(PtgInteractionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PtgInteractionActivity.class)
                        .putExtra(InteractionManager.ADVERT_HASH_CODE_KEY, code)).setup().get();
        // The loop waits for onRenderError, which follows the failed image load, under the same 30
        // s bound as load().
        long end = System.currentTimeMillis() + 30000;
        while (error[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The title is bound from the ad even though its image never loads.
        assertEquals("Tea", ((TextView) page.findViewById(R.id.ptgAdvertTitleTv)).getText().toString());
        assertEquals(50009, error[0].getConsumerErrCode());
        assertTrue(page.isFinishing());
    }
}
