/*
 * Checks two static helpers. WDirectChannelManager.chooseChannels takes a channel-to-load map and
 * the current channel and returns a channel pair or null. WDirectUtils.getWifiChannelByFreq maps a
 * frequency in MHz to a Wi-Fi channel number.
 */
package com.hpplay.component.wifidirect.channel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

public class WDirectChannelManagerTest {

    @Test
    public void crowdedChannelMovesToTheQuietestOfItsBand() {
        Map<Integer, Integer> load = new HashMap<>();
        load.put(6, 5);
        load.put(1, 2);
        load.put(11, 1);
        // From channel 6 (load 5), channel 11 (load 1, the lowest) fills both slots; already on
        // 11, no move is offered, so the result is null.
        assertArrayEquals(new int[]{11, 11}, WDirectChannelManager.chooseChannels(load, 6));
        assertNull(WDirectChannelManager.chooseChannels(load, 11));
        load.put(149, 3);
        // From 149, the second slot is expected to be 36, a channel with no entry in the map.
        assertEquals(36, WDirectChannelManager.chooseChannels(load, 149)[1]);
    }

    @Test
    public void channelsComeFromFrequencies() {
        assertEquals(1, WDirectUtils.getWifiChannelByFreq(2412));
        assertEquals(14, WDirectUtils.getWifiChannelByFreq(2484));
        assertEquals(149, WDirectUtils.getWifiChannelByFreq(5745));
        // 900 MHz lies outside the mapped bands and gives 0.
        assertEquals(0, WDirectUtils.getWifiChannelByFreq(900));
    }
}
