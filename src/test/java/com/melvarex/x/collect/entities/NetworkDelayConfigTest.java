/*
 * Checks under Robolectric that setNetworkTypes replaces whatever network types a config was built
 * with, so getNetworkTypes returns exactly the new list, in the same order.
 */
package com.melvarex.x.collect.entities;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkDelayConfigTest {

    @Test
    public void settingNetworkTypesReplacesTheStoredOnes() {
        NetworkDelayConfig config = new NetworkDelayConfig(0, "1;;4", 3, 1000L, "");
        config.setNetworkTypes(Arrays.asList(2, 3));
        assertEquals(Arrays.asList(2, 3), config.getNetworkTypes());
    }
}
