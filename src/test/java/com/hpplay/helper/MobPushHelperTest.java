/*
 * Drives the push helper's intent parser with two payloads and reads back the shared data cache: a
 * view-page rule stores the content id under the page name and the tab under the page name plus
 * "_tabId", while an unknown rule stores nothing.
 */
package com.hpplay.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.hpplay.common.DataCacheUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MobPushHelperTest {

    /**
     * A push that opens a page keeps its content id under the page and its tab under
     * "page_tabId"; a payload of another rule keeps nothing.
     */
    @Test
    public void pushIntentCachesThePageItOpens() {
        Intent intent = new Intent(Intent.ACTION_MAIN)
                .putExtra("rule", MobPushHelper.APP_RULE_VIEW_PAGE)
                .putExtra("page", "video")
                .putExtra("contentId", "c42")
                .putExtra("tabId", "t7")
                .putExtra("channelId", "ch1");
        // The call returns nothing checked here; its effects are read back from the DataCacheUtil
        // singleton below.
        MobPushHelper.Companion.getInstance().parsePushIntent("test", intent);

        DataCacheUtil cache = DataCacheUtil.getInstance();
        assertEquals("c42", cache.strCache.get("video"));
        assertEquals("t7", cache.getCacheDataByKey("video_tabId", String.class));

        Intent other = new Intent(Intent.ACTION_MAIN)
                .putExtra("rule", "unknown_rule")
                .putExtra("page", "mine")
                .putExtra("contentId", "c1");
        MobPushHelper.Companion.getInstance().parsePushIntent("test", other);
        // The first payload never wrote this key, so a null here shows that the unknown rule
        // stored nothing.
        assertNull(cache.strCache.get("mine"));
    }
}
