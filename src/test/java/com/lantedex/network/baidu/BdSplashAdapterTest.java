/*
 * Builds a Baidu splash adapter around an empty request item and loads it. It then takes the
 * interaction listener the adapter handed to the Baidu SplashAd out of private fields and plays
 * the skip-then-dismissed pair of callbacks on it directly. A counting event listener checks that
 * the pair yields one dismissal and that the adapter's dismiss type is 2, the value the test
 * expects for a skip.
 */
package com.lantedex.network.baidu;

import static org.junit.Assert.assertEquals;

import androidx.test.core.app.ApplicationProvider;

import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.lantedex.api.custom.UMTAdnServerConfig;
import com.lantedex.base.bean.AdError2;
import com.lantedex.base.nano.AdConfig3;
import com.lantedex.common.interfaces.IAdnBridge;
import com.lantedex.common.request.AdnRequestItem;
import com.lantedex.splash.common.SplashEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/**
 * A skipped Baidu splash, which the SDK follows with its dismissed callback, is reported dismissed
 * once, as a skip.
 */
@RunWith(RobolectricTestRunner.class)
public class BdSplashAdapterTest {

    /**
     * getDeclaredField looks only at the runtime class itself, not its superclasses, so each name
     * must be declared on that exact class.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void aSkipIsDismissedOnce() throws Exception {
        // The empty source event and creative give a request item that holds no network settings.
        AdnRequestItem item = new AdnRequestItem(new AdConfig3.AdSlots.AdUnit.AdUnitEvent());
        item.adSource = new AdConfig3.AdSlots.AdCreative();
        BdSplashAdapter adapter = new BdSplashAdapter();
        final int[] dismissed = new int[1];
        adapter.devEventListener = new SplashEventListener() {
            @Override
            public void onAdShowError(IAdnBridge adnBridge, AdError2 error2) {
            }

            @Override
            public void onAdShow(IAdnBridge adnBridge) {
            }

            @Override
            public void onAdClick(IAdnBridge adnBridge) {
            }

            @Override
            public void onAdDismiss(IAdnBridge adnBridge) {
                dismissed[0]++;
            }
        };
        // A null ad config is passed; the load is needed here only to create the SplashAd and its
        // listener.
        adapter.load(ApplicationProvider.getApplicationContext(), null, new UMTAdnServerConfig(item));
        SplashInteractionListener listener = (SplashInteractionListener) field((SplashAd) field(adapter, "splashAD"), "listener");

        listener.onAdSkip();
        listener.onAdDismissed();

        assertEquals(1, dismissed[0]);
        assertEquals(2, adapter.getDismissType());
    }
}
