package com.hpplay.waterrabbit.activity

import android.Manifest
import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.hpplay.appserver.AppServer
import com.hpplay.chatui.home.LegacyAuth
import com.hpplay.clouddesk.CloudDesk
import com.hpplay.common.AppConfig
import com.hpplay.common.manager.ServerAddress
import com.hpplay.event.ShareLinkBean
import com.hpplay.happycast.PageSteps
import com.hpplay.happycast.PageSteps.await
import com.hpplay.happycast.activitys.DeviceListActivity
import com.hpplay.waterrabbit.R
import com.hpplay.waterrabbit.fragment.DeskFragment
import com.hpplay.waterrabbit.helper.meetingId
import java.net.HttpURLConnection
import java.net.URL
import java.nio.file.Paths
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Meeting pages that nothing built opens (README lists them), started directly, with the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class UnopenedMeetingPagesTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()

    @Before
    fun start() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        AppConfig.init() // the agreement was accepted, and the user is logged in
        LegacyAuth.markLoggedIn()
    }

    companion object {
        private lateinit var server: AppServer

        /** Before the app starts, so the pages' base URL points at the server stand-in. */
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
     * The cast space's desk page (its only opener, `NewSpaceContentController`, is out of the build) creates the
     * room on the server with this phone as its main member; its "+" sheet's "网页/链接" takes a document's link, which
     * the room's cloud desk opens. The cloud desktop's render session itself stays refused (no render server).
     */
    @Test
    @Config(instrumentedPackages = ["com.hpplay.waterrabbit.control", "com.hpplay.waterrabbit.fragment"]) // a sandbox of its own
    fun theCastSpaceDeskCreatesTheRoomAndItsWebTileOpensALinkOnTheCloudDesk() {
        val page = Robolectric.buildActivity(CastSpaceDeskActivity::class.java).setup()
        await { meetingId.isNotEmpty() }
        val members = call("/api/lebo-rabbit/sdk/app/getRoomMemberInfoList", "code=$meetingId").asJsonArray
        assertEquals(listOf(1), members.map { it.asJsonObject["ismain"].asInt })

        val desk = page.get().supportFragmentManager.fragments.filterIsInstance<DeskFragment>().first()
        desk.mBinding.toolView.toolViewOne.ivAdd.performClick()
        val tile = { desk.childFragmentManager.findFragmentByTag("AddCastContentDialog")?.view?.findViewById<RecyclerView>(R.id.rvSuperCast)
            ?.let { list -> (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.tvName)?.text?.toString() == "网页/链接" } } }
        await { tile() != null }
        tile()!!.performClick()
        val link = server.url() + "/files/plan.pdf"
        val input = ShadowDialog.getLatestDialog()
        input.findViewById<EditText>(R.id.et_input_message)!!.setText(link)
        input.findViewById<View>(R.id.confrim_btn)!!.performClick()
        await { CloudDesk.of(meetingId)?.shown()?.any { it.optString("url") == link } == true }
        assertEquals(4, CloudDesk.of(meetingId)!!.shown().first { it.optString("url") == link }.getInt("cmdType"))
    }

    /**
     * On the cast space's desk (started as above) the "+" sheet's "手机文件" opens the file list of the files saved on
     * the server; the one chosen comes back to the desk page, and the room's cloud desk opens that document.
     */
    @Test
    @Config(instrumentedPackages = ["com.hpplay.waterrabbit.control", "com.hpplay.waterrabbit.fragment", "com.hpplay.waterrabbit.helper"]) // a sandbox of its own
    fun theCastSpaceDesksFileTileOpensTheChosenServerFileOnTheCloudDesk() {
        val link = server.url() + "/files/plan.pdf"
        call("/api/lebo-rabbit/send/app/saveFileInfo", "fileid=f1&orgname=plan.pdf&fileSuffix=pdf&originUrl=$link")
        val page = Robolectric.buildActivity(CastSpaceDeskActivity::class.java).setup()
        await { meetingId.isNotEmpty() }
        val desk = page.get().supportFragmentManager.fragments.filterIsInstance<DeskFragment>().first()
        desk.mBinding.toolView.toolViewOne.ivAdd.performClick()
        val tile = { desk.childFragmentManager.findFragmentByTag("AddCastContentDialog")?.view?.findViewById<RecyclerView>(R.id.rvSuperCast)
            ?.let { list -> (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.tvName)?.text?.toString() == "手机文件" } } }
        await { tile() != null }
        tile()!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val files = shadowOf(page.get()).nextStartedActivityForResult
        val list = Robolectric.buildActivity(WpsFileActivity::class.java, files.intent).setup().get()
        val rows = list.findViewById<RecyclerView>(R.id.recycler_view)!!
        await { rows.adapter?.itemCount == 1 }
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rows.layout(0, 0, 1080, 1920)
        rows.getChildAt(0).findViewById<View>(R.id.checkbox_parent)!!.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // past the commit button's click guard
        list.findViewById<View>(R.id.tv_actionBar_commit)!!.performClick()
        shadowOf(page.get()).receiveResult(files.intent, shadowOf(list).resultCode, shadowOf(list).resultIntent)

        await { CloudDesk.of(meetingId)?.shown()?.any { it.optString("url") == link } == true }
        assertEquals(5, CloudDesk.of(meetingId)!!.shown().first { it.optString("url") == link }.getInt("cmdType"))
    }

    /**
     * The meeting's file select page (named by nothing built) lists the files saved on the server; with one checked
     * and neither a TV nor a meeting, "cast" hands the chosen file's link to the device list.
     */
    @Test
    fun theFileSelectPageListsTheServersFilesAndHandsTheChosenOneToTheDeviceList() {
        val link = server.url() + "/files/plan.pdf"
        call("/api/lebo-rabbit/send/app/saveFileInfo", "fileid=f1&orgname=plan.pdf&fileSuffix=pdf&originUrl=$link")
        val page = Robolectric.buildActivity(MeetingFileSelectActivity::class.java).setup().get()
        val rows = page.findViewById<RecyclerView>(R.id.recycler_view)!!
        await { rows.adapter?.itemCount == 1 }
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rows.layout(0, 0, 1080, 1920)
        assertEquals("plan.pdf", rows.getChildAt(0).findViewById<TextView>(R.id.file_name_tv)!!.text.toString())
        rows.getChildAt(0).findViewById<View>(R.id.checkbox_parent)!!.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // past the commit button's click guard
        page.findViewById<View>(R.id.tv_actionBar_commit)!!.performClick()

        val devices = PageSteps.started(app, DeviceListActivity::class.java)
        assertEquals(listOf(link), devices.getParcelableArrayListExtra<ShareLinkBean>("castFileContent")!!.map { it.url })
    }

    /** The join page (opened only by the unhosted `MeetingFragment`) titles itself "加入会议", and its back closes it. */
    @Test
    fun theJoinPageShowsItsTitleAndItsBackClosesIt() {
        val page = Robolectric.buildActivity(JoinMeetingActivity::class.java).setup().get()
        assertEquals("加入会议", page.findViewById<TextView>(R.id.title_tv)!!.text.toString())
        page.findViewById<View>(R.id.back_ib)!!.performClick()
        assertTrue(page.isFinishing)
    }

    /** A call to the server stand-in, as another client makes it; the answer's data. */
    private fun call(path: String, form: String): JsonElement {
        val connection = URL(server.url() + path).openConnection() as HttpURLConnection
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        connection.outputStream.use { it.write(form.toByteArray()) }
        val answer = connection.inputStream.use { JsonParser.parseString(String(it.readBytes())).asJsonObject }
        assertEquals(answer.toString(), 0, answer["code"].asInt)
        return answer["data"]
    }
}
