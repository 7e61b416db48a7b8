package com.hpplay.chatui.home

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.hpplay.appserver.AppServer
import com.hpplay.common.AppConfig
import com.hpplay.common.manager.ServerAddress
import com.hpplay.sdk.source.api.LelinkSourceSDK
import com.hpplay.tvreceiver.TvReceiver
import java.nio.file.Paths
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * Up to the casting SDK's licence: the home's device button opens the device sheet, whose LAN search
 * asks the casting SDK to browse; the SDK browses only once its authorization (its licence) succeeded, which the
 * stand-in refuses, so no TV is found (the receiver stand-in beside it is not asked) and the sheet says so.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceSheetSearchTest {
    private val roots = ArrayList<ViewRootForTest>()
    private lateinit var server: AppServer
    private lateinit var tv: TvReceiver

    @Before
    fun start() {
        (AndroidUiDispatcher::class.java.getMethod("access\$getCurrentThread\$cp").invoke(null) as ThreadLocal<*>).remove()
        ViewRootForTest.onViewCreatedCallback = { roots.add(it) }
        server = AppServer.start(Paths.get(AppServer.DATA_DIR))
        System.setProperty(ServerAddress.PROPERTY, server.url())
        tv = TvReceiver.start("Living Room")
        // the phone is on Wi-Fi, where the sheet searches the LAN
        val connectivity = ApplicationProvider.getApplicationContext<Application>().getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        })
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

    @Test
    fun theSheetsLanSearchStopsAtTheSdkLicence() {
        Robolectric.buildActivity(ChatUiActivity::class.java).setup().use {
            await { nodes().any { it.tag() == "home__btn__device" } }
            nodes().first { it.tag() == "home__btn__device" }.config[SemanticsActions.OnClick].action!!.invoke()

            // the sheet searches (its browse starts 320 ms after it opens) and gives up after 6 s
            await { texts().contains("没有搜索到可投屏的设备") }
            assertTrue(LelinkSourceSDK.getInstance().browseInfos.isNullOrEmpty())
            assertTrue(tv.requests.isEmpty())
        }
    }

    private fun nodes(): List<SemanticsNode> = roots.filter { it.view.isAttachedToWindow }.flatMap { all(it.semanticsOwner.rootSemanticsNode) }

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }

    private fun SemanticsNode.tag() = config.getOrNull(SemanticsProperties.TestTag)

    private fun texts() = nodes().mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() }

    /** Idles the main looper in step with the real clock (the search runs on the SDK's threads). */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30000
        while (System.currentTimeMillis() < end) {
            Snapshot.sendApplyNotifications()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out; shown: " + texts())
    }
}
