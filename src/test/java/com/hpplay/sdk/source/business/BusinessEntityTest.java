/*
 * Calls startPlay twice on the shared BusinessEntity, first for a video and then for a mirror. The
 * first controller must be stopped and the second still running, and the two casts must have
 * different ids. The entity's last play info must then be the mirror's, and stopPlay must stop the
 * last controller.
 */
package com.hpplay.sdk.source.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.hpplay.sdk.source.api.LelinkPlayerInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Each cast gets its own cast id; starting a cast stops the one before, and the last cast's
 * parameters are what the app reads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BusinessEntityTest {

    @Test
    public void newCastStopsThePreviousOne() {
        LelinkPlayerInfo video = new LelinkPlayerInfo();
        video.setType(LelinkPlayerInfo.TYPE_VIDEO);
        video.setUrl("http://127.0.0.1/a.mp4");
        // BusinessEntity is a singleton, so whatever state it holds carries over between tests in
        // the same process.
        PlayController first = BusinessEntity.getInstance().startPlay(video);

        LelinkPlayerInfo mirror = new LelinkPlayerInfo();
        mirror.setType(LelinkPlayerInfo.TYPE_MIRROR);
        // Starting the mirror while the video is current must stop the video's controller.
        PlayController second = BusinessEntity.getInstance().startPlay(mirror);

        assertTrue(first.isStopped);
        assertFalse(second.isStopped);
        // The video's info is kept as it was, with cast type 1 and its URL, while the last play
        // info is the mirror's, with cast type 2.
        assertEquals(1, first.getPlayInfo().castType);
        assertEquals("http://127.0.0.1/a.mp4", first.getPlayInfo().getUrl());
        assertEquals(2, BusinessEntity.getInstance().getLastPlayInfo().castType);
        assertNotEquals(first.getPlayInfo().urlID, second.getPlayInfo().urlID);

        // stopPlay acts on the most recent controller, the mirror's.
        BusinessEntity.getInstance().stopPlay();
        assertTrue(BusinessEntity.getInstance().getLastPlayController().isStopped);
    }
}
