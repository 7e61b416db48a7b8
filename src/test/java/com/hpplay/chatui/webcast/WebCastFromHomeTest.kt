/*
 * Builds ChatUiActivity against a local AppServer and a TvReceiver, connects the SDK to the
 * receiver, then drives the Compose UI by test tag through its semantics tree. A callback set
 * before each test records every ViewRootForTest created. nodes() walks the trees of those roots
 * that are still attached, and click() fires a node's OnClick action. await() polls a condition
 * while idling the main looper in step with the wall clock. stop() undoes start() in the same
 * order: callback, server address property, server, receiver.
 */
package com.hpplay.chatui.webcast

import android.os.Looper
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.bytedance.sdk.commonsdk.biz.proguard.composables.LegacyDiscovery
import com.bytedance.sdk.commonsdk.biz.proguard.webcast.ChannelHistoryRepository
import com.bytedance.sdk.commonsdk.biz.proguard.webcast.WebCastController
import com.hpplay.appserver.AppServer
import com.hpplay.chatui.home.ChatUiActivity
import com.hpplay.chatui.home.LegacyAuth
import com.hpplay.common.AppConfig
import com.hpplay.common.listeners.ServiceInfoParseListener
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.manager.ServerAddress
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo
import com.hpplay.tvreceiver.TvReceiver
import java.nio.file.Paths
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The home's website-video entrance, its channel drawer and a typed address cast to the TV (receiver stand-in). */
@RunWith(RobolectricTestRunner::class)
class WebCastFromHomeTest {
    /**
     * Holds every root created during the test, including ones closed since; nodes() skips the
     * detached ones.
     */
    private val roots = ArrayList<ViewRootForTest>()
    private lateinit var server: AppServer
    private lateinit var tv: TvReceiver

    @Before
    fun start() {
        // The callback is a static hook, so it is cleared in stop() so that later tests do not
        // append to this instance's list.
        ViewRootForTest.onViewCreatedCallback = { roots.add(it) }
        server = AppServer.start(Paths.get(AppServer.DATA_DIR))
        System.setProperty(ServerAddress.PROPERTY, server.url())
        tv = TvReceiver.start("Living Room")
        AppConfig.init()
        LegacyAuth.markLoggedIn()
    }

    @After
    fun stop() {
        ViewRootForTest.onViewCreatedCallback = null
        System.clearProperty(ServerAddress.PROPERTY)
        server.stop()
        tv.close()
    }

    /**
     * "电视直播" opens the channel drawer; an address typed there (a page of the server
     * stand-in on loopback) is rendered on the phone and mirrored to the TV, and kept among the recent ones.
     */
    @Test
    fun typedAddressIsCastToTheTv() {
        // use closes the controller when the block ends, even when an assertion fails.
        Robolectric.buildActivity(ChatUiActivity::class.java).setup().use {
            // The TV is connected before the website-video chip is opened.
            connectTv()
            await { nodes().any { it.tag() == "home__chip__website_video" } }
            click("home__chip__website_video")
            await { nodes().any { it.tag() == "webcast__input" } } // its channels wait for the casting SDK's authorization (refused here)
            val page = server.url() + "/h5/help-center.html"
            // Types the server page's address through the field's SetText action; the !! fails the
            // test if the node has no such action.
            nodes().first { it.tag() == "webcast__input" }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(page))
            click("webcast__btn__cast")

            // After the cast, the receiver must be mirroring and get a RECORD request within a
            // second, and the controller must be active. The session's channel must be this
            // address, the recent list must hold only it, and the drawer must be closed.
            await { tv.isMirroring }
            assertNotNull(tv.await("RECORD", "rtsp://" + tv.host + "/2182745467221657149", 1000))
            assertTrue(WebCastController.isActive.value)
            assertEquals(page, WebCastSession.currentChannel().value)
            assertEquals(listOf(page), runBlocking { ChannelHistoryRepository.fetchAll() }.map { it.url })
            assertTrue(nodes().none { it.tag() == "webcast__input" })
        }
    }

    private fun connectTv() {
        var found: LelinkServiceInfo? = null
        SDKManager.getInstance().castByQRCode("https://cast-link.example/qr?u=tv-1&n=Living%20Room&ip=" + tv.host +
            "&lelinkport=" + tv.port, object : ServiceInfoParseListener() {
                // Called on an SDK thread; the captured var is then read by await on the test
                // thread.
                override fun onParseResult(code: Int, info: LelinkServiceInfo?) { found = info }
            })
        await { found != null }
        SDKManager.getInstance().connect(found, 1)
        await { LegacyDiscovery.connectedDeviceFlow.value != null }
    }

    /**
     * Only attached roots count, so a closed drawer or dialog cannot match a tag.
     */
    private fun nodes(): List<SemanticsNode> = roots.filter { it.view.isAttachedToWindow }.flatMap { all(it.semanticsOwner.rootSemanticsNode) }

    /**
     * Pre-order walk: a parent comes before its children, so first {} finds the outermost node
     * with a tag.
     */
    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }

    /**
     * Null for a node without a test tag.
     */
    private fun SemanticsNode.tag() = config.getOrNull(SemanticsProperties.TestTag)

    private fun click(tag: String) {
        nodes().first { it.tag() == tag }.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    private fun idle() {
        // Pushes pending snapshot state writes so recomposition is scheduled before the looper is
        // run for 20 ms.
        Snapshot.sendApplyNotifications()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }

    /** Idles the main looper in step with the real clock (the mirror's handshake runs on the SDK's threads). */
    private fun await(done: () -> Boolean) {
        // Wall-clock deadline of 30 seconds; each round idles the UI, checks the condition, then
        // sleeps 20 ms so the SDK's threads can progress.
        val end = System.currentTimeMillis() + 30000
        while (System.currentTimeMillis() < end) {
            idle()
            if (done()) return
            Thread.sleep(20)
        }
        // On timeout, lists each visible node's tag, or its text where it has no tag, to show what
        // the screen held.
        throw AssertionError("timed out; shown: " + nodes().mapNotNull { it.tag() ?: it.config.getOrNull(SemanticsProperties.Text)?.joinToString() })
    }
}
