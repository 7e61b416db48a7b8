package com.jaltalor.platform.flavor.projection.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;

import com.jaltalor.platform.JaltalorPlatform;
import com.jaltalor.platform.R;
import com.jaltalor.platform.flavor.projection.XMProjectionHelper;
import com.jaltalor.platform.flavor.projection.handle.XMProjectionHandle;
import com.jaltalor.platform.player.audio.core.local.LocalAudioPlayer;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.sdk.XmlyTrack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
// The manifest's BaseApplication waits on the casting SDK's LelinkSourceSDK.
@Config(application = android.app.Application.class)
public class ProjectionMusicPlayerActivityTest {

    /** The host's projection handle, as the host sets one: it keeps what it was asked to cast. */
    public static class HostHandle implements XMProjectionHandle {
        static XmlyTrack played;

        @Override
        public String getProjectionName() {
            return "";
        }

        @Override
        public void play(XmlyTrack track, long position) {
            played = track;
        }

        @Override
        public void pause() {
        }

        @Override
        public void seekTo(long position) {
        }

        @Override
        public void login(Activity activity) {
        }

        @Override
        public void logout(Activity activity) {
        }

        @Override
        public void closeProjection() {
        }
    }

    /** On the player page, the first-use hint's "try" button casts the playing track through the host's handle. */
    @Test
    public void hintCastsThePlayingTrack() {
        Application app = (Application) RuntimeEnvironment.getApplication();
        JaltalorPlatform.init(app, "id", "secret", "token");
        XMProjectionHelper.setProjectionHandleClass(HostHandle.class);
        Playable track = new Playable();
        track.setId("501");
        track.setTitle("第一集");
        track.setAlbumId("77");
        track.setUrl("http://localhost/501.m4a");
        LocalAudioPlayer.getInstance(app).play(Collections.singletonList(track), 0, 1, null);

        ProjectionMusicPlayerActivity activity = Robolectric.buildActivity(ProjectionMusicPlayerActivity.class).setup().get();
        activity.findViewById(R.id.tv_hint_projection_try).performClick();

        assertEquals("http://localhost/501.m4a", HostHandle.played.getUrl());
        assertEquals(501, HostHandle.played.getTrackId());
        assertNull(activity.findViewById(R.id.tv_hint_projection_try));
    }
}
