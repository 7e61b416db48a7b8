/*
 * Drives the home screen of ChatUiActivity under Robolectric through the install-guide flow,
 * finding each control by its test tag, against a local AppServer whose URL reaches the app
 * through a system property. Setup resets the UI dispatcher's per-thread state and hooks every new
 * view root, so the helpers can walk the semantics trees of the attached roots. Every click and
 * check goes through await, which pumps snapshot notifications and the main looper until a
 * condition holds or the rounds run out.
 */
package com.hpplay.chatui.home

import android.os.Looper
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import coil.Coil
import com.hpplay.appserver.AppServer
import com.hpplay.common.manager.ServerAddress
import java.nio.file.Paths
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * No TV found -> "电视装接收端" in the device sheet -> the brand picker (the server's brands) -> the brand's
 * step-by-step guide from the built-in tables, its pictures from the server; another brand, and one the tables lack,
 * gets the generic steps.
 */
@RunWith(RobolectricTestRunner::class)
class InstallGuideFromHomeTest {
    /**
     * Every view root Compose creates during the test, added by the callback set in start; roots
     * of windows that are gone stay in the list, so readers keep only attached ones.
     */
    private val roots = ArrayList<ViewRootForTest>()
    private lateinit var server: AppServer

    /**
     * Its first step removes this thread's value from the ThreadLocal that AndroidUiDispatcher
     * reads, so a dispatcher cached by an earlier test on the same thread is not reused by this
     * test's activity.
     */
    @Before
    fun start() {
        (AndroidUiDispatcher::class.java.getMethod("access\$getCurrentThread\$cp").invoke(null) as ThreadLocal<*>).remove()
        ViewRootForTest.onViewCreatedCallback = { roots.add(it) }
        server = AppServer.start(Paths.get(AppServer.DATA_DIR))
        // Set before any activity is built, so the app's requests for brands, pictures and steps
        // go to this test's server.
        System.setProperty(ServerAddress.PROPERTY, server.url())
    }

    @After
    fun stop() {
        // Unhooked so later tests' roots are not collected into this instance's list.
        ViewRootForTest.onViewCreatedCallback = null
        System.clearProperty(ServerAddress.PROPERTY)
        server.stop()
    }

    @Test
    fun brandPickedInTheDeviceSheetShowsItsInstallSteps() {
        Robolectric.buildActivity(ChatUiActivity::class.java).setup().use {
            click("home__btn__device")
            click("switch_sheet__btn__help")
            click("switch_sheet__btn__install")
            click("brand_picker__item__hisense")
            // "1/6" is the step counter for this brand; the generic steps later show "1/5", and
            // that different count tells the two guides apart.
            await { texts().contains("1/6") }
            assertTrue(texts().any { it.startsWith("按遥控器 HOME 键回到首页\n按上方向键调出顶部快捷栏") })
            // its picture, loaded from the server (Coil keeps only pictures it decoded)
            val pictures = Coil.imageLoader(ApplicationProvider.getApplicationContext()).memoryCache!!
            // Coil's memory-cache keys hold the request URL followed by more text, hence the
            // prefix match on the server path up to "#".
            await { pictures.keys.any { it.key.startsWith(server.url() + "/static/install-guide/hx/step2.jpg#") } }
            assertFalse(texts().contains("加载失败，点击重试"))
            click("install_guide_card__btn__next_step")
            await { texts().contains("2/6") }
            assertTrue(texts().any { it.startsWith("右边那个蓝色大方块就是「应用中心」") })

            click("install_guide_card__btn__change_brand")
            click("brand_picker__item__other")
            await { texts().contains("1/5") }
            assertTrue(texts().any { it.startsWith("先按遥控器上的「HOME」键") })
        }
    }

    /**
     * Depth-first, each parent before its children, over the unmerged semantics trees of the
     * attached roots only.
     */
    private fun nodes(): List<SemanticsNode> = roots.filter { it.view.isAttachedToWindow }.flatMap { all(it.semanticsOwner.rootSemanticsNode) }
    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
    private fun tagged(tag: String) = nodes().filter { it.config.getOrNull(SemanticsProperties.TestTag) == tag }
    private fun shown(tag: String) = tagged(tag).isNotEmpty()
    /**
     * A node's text entries are joined with ", ", so contains checks must equal a node's whole
     * text, while startsWith checks allow longer texts.
     */
    private fun texts() = nodes().mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() }

    private fun click(tag: String) {
        await { shown(tag) }
        // Only the first node carrying the tag is clicked; a node without a click action makes
        // this throw.
        tagged(tag).first().config[SemanticsActions.OnClick].action!!.invoke()
    }

    private fun await(done: () -> Boolean) {
        repeat(100) {
            Snapshot.sendApplyNotifications()
            // Each round advances the main looper by 500 ms of virtual time, then sleeps 50 ms of
            // real time for server and loader threads; after 100 rounds it fails, listing the
            // texts shown.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            if (done()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out; shown: " + texts())
    }
}
