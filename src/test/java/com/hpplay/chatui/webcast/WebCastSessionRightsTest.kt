/*
 * Drives WebCastSession through the MirrorController2 interface after attaching it to the
 * application context and connecting it. Starting a cast of an address must leave it active and
 * mirroring. applyResolutionRight then sets and lifts the resolution lock, and release clears
 * active, mirroring and lock together.
 */
package com.hpplay.chatui.webcast

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.bytedance.sdk.commonsdk.biz.proguard.castrights.MirrorController2
import com.bytedance.sdk.commonsdk.biz.proguard.webcast.WebCastTrack
import com.hpplay.chatui.cast.MirrorResolution
import com.hpplay.common.util.Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The web cast session under the rights controller: the resolution lock follows the right. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WebCastSessionRightsTest {

    @Test
    fun resolutionLockFollowsTheRightAndReleaseEndsTheCast() {
        // Typed as the interface, so the rights calls below go through the controller contract
        // rather than the session object.
        val session: MirrorController2 = WebCastSession
        // the cast goes through the casting SDK, which reads the context that the app's Application sets
        Utils.setApplicationContext(ApplicationProvider.getApplicationContext())
        WebCastSession.attach(ApplicationProvider.getApplicationContext())
        WebCastSession.connect()
        assertTrue(WebCastSession.startCast("https://example.org/v", "v", null))
        assertTrue(session.isActive.value && session.isMirroring)
        // A fresh cast reports portrait: displayModeOf maps the session's isLandscape value to
        // that name.
        assertEquals("portrait", WebCastTrack.displayModeOf(WebCastSession.isLandscape().value))

        // With the right withdrawn and forceLockNow set, the lock takes effect at once and shows
        // in both isLocked and lockedFlow; granting the right lifts it.
        session.applyResolutionRight(canSwitch = false, forceLockNow = true, lockTo = MirrorResolution.P720)
        assertTrue(session.isLocked && session.lockedFlow.value)
        session.applyResolutionRight(canSwitch = true)
        assertFalse(session.isLocked)

        // Withdrawn again without forcing, then released; release must end the cast regardless of
        // that right.
        session.applyResolutionRight(canSwitch = false)
        session.release()
        assertFalse(session.isActive.value || session.isMirroring || session.isLocked)
    }
}
