package com.hpplay.chatui.home

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.app.Notification
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.bytedance.sdk.commonsdk.biz.proguard.composables.HomeFeatureMenu
import com.hpplay.appserver.AppServer
import com.hpplay.common.AppConfig
import com.hpplay.common.feature.FeatureOperation
import com.hpplay.common.feature.FeatureRequest
import com.hpplay.common.feature.LocalDocumentSelection
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.manager.ServerAddress
import com.hpplay.common.service.MediaPushService
import com.hpplay.common.util.Utils
import com.hpplay.event.LeboEvent
import com.hpplay.event.ParseQrCodeEvent
import com.hpplay.tvreceiver.TvReceiver
import com.valbelix.library.imagepicker.R
import com.valbelix.library.imagepicker.activity.FeedbackImagePickerTest.MediaStoreProvider
import com.valbelix.library.imagepicker.activity.ImagePickerActivity
import com.hpplay.waterrabbit.activity.FilePreviewActivity
import com.hpplay.waterrabbit.activity.WpsFileActivity
import com.zenbetro.filepicker.model.EssFile
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.nio.file.Paths
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The new home's cast tiles with a TV connected (scanned from the home), against the receiver and server stand-ins. */
@RunWith(RobolectricTestRunner::class)
class HomeCastTilesTest {
    private val roots = ArrayList<ViewRootForTest>()
    private lateinit var server: AppServer
    private lateinit var tv: TvReceiver
    private val app: Application get() = ApplicationProvider.getApplicationContext()

    companion object {
        /** Before the app starts: the file page's base URL, built once, then points at the port each test's server takes (the one before). */
        @JvmStatic
        @BeforeClass
        fun pointAtTheServer() {
            AppServer.start(Paths.get(AppServer.DATA_DIR)).run { System.setProperty(ServerAddress.PROPERTY, url()); stop() }
        }
    }

    @Before
    fun start() {
        ViewRootForTest.onViewCreatedCallback = { roots.add(it) }
        server = AppServer.start(Paths.get(AppServer.DATA_DIR))
        System.setProperty(ServerAddress.PROPERTY, server.url())
        tv = TvReceiver.start("Living Room")
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
        AppConfig.init() // the agreement was accepted, and the user is logged in
        LegacyAuth.markLoggedIn()
    }

    @After
    fun stop() {
        ViewRootForTest.onViewCreatedCallback = null
        MediaStoreProvider.imagePath = null
        System.clearProperty(ServerAddress.PROPERTY)
        server.stop()
        tv.close()
    }

    /**
     * The photo tile opens the app's picker; the chosen photo comes back to the home, which casts it through
     * the photo cast session: the TV gets its bytes. The push starts the foreground service that keeps it alive.
     */
    @Test
    fun photoTileCastsThePickedPhotoToTheTv() {
        val bytes = byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 0xFF.toByte(), 0xE0.toByte(), 4, 5, 6, 0xFF.toByte(), 0xD9.toByte())
        MediaStoreProvider.imagePath = File.createTempFile("IMG_", ".jpg").apply { writeBytes(bytes) }.absolutePath
        val home = startConnected()
        tapTile(2)
        val pick = shadowOf(home).nextStartedActivityForResult
        assertEquals(ImagePickerActivity::class.java.name, pick.intent.component?.className)
        val picker = Robolectric.buildActivity(ImagePickerActivity::class.java, pick.intent).setup().get()
        val grid = picker.findViewById<RecyclerView>(R.id.rv_main_images)!!
        await { grid.adapter!!.itemCount == 2 }
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 1080, 1920)
        grid.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.item_check_area)!!.performClick()
        Utils.clearClickTime()
        picker.findViewById<View>(R.id.tv_actionBar_commit)!!.performClick()
        assertTrue(picker.isFinishing)
        shadowOf(home).receiveResult(pick.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)

        org.robolectric.shadows.ShadowLog.stream = System.out
        await { tv.requests.any { it.route() == "/photo" } || DocCastController.state.value.phase == DocCastPhase.ERROR }
        assertEquals("photo", tv.mediaType)
        assertArrayEquals(bytes, tv.photo)
        assertTrue(PhotoCastController.state.value.isActiveState)
        val keepAlive = generateSequence { shadowOf(app).nextStartedService }
            .first { it.component?.className == MediaPushService::class.java.name }
        val service = Robolectric.buildService(MediaPushService::class.java, keepAlive).create().startCommand(0, 1).get()
        assertEquals("已开启投屏增强保护", shadowOf(service).lastForegroundNotification.extras.getString(Notification.EXTRA_TEXT))
    }

    /**
     * The document tile opens the file page in its return mode; the document chosen there (through its file
     * picker) comes back to the home as a cast request for that document, which the document cast takes: the
     * server's config enables PDFs, the document is copied for conversion, and its pages go to the platform's
     * PdfRenderer, which Robolectric does not have, so the conversion fails there and the TV gets no page.
     * Confirming with nothing chosen asks for a file.
     */
    @Test
    fun documentTileHandsThePickedDocumentToTheDocumentCast() {
        val doc = File.createTempFile("report", ".pdf").apply { writeText("%PDF-1.4 report") }
        val home = startConnected()
        tapTile(5)
        val pick = shadowOf(home).nextStartedActivityForResult
        assertEquals(WpsFileActivity::class.java.name, pick.intent.component?.className)
        assertTrue(pick.intent.getBooleanExtra("chatui_return_wpsfile", false))
        val page = Robolectric.buildActivity(WpsFileActivity::class.java, pick.intent).setup().get()
        page.findViewById<View>(com.hpplay.waterrabbit.R.id.tv_actionBar_commit)!!.performClick() // nothing chosen yet
        idle()
        assertEquals("请选择文件", ShadowToast.getLatestToast().view!!.findViewById<TextView>(com.hpplay.common.R.id.hint_text_Tv)!!.text.toString())
        assertFalse(page.isFinishing)
        shadowOf(page).callOnActivityResult(100, Activity.RESULT_OK,
            Intent().putParcelableArrayListExtra("extra_result_selection", arrayListOf(EssFile(doc))))
        assertTrue(page.isFinishing)
        shadowOf(home).receiveResult(pick.intent, shadowOf(page).resultCode, shadowOf(page).resultIntent)
        idle()

        val model = ViewModelProvider(home)[PendingFeatureRequestViewModel::class.java]
        assertEquals(FeatureRequest("file_cast", FeatureOperation.CAST, LocalDocumentSelection(doc.absolutePath)), model.getRequest())
        await { DocCastController.state.value.phase == DocCastPhase.ERROR }
        assertEquals(doc.name, DocCastController.state.value.fileName)
        assertEquals("文档转换失败", DocCastController.state.value.errorMessage)
        assertEquals("%PDF-1.4 report", File(app.externalCacheDir, "meeting_doc_src/${doc.name}").readText())
        assertFalse(tv.requests.any { it.route() == "/photo" })
    }

    /**
     * The file page lists the files saved to the account's list on the server (here saved by the test, as an
     * upload saves them); a tap on a row previews that file in the app's web page: its name and its link. A file
     * saved with no link says it cannot be opened.
     */
    @Test
    fun aFileOfTheListOpensInThePreview() {
        val link = "${server.url()}/files/report.pdf"
        for (file in listOf(""""fileid":"f1","orgname":"report.pdf","originUrl":"$link"""", """"fileid":"f2","orgname":"notes.docx"""")) {
            val save = URL("${server.url()}/api/lebo-rabbit/send/app/saveFileInfo").openConnection() as HttpURLConnection
            save.doOutput = true
            save.outputStream.use { it.write("{$file}".toByteArray()) }
            assertEquals(200, save.responseCode)
        }
        val home = startConnected()
        tapTile(5)
        val page = Robolectric.buildActivity(WpsFileActivity::class.java, shadowOf(home).nextStartedActivityForResult.intent).setup().get()
        val list = page.findViewById<RecyclerView>(com.hpplay.waterrabbit.R.id.recycler_view)!!
        await { list.adapter?.itemCount == 2 }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        shadowOf(app).clearNextStartedActivities()
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(app.getString(com.hpplay.waterrabbit.R.string.meeting_file_open_fail),
            ShadowToast.getLatestToast().view!!.findViewById<TextView>(com.hpplay.common.R.id.hint_text_Tv)!!.text.toString())
        assertEquals(null, shadowOf(page).nextStartedActivity)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        val preview = Robolectric.buildActivity(FilePreviewActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        assertEquals("report.pdf", preview.findViewById<TextView>(com.hpplay.waterrabbit.R.id.title_tv)!!.text.toString())
        assertEquals(link, shadowOf(preview.findViewById<WebView>(com.hpplay.waterrabbit.R.id.web_view)!!).lastLoadedUrl)
    }

    /** A document deleted since it was picked is not cast and the home says so; a format the config does not enable is refused. */
    @Test
    fun documentsTheCastRefuses() {
        startConnected()
        val gone = File.createTempFile("gone", ".pdf").apply { delete() }
        HomeFeatureMenu.dispatchRequest(FeatureRequest("file_cast", FeatureOperation.CAST, LocalDocumentSelection(gone.absolutePath)))
        idle()
        // any toast shown, not the latest: a page left by an earlier test may toast in between
        assertTrue(ShadowToast.showedCustomToast("文档已不存在，请重新选择", com.hpplay.common.R.id.hint_text_Tv))
        val notes = File.createTempFile("notes", ".txt").apply { writeText("notes") }
        HomeFeatureMenu.dispatchRequest(FeatureRequest("file_cast", FeatureOperation.CAST, LocalDocumentSelection(notes.absolutePath)))
        await { DocCastController.state.value.phase == DocCastPhase.UNSUPPORTED }
        assertEquals(notes.name, DocCastController.state.value.fileName)
        assertFalse(tv.requests.any { it.route() == "/photo" })
    }

    /** The home, and the TV's code scanned: the scan page hands the code to the home, which connects. */
    private fun startConnected(): ChatUiActivity {
        val home = Robolectric.buildActivity(ChatUiActivity::class.java).setup().get()
        LeboEvent.getDefault().post(ParseQrCodeEvent("https://cast-link.example/qr?u=tv-1&n=Living%20Room&cname=Living%20Room" +
            "&ip=${tv.host}&lelinkport=${tv.port}&remotePort=${tv.port}"))
        await { SDKManager.getInstance().onConnectServiceInfo?.port == tv.port && nodes().any { it.tag() == "home__chip__all_features" } }
        SDKManager.getInstance().setRcvPlatform("tv") // the receiver's connect message names its platform (the stand-in sends none)
        return home
    }

    /** The all-features sheet's tile of this feature type. */
    private fun tapTile(type: Int) {
        click("home__chip__all_features")
        val sheet = roots.last()
        val tiles = { all(sheet.semanticsOwner.rootSemanticsNode).filter { // clickable images; the close button has a description
            it.config.getOrNull(SemanticsActions.OnClick) != null && it.config.getOrNull(SemanticsProperties.ContentDescription) == null } }
        await { tiles().isNotEmpty() }
        val tile = HomeFeatureMenu.rowConfigs.value.flatMap { it.rowInfo }.filter { it.type != 0 }.indexOfFirst { it.type == type }
        tiles()[tile].config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    private fun nodes(): List<SemanticsNode> =
        roots.filter { it.view.isAttachedToWindow }.flatMap { all(it.semanticsOwner.rootSemanticsNode) }

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }

    private fun SemanticsNode.tag() = config.getOrNull(SemanticsProperties.TestTag)

    private fun click(tag: String) {
        nodes().first { it.tag() == tag }.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    private fun idle() {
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
