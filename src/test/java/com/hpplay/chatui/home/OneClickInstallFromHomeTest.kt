package com.hpplay.chatui.home

import android.os.Looper
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.hpplay.appserver.AppServer
import com.hpplay.common.manager.ServerAddress
import com.hpplay.tvreceiver.InstallableTv
import java.io.ByteArrayOutputStream
import java.net.DatagramSocket
import java.nio.file.Paths
import java.time.Duration
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * No TV found -> install on the TV -> LeTV -> "try auto install": with no TV on the network the installer says
 * so; once the TV is on, a retry finds it by SSDP, tells its brand, prechecks it, fetches the receiver APK from the
 * server and has the TV install it.
 */
@RunWith(RobolectricTestRunner::class)
class OneClickInstallFromHomeTest {
    /**
     * View roots Compose creates in the test, filled by the callback set in start.
     */
    private val roots = ArrayList<ViewRootForTest>()
    private lateinit var server: AppServer

    @Before
    fun start() {
        (AndroidUiDispatcher::class.java.getMethod("access\$getCurrentThread\$cp").invoke(null) as ThreadLocal<*>).remove()
        ViewRootForTest.onViewCreatedCallback = { roots.add(it) }
        server = AppServer.start(Paths.get(AppServer.DATA_DIR))
        System.setProperty(ServerAddress.PROPERTY, server.url())
        System.setProperty("tvinstaller.ssdp.address", "127.0.0.1:$SSDP_PORT")
        System.setProperty("tvinstaller.phone.ip", "127.0.0.1")
    }

    @After
    fun stop() {
        ViewRootForTest.onViewCreatedCallback = null
        System.clearProperty(ServerAddress.PROPERTY)
        server.stop()
    }

    @Test
    fun autoInstallPutsTheReceiverOnTheTv() {
        val apk = apk()
        // The generated package is published before the home opens, so the installer can fetch it
        // from the server.
        server.publishTvApk(2006, apk)
        Robolectric.buildActivity(ChatUiActivity::class.java).setup().use {
            click("home__btn__device")
            click("switch_sheet__btn__help")
            click("switch_sheet__btn__install")
            click("brand_picker__item__letv")
            click("install_guide_card__btn__auto_install")
            click("oci__btn__start")
            // No TV listens yet, so this run ends with the no-TV message, and the retry control
            // becomes available.
            await { texts().contains("没有找到可以安装乐播的电视，可以参考图文教程手动安装") }

            // The TV answers only within this block; use closes it once the install is checked.
            InstallableTv.start(SSDP_PORT).use { tv ->
                click("oci__btn__retry")
                click("oci__item__device")
                await { texts().contains("一键即可，约 30 秒") }
                clickText("已在电视上确认")
                await { texts().contains("完成") }
                // Equal sizes mean the TV received the whole package served by the server.
                assertEquals(apk.size, tv.installedApkSize("com.hpplay.happyplay.aw"))
            }
        }
    }

    /** A zip package of 10.5 MB, the least size the installer takes for an APK. */
    private fun apk(): ByteArray {
        // The archive stays in memory and is returned as bytes.
        val bytes = ByteArrayOutputStream()
        ZipOutputStream(bytes).use { zip ->
            zip.setLevel(0)
            zip.putNextEntry(ZipEntry("classes.dex"))
            zip.write(ByteArray(10_500_000))
            zip.closeEntry()
        }
        return bytes.toByteArray()
    }

    private fun nodes(): List<SemanticsNode> = roots.filter { it.view.isAttachedToWindow }.flatMap { all(it.semanticsOwner.rootSemanticsNode) }
    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
    private fun tagged(tag: String) = nodes().filter { it.config.getOrNull(SemanticsProperties.TestTag) == tag }
    private fun shown(tag: String) = tagged(tag).isNotEmpty()
    private fun texts() = nodes().mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() }

    /**
     * Waits until the tag shows, then clicks the first node carrying it; a node without a click
     * action makes this throw.
     */
    private fun click(tag: String) {
        await { shown(tag) }
        tagged(tag).first().config[SemanticsActions.OnClick].action!!.invoke()
    }

    private fun clickText(text: String) {
        await { texts().contains(text) }
        // A clickable node matches when its own text or a direct child's text equals the given
        // text; deeper descendants are not checked.
        nodes().first { node ->
            node.config.getOrNull(SemanticsActions.OnClick) != null &&
                (listOf(node) + node.children).any { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() == text }
        }.config[SemanticsActions.OnClick].action!!.invoke()
    }

    private fun await(done: () -> Boolean) {
        // A deadline of 60 s of real time; each round advances the looper 200 ms of virtual time,
        // then sleeps 50 ms.
        val deadline = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < deadline) {
            Snapshot.sendApplyNotifications()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            if (done()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out; shown: " + texts())
    }

    /**
     * Read once per class load, so every test in the class and the installer see the same port.
     */
    private companion object {
        /** The TV's discovery port: a free one of 127.0.0.1, set once, as the installer reads it once. */
        val SSDP_PORT = DatagramSocket(0).use { it.localPort }
    }
}
