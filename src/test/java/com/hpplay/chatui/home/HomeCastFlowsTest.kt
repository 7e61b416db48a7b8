package com.hpplay.chatui.home

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.TextView
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.bytedance.sdk.commonsdk.biz.proguard.cast3.WebCastBridge
import com.bytedance.sdk.commonsdk.biz.proguard.composables.HomeFeatureMenu
import com.bytedance.sdk.commonsdk.biz.proguard.composables.LegacyDiscovery
import com.bytedance.sdk.commonsdk.biz.proguard.jsbridge.H5JavascriptBridge
import com.hpplay.appserver.AppServer
import com.hpplay.chatui.cast.LelinkMirrorManager
import com.hpplay.common.AppConfig
import com.hpplay.common.listeners.ServiceInfoParseListener
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.manager.ServerAddress
import com.hpplay.common.util.SpUtils
import com.hpplay.common.util.Utils
import com.hpplay.happycast.R
import com.hpplay.happycast.activitys.H5Activity
import com.hpplay.happycast.activitys.WallpaperCastActivity
import com.hpplay.happycast.model.entity.WallpaperCategory.WallpaperInfo
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo
import com.hpplay.sdk.source.browse.data.BrowserInfo
import com.hpplay.sdk.source.browse.model.BrowseDevice
import com.hpplay.tvreceiver.TvReceiver
import com.hpplay.waterrabbit.activity.CreateDiscussActivity
import com.hpplay.waterrabbit.control.CastContentData
import java.nio.file.Paths
import java.time.Duration
import org.json.JSONObject
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/**
 * On the AI-chat home, "投屏幕", "投壁纸", "网盘投屏" and a typed web address run through the home's cast flows;
 * without a TV each opens the device sheet and runs once a TV connects; the mirror asks the TV for the chosen frame rate.
 */
@RunWith(RobolectricTestRunner::class)
class HomeCastFlowsTest {
    private val roots = ArrayList<ViewRootForTest>()
    private lateinit var tv: TvReceiver
    private var request: Intent? = null

    @Before
    fun start() {
        (AndroidUiDispatcher::class.java.getMethod("access\$getCurrentThread\$cp").invoke(null) as ThreadLocal<*>).remove()
        ViewRootForTest.onViewCreatedCallback = { roots.add(it) }
        tv = TvReceiver.start("Living Room")
        AppConfig.init()
        LegacyAuth.markLoggedIn()
    }

    @After
    fun stop() {
        ViewRootForTest.onViewCreatedCallback = null
        tv.close()
    }

    /** With no TV, the "投屏幕" chip opens the device sheet; once the TV connects the screen mirrors to it, and the card's stop ends it. */
    @Test
    @Config(instrumentedPackages = ["com.hpplay.chatui.cast"]) // own sandbox: the mirror session is process-wide
    fun mirrorChipWithoutATvMirrorsOnceOneIsChosen() {
        Robolectric.buildActivity(ChatUiActivity::class.java).setup().use {
            await { nodes().any { it.tag() == "home__chip__cast_mirror" } }
            click("home__chip__cast_mirror")
            await { texts().contains("选一台电视") }
            connectTv()
            await { tv.isMirroring }
            await { nodes().any { it.tag() == "mirror_control__btn__stop_cast" } }
            click("mirror_control__btn__stop_cast")
            await { !tv.isMirroring }
        }
    }

    /** The frame rate chosen in the mirror settings (60) is the one the mirror asks the TV for. */
    @Test
    @Config(instrumentedPackages = ["com.hpplay.chatui.cast", "com.hpplay.sdk.source.browse.api"]) // own sandbox, as above
    fun mirrorAsksTheTvForTheChosenFrameRate() {
        Robolectric.buildActivity(ChatUiActivity::class.java).setup().use {
            LelinkMirrorManager.setFrameRate(60)
            connectTv()
            await { nodes().any { it.tag() == "home__chip__cast_mirror" } }
            click("home__chip__cast_mirror")
            await { tv.isMirroring && tv.parameters.containsKey("fps") }
            assertEquals("60", tv.parameters["fps"])
            LelinkMirrorManager.stop()
        }
    }

    /** With a DLNA-only TV, "投屏幕" gives the legacy home's message that the TV can't show the screen, and no mirror card. */
    @Test
    @Config(instrumentedPackages = ["com.hpplay.helper"]) // own sandbox: its TV stays connected
    fun mirrorChipSaysADlnaTvCannotShowTheScreen() {
        Robolectric.buildActivity(ChatUiActivity::class.java).setup().use {
            val renderer = BrowserInfo(BrowseDevice.TYPE_DLNA, 1).apply {
                name = tv.name; ip = tv.host; port = tv.port
                extras = hashMapOf("location" to "http://" + tv.host + ":" + tv.port + "/dmr/description.xml")
            }
            SDKManager.getInstance().connect(LelinkServiceInfo(1, renderer), 1)
            await { SDKManager.getInstance().isDLNA() && LegacyDiscovery.connectedDeviceFlow.value != null }
            click("home__chip__cast_mirror")
            val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
            assertEquals("当前投屏设备不支持共享屏幕到电视，请在电视上安装星云快投TV端",
                popup.contentView.findViewById<TextView>(R.id.tips_window_content)!!.text.toString())
            assertFalse(LelinkMirrorManager.isActive.value)
            assertTrue(nodes().none { it.tag() == "mirror_control__btn__stop_cast" })
        }
    }

    /** The all-features sheet's "投壁纸" tile opens the wallpaper page; the two wallpapers chosen there are cast, the first shown on the TV. */
    @Test
    @Config(instrumentedPackages = ["com.hpplay.happycast.activitys"]) // own sandbox: the SDK's player and connection are process-wide
    fun wallpaperTileCastsTheTwoChosenWallpapers() {
        Robolectric.buildActivity(ChatUiActivity::class.java).setup().use { controller ->
            connectTv()
            await { nodes().any { it.tag() == "home__chip__all_features" } }
            click("home__chip__all_features")
            val sheet = roots.last()
            val tiles = { all(sheet.semanticsOwner.rootSemanticsNode).filter { // clickable images; the close button has a description
                it.config.getOrNull(SemanticsActions.OnClick) != null && it.config.getOrNull(SemanticsProperties.ContentDescription) == null } }
            // the server's rows (the built-in ones name the net-disk tile "投网盘"), with its 网盘投屏 and 投壁纸 tiles
            val items = { HomeFeatureMenu.rowConfigs.value.flatMap { it.rowInfo }.filter { it.type != 0 } }
            await { items().any { it.type == 4 && it.name == "网盘投屏" } && items().any { it.type == 7 && it.name == "投壁纸" } }
            await { true } // the sheet recomposed with them
            tiles()[items().indexOfFirst { it.type == 7 }].config[SemanticsActions.OnClick].action!!.invoke()
            val page = pageFor(controller, WallpaperCastActivity::class.java)
            await { find(page.window.decorView, "雪山") != null }
            find(page.window.decorView, "湖光")!!.performClick()
            find(page.window.decorView, "雪山")!!.performClick()
            Utils.clearClickTime()
            page.findViewById<TextView>(R.id.tvCast)!!.performClick()
            returnResult(controller, page)
            await { tv.mediaUrl == server.url() + "/wallpaper/101.png" }
            assertEquals(2, PhotoCastController.state.value.items.size)
        }
    }

    /** With no TV, "网盘投屏" opens the device sheet; once the TV connects the net-disk page opens, and the video it hands back plays on the TV. */
    @Test
    fun netDiskChipWithoutATvCastsTheVideoOnceOneIsChosen() {
        Robolectric.buildActivity(ChatUiActivity::class.java).setup().use { controller ->
            await { nodes().any { it.tag() == "home__chip__cast_netdisk" } }
            click("home__chip__cast_netdisk")
            await { texts().contains("选一台电视") }
            connectTv()
            val page = pageFor(controller, H5Activity::class.java)
            val video = server.url() + "/netdisk/trip.mp4"
            bridge(page).onAction("{\"type\":\"43\",\"pushType\":1,\"url\":[{\"md5\":\"m1\",\"playUrl\":\"" + video +
                "\",\"server_filename\":\"trip.mp4\",\"server_mtime\":1700000000}]}")
            returnResult(controller, page)
            await { tv.mediaUrl == video && tv.mediaType == "video" }
        }
    }

    /** "网址投屏" opens the web cast guide, which loads no plain-HTTP content; the address typed there is cast through the web cast's meeting page. */
    @Test
    @Config(instrumentedPackages = ["com.bytedance.sdk.commonsdk.biz.proguard.cast3"]) // own sandbox: its TV stays connected
    fun typedWebAddressIsCast() {
        Robolectric.buildActivity(ChatUiActivity::class.java).setup().use { controller ->
            // a TV that takes web addresses ("wr": 1), as its announcement says
            val info = BrowserInfo(BrowseDevice.TYPE_LELINK, 1).apply {
                uid = "tv-web"; name = "Study"; ip = tv.host; port = tv.port
                extras = hashMapOf("u" to "tv-web", "wr" to "1", "rcvplf" to "tv")
            }
            SDKManager.getInstance().connect(LelinkServiceInfo(1, info), 1)
            await { LegacyDiscovery.connectedDeviceFlow.value != null }
            HomeFeatureMenu.featureRequestForType(6)!!.let(HomeFeatureMenu::dispatchRequest)
            val page = pageFor(controller, H5Activity::class.java)
            assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.findViewById<WebView>(R.id.helpH5Wv)!!.settings.mixedContentMode)
            bridge(page).onAction("{\"type\":\"21\",\"content\":\"https://news.example/today\"}")
            returnResult(controller, page)
            val started = shadowOf(controller.get()).nextStartedActivity
            assertEquals(CreateDiscussActivity::class.java.name, started.component?.className)
            assertEquals("https://news.example/today", CastContentData.INSTANCE.getWebLink())
        }
    }

    /** A shared link on the clipboard, percent escapes and all, reaches the web cast guide's page as it is. */
    @Test
    fun clipboardLinkReachesTheWebCastGuideAsItIs() {
        val link = "https://news.example/s?q=%22cast%22"
        val app = RuntimeEnvironment.getApplication()
        (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText("share", link))
        SpUtils.putBoolean("clip_board", true) // the clipboard permission, granted before
        val page = Robolectric.buildActivity(H5Activity::class.java, WebCastBridge.buildCastGuideIntent(app)).setup().get()
        val web = shadowOf(page.findViewById<WebView>(R.id.helpH5Wv))
        var script: String? = null // as the page runs it: a javascript: address is percent-decoded first
        await {
            script = web.lastEvaluatedJavascript ?: web.lastLoadedUrl.takeIf { it.startsWith("javascript:") }?.let { Uri.decode(it.substring(11)) }
            script != null
        }
        assertEquals(link, JSONObject(script!!.removePrefix("listenAction(").removeSuffix(")")).getString("content"))
    }

    companion object {
        private lateinit var server: AppServer

        /** Before the app starts, so its base URLs point at the server stand-in. */
        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = AppServer.start(Paths.get(AppServer.DATA_DIR))
            System.setProperty(ServerAddress.PROPERTY, server.url())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            System.clearProperty(ServerAddress.PROPERTY)
            server.stop()
        }
    }

    private fun connectTv() {
        var found: LelinkServiceInfo? = null
        SDKManager.getInstance().castByQRCode("https://cast-link.example/qr?u=tv-1&n=Living%20Room&ip=" + tv.host +
            "&lelinkport=" + tv.port, object : ServiceInfoParseListener() {
                override fun onParseResult(code: Int, info: LelinkServiceInfo?) { found = info }
            })
        await { found != null }
        SDKManager.getInstance().connect(found, 1)
        await { LegacyDiscovery.connectedDeviceFlow.value != null }
    }

    /** The page that the home opened for a result, started as the system would. */
    private fun <T : Activity> pageFor(controller: ActivityController<ChatUiActivity>, type: Class<T>): T {
        var started: Intent? = null
        await { (shadowOf(controller.get()).nextStartedActivityForResult?.intent?.also { started = it })?.component?.className == type.name }
        request = started
        return Robolectric.buildActivity(type, started).setup().get()
    }

    /** The page's result handed back to the home. */
    private fun returnResult(controller: ActivityController<ChatUiActivity>, page: Activity) {
        await { page.isFinishing }
        val home = shadowOf(controller.get())
        home.receiveResult(request, shadowOf(page).resultCode, shadowOf(page).resultIntent)
        await { true }
    }

    private fun bridge(page: Activity) =
        shadowOf(page.findViewById<WebView>(R.id.helpH5Wv)).getJavascriptInterface("JavaScriptHandler") as H5JavascriptBridge

    /** The wallpaper view whose item holds the picture named [name], or null. */
    private fun find(view: View, name: String): View? {
        if ((view.tag as? WallpaperInfo)?.imageName == name) return view
        if (view !is ViewGroup) return null
        return (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), name) }
    }

    private fun click(tag: String) {
        nodes().first { it.tag() == tag }.config[SemanticsActions.OnClick].action!!.invoke()
        await { true }
    }

    private fun nodes(): List<SemanticsNode> = roots.filter { it.view.isAttachedToWindow }.flatMap { all(it.semanticsOwner.rootSemanticsNode) }

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }

    private fun SemanticsNode.tag() = config.getOrNull(SemanticsProperties.TestTag)

    private fun texts() = nodes().mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() }

    /** Idles the main looper in step with the real clock (the connection runs on the SDK's threads). */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30000
        while (System.currentTimeMillis() < end) {
            Snapshot.sendApplyNotifications()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out; pending=" + LegacyDiscovery.getPendingRequest()?.featureId + " device=" +
            LegacyDiscovery.connectedDeviceFlow.value?.deviceName + " shown: " + nodes().mapNotNull { it.tag() ?: it.config.getOrNull(SemanticsProperties.Text)?.joinToString() })
    }
}
