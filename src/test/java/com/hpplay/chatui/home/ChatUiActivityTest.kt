package com.hpplay.chatui.home

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.OpenableColumns
import android.view.View
import android.widget.TextView
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import com.bytedance.sdk.commonsdk.biz.proguard.composables.HomeFeatureMenu
import com.bytedance.sdk.commonsdk.biz.proguard.composables.LegacyDiscovery
import com.bytedance.sdk.commonsdk.biz.proguard.composables.MessageBoxRedDotManager
import com.hpplay.appserver.AppServer
import com.hpplay.chatui.friendcast.FriendCastStore
import com.hpplay.common.AppConfig
import com.hpplay.common.manager.ServerAddress
import com.hpplay.common.util.ChannelUtil
import com.hpplay.common.util.SpUtils
import com.hpplay.common.util.Utils
import com.hpplay.component.screencapture.CapturePermissionActivity
import com.hpplay.happycast.R
import com.hpplay.happycast.activitys.H5Activity
import com.hpplay.happycast.activitys.MessageActivity
import com.hpplay.happycast.share.RoomStateManager
import java.net.HttpURLConnection
import java.net.URL
import java.nio.file.Paths
import java.time.Duration
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The AI-chat home and its drawer, with the server stand-in, driven through the Compose tree. */
@RunWith(RobolectricTestRunner::class)
class ChatUiActivityTest {
    private val roots = ArrayList<ViewRootForTest>()

    @Before
    fun trackComposeRoots() {
        // Compose keeps the main thread's dispatchers of the first test, bound to that test's Choreographer, which
        // gets no frames later: drop the window recomposers' one here, and send state changes on in idle().
        (AndroidUiDispatcher::class.java.getMethod("access\$getCurrentThread\$cp").invoke(null) as ThreadLocal<*>).remove()
        ViewRootForTest.onViewCreatedCallback = { roots.add(it) }
    }

    @After
    fun untrackComposeRoots() {
        idle() // the destroyed home's disposals run now, not in the next test (they clear the feature request handler)
        ViewRootForTest.onViewCreatedCallback = null
    }

    companion object {
        private lateinit var server: AppServer

        /** Before the app starts, so its base URLs point at the server stand-in. */
        @JvmStatic
        @BeforeClass
        fun startServer() {
            server = AppServer.start(Paths.get(AppServer.DATA_DIR))
            System.setProperty(ServerAddress.PROPERTY, server.url())
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            System.clearProperty(ServerAddress.PROPERTY)
            server.stop()
        }
    }

    /**
     * "全部功能" opens the sheet with the rows of the all-features config (the server's, else the built-in ones);
     * tapping the first tile with no TV connected keeps its feature request and opens the device sheet.
     */
    @Test
    fun sheetOfAllFeaturesShowsItsRowsAndAsksForATv() {
        Robolectric.buildActivity(ChatUiActivity::class.java).setup().use { controller ->
        val activity = controller.get()
        await { nodes().any { it.tag() == "home__chip__all_features" } }
        click("home__chip__all_features")
        val sheet = roots.last()
        await { tiles(sheet).isNotEmpty() }
        val first = HomeFeatureMenu.rowConfigs.value.flatMap { it.rowInfo }.first { it.type != 0 }
        val feature = HomeFeatureMenu.featureRequestForType(first.type)!!.featureId
        tiles(sheet).first().config[SemanticsActions.OnClick].action!!.invoke()
        idle()
        assertEquals(feature, LegacyDiscovery.getPendingRequest()?.featureId)
        val model = ViewModelProvider(activity)[PendingFeatureRequestViewModel::class.java]
        assertEquals(feature, model.getRequest()?.featureId)
        val titles = setOf("选一台电视", "换一台电视", "没有搜索到可投屏的设备")
        await { nodes().any { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() in titles } }
        }
    }

    /** Each drawer item opens its registered screen; logged out, the account pages ask for the login first. */
    @Test
    fun drawerItemsOpenTheirScreens() {
        Robolectric.buildActivity(ChatUiActivity::class.java).setup().use { controller ->
        val activity = controller.get()
        val app = shadowOf(activity.application)
        val expected = linkedMapOf(
            "settings" to "SettingActivity", "about" to "AboutUsActivity", "help" to "HelpCenterActivity",
            "feedback" to "FeedbackActivity", "cast_sticker" to "NFCGuideActivity", "membership" to "MemberActivity", "my_wallet" to "LoginActivity",
            "my_orders" to "LoginActivity", "message_center" to "LoginActivity", "device_manage" to "LoginActivity",
            "membership" to "MemberActivity",
        )
        for ((item, screen) in expected) {
            await { nodes().any { it.tag() == "home__btn__drawer" } }
            click("home__btn__drawer")
            await { nodes().any { it.tag() == "app_drawer__btn__$item" } }
            click("app_drawer__btn__$item")
            val intent = app.nextStartedActivity
            assertEquals(item, "com.hpplay.happycast.activitys.$screen", intent?.component?.className)
            assertNotNull(item, activity.packageManager.resolveActivity(intent, 0))
        }
        }
    }

    /** The profile header asks a logged-out user to log in; "在线客服" opens the customer-service chat (the vendor's desk is a stand-in with no agent). */
    @Test
    @Config(instrumentedPackages = ["com.hpplay.helper"]) // own sandbox: both read the page in front, which is process-wide
    fun profileAsksForTheLoginAndCustomerServiceOpensItsChat() {
        Robolectric.buildActivity(ChatUiActivity::class.java).setup().use { controller ->
        for (item in listOf("user_header", "customer_service")) {
            await { nodes().any { it.tag() == "home__btn__drawer" } }
            click("home__btn__drawer")
            await { nodes().any { it.tag() == "app_drawer__btn__$item" } }
            click("app_drawer__btn__$item")
        }
        val login = shadowOf(controller.get().application).nextStartedActivity
        assertEquals("com.hpplay.happycast.activitys.LoginActivity", login?.component?.className)
        await { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        assertEquals("在线客服", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
        }
    }

    /**
     * On resume the home asks the server stand-in for the latest version; a newer one (6.10.0) brings the update
     * prompt, whose update downloads the release and, its md5 checked, hands it to the installer through the app's
     * file provider.
     */
    @Test
    @Config(instrumentedPackages = ["com.bytedance.sdk.commonsdk.biz.proguard.dialog"]) // own sandbox: the dialog checks once a process
    fun newerVersionOnTheServerShowsTheUpdatePromptAndInstallsIt() {
        val apk = "happycast 6.10.0".toByteArray()
        server.publishRelease(601000, apk)
        Robolectric.buildActivity(ChatUiActivity::class.java).setup().use { home ->
        await { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.check_update_version_tv)?.text?.toString() == "6.10.0" }
        assertTrue(ShadowDialog.getLatestDialog().isShowing)

        ShadowDialog.getLatestDialog().findViewById<View>(R.id.update_btn)!!.performClick()
        var install: Intent? = null
        await { generateSequence { shadowOf(home.get().application).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW }?.also { install = it } != null }
        assertEquals("application/vnd.android.package-archive", install!!.type)
        assertEquals("content", install!!.data!!.scheme)
        home.get().contentResolver.query(install!!.data!!, null, null, null, null)!!.use { // the provider finds the APK
            assertTrue(it.moveToFirst())
            assertEquals(apk.size.toLong(), it.getLong(it.getColumnIndexOrThrow(OpenableColumns.SIZE)))
        }
        }
    }

    /**
     * Signed in, the drawer's message centre shows the dot of the server's unread notices; it opens the
     * notices, which the server then keeps as read, and the dot goes.
     */
    @Test
    @Config(instrumentedPackages = ["com.bytedance.sdk.commonsdk.biz.proguard.message"]) // own sandbox: the login stays in SpUtils
    fun messageCentreShowsTheServersNoticesAndMarksThemRead() {
        val mobile = "13900000005"
        signIn(mobile)
        Robolectric.buildActivity(ChatUiActivity::class.java).setup().use { controller ->
        await { nodes().any { it.tag() == "home__btn__drawer" } }
        click("home__btn__drawer")
        await { MessageBoxRedDotManager.unreadState.value }
        click("app_drawer__btn__message_center")
        val intent = shadowOf(controller.get().application).nextStartedActivity
        assertEquals(MessageActivity::class.java.name, intent?.component?.className)
        Robolectric.buildActivity(MessageActivity::class.java, intent).setup().use {
            val page = roots.last().view // the host draws no frames: a layout pass of the page composes the list's items
            await { page.requestLayout(); nodes().any { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "会员即将到期" } == true } }
            await { server.messageRead(mobile, 3) && server.messageRead(mobile, 1) }
            await { !MessageBoxRedDotManager.unreadState.value }
        }
        }
    }

    /** Signed in, the drawer's "my orders" and "my wallet" open the account's orders (one it placed) and its card pack. */
    @Test
    @Config(instrumentedPackages = ["com.bytedance.sdk.commonsdk.biz.proguard.message"]) // the signed-in sandbox above
    fun myOrdersAndWalletOpenTheAccountsPages() {
        val token = signIn("13900000032")
        val orderNo = JSONObject(post("/api/member-buy-pay-order/$token", "pid=101&payType=2")).getJSONObject("data").getString("orderNo")
        Robolectric.buildActivity(ChatUiActivity::class.java).setup().use { controller ->
        val (orders, wallet) = listOf("my_orders", "my_wallet").map { item ->
            await { nodes().any { it.tag() == "home__btn__drawer" } }
            click("home__btn__drawer")
            await { nodes().any { it.tag() == "app_drawer__btn__$item" } }
            click("app_drawer__btn__$item")
            shadowOf(controller.get().application).nextStartedActivity
        }
        assertEquals(H5Activity::class.java.name, orders.component?.className)
        assertEquals("我的订单", orders.getStringExtra("h5title"))
        val url = Uri.parse(orders.getStringExtra("h5url"))
        assertEquals("/h5/member-center.html", url.path)
        assertEquals(token, url.getQueryParameter("token"))
        assertEquals("3", url.getQueryParameter("androidtype"))
        assertEquals(ChannelUtil.APP_KEY, url.getQueryParameter("appid"))
        assertTrue(URL(url.toString()).readText().contains("<li>$orderNo 未支付</li>"))
        assertEquals(H5Activity::class.java.name, wallet.component?.className)
        assertEquals(server.url() + "/h5/mine-card.html", wallet.getStringExtra("h5url"))
        }
    }

    /**
     * Signed in, the all-features sheet's share tile starts sharing with a friend: a room on the server with this phone as
     * its main member; the home's card shows its code, invites (no WeChat here: it says so), asks for the microphone, then the
     * capture, and its end dismisses the room; the ended card closes.
     */
    @Test
    @Config(instrumentedPackages = ["com.bytedance.sdk.commonsdk.biz.proguard.message"]) // the signed-in sandbox above
    fun shareTileCreatesARoomForAFriend() {
        signIn("13900000041")
        Robolectric.buildActivity(ChatUiActivity::class.java).setup().use { controller ->
        await { nodes().any { it.tag() == "home__chip__all_features" } }
        click("home__chip__all_features")
        val sheet = roots.last()
        val items = { HomeFeatureMenu.rowConfigs.value.flatMap { it.rowInfo }.filter { it.type != 0 } }
        await { tiles(sheet).isNotEmpty() && tiles(sheet).size == items().size }
        Utils.clearClickTime()
        tiles(sheet)[items().indexOfFirst { it.type == 3 }].config[SemanticsActions.OnClick].action!!.invoke()
        await { RoomStateManager.getInstance().currentRoomCode != null }
        val room = RoomStateManager.getInstance().currentRoomCode
        assertEquals(room, FriendCastStore.stateFlow.value.roomCode)
        val members = JSONObject(post("/api/lebo-rabbit/sdk/rtc/room/roomMember/get", "roomCode=$room")).getJSONArray("data")
        assertEquals(1, members.length())
        assertEquals(1, members.getJSONObject(0).getInt("ismain"))
        await { nodes().any { it.tag() == "friend_cast__state" && it.config[SemanticsProperties.Text].joinToString().contains(room!!) } }
        val app = shadowOf(controller.get().application)
        await { app.latestPopupWindow != null } // the invite that the new room offers at once
        val offered = app.latestPopupWindow.apply { dismiss() }
        click("friend_cast__btn__invite")
        await { app.latestPopupWindow !== offered }
        app.latestPopupWindow.contentView.findViewById<View>(R.id.wechat_friend_btn)!!.performClick()
        assertEquals("未安装微信", toast())
        click("friend_cast__btn__start_share") // without the microphone's permission it asks for that first
        assertEquals("需要麦克风权限才能共享声音", toast())
        app.grantPermissions(Manifest.permission.RECORD_AUDIO)
        click("friend_cast__btn__start_share") // then the screen capture's consent (the host's)
        await { app.nextStartedActivity?.component?.className == CapturePermissionActivity::class.java.name }
        click("friend_cast__btn__end")
        await { JSONObject(post("/api/lebo-rabbit/sdk/rtc/room/getInfo", "roomCode=$room")).getJSONObject("data").getInt("status") == 0 }
        await { nodes().any { it.tag() == "friend_cast__btn__close" } } // the invite went out, so the card says the share ended
        click("friend_cast__btn__close")
        await { nodes().none { it.tag() == "friend_cast__state" } }
        }
    }

    /**
     * Two friends join the friend-share room through the server, which tells the phone through the cast cloud: the card
     * lists them, and its chip removes one from the room on the server.
     */
    @Test
    @Config(instrumentedPackages = ["com.hpplay.chatui.friendcast"]) // own sandbox: the room state of the share above is process-wide
    fun theFriendCardListsFriendsWhoJoinAndRemovesOne() {
        signIn("13900000042")
        Robolectric.buildActivity(ChatUiActivity::class.java).setup().use {
        await { nodes().any { it.tag() == "home__chip__all_features" } }
        click("home__chip__all_features")
        val sheet = roots.last()
        val items = { HomeFeatureMenu.rowConfigs.value.flatMap { it.rowInfo }.filter { it.type != 0 } }
        await { tiles(sheet).isNotEmpty() && tiles(sheet).size == items().size }
        Utils.clearClickTime()
        tiles(sheet)[items().indexOfFirst { it.type == 3 }].config[SemanticsActions.OnClick].action!!.invoke()
        await { RoomStateManager.getInstance().currentRoomCode != null }
        val room = RoomStateManager.getInstance().currentRoomCode
        await { nodes().any { it.tag() == "friend_cast__state" } }
        post("/api/lebo-rabbit/sdk/rtc/room/join", "roomCode=$room&uid=friend-1")
        post("/api/lebo-rabbit/sdk/rtc/room/join", "roomCode=$room&uid=friend-2")
        val chips = { nodes().filter { it.tag() == "friend_cast__btn__member" }.map { it.config[SemanticsProperties.Text].joinToString() } }
        await { chips() == listOf("移除friend-1", "移除friend-2") }
        click("friend_cast__btn__member")
        await { chips() == listOf("移除friend-2") }
        val members = JSONObject(post("/api/lebo-rabbit/sdk/rtc/room/roomMember/get", "roomCode=$room")).getJSONArray("data")
        assertEquals(listOf(1, 0), (0 until members.length()).map { members.getJSONObject(it).getInt("ismain") })
        assertEquals("friend-2", members.getJSONObject(1).getString("uid"))
        }
    }

    /** The user signed in with a code the server texted (the test's own calls), as the app keeps it; the token. */
    private fun signIn(mobile: String): String {
        AppConfig.init()
        post("/api/new-mobile-login-code/t/uid/d1/appid/1/mobile/$mobile", null)
        val token = JSONObject(post("/api/mobile-login", JSONObject().put("mobile", mobile).put("uid", "d1")
            .put("validcode", server.sentCode(mobile)).toString())).getJSONObject("data").getString("token")
        SpUtils.putString("token", token)
        LegacyAuth.syncHttpAuth(token)
        LegacyAuth.markLoggedIn()
        return token
    }

    private fun nodes(): List<SemanticsNode> =
        roots.filter { it.view.isAttachedToWindow }.flatMap { all(it.semanticsOwner.rootSemanticsNode) }

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }

    private fun SemanticsNode.tag() = config.getOrNull(SemanticsProperties.TestTag)

    /** The sheet's feature tiles: clickable images without a description (the close button has one). */
    private fun tiles(sheet: ViewRootForTest) = all(sheet.semanticsOwner.rootSemanticsNode).filter {
        it.config.getOrNull(SemanticsActions.OnClick) != null && it.config.getOrNull(SemanticsProperties.ContentDescription) == null
    }

    private fun click(tag: String) {
        nodes().first { it.tag() == tag }.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    private fun post(path: String, body: String?): String {
        val connection = URL(server.url() + path).openConnection() as HttpURLConnection
        if (body != null) {
            connection.doOutput = true
            connection.outputStream.use { it.write(body.toByteArray()) }
        }
        return connection.inputStream.use { String(it.readBytes()) }
    }

    private fun toast(): String {
        shadowOf(Looper.getMainLooper()).idle()
        return ShadowToast.getLatestToast().view!!.findViewById<TextView>(com.hpplay.common.R.id.hint_text_Tv)!!.text.toString()
    }

    private fun idle() {
        Snapshot.sendApplyNotifications()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }

    private fun await(done: () -> Boolean) {
        repeat(100) {
            idle()
            if (done()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out; shown: " + nodes().mapNotNull { it.tag() ?: it.config.getOrNull(SemanticsProperties.Text)?.joinToString() })
    }
}
