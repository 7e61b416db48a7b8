/*
 * Drives the home screen's app-cast drawer in ChatUiActivity against a local AppServer and a
 * TvReceiver. Each test connects the TV from a QR link, opens the drawer and reads the Compose
 * semantics tree. One test picks an app and follows the mirror, the capture consent, the capture
 * service and the app's launch. The other makes the app cards fail to load and uses the retry.
 * Compose roots are gathered through ViewRootForTest's creation callback, and await idles the main
 * looper in step with the real clock while the server and the TV work on other threads.
 */
package com.hpplay.chatui.home

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.bytedance.sdk.commonsdk.biz.proguard.composables.LegacyDiscovery
import com.hpplay.appserver.AppServer
import com.hpplay.common.AppConfig
import com.hpplay.common.listeners.ServiceInfoParseListener
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.manager.ServerAddress
import com.hpplay.component.screencapture.CapturePermissionActivity
import com.hpplay.component.screencapture.ScreenCaptureService
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo
import com.hpplay.tvreceiver.TvReceiver
import java.nio.file.Files
import java.nio.file.Paths
import java.time.Duration
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/** The new home's "投应用" drawer lists the server's apps; the one picked is mirrored to the TV (receiver stand-in). */
@RunWith(RobolectricTestRunner::class)
class CastAppFromHomeTest {
    /**
     * Holds each Compose root created during a test; the callback set in start adds to it, and
     * nodes searches it.
     */
    private val roots = ArrayList<ViewRootForTest>()
    private lateinit var tv: TvReceiver

    companion object {
        /**
         * It is started once for the class on a temporary copy of the data directory, because
         * failedLoadOffersARetry deletes and rewrites cards.json there.
         */
        private lateinit var server: AppServer
        private val data = Files.createTempDirectory("appserver")

        @JvmStatic
        @BeforeClass
        fun startServer() {
            // The copy overwrites any files already in the temporary directory.
            Paths.get(AppServer.DATA_DIR).toFile().copyRecursively(data.toFile(), overwrite = true)
            server = AppServer.start(data)
            // Points the app's server address at the local server for the tests of this class.
            System.setProperty(ServerAddress.PROPERTY, server.url())
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            System.clearProperty(ServerAddress.PROPERTY)
            server.stop()
            // Removes the temporary copy, including a cards.json rewritten by the retry test.
            data.toFile().deleteRecursively()
        }
    }

    @Before
    fun start() {
        (AndroidUiDispatcher::class.java.getMethod("access\$getCurrentThread\$cp").invoke(null) as ThreadLocal<*>).remove()
        ViewRootForTest.onViewCreatedCallback = { roots.add(it) }
        tv = TvReceiver.start("Living Room")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO) // the mirror's microphone
        AppConfig.init()
        // The drawer is driven as a signed-in user.
        LegacyAuth.markLoggedIn()
    }

    @After
    fun stop() {
        // Unhooks the callback so roots made after this test are not added to its list.
        ViewRootForTest.onViewCreatedCallback = null
        tv.close()
    }

    /** The drawer's apps come from the server's app cards; picking one mirrors the phone to the TV and opens the app. */
    @Test
    fun pickedAppIsMirroredToTheTvAndOpened() {
        Robolectric.buildActivity(ChatUiActivity::class.java).setup().use { controller ->
            val app = shadowOf(controller.get().application)
            // A launcher activity is registered so the app's launch at the end has a component to
            // resolve and the final await can match it.
            val video = ComponentName("com.example.hotvideo", "com.example.hotvideo.MainActivity")
            shadowOf(controller.get().packageManager).apply {
                addActivityIfNotPresent(video)
                addIntentFilterForActivity(video, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
            }
            openDrawer()
            awaitApps()
            click("app_cast__app")

            await { tv.isMirroring }
            // The TV must receive a RECORD request for this RTSP address within the given wait, or
            // the call gives null.
            assertNotNull(tv.await("RECORD", "rtsp://" + tv.host + "/2182745467221657149", 1000))
            var consent: Intent? = null
            // nextStartedActivity removes the intent it returns, so also keeps it for building the
            // consent page below.
            await { (app.nextStartedActivity?.also { consent = it })?.component?.className == CapturePermissionActivity::class.java.name }
            val page = Robolectric.buildActivity(CapturePermissionActivity::class.java, consent).setup().get()
            // Answers the consent page's own request with RESULT_OK, which grants the capture.
            shadowOf(page).receiveResult(shadowOf(page).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent())
            var service: Intent? = null
            await { (app.nextStartedService?.also { service = it })?.component?.className == ScreenCaptureService::class.java.name }
            // Creating the service and running startCommand starts the capture that the consent
            // led to.
            Robolectric.buildService(ScreenCaptureService::class.java, service).create().startCommand(0, 1)
            await { app.nextStartedActivity?.component == video }
        }
    }

    /** A failed load of the app cards offers a retry in the drawer, which loads them. */
    @Test
    @Config(instrumentedPackages = ["com.bytedance.sdk.commonsdk.biz.proguard.appcast"]) // own sandbox: the cards' cache is process-wide
    fun failedLoadOffersARetry() {
        Robolectric.buildActivity(ChatUiActivity::class.java).setup().use {
            // This is the file the class's server reads from its temporary copy.
            val cards = data.resolve("cards.json")
            val saved = Files.readAllBytes(cards)
            Files.delete(cards) // the server answers an error
            openDrawer()
            val retry = { nodes().firstOrNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() == "加载失败，点击重试" } }
            // The retry text appears only after a layout pass, so each round asks every root for
            // one.
            await { roots.forEach { it.view.requestLayout() }; retry() != null }
            // The file is restored before the click, so the retry's load succeeds.
            Files.write(cards, saved)
            retry()!!.config[SemanticsActions.OnClick].action!!.invoke()
            awaitApps()
        }
    }

    private fun openDrawer() {
        connectTv()
        // The chip is looked for only after the TV is connected.
        await { nodes().any { it.tag() == "home__chip__cast_app" } }
        click("home__chip__cast_app")
    }

    /** The drawer's list is laid out on the next layout pass, which nothing asks for under Robolectric. */
    private fun awaitApps() = await { roots.forEach { it.view.requestLayout() }; texts("app_cast__app") == listOf("示例视频", "示例音乐") }

    private fun connectTv() {
        var found: LelinkServiceInfo? = null
        // The QR link carries the TV's host and port; the parsed result is kept and handed to
        // connect.
        SDKManager.getInstance().castByQRCode("https://cast-link.example/qr?u=tv-1&n=Living%20Room&ip=" + tv.host +
            "&lelinkport=" + tv.port, object : ServiceInfoParseListener() {
                override fun onParseResult(code: Int, info: LelinkServiceInfo?) { found = info }
            })
        await { found != null }
        SDKManager.getInstance().connect(found, 1)
        // The connection counts as done only once the discovery flow holds a device.
        await { LegacyDiscovery.connectedDeviceFlow.value != null }
    }

    /**
     * Only attached roots are searched, so a window that has closed no longer contributes nodes.
     */
    private fun nodes(): List<SemanticsNode> = roots.filter { it.view.isAttachedToWindow }.flatMap { all(it.semanticsOwner.rootSemanticsNode) }

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }

    private fun SemanticsNode.tag() = config.getOrNull(SemanticsProperties.TestTag)

    private fun texts(tag: String) = nodes().filter { it.tag() == tag }
        .map { n -> (n.config.getOrNull(SemanticsProperties.Text) ?: n.children.flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }).joinToString() }

    private fun click(tag: String) {
        // Takes the first node with the tag; it throws if there is none, and !! fails if that node
        // has no click action.
        nodes().first { it.tag() == tag }.config[SemanticsActions.OnClick].action!!.invoke()
        // Applies pending snapshot writes, so Compose sees the state the click changed before the
        // looper runs.
        Snapshot.sendApplyNotifications()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }

    /** Idles the main looper in step with the real clock (the server, the TV and the mirror's handshake run on threads). */
    private fun await(done: () -> Boolean) {
        // Polls for up to 30 seconds, idling 20 ms of looper time and then sleeping 20 ms of real
        // time on each round.
        val end = System.currentTimeMillis() + 30000
        while (System.currentTimeMillis() < end) {
            Snapshot.sendApplyNotifications()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            Thread.sleep(20)
        }
        // The message carries the picker state and the tags or texts on screen, which show the
        // step where the wait stalled.
        throw AssertionError("timed out; picker=" + com.bytedance.sdk.commonsdk.biz.proguard.appcast.AppCastController.pickerStateFlow.value + " shown: " + nodes().mapNotNull { it.tag() ?: it.config.getOrNull(SemanticsProperties.Text)?.joinToString() })
    }
}
