/*
 * Checks the mirror card on the home while a mirror to a local TvReceiver is running: its settings
 * sheet writes rotation and frame rate to preferences and the mirror manager, and its record chips
 * start, pause, resume and stop the casting SDK's screen recording. mirrorToTv links to the
 * receiver by a QR link, connects, and asks the home for the cast feature; each test runs it
 * first. click and clickText invoke semantics actions directly, then idle once. await polls
 * against a 30-second real-time deadline, because connecting and capturing run on threads outside
 * the main looper.
 */
package com.hpplay.chatui.home

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.bytedance.sdk.commonsdk.biz.proguard.cast3.ScreenRecordUtil2
import com.bytedance.sdk.commonsdk.biz.proguard.composables.HomeFeatureMenu
import com.bytedance.sdk.commonsdk.biz.proguard.composables.LegacyDiscovery
import com.hpplay.appserver.AppServer
import com.hpplay.chatui.cast.LelinkMirrorManager
import com.hpplay.common.AppConfig
import com.hpplay.common.feature.FeatureOperation
import com.hpplay.common.feature.FeatureRequest
import com.hpplay.common.listeners.ServiceInfoParseListener
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.manager.ServerAddress
import com.hpplay.common.util.SpUtils
import com.hpplay.component.screencapture.CapturePermissionActivity
import com.hpplay.component.screencapture.ScreenCaptureService
import com.hpplay.sdk.source.api.LelinkSourceSDK
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo
import com.hpplay.sdk.source.protocol.CaptureBridge
import com.hpplay.tvreceiver.TvReceiver
import java.io.File
import java.nio.file.Paths
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** On the AI-chat home, the mirror card's "更多设置" sheet sets the running mirror, its chips record it. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.hpplay.chatui.cast"]) // own sandbox: the mirror session is process-wide
class MirrorSettingsFromHomeTest {
    /**
     * View roots Compose creates in the test, filled by the callback set in start; nodes() keeps
     * only attached ones.
     */
    private val roots = ArrayList<ViewRootForTest>()
    private lateinit var server: AppServer
    private lateinit var tv: TvReceiver

    /**
     * The dispatcher reset, server, receiver, config and login are all set up before any activity
     * is built, so the home opens already pointed at them.
     */
    @Before
    fun start() {
        (AndroidUiDispatcher::class.java.getMethod("access\$getCurrentThread\$cp").invoke(null) as ThreadLocal<*>).remove()
        ViewRootForTest.onViewCreatedCallback = { roots.add(it) }
        server = AppServer.start(Paths.get(AppServer.DATA_DIR))
        System.setProperty(ServerAddress.PROPERTY, server.url())
        // A receiver named "Living Room"; its host and port go into the QR link in mirrorToTv.
        tv = TvReceiver.start("Living Room")
        AppConfig.init()
        LegacyAuth.markLoggedIn()
    }

    @After
    fun stop() {
        // Undoes start's hooks, then shuts down the server and the receiver.
        ViewRootForTest.onViewCreatedCallback = null
        System.clearProperty(ServerAddress.PROPERTY)
        server.stop()
        tv.close()
    }

    /** While mirroring, the card's settings sheet: 90° rotation and 60 fps reach the casting SDK's mirror settings. */
    @Test
    fun settingsSheetOfTheMirrorCardSetsTheMirror() {
        Robolectric.buildActivity(ChatUiActivity::class.java).setup().use {
            mirrorToTv()
            // A mirror to a TV offers recording on the card (the record chips drive the screen recorder)
            assertTrue(nodes().any { it.tag() == "mirror_cast_card__btn__record_start" })

            // The sheet opens asynchronously, so the test waits for its close button before
            // clicking options inside it.
            clickText("更多设置")
            await { nodes().any { it.tag() == "mirror_more_settings__btn__close" } }
            clickText("90°")
            clickText("60 帧")
            // The defaults passed to getInt (0 and 30) differ from the expected values, so each
            // assertion fails if nothing was stored.
            assertEquals(90, SpUtils.getInt("mirrorRotation", 0))
            assertEquals(90, LelinkMirrorManager.rotation.value)
            assertEquals(60, SpUtils.getInt("mirror_fps", 30))
            assertEquals(60, LelinkMirrorManager.fps.value)
        }
    }

    /** While mirroring, the card's record chip records the mirrored screen (the capture consent granted), its pause chip pauses and resumes it; "结束" stops it. */
    @Test
    @Config(instrumentedPackages = ["com.bytedance.sdk.commonsdk.biz.proguard.cast3"]) // own sandbox: the recorder is process-wide
    fun recordChipOfTheMirrorCardRecordsTheMirror() {
        Robolectric.buildActivity(ChatUiActivity::class.java).setup().use { controller ->
            val app = shadowOf(controller.get().application)
            // Granted before mirroring starts, so the recorder can take audio without a permission
            // prompt.
            app.grantPermissions(Manifest.permission.RECORD_AUDIO)
            mirrorToTv()
            var consent: Intent? = null
            // nextStartedActivity removes each intent it returns, so polling pops started
            // activities one by one until the capture consent page comes up; also keeps the last
            // one popped.
            await { (app.nextStartedActivity?.also { consent = it })?.component?.className == CapturePermissionActivity::class.java.name }
            val page = Robolectric.buildActivity(CapturePermissionActivity::class.java, consent).setup().get()
            // Answers the consent page's own request with RESULT_OK, standing for the user
            // accepting the screen capture.
            shadowOf(page).receiveResult(shadowOf(page).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent())
            var service: Intent? = null
            await { (app.nextStartedService?.also { service = it })?.component?.className == ScreenCaptureService::class.java.name }
            // The service is started from the intent the app sent, with start id 1, just as the
            // system would after consent.
            Robolectric.buildService(ScreenCaptureService::class.java, service).create().startCommand(0, 1)
            // Recording is only tried once capture runs, as the record chip records the mirrored
            // screen.
            await { CaptureBridge.getInstance().isCapturing }

            click("mirror_cast_card__btn__record_start")
            await { nodes().any { it.tag() == "mirror_cast_card__btn__record_stop" } }
            assertTrue(LelinkSourceSDK.getInstance().isScreenRecording)
            // the pause chip pauses the recorder and, now "继续", resumes it
            click("mirror_cast_card__btn__record_pause_toggle")
            // One condition covers both the SDK's state and the chip's label, since the label
            // follows the state only after recomposition.
            await { LelinkSourceSDK.getInstance().isScreenRecordPaused && chipText("mirror_cast_card__btn__record_pause_toggle") == "继续" }
            click("mirror_cast_card__btn__record_pause_toggle")
            await { !LelinkSourceSDK.getInstance().isScreenRecordPaused && chipText("mirror_cast_card__btn__record_pause_toggle") == "暂停" }
            click("mirror_cast_card__btn__record_stop")
            await { nodes().any { it.tag() == "mirror_cast_card__btn__record_start" } }
            assertFalse(LelinkSourceSDK.getInstance().isScreenRecording)
            // the capture engine's recorder made the card's file (empty here: Robolectric's capture draws no frames)
            assertTrue(File(ScreenRecordUtil2.getVideoFilePath(controller.get())).isFile)
        }
    }

    /** The phone connects to the TV by its QR link and the home mirrors to it (the mirror card shows). */
    private fun mirrorToTv() {
        // Filled from the parse callback on the SDK's thread; a null result leaves it null and the
        // wait below times out.
        var found: LelinkServiceInfo? = null
        SDKManager.getInstance().castByQRCode("https://cast-link.example/qr?u=tv-1&n=Living%20Room&ip=" + tv.host +
            "&lelinkport=" + tv.port, object : ServiceInfoParseListener() {
                override fun onParseResult(code: Int, info: LelinkServiceInfo?) { found = info }
            })
        await { found != null }
        // Connecting to the parsed receiver is what makes connectedDeviceFlow non-null, which the
        // next wait checks.
        SDKManager.getInstance().connect(found, 1)
        await { LegacyDiscovery.connectedDeviceFlow.value != null }
        // The cast request goes through the home's feature menu, as a user's choice would; the
        // mirror control's pause toggle shows once mirroring runs.
        HomeFeatureMenu.dispatchRequest(FeatureRequest("phone_to_pc", FeatureOperation.CAST))
        await { nodes().any { it.tag() == "mirror_control__btn__pause_toggle" } }
    }

    private fun click(tag: String) {
        // No wait before the lookup: first throws if the tag is not shown yet, so callers wait for
        // the node themselves.
        nodes().first { it.tag() == tag }.config[SemanticsActions.OnClick].action!!.invoke()
        // A condition that is already true, so this runs exactly one idle round (20 ms) to let the
        // click's effects apply.
        await { true }
    }

    private fun nodes(): List<SemanticsNode> = roots.filter { it.view.isAttachedToWindow }.flatMap { all(it.semanticsOwner.rootSemanticsNode) }

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }

    private fun SemanticsNode.tag() = config.getOrNull(SemanticsProperties.TestTag)

    /**
     * Null when no node has the tag or it has no text.
     */
    private fun chipText(tag: String) = nodes().firstOrNull { it.tag() == tag }?.config?.getOrNull(SemanticsProperties.Text)?.joinToString()

    /** Clicks the clickable node whose (merged) texts include [text]. */
    private fun clickText(text: String) {
        // The first match in depth-first order; a node's text must equal one of its entries
        // exactly, not contain it.
        nodes().first { n -> n.config.getOrNull(SemanticsActions.OnClick) != null &&
            n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
            .config[SemanticsActions.OnClick].action!!.invoke()
        await { true }
    }

    /** Idles the main looper in step with the real clock (the connection runs on the SDK's threads). */
    private fun await(done: () -> Boolean) {
        // A real-clock deadline: 30 s at most, whatever the virtual time advanced.
        val end = System.currentTimeMillis() + 30000
        while (System.currentTimeMillis() < end) {
            Snapshot.sendApplyNotifications()
            // Short 20 ms looper steps alternate with 20 ms sleeps, so the main looper keeps pace
            // with the SDK's real threads.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            Thread.sleep(20)
        }
        // The failure lists each shown node's tag, or its text when it has no tag.
        throw AssertionError("timed out; shown: " + nodes().mapNotNull { it.tag() ?: it.config.getOrNull(SemanticsProperties.Text)?.joinToString() })
    }
}
