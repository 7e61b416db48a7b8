package com.hpplay.chatui.home

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.bytedance.sdk.commonsdk.biz.proguard.aiconfig.AppConfigFetcher
import com.bytedance.sdk.commonsdk.biz.proguard.composables.LegacyDiscovery
import com.hpplay.appserver.AppServer
import com.hpplay.common.manager.ServerAddress
import java.nio.file.Paths
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowChoreographer

/**
 * Push-to-talk on the home, against the app's server and the speech cloud stand-in. A class of its own: the
 * overlay's waveform animates for ever, so its frames are paused to the test's clock steps, which holds only for the
 * first home of the process.
 */
@RunWith(RobolectricTestRunner::class)
class VoicePushToTalkTest {
    private val roots = ArrayList<ViewRootForTest>()
    private lateinit var server: AppServer

    @Before
    fun start() {
        ViewRootForTest.onViewCreatedCallback = { roots.add(it) }
        server = AppServer.start(Paths.get(AppServer.DATA_DIR))
        System.setProperty(ServerAddress.PROPERTY, server.url())
    }

    @After
    fun stop() {
        ViewRootForTest.onViewCreatedCallback = null
        System.clearProperty(ServerAddress.PROPERTY)
        server.stop()
    }

    /** Holding the voice button streams the microphone to recognition; the words heard on release ask for their feature, unless slid up to cancel. */
    @Test
    fun pushToTalkSendsTheRecognisedCommand() {
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource { // the microphone: silence, in real time
            override fun readInByteArray(audioData: ByteArray, offset: Int, size: Int, blocking: Boolean): Int {
                if (!blocking) return 0
                Thread.sleep(50)
                return size
            }
        })
        Robolectric.buildActivity(ChatUiActivity::class.java).setup().use {
            await(100) { AppConfigFetcher.isFinished && nodes().any { it.tag() == "home__btn__voice" } }
            // frames come only as the clock is stepped, and in small steps the 1.5 s wait for the last words outlasts the server
            ShadowChoreographer.setPaused(true)

            // slid up before the release: cancelled, nothing is asked for
            touch(MotionEvent.ACTION_DOWN)
            await(10) { server.dashScope.asrTasks().any { it["audioBytes"].asLong > 0 } && "正在聆听…" in texts() }
            touch(MotionEvent.ACTION_MOVE, -400f)
            await(10) { "松手取消发送" in texts() }
            touch(MotionEvent.ACTION_UP, -400f)
            repeat(200) { idle(10) }
            assertTrue(server.dashScope.asrTasks().size == 1 && LegacyDiscovery.getPendingRequest() == null)

            server.dashScope.hear("帮我做文档") // what the audio says, as recognition hears it ("做文档" for "投文档")
            touch(MotionEvent.ACTION_DOWN)
            await(10) { server.dashScope.asrTasks().size == 2 && server.dashScope.asrTasks()[1]["audioBytes"].asLong > 0 && "正在聆听…" in texts() }
            touch(MotionEvent.ACTION_UP)
            await(10) { LegacyDiscovery.getPendingRequest()?.featureId == "file_cast" }
            val task = server.dashScope.asrTasks()[1]
            assertEquals("paraformer-realtime-v2", task["model"].asString) // the model of the server's AI config
            assertTrue(task["parameters"].asJsonObject["phrase_list"].asJsonArray.any { it.asString == "投文档" })
            val titles = setOf("选一台电视", "换一台电视", "没有搜索到可投屏的设备") // no TV yet: the device sheet asks for one
            await(10) { texts().any { it in titles } }
        }
    }

    /** A press (down), move or release (up) at the middle of the home's voice button, dy pixels below it. */
    private fun touch(action: Int, dy: Float = 0f) {
        val root = roots.first { r -> r.view.isAttachedToWindow && all(r.semanticsOwner.rootSemanticsNode).any { it.tag() == "home__btn__voice" } }
        val center = all(root.semanticsOwner.rootSemanticsNode).first { it.tag() == "home__btn__voice" }.boundsInRoot.center
        val now = SystemClock.uptimeMillis()
        root.view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, center.x, center.y + dy, 0))
        idle(10)
    }

    private fun texts() = nodes().mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() }

    private fun nodes(): List<SemanticsNode> =
        roots.filter { it.view.isAttachedToWindow }.flatMap { all(it.semanticsOwner.rootSemanticsNode) }

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }

    private fun SemanticsNode.tag() = config.getOrNull(SemanticsProperties.TestTag)

    private fun idle(stepMs: Long) {
        Snapshot.sendApplyNotifications()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs))
    }

    private fun await(stepMs: Long, done: () -> Boolean) {
        repeat(600) {
            idle(stepMs)
            if (done()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }
}
