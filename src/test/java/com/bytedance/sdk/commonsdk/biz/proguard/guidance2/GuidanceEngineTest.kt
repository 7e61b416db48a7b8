/*
 * Drives GuidanceEngine through handle(event) and checks the UiCommand.ShowCard it returns, its
 * card data, engine.state, the history and the knowledge records. The engine is built with three
 * fakes. A Callback2 counts resets, a NetworkProvider reports the label "Home", and a GuideSurface
 * records every setText call in spoken. JUnit creates a new test instance for each test method, so
 * spoken and resets start empty in every test.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.guidance2

import com.rennevel.touping.engine.CardType
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The guidance decisions of the connect flow, as the engine shows them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GuidanceEngineTest {

    /**
     * Every text the engine passes to the surface's setText, in order.
     */
    private val spoken = mutableListOf<String>()
    /**
     * The number of times the engine invoked the Callback2.
     */
    private var resets = 0

    /**
     * Builds a fresh engine per call. voiceOn feeds both isEnabled and enabledFlow, so the two
     * always agree.
     */
    private fun engine(voiceOn: Boolean = true) = GuidanceEngine(
        object : Callback2 {
            override fun call() {
                resets++
            }
        },
        object : NetworkProvider {
            override val label: String? = "Home"
            override suspend fun scanNetworks(): List<WiFiNetworkLite> = emptyList()
        },
        object : GuideSurface {
            override val isEnabled: Boolean = voiceOn
            override val enabledFlow: StateFlow<Boolean> = MutableStateFlow(voiceOn)
            // Left as a no-op, so the surface's enabled state stays what voiceOn set.
            override fun setEnabled(enabled: Boolean) {}
            override fun setText(text: String) {
                spoken += text
            }
            override fun stop() {}
        },
    )

    /**
     * The single device fixture. The tests compare it by equality in lists, states and cards.
     */
    private val tv = DlnaDevice(id = "uid-1", name = "客厅电视", ip = "192.168.1.20", port = 52244)

    @Test
    fun scanResultsDecideBetweenTheListAndTheNoDeviceQuestion() {
        val engine = engine()
        // A network change with "Home" as its second argument yields the scanning card.
        val scanning = engine.handle(CastEvent2.NetworkChanged(null, "Home")) as UiCommand.ShowCard
        assertEquals(CardType.scanning, scanning.type)
        // Nothing found on a known Wi-Fi: ask whether TV and phone share it.
        val none = engine.handle(CastEvent2.ScanCompleted(emptyList(), "Home", 3.0))
        assertEquals(CardType.confirm, (none as UiCommand.ShowCard).type)
        // "same_wifi" is the action this test taps next to rescan.
        assertEquals("same_wifi", none.data.primaryAction)
        assertTrue(engine.state is ConnectionState.NoDevices)

        // Asked to look again on the same network, a result with a TV lists it.
        engine.handle(CastEvent2.UserTappedOption("same_wifi"))
        val found = engine.handle(CastEvent2.ScanCompleted(listOf(tv), "Home", 1.0)) as UiCommand.ShowCard
        assertEquals(CardType.deviceList, found.type)
        assertEquals(listOf(tv), found.data.devices)
        assertEquals(ConnectionState.DevicesFound(listOf(tv)), engine.state)
        // Four events have been handled in this test, and the history holds four entries.
        assertEquals(4, engine.historyFlow.value.size)
    }

    @Test
    fun aTvThatHasTheReceiverAlreadyIsAskedForTheCastCode() {
        val engine = engine()
        engine.handle(CastEvent2.NetworkChanged(null, "Home"))
        engine.handle(CastEvent2.ScanCompleted(emptyList(), "Home", 3.0))
        engine.handle(CastEvent2.UserTappedOption("same_wifi"))
        // A second empty scan, after the user chose "same_wifi", produces a card whose secondary
        // button is labelled "已经装了".
        val install = engine.handle(CastEvent2.ScanCompleted(emptyList(), "Home", 3.0)) as UiCommand.ShowCard
        assertEquals("已经装了", install.data.secondaryButtonLabel)
        // The action is read from the card rather than hard-coded, and tapping it opens code
        // input.
        val code = engine.handle(CastEvent2.UserTappedOption(install.data.secondaryAction)) as UiCommand.ShowCard
        assertEquals(CardType.codeInput, code.type)
    }

    @Test
    fun connectingSpeaksAndTheConnectionIsRemembered() {
        val engine = engine()
        // With no prior NetworkChanged, a scan that finds the TV is enough to select it.
        engine.handle(CastEvent2.ScanCompleted(listOf(tv), "Home", 1.0))
        engine.handle(CastEvent2.UserSelectedDevice(tv))
        // Voice is on, so selecting the device sent exactly one text, which includes the device
        // name.
        assertEquals(listOf("正在帮你连接「客厅电视」…"), spoken)

        val done = engine.handle(CastEvent2.ConnectSucceeded(tv)) as UiCommand.ShowCard
        assertEquals(CardType.connectedSuccess, done.type)
        assertEquals(ConnectionState.Connected(tv), engine.state)
        // The "Home" records come from the scan's SSID. The !! is needed because an SSID with no
        // records yields null, as the "Office" check below shows.
        val summary = engine.knowledge.buildHistorySummary("Home")!!
        // The summary shows the device name, seen today, and a count of 1 after one
        // ConnectSucceeded.
        assertTrue(summary, summary.contains("客厅电视：今天见过，成功连过1次"))
        assertNull(engine.knowledge.buildHistorySummary("Office"))
        // Seen 36 hours ago is a day ago, not today.
        engine.knowledge.getRecordsBySsid("Home").single().lastSeen -= TimeUnit.HOURS.toMillis(36)
        val yesterday = engine.knowledge.buildHistorySummary("Home")!!
        assertTrue(yesterday, yesterday.contains("客厅电视：1天前见过"))
    }

    @Test
    fun installGuideOffersOneClickOnlyForBrandsThatAllowIt() {
        // Voice is off, and the final check expects nothing to have reached setText.
        val engine = engine(voiceOn = false)
        // The predicate receives the brand string, so only "xiaomi" counts as one-click capable.
        engine.setCanHandle { it == "xiaomi" }
        val oneClick = engine.handle(CastEvent2.UserTappedInstallGuide("xiaomi")) as UiCommand.ShowCard
        assertEquals(CardType.oneClickInstall, oneClick.type)
        // "tcl" fails the predicate, so the card lists the brand's steps and carries the brand in
        // its data.
        val steps = engine.handle(CastEvent2.UserTappedInstallGuide("tcl")) as UiCommand.ShowCard
        assertEquals(CardType.brandInstall, steps.type)
        assertEquals("tcl", steps.data.brand)
        // The state takes the brand of the latest guide request.
        assertEquals(ConnectionState.InstallGuide(brand = "tcl"), engine.state)
        // A reset goes back to the Wi-Fi guide and tells the host.
        assertEquals(CardType.wifiGuide, (engine.handle(CastEvent2.Reset) as UiCommand.ShowCard).type)
        // A single Reset calls the host callback exactly once.
        assertEquals(1, resets)
        assertTrue(spoken.isEmpty())
    }
}
