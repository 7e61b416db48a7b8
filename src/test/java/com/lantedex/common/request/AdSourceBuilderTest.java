/*
 * Builds a strategy unit with two waterfall sources that share level 1 and runs it through
 * AdSourceBuilder.buildAdSources. It then checks that the server config made from each built
 * source carries the unit's values.
 */
package com.lantedex.common.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lantedex.api.custom.UMTAdnServerConfig;
import com.lantedex.api.init.UMTInitConfig;
import com.lantedex.base.bean.AdBean;
import com.lantedex.base.bean.AdConfigHolder;
import com.lantedex.base.bean.AdRequestBean;
import com.lantedex.base.nano.AdConfig3;
import com.lantedex.common.config.InitConfigStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * A strategy with two waterfall sources on one level: each source's server config carries the
 * level time and the unit's timeout, not only the first one's.
 */
@RunWith(RobolectricTestRunner.class)
public class AdSourceBuilderTest {

    private static AdConfig3.AdSlots.AdUnit.AdUnitEvent source(String name) {
        AdConfig3.AdSlots.AdUnit.AdUnitEvent event = new AdConfig3.AdSlots.AdUnit.AdUnitEvent();
        event.name = name;
        event.count = 2;
        event.status = 1;
        event.value = name + "-slot";
        AdConfig3.AdSlots.AdCreative creative = new AdConfig3.AdSlots.AdCreative();
        creative.html = name;
        // The key joins the current app id with the source name, so this reads
        // InitConfigStore.initConfig and needs setInitConfig to have run first, as the test does
        // before making any source.
        AdConfigHolder.creatives.put(InitConfigStore.initConfig.appId + name, creative);
        return event;
    }

    @Test
    public void everySourceOfALevelGetsTheLevelParams() {
        InitConfigStore.setInitConfig(new UMTInitConfig.Builder().setAppId("level-app").build());
        AdConfig3.AdSlots.AdUnit unit = new AdConfig3.AdSlots.AdUnit();
        unit.height = 3000;
        unit.refreshRate = 1000;
        unit.expiresAt = 50;
        unit.events = new AdConfig3.AdSlots.AdUnit.AdUnitEvent[]{source("first"), source("second")};
        AdRequestBean bean = new AdRequestBean("request");
        bean.adBean = new AdBean();
        bean.adBean.unit = unit;

        // The test expects null back, then reads the built waterfall from the bean; status 1 on
        // both sources puts them at level 1.
        assertNull(AdSourceBuilder.buildAdSources(bean));

        List<AdnRequestItem> sources = bean.waterfall.levels.get(1).sources;
        assertEquals(2, sources.size());
        for (AdnRequestItem item : sources) {
            UMTAdnServerConfig config = AdnRequestItem.toServerConfig(item);
            // The source's slot value is the assertion message, so a failure names which source
            // lacks the unit's refresh rate (1000) or expiry value (50).
            assertEquals(item.strategy.value, 1000, config.getTolerateTimeOut());
            assertEquals(item.strategy.value, 50, config.getBidFloorPrice());
        }
    }
}
