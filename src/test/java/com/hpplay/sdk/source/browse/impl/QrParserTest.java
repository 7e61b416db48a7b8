/*
 * Feeds QR links to QrParser and collects each listener callback as a code and receiver pair. A
 * link with ip, port and uid must succeed once, yielding a receiver with both channels that is
 * online. findSame must match that receiver in a browsed list by uid. Links without receiver
 * details must fail with no receiver.
 */
package com.hpplay.sdk.source.browse.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.hpplay.sdk.source.browse.api.IParceResultListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.sdk.source.browse.model.BrowseDevice;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A receiver's QR link becomes the receiver: its LAN channel from ip and port, its cloud channel
 * from uid; a link that names no receiver fails; a receiver already browsed is found again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class QrParserTest {

    /**
     * Each callback is stored as {result code, receiver}, so the tests can check both the number
     * of answers and their content.
     */
    private final List<Object[]> results = new ArrayList<>();
    private final IParceResultListener listener = new IParceResultListener() {
        @Override
        public void onParceResult(int resultCode, LelinkServiceInfo info) {
            results.add(new Object[]{resultCode, info});
        }
    };

    @Test
    public void linkWithAddressAndUidGivesBothChannels() {
        // ip and lelinkport give the LAN channel and u gives the cloud channel; a becomes the app
        // id and n becomes the name after URL decoding.
        QrParser.parse("https://cast-link.example/qr?u=tv-42&a=10086&n=Living%20Room&ip=127.0.0.1&lelinkport=52266", listener);

        // The parse answers within the call, and only once.
        assertEquals(1, results.size());
        assertEquals(IParceResultListener.PARCE_SUCCESS, results.get(0)[0]);
        LelinkServiceInfo info = (LelinkServiceInfo) results.get(0)[1];
        assertEquals("tv-42", info.getUid());
        assertEquals("Living Room", info.getName());
        assertEquals("127.0.0.1", info.getIp());
        assertEquals(52266, info.getPort());
        assertEquals(10086, info.getAppId());
        assertTrue(info.getBrowserInfos().containsKey(BrowseDevice.TYPE_LELINK));
        assertTrue(info.getBrowserInfos().containsKey(BrowseDevice.TYPE_IM));
        assertTrue(info.isOnLine());

        List<LelinkServiceInfo> browsed = new ArrayList<>();
        browsed.add(new LelinkServiceInfo("other", "Bedroom"));
        LelinkServiceInfo same = new LelinkServiceInfo("tv-42", "TV");
        browsed.add(same);
        // Matching is by uid: the entry named "TV" is returned even though the parsed name is
        // "Living Room", and it is that same browsed instance.
        assertSame(same, QrParser.findSame(info, browsed));
    }

    @Test
    public void linkWithoutReceiverFails() {
        // One link has none of the receiver parameters, and the other is not a link at all; each
        // must give exactly one failure with a null receiver.
        QrParser.parse("https://cast-link.example/download?channel=7", listener);
        QrParser.parse("no link at all", listener);

        assertEquals(2, results.size());
        for (Object[] result : results) {
            assertEquals(IParceResultListener.PARCE_FAIL, result[0]);
            assertNull(result[1]);
        }
    }
}
