/*
 * Invokes SelectDeviceTask inside runBlocking for a run of titles on one platform, then reads
 * VideoHistoryRepository back to check order, deduplication and the cap.
 */
package com.hpplay.chatui.videocast

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.bytedance.sdk.commonsdk.biz.proguard.guidance.VideoHistoryRepository
import com.bytedance.sdk.commonsdk.biz.proguard.video.ModelItem
import com.bytedance.sdk.commonsdk.biz.proguard.video.PlatformInfo
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Choosing a title on a platform records it in the video history: newest first, one entry each, 30 kept. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VideoHistoryRecordTest {

    @Test
    fun choosingAgainMovesTheTitleToTheFrontAndTheOldestFallsOff() = runBlocking {
        // The repository needs the application context before any task writes to it.
        VideoHistoryRepository.setContext(ApplicationProvider.getApplicationContext())
        val tencent = PlatformInfo("tencent", "腾讯视频", "txvideo://play")
        // Titles t0 to t30 make 31 entries, one over the cap, so t0 is the one dropped, leaving t1
        // to t30 with t30 first.
        repeat(31) { SelectDeviceTask(ModelItem(title = "t$it", poster = ""), tencent)() }
        // Choosing t5 again must move it to the front without a second copy; the size stays at 30
        // and t0 stays gone.
        SelectDeviceTask(ModelItem(title = "t5", poster = ""), tencent)()

        val history = VideoHistoryRepository.fetchAll()
        assertEquals(30, history.size)
        assertEquals("t5", history.first().title)
        assertEquals("腾讯视频", history.first().platform)
        assertEquals(1, history.count { it.title == "t5" })
        assertFalse(history.any { it.title == "t0" })
    }
}
