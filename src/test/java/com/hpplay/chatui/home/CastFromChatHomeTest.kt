/*
 * Tests three casting jobs started from the AI-chat home in ChatUiActivity, with a local AppServer
 * and a TvReceiver. A film search mirrors the phone to the TV and opens the chosen platform's app;
 * SOAP calls to the phone's DLNA renderer then make the phone push the film to the TV and stop it.
 * A second test opens a drama app after the mirror starts, and a third mirrors to a receiver that
 * announces itself as a PC, using the last tile of the all-features sheet. Compose roots come from
 * ViewRootForTest's creation callback, and await idles the main looper against the real clock
 * while the SDK's threads finish their handshakes.
 */
package com.hpplay.chatui.home

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.runtime.snapshots.Snapshot
import androidx.test.core.app.ApplicationProvider
import com.bytedance.sdk.commonsdk.biz.proguard.composables.HomeFeatureMenu
import com.bytedance.sdk.commonsdk.biz.proguard.composables.LegacyDiscovery
import com.hpplay.appserver.AppServer
import com.hpplay.chatui.videocast.VideoCastController
import com.hpplay.common.AppConfig
import com.hpplay.common.listeners.ServiceInfoParseListener
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.manager.ServerAddress
import com.hpplay.common.util.DmrUtil
import com.hpplay.component.screencapture.CapturePermissionActivity
import com.hpplay.component.screencapture.ScreenCaptureService
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo
import com.hpplay.sdk.source.browse.model.BrowseDevice
import com.hpplay.sdk.source.browse.data.BrowserInfo
import com.hpplay.sdk.source.protocol.CaptureBridge
import com.hpplay.tvreceiver.TvReceiver
import java.net.HttpURLConnection
import java.net.URL
import java.nio.file.Paths
import java.time.Duration
import org.cybergarage.upnp.std.av.renderer.MediaRenderer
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
import org.robolectric.annotation.Config

/** Casting jobs that start on the AI-chat home's entries, with a TV (receiver stand-in) connected. */
@RunWith(RobolectricTestRunner::class)
class CastFromChatHomeTest {
    /**
     * Holds each Compose root made during the test; nodes searches only those still attached.
     */
    private val roots = ArrayList<ViewRootForTest>()
    private lateinit var server: AppServer
    private lateinit var tv: TvReceiver

    @Before
    fun start() {
        (AndroidUiDispatcher::class.java.getMethod("access\$getCurrentThread\$cp").invoke(null) as ThreadLocal<*>).remove()
        ViewRootForTest.onViewCreatedCallback = { roots.add(it) }
        // A fresh server is started on the data directory for each test and stopped in stop.
        server = AppServer.start(Paths.get(AppServer.DATA_DIR))
        System.setProperty(ServerAddress.PROPERTY, server.url())
        tv = TvReceiver.start("Living Room")
        // RECORD_AUDIO is granted for the mirror.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        AppConfig.init()
        LegacyAuth.markLoggedIn()
    }

    @After
    fun stop() {
        ViewRootForTest.onViewCreatedCallback = null
        System.clearProperty(ServerAddress.PROPERTY)
        // Stops DmrUtil's instance before the server and the TV close.
        DmrUtil.getInstance().stop("test over")
        server.stop()
        tv.close()
    }

    /**
     * "影视投屏" opens the film picker; a search goes to the server, picking a film and then a platform
     * mirrors the phone to the TV (the guidance mirror, once the capture is granted) and opens the platform's app
     * at the film; that app then casts the film by DLNA to the phone's bridge renderer, named for the TV, and the
     * phone pushes it to the TV in place of the mirror; the app's stop stops the TV.
     */
    @Test
    fun filmSearchMirrorsToTheTvAndTheOpenedAppsDlnaCastReachesIt() {
        Robolectric.buildActivity(ChatUiActivity::class.java).setup().use { controller ->
            val app = shadowOf(controller.get().application)
            // The TV is connected first; the cast-video chip is awaited only after that.
            connectTv()
            await { nodes().any { it.tag() == "home__chip__cast_video" } }
            click("home__chip__cast_video")
            await { nodes().any { it.tag() == "video_cast__input" } }
            // Types the query through the field's SetText action, as a keyboard would.
            nodes().first { it.tag() == "video_cast__input" }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("星河"))
            click("video_cast__btn__search")
            // The two titles the server returns for the query must both be listed, in this order.
            await { texts("video_cast__item") == listOf("星河远航", "星河往事") }
            // click takes the first matching node, so the first film and then the first platform
            // are picked.
            click("video_cast__item")
            await { texts("video_cast__platform") == listOf("腾讯视频", "爱奇艺") }
            click("video_cast__platform")

            await { tv.isMirroring }
            assertNotNull(tv.await("RECORD", "rtsp://" + tv.host + "/2182745467221657149", 1000))
            grantCapture(app)
            // Waits for a started ACTION_VIEW intent and checks inside the wait that it opens the
            // platform's app at the film's address.
            await { app.nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW }?.also {
                assertEquals("txvideo://v.qq.com/play?cid=star101", it.dataString)
            } != null }
            await { nodes().any { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() == "正在投：星河远航（腾讯视频）" } }

            // The renderer's location is set only once it is running, so the description is read
            // after that.
            await { MediaRenderer.getInstance().location != null }
            val location = MediaRenderer.getInstance().location
            val description = URL(location).readText()
            // The renderer's friendly name must carry the TV's name in parentheses.
            assertTrue(description, description.contains("(Living Room)</friendlyName>"))
            // The control address is taken from the description's first controlURL and resolved
            // against the location, so a relative path works.
            val control = URL(URL(location), description.substringAfter("<controlURL>").substringBefore("<")).toString()
            val film = server.url() + "/vod/star101.mp4"
            // Sets the film's address on the renderer and then plays it, as the app would.
            soap(control, "SetAVTransportURI", "<CurrentURI>$film</CurrentURI><CurrentURIMetaData></CurrentURIMetaData>")
            soap(control, "Play", "<Speed>1</Speed>")
            // The TV must play this address as video with the mirror ended.
            await { tv.mediaUrl == film && tv.mediaType == "video" && !tv.isMirroring }
            // The controller must be casting with the DLNA takeover flag set.
            await { (VideoCastController.stateFlow.value as? VideoCastController.CastState.Casting)?.isDmrTakeover == true }
            // A Stop from the app's side must stop the TV as well.
            soap(control, "Stop", "")
            await { tv.state == TvReceiver.STATE_STOPPED }
        }
    }

    /**
     * The "红果短剧" entrance casts the drama app: the guidance mirror reaches the TV and, once the capture
     * is granted, the app is opened by its launcher (the third-party app itself is not here).
     */
    @Test
    @Config(instrumentedPackages = ["com.hpplay.chatui.videocast"]) // own sandbox: the cast controllers are process-wide
    fun singleAppCastMirrorsToTheTvAndOpensTheDramaApp() {
        Robolectric.buildActivity(ChatUiActivity::class.java).setup().use { controller ->
            val app = shadowOf(controller.get().application)
            // This launcher activity gives the app's launch something to resolve.
            val drama = ComponentName("com.phoenix.read", "com.phoenix.read.MainActivity")
            shadowOf(controller.get().packageManager).apply {
                addActivityIfNotPresent(drama)
                addIntentFilterForActivity(drama, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
            }
            connectTv()
            await { nodes().any { it.tag() == "home__chip__hongguo" } }
            click("home__chip__hongguo")

            await { tv.isMirroring }
            assertNotNull(tv.await("RECORD", "rtsp://" + tv.host + "/2182745467221657149", 1000))
            grantCapture(app)
            // Either the exact component or an intent for the package counts as opening the app.
            await { app.nextStartedActivity?.let { it.component == drama || it.`package` == drama.packageName } == true }
        }
    }

    /**
     * With a PC (the receiver stand-in, announced on the LAN as the app's Windows client) connected, the
     * all-features tile "手机投电脑" (the sheet's last) mirrors the phone to the PC.
     */
    @Test
    @Config(instrumentedPackages = ["com.hpplay.chatui.cast"]) // own sandbox: the mirror session is process-wide
    fun phoneToPcTileMirrorsThePhoneToThePc() {
        Robolectric.buildActivity(ChatUiActivity::class.java).setup().use { controller ->
            val pc = BrowserInfo(BrowseDevice.TYPE_LELINK, 1).apply {
                // The device is built by hand with the TV's host and port, so the same receiver
                // answers as the PC.
                uid = "pc-1"; name = "Office PC"; ip = tv.host; port = tv.port
                extras = hashMapOf("u" to "pc-1", "rcvplf" to "windows")
            }
            SDKManager.getInstance().connect(LelinkServiceInfo(1, pc), 1)
            // Waits until the connection is up and the SDK has set its receiver platform to "pc"
            // from the device's extras.
            await { LegacyDiscovery.connectedDeviceFlow.value != null && SDKManager.getInstance().rcvPlatform == "pc" }
            click("home__chip__all_features")
            // The sheet opened by the click is taken as the last root created.
            val sheet = roots.last()
            // The sheet's list is the first node that can scroll to an index.
            val list = { all(sheet.semanticsOwner.rootSemanticsNode).firstOrNull { it.config.getOrNull(SemanticsActions.ScrollToIndex) != null } }
            await { list() != null }
            // Scrolls to the index of the last row in HomeFeatureMenu's row configs so that row is
            // laid out.
            list()!!.config[SemanticsActions.ScrollToIndex].action!!.invoke(HomeFeatureMenu.rowConfigs.value.size - 1)
            idle()
            // The last clickable node in the sheet is taken as the tile to press.
            all(sheet.semanticsOwner.rootSemanticsNode).last { it.config.getOrNull(SemanticsActions.OnClick) != null }
                .config[SemanticsActions.OnClick].action!!.invoke()

            await { tv.isMirroring }
            assertNotNull(tv.await("RECORD", "rtsp://" + tv.host + "/2182745467221657149", 1000))
            grantCapture(shadowOf(controller.get().application))
            // The mirror counts as reaching the PC only once the capture bridge is capturing.
            await { CaptureBridge.getInstance().isCapturing }
        }
    }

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
        await { LegacyDiscovery.connectedDeviceFlow.value != null }
    }

    /** An AVTransport action, as the platform's app (a DLNA control point) sends it to the renderer. */
    private fun soap(control: String, action: String, args: String) {
        val connection = URL(control).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        // The action is named in the SOAPACTION header, quoted, under the AVTransport service
        // type.
        connection.setRequestProperty("SOAPACTION", "\"urn:schemas-upnp-org:service:AVTransport:1#$action\"")
        // The body wraps the action in a SOAP envelope with InstanceID 0 followed by the caller's
        // arguments.
        connection.outputStream.use { it.write(("<?xml version=\"1.0\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body>" +
            "<u:$action xmlns:u=\"urn:schemas-upnp-org:service:AVTransport:1\"><InstanceID>0</InstanceID>$args</u:$action></s:Body></s:Envelope>").toByteArray()) }
        // Any status other than 200 fails the test at the action that caused it.
        assertEquals(200, connection.responseCode)
    }

    /** The system's capture consent, granted; the capture then runs in its service (no frames under Robolectric). */
    private fun grantCapture(app: org.robolectric.shadows.ShadowApplication) {
        var consent: Intent? = null
        // nextStartedActivity removes the intent it returns, so also keeps it for building the
        // consent page.
        await { (app.nextStartedActivity?.also { consent = it })?.component?.className == CapturePermissionActivity::class.java.name }
        val page = Robolectric.buildActivity(CapturePermissionActivity::class.java, consent).setup().get()
        // Answers the consent page's own request with RESULT_OK, which grants the capture.
        shadowOf(page).receiveResult(shadowOf(page).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent())
        var service: Intent? = null
        // The started service intent is kept in the same way and is then used to create and start
        // the capture service.
        await { (app.nextStartedService?.also { service = it })?.component?.className == ScreenCaptureService::class.java.name }
        Robolectric.buildService(ScreenCaptureService::class.java, service).create().startCommand(0, 1)
    }

    /**
     * Only attached roots are searched, so a closed window's nodes do not count.
     */
    private fun nodes(): List<SemanticsNode> = roots.filter { it.view.isAttachedToWindow }.flatMap { all(it.semanticsOwner.rootSemanticsNode) }

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }

    private fun SemanticsNode.tag() = config.getOrNull(SemanticsProperties.TestTag)

    /**
     * A node's own text is used if it has one, or else its children's texts, joined.
     */
    private fun texts(tag: String) = nodes().filter { it.tag() == tag }.map { n ->
        (n.config.getOrNull(SemanticsProperties.Text) ?: n.children.flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }).joinToString()
    }

    private fun click(tag: String) {
        // Throws if no node has the tag, and !! fails if the node has no click action; idle then
        // lets the click's effects run.
        nodes().first { it.tag() == tag }.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    private fun idle() {
        // Applies pending snapshot writes so Compose recomposes, then runs 500 ms of main-looper
        // time.
        Snapshot.sendApplyNotifications()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }

    /** Idles the main looper in step with the real clock (the mirror's handshake runs on the SDK's threads). */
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
        // The message carries the cast state, the connected device, whether a request handler is
        // set, the login flag, the root count and what is on screen.
        throw AssertionError("timed out; state=" + com.hpplay.chatui.videocast.VideoCastController.stateFlow.value +
            " device=" + LegacyDiscovery.connectedDeviceFlow.value?.deviceName + " handler=" + (HomeFeatureMenu.requestHandler != null) +
            " login=" + LegacyAuth.isLoggedIn() + " roots=" + roots.size + " shown: " + nodes().mapNotNull { it.tag() ?: it.config.getOrNull(SemanticsProperties.Text)?.joinToString() })
    }
}
