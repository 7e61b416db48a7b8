package com.hpplay.chatui.home

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.pdf.LoadParams
import android.graphics.pdf.RenderParams
import android.os.Looper
import android.os.ParcelFileDescriptor
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.bytedance.sdk.commonsdk.biz.proguard.composables.HomeFeatureMenu
import com.hpplay.appserver.AppServer
import com.hpplay.common.AppConfig
import com.hpplay.common.feature.FeatureOperation
import com.hpplay.common.feature.FeatureRequest
import com.hpplay.common.feature.LocalDocumentSelection
import com.hpplay.common.feature.MediaSelection
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.manager.ServerAddress
import com.hpplay.event.LeboEvent
import com.hpplay.event.ParseQrCodeEvent
import com.hpplay.tvreceiver.TvReceiver
import java.io.File
import java.io.FileInputStream
import java.nio.file.Paths
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowParcelFileDescriptor

/** The new home's cards of a running photo, net-disk video and document cast, with a TV (receiver stand-in) connected. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [CastCardsFromHomeTest.PdfPages::class, CastCardsFromHomeTest.FileClose::class])
class CastCardsFromHomeTest {
    private val roots = ArrayList<ViewRootForTest>()
    private lateinit var server: AppServer
    private lateinit var tv: TvReceiver

    @Before
    fun start() {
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

    /** Two photos cast from the home: the card shows the first on the TV, "next" puts the second there, "stop" ends the cast. */
    @Test
    fun photoCardMovesToTheNextPhotoAndStops() {
        val photos = (1..2).map { n -> File.createTempFile("IMG_$n", ".jpg").apply { writeBytes(byteArrayOf(0xFF.toByte(), 0xD8.toByte(), n.toByte())) } }
        startConnected()
        HomeFeatureMenu.dispatchRequest(FeatureRequest("photo_cast", FeatureOperation.CAST, MediaSelection(photos.map { it.absolutePath })))
        await { tv.photo?.contentEquals(photos[0].readBytes()) == true }
        await { text("photo_cast_card__state") == "正在投相册 · 1/2 · Living Room" }
        click("photo_cast_card__btn__next")
        await { tv.photo?.contentEquals(photos[1].readBytes()) == true }
        assertEquals("正在投相册 · 2/2 · Living Room", text("photo_cast_card__state"))
        click("photo_cast_card__btn__stop")
        await { tv.state == TvReceiver.STATE_STOPPED && text("photo_cast_card__state") == "相册投屏已结束" }
    }

    /** A net-disk video cast shows the net-disk card with its playlist; a tap on the second video plays it on the TV. */
    @Test
    fun netDiskVideoCastShowsItsCard() {
        val home = startConnected()
        val links = listOf("${server.url()}/vod/a.mp4", "${server.url()}/vod/b.mp4")
        val items = links.mapIndexed { i, link ->
            PhotoCastController.createCastItem(PhotoCastController.CastSource.NETDISK_VIDEO, link, null, "第${i + 1}集", "v$i")
        }
        PhotoCastController.startCast(home, items, "Living Room", PhotoCastController.CastSource.NETDISK_VIDEO)
        await { tv.mediaUrl == links[0] && text("netdisk_card__state") == "正在投网盘视频 · 1/2 · Living Room" }
        nodes().first { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() == "第2集" }.parent!!
            .config[SemanticsActions.OnClick].action!!.invoke()
        await { tv.mediaUrl == links[1] }
        click("netdisk_card__btn__stop")
        await { tv.state == TvReceiver.STATE_STOPPED }
    }

    /** A two-page PDF cast from the home: its card shows the first page on the TV and "next page" turns the TV to the second. */
    @Test
    fun documentCardTurnsThePageOnTheTv() {
        val doc = File.createTempFile("report", ".pdf").apply { writeText("%PDF-1.4 << /Type /Page >> << /Type /Page >> << /Type /Pages >>") }
        startConnected()
        SDKManager.getInstance().setRcvPlatform("tv") // the receiver's connect message names its platform (the stand-in sends none)
        HomeFeatureMenu.dispatchRequest(FeatureRequest("file_cast", FeatureOperation.CAST, LocalDocumentSelection(doc.absolutePath)))
        await { DocCastController.state.value.availablePageFiles.size == 2 && tv.requests.count { it.route() == "/photo" } == 1 }
        assertEquals("正在投文档 ${doc.name} · 第 1/2 页 · Living Room", text("doc_cast_card__state"))
        click("doc_cast_card__btn__next")
        await { tv.requests.count { it.route() == "/photo" } == 2 }
        assertArrayEquals(DocCastController.state.value.pageFiles[1]!!.readBytes(), tv.photo)
        assertEquals("正在投文档 ${doc.name} · 第 2/2 页 · Living Room", text("doc_cast_card__state"))
        click("doc_cast_card__btn__stop")
        await { tv.state == TvReceiver.STATE_STOPPED && nodes().none { it.tag() == "doc_cast_card" } }
    }

    /** Robolectric has no PDF engine: a document has a page for each "/Type /Page" in it, each page 60 by 80 and blank. */
    @Implements(className = "android.graphics.pdf.PdfProcessor", isInAndroidSdk = false)
    class PdfPages {
        private var pages = 0

        @Implementation
        fun create(input: ParcelFileDescriptor, params: LoadParams?) {
            pages = Regex("/Type /Page\\b").findAll(FileInputStream(input.fileDescriptor).readBytes().decodeToString()).count()
        }

        @Implementation fun getNumPages(): Int = pages
        @Implementation fun getPageWidth(page: Int): Int = 60
        @Implementation fun getPageHeight(page: Int): Int = 80
        @Implementation fun retainPage(page: Int) = Unit
        @Implementation fun releasePage(page: Int) = Unit
        @Implementation fun ensurePdfDestroyed() = Unit
        @Implementation
        fun renderPage(page: Int, bitmap: Bitmap, clip: Rect?, transform: Matrix?,
                       params: RenderParams?, renderFormFields: Boolean) = Unit
    }

    /**
     * The platform's close of a file descriptor reaches into `java.io.FileDescriptor.fd`, which JDK 17 keeps closed to
     * Robolectric here: the renderer's file is left open.
     */
    @Implements(ParcelFileDescriptor::class)
    class FileClose : ShadowParcelFileDescriptor() {
        @Implementation
        override fun close() = Unit
    }

    /** The home, and the TV's code scanned: the scan page hands the code to the home, which connects. */
    private fun startConnected(): ChatUiActivity {
        val home = Robolectric.buildActivity(ChatUiActivity::class.java).setup().get()
        LeboEvent.getDefault().post(ParseQrCodeEvent("https://cast-link.example/qr?u=tv-1&n=Living%20Room&cname=Living%20Room" +
            "&ip=${tv.host}&lelinkport=${tv.port}&remotePort=${tv.port}"))
        await { SDKManager.getInstance().onConnectServiceInfo?.port == tv.port && nodes().any { it.tag() == "home__chip__all_features" } }
        return home
    }

    private fun nodes(): List<SemanticsNode> =
        roots.filter { it.view.isAttachedToWindow }.flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }

    private fun SemanticsNode.tag() = config.getOrNull(SemanticsProperties.TestTag)

    private fun text(tag: String) = nodes().firstOrNull { it.tag() == tag }?.config?.getOrNull(SemanticsProperties.Text)?.joinToString()

    private fun click(tag: String) {
        nodes().first { it.tag() == tag }.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** Lazy rows are laid out on the next layout pass, which nothing asks for under Robolectric. */
    private fun idle() {
        roots.forEach { it.view.requestLayout() }
        Snapshot.sendApplyNotifications()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }

    private fun await(done: () -> Boolean) {
        repeat(750) {
            idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }
}
