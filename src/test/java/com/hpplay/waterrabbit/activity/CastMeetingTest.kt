package com.hpplay.waterrabbit.activity

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.bytedance.sdk.commonsdk.biz.proguard.composables.HomeFeatureMenu
import com.bytedance.sdk.commonsdk.biz.proguard.meeting.MeetingBridge
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.hpplay.appserver.AppServer
import com.hpplay.chatui.home.ChatUiActivity
import com.hpplay.chatui.home.LegacyAuth
import com.hpplay.clouddesk.CloudDesk
import com.hpplay.common.AppConfig
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.manager.ServerAddress
import com.hpplay.event.LeboEvent
import com.hpplay.event.ShareLinkBean
import com.hpplay.event.ParseQrCodeEvent
import com.hpplay.common.util.SpUtils
import com.hpplay.happycast.activitys.StoppedMeetingActivity
import com.hpplay.sdk.meeting.trtc.TrtcMeetingController
import com.hpplay.sdk.source.common.mpi.meeting.bean.JoinMeetingParams
import com.hpplay.sdk.source.common.mpi.meeting.bean.MeetingMsgBean
import com.hpplay.sdk.source.common.mpi.meeting.bean.ReceiveMeetingMsgBean
import com.hpplay.sdk.source.common.utils.Utils
import com.hpplay.sdk.source.meeting.MeetingController
import com.hpplay.tvreceiver.TvReceiver
import com.hpplay.waterrabbit.R
import com.hpplay.waterrabbit.callback.DeskEventCallback
import com.hpplay.waterrabbit.callback.MeetingEventCallback
import com.hpplay.waterrabbit.fragment.DeskFragment
import com.hpplay.waterrabbit.helper.LelinkHelper
import com.hpplay.waterrabbit.helper.meetingId
import com.hpplay.waterrabbit.helper.uid
import com.hpplay.waterrabbit.view.desk.MeetingFloatView
import com.zenbetro.filepicker.activity.FileSelectActivity
import com.zenbetro.filepicker.model.EssFile
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.nio.file.Paths
import java.time.Duration
import org.junit.After
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWindowManagerImpl

/** Cast meetings from the new home's meeting card, with the server stand-in holding the rooms. */
@RunWith(RobolectricTestRunner::class)
class CastMeetingTest {
    private val roots = ArrayList<ViewRootForTest>()
    private lateinit var tv: TvReceiver
    private val app: Application get() = ApplicationProvider.getApplicationContext()

    @Before
    fun start() {
        (AndroidUiDispatcher::class.java.getMethod("access\$getCurrentThread\$cp").invoke(null) as ThreadLocal<*>).remove()
        ViewRootForTest.onViewCreatedCallback = { roots.add(it) }
        tv = TvReceiver.start("Living Room")
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        AppConfig.init() // the agreement was accepted, and the user is logged in
        LegacyAuth.markLoggedIn()
    }

    @After
    fun stop() {
        ViewRootForTest.onViewCreatedCallback = null
        tv.close()
    }

    companion object {
        private lateinit var server: AppServer

        /** Before the app starts, so the meeting page's base URL points at the server stand-in. */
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
     * With a TV connected, the card's "发起会议" opens the meeting page, which creates the room: the server holds
     * it under its code with this phone as its main member; another phone joins by that code; outside the app the
     * meeting's float window turns the mic on and off again (muted), and the server keeps each state.
     */
    @Test
    @Config(instrumentedPackages = ["com.hpplay.waterrabbit.control"]) // own sandbox: the meeting is process-wide
    fun theCardCreatesAMeetingAnotherPhoneJoinsByCodeAndTheMicMutes() {
        val home = Robolectric.buildActivity(ChatUiActivity::class.java).setup()
        LeboEvent.getDefault().post(ParseQrCodeEvent("https://cast-link.example/qr?u=tv-1&n=Living%20Room&cname=Living%20Room" +
            "&ip=${tv.host}&lelinkport=${tv.port}&remotePort=${tv.port}"))
        await { SDKManager.getInstance().onConnectServiceInfo?.port == tv.port }
        openMeetingCard()
        click("发起会议", idling = false)
        val open = shadowOf(home.get()).nextStartedActivity
        assertEquals(CreateDiscussActivity::class.java.name, open.component?.className)
        home.pause().stop() // before its card's spinner runs
        val page = Robolectric.buildActivity(CreateDiscussActivity::class.java, open).setup()

        await { meetingId.isNotEmpty() && MeetingBridge.meetingState.value is MeetingBridge.MeetingState.Active }
        val code = meetingId
        assertEquals(1, members(code).size())
        assertEquals(1, members(code)[0].asJsonObject["ismain"].asInt)
        val joined = call("addRoom", "code=$code&uid=other-phone&username=Other")
        assertEquals(code, joined.asJsonObject["roomInfo"].asJsonObject["code"].asString)
        assertEquals(listOf(1, 0), members(code).map { it.asJsonObject["ismain"].asInt })

        ShadowSettings.setCanDrawOverlays(true)
        page.pause().stop()
        var float: MeetingFloatView? = null
        await { floatWindow().also { float = it } != null }
        tap(float!!.findViewById(R.id.ivMic)!!)
        await { mic(code) == 1 }
        tap(float!!.findViewById(R.id.ivMic)!!)
        await { mic(code) == 0 }
    }

    /**
     * On the meeting page that the card opens, with two friends joined by its code: the tool bar's mic button turns this
     * phone's mic on and off again (the server keeps each state), and leaving quits the room, which then lists only the
     * two friends, and opens the ended page, which shows no questionnaire box (none was asked for); back on the home,
     * the meeting card tells that the meeting ended.
     */
    @Test
    @Config(instrumentedPackages = ["com.hpplay.waterrabbit.control", "com.hpplay.waterrabbit.viewmodel"]) // own sandbox
    fun theToolBarsMicTurnsTheMicOverAndLeavingQuitsTheRoomForTheEndedPage() {
        val home = Robolectric.buildActivity(ChatUiActivity::class.java).setup()
        LeboEvent.getDefault().post(ParseQrCodeEvent("https://cast-link.example/qr?u=tv-1&n=Living%20Room&cname=Living%20Room" +
            "&ip=${tv.host}&lelinkport=${tv.port}&remotePort=${tv.port}"))
        await { SDKManager.getInstance().onConnectServiceInfo?.port == tv.port }
        openMeetingCard()
        click("发起会议", idling = false)
        val open = shadowOf(home.get()).nextStartedActivity
        home.pause().stop()
        val page = Robolectric.buildActivity(CreateDiscussActivity::class.java, open).setup()
        await { meetingId.isNotEmpty() && MeetingBridge.meetingState.value is MeetingBridge.MeetingState.Active }
        val code = meetingId
        call("addRoom", "code=$code&uid=friend-1&username=Amy")
        call("addRoom", "code=$code&uid=friend-2&username=Bob")

        val desk = page.get().supportFragmentManager.fragments.filterIsInstance<DeskFragment>().first()
        val mic = desk.mBinding.toolView.toolViewOne.micBtn
        await { mic.visibility == View.VISIBLE }
        mic.performClick()
        await { mic(code) == 1 }
        mic.performClick()
        await { mic(code) == 0 }

        desk.mBinding.meetingLeaveBtn.performClick()
        await { members(code).size() == 2 }
        assertEquals(listOf("friend-1", "friend-2"), members(code).map { it.asJsonObject["uid"].asString })
        val ended = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == StoppedMeetingActivity::class.java.name }
        assertNotNull(ended)
        assertTrue(page.get().isFinishing)
        val endedPage = Robolectric.buildActivity(StoppedMeetingActivity::class.java, ended).setup().get()
        idle()
        assertTrue("no empty questionnaire box", !endedPage.findViewById<View>(R.id.question_view)!!.isShown)
        home.restart().resume()
        await { nodes().any { it.text().startsWith("本次会议") } }
        assertTrue(nodes().none { it.text() == "进行中" })
    }

    /**
     * On the meeting page that the card opens, with the mic on: one batch of room messages in which the cloud desk says
     * again that it started, then the TV mutes this phone, still mutes it (the repeated start once ended the batch).
     */
    @Test
    @Config(instrumentedPackages = ["com.hpplay.waterrabbit.control", "com.hpplay.waterrabbit.helper"]) // own sandbox
    fun aMuteAfterARepeatedCloudStartInOneBatchStillMutes() {
        val home = Robolectric.buildActivity(ChatUiActivity::class.java).setup()
        LeboEvent.getDefault().post(ParseQrCodeEvent("https://cast-link.example/qr?u=tv-1&n=Living%20Room&cname=Living%20Room" +
            "&ip=${tv.host}&lelinkport=${tv.port}&remotePort=${tv.port}"))
        await { SDKManager.getInstance().onConnectServiceInfo?.port == tv.port }
        openMeetingCard()
        click("发起会议", idling = false)
        val open = shadowOf(home.get()).nextStartedActivity
        home.pause().stop()
        val page = Robolectric.buildActivity(CreateDiscussActivity::class.java, open).setup()
        await { meetingId.isNotEmpty() && MeetingBridge.meetingState.value is MeetingBridge.MeetingState.Active }
        val code = meetingId
        val mic = page.get().supportFragmentManager.fragments.filterIsInstance<DeskFragment>().first().mBinding.toolView.toolViewOne.micBtn
        await { mic.visibility == View.VISIBLE }
        mic.performClick()
        await { mic(code) == 1 }

        fun message(cmdType: Int, body: JSONObject? = null) = ReceiveMeetingMsgBean().apply {
            meetingMsgBean = MeetingMsgBean().apply { this.cmdType = cmdType; msg = body }
        }
        LelinkHelper.getInstance().meetingEventCallback.receiveMeetingMsg(arrayListOf(message(90002), message(90002),
            message(30037, JSONObject().put("uid", uid).put("mute", 1))))
        await { mic(code) == 0 }
    }

    /**
     * With "wy/tx" chosen as the cloud type, the room the card creates is a Tencent one: the meeting page's RTC
     * controller is the TRTC one, and it joins the room through the TRTC stand-in.
     */
    @Test
    @Config(instrumentedPackages = ["com.hpplay.waterrabbit.control", "com.hpplay.sdk.source.meeting"]) // a fresh meeting controller
    fun withTencentChosenTheCardsMeetingJoinsThroughTrtc() {
        SpUtils.putString("raitype", "2")
        val joins = ArrayList<Int>()
        LelinkHelper.getInstance().meetingEventCallback.list.add(object : MeetingEventCallback() {
            override fun joinMeetingCallBack(result: Int, msg: String?) {
                joins.add(result)
            }
        })
        val home = Robolectric.buildActivity(ChatUiActivity::class.java).setup()
        LeboEvent.getDefault().post(ParseQrCodeEvent("https://cast-link.example/qr?u=tv-1&n=Living%20Room&cname=Living%20Room" +
            "&ip=${tv.host}&lelinkport=${tv.port}&remotePort=${tv.port}"))
        await { SDKManager.getInstance().onConnectServiceInfo?.port == tv.port }
        openMeetingCard()
        click("发起会议", idling = false)
        val open = shadowOf(home.get()).nextStartedActivity
        home.pause().stop()
        Robolectric.buildActivity(CreateDiscussActivity::class.java, open).setup()

        await { joins.isNotEmpty() }
        assertEquals(listOf(0), joins)
        assertEquals(3, Utils.getRtcServerProvider())
        val controller = MeetingController::class.java.getDeclaredField("mMeetingController").apply { isAccessible = true }
        assertTrue(controller.get(MeetingController.getInstance()) is TrtcMeetingController)
    }

    /** With "wy/wy" chosen, the NetEase RTC in one room that joins another leaves the first, so the second is joined too. */
    @Test
    @Config(instrumentedPackages = ["com.hpplay.sdk.meeting.ne", "com.hpplay.sdk.source.meeting"]) // a fresh meeting controller
    fun withNeteaseChosenAJoinOfAnotherRoomLeavesTheFirst() {
        LelinkHelper.getInstance().handlerRaiType(-1, 1)
        val joins = ArrayList<Int>()
        LelinkHelper.getInstance().meetingEventCallback.list.add(object : MeetingEventCallback() {
            override fun joinMeetingCallBack(result: Int, msg: String?) {
                joins.add(result)
            }
        })
        LelinkHelper.getInstance().initRtc()
        LelinkHelper.getInstance().joinMeeting(JoinMeetingParams().apply { meetingID = "room-1"; userID = "1001" })
        await { joins.size == 1 }
        LelinkHelper.getInstance().joinMeeting(JoinMeetingParams().apply { meetingID = "room-2"; userID = "1001" })
        await { joins.size == 2 }
        assertEquals(listOf(0, 0), joins)
    }

    /**
     * The meeting page starts the room's cloud desktop. The server stand-in's room names no Aliyun or Weller desktop, so
     * the Tencent cloud-render desktop is loaded: its SDK finds the session plugin, the session writes its offer, and the
     * server is asked for a render session for it; no cloud-render server is reachable, so the session is never started
     * and the page's desk callbacks hear that the request failed.
     */
    @Test
    @Config(instrumentedPackages = ["com.hpplay.sdk.source.desktop"]) // a sandbox of its own too
    fun theMeetingPageStartsTheTencentCloudDesktopWhoseRenderSessionNoServerStarts() {
        val errors = ArrayList<String>()
        LelinkHelper.getInstance().deskEventCallback.list.add(object : DeskEventCallback() {
            override fun onError(errorCode: Int, reportCode: Int, msg: String?) {
                errors.add("$errorCode $reportCode $msg")
            }
        })
        val home = Robolectric.buildActivity(ChatUiActivity::class.java).setup()
        LeboEvent.getDefault().post(ParseQrCodeEvent("https://cast-link.example/qr?u=tv-1&n=Living%20Room&cname=Living%20Room" +
            "&ip=${tv.host}&lelinkport=${tv.port}&remotePort=${tv.port}"))
        await { SDKManager.getInstance().onConnectServiceInfo?.port == tv.port }
        openMeetingCard()
        click("发起会议", idling = false)
        val open = shadowOf(home.get()).nextStartedActivity
        home.pause().stop()
        Robolectric.buildActivity(CreateDiscussActivity::class.java, open).setup()

        await { errors.isNotEmpty() }
        assertEquals(2, Utils.getDesktopServerProvider())
        assertEquals(listOf("5 5 request tcr session fail"), errors)
    }

    /**
     * On the meeting page the tool bar's "+" opens the sheet of what to add to the desk; its "手机文件" closes it
     * and opens the file list from the cast page: the files saved on the server; the one chosen comes back to the
     * meeting page as request 100, with its link, and the room's cloud desk (started when the page asked for the
     * desktop) opens that document. The desk saves it to the room's file list on the server and says so; the
     * desk's file tab fetches that list and shows the document, counted in its title.
     */
    @Test
    @Config(instrumentedPackages = ["com.hpplay.waterrabbit.control", "com.hpplay.waterrabbit.fragment"]) // a sandbox of its own
    fun theDesksAddButtonOpensTheContentSheetWhosePhoneFileTileOpensTheFileList() {
        val (page, files) = openDeskFileList()

        val link = server.url() + "/files/plan.pdf"
        call("/api/lebo-rabbit/send/app/saveFileInfo", "fileid=f1&orgname=plan.pdf&fileSuffix=pdf&originUrl=$link")
        val list = Robolectric.buildActivity(WpsFileActivity::class.java, files.intent).setup().get()
        val rows = list.findViewById<RecyclerView>(R.id.recycler_view)!!
        await { rows.adapter?.itemCount == 1 }
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rows.layout(0, 0, 1080, 1920)
        assertEquals("plan.pdf", rows.getChildAt(0).findViewById<TextView>(R.id.file_name_tv)!!.text.toString())
        rows.getChildAt(0).findViewById<View>(R.id.checkbox_parent)!!.performClick()
        list.findViewById<View>(R.id.tv_actionBar_commit)!!.performClick()
        assertTrue(list.isFinishing)
        val chosen = shadowOf(list).resultIntent
        assertTrue(chosen.getBooleanExtra("mineFile", false))
        assertEquals(listOf(link), chosen.getParcelableArrayListExtra<ShareLinkBean>("extra_result_selection")!!.map { it.url })
        shadowOf(page.get()).receiveResult(files.intent, Activity.RESULT_OK, chosen)
        await { CloudDesk.of(meetingId)?.shown()?.isNotEmpty() == true }
        val shown = CloudDesk.of(meetingId)!!.shown().single()
        assertEquals(5, shown.getInt("cmdType"))
        assertEquals(link, shown.getString("url"))

        val desk = page.get().supportFragmentManager.fragments.filterIsInstance<DeskFragment>().first()
        val deskFiles = desk.mBinding.deskTabContentLayout.deskFilesLayout()
        val deskRows = deskFiles.deskFileRecyclerView()
        await { deskRows.adapter?.itemCount == 1 }
        deskRows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        deskRows.layout(0, 0, 1080, 1920)
        assertEquals("plan.pdf", deskRows.getChildAt(0).findViewById<TextView>(R.id.file_name_tv)!!.text.toString())
        assertEquals("桌面文件（1）", deskFiles.findViewById<TextView>(R.id.desk_cast_content_count_tv)!!.text.toString())
    }


    /**
     * On the file list opened from the desk (as above) "local file" opens the file picker on the phone's files
     * (all-files access given); a document on the phone's storage is listed under "全部", tapped and confirmed, and
     * goes back through the file list to the meeting page as that document.
     */
    @Test
    @Config(instrumentedPackages = ["com.hpplay.waterrabbit.control", "com.zenbetro.filepicker.loader"]) // a sandbox of its own
    fun theFilePickerListsThePhonesDocumentAndHandsItBack() {
        val doc = File(Environment.getExternalStorageDirectory(), "Documents/plan.pdf")
        doc.parentFile!!.mkdirs()
        doc.writeText("%PDF-1.4 plan")
        ShadowEnvironment.addExternalDir("emulated") // the phone's shared storage, to which the user gave all-files access
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        val (_, files) = openDeskFileList()
        val list = Robolectric.buildActivity(WpsFileActivity::class.java, files.intent).setup().get()
        list.findViewById<View>(R.id.add_file_iv)!!.performClick()
        idle()
        val open = shadowOf(list).nextStartedActivityForResult
        assertEquals(FileSelectActivity::class.java.name, open.intent.component?.className)
        val picker = Robolectric.buildActivity(FileSelectActivity::class.java, open.intent).setup().get()
        val rows = picker.findViewById<RecyclerView>(com.zenbetro.filepicker.R.id.rcv_file_list_scan)!!
        val row = {
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            rows.layout(0, 0, 1080, 1920)
            (0 until rows.childCount).map { rows.getChildAt(it) }.firstOrNull { it.findViewById<View>(com.zenbetro.filepicker.R.id.item_container) != null }
        }
        await { row() != null }
        assertEquals("plan.pdf", row()!!.findViewById<TextView>(com.zenbetro.filepicker.R.id.tv_item_file_list)!!.text.toString())
        row()!!.findViewById<View>(com.zenbetro.filepicker.R.id.item_container)!!.performClick()
        picker.findViewById<View>(com.zenbetro.filepicker.R.id.tv_actionBar_commit)!!.performClick()
        assertTrue(picker.isFinishing)
        shadowOf(list).receiveResult(open.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        assertTrue(list.isFinishing)
        val chosen = shadowOf(list).resultIntent
        assertEquals(1, chosen.getIntExtra("chooseFile", 0))
        assertEquals(listOf(doc.absolutePath), chosen.getParcelableArrayListExtra<EssFile>("extra_result_selection")!!.map { it.absolutePath })
    }
    /**
     * The content sheet's "invite members" opens the room's invite sheet with the code the server gave the room;
     * "copy link" puts the invitation (the room's name, its code and the join link) on the clipboard; with WeChat
     * installed, "WeChat" shares the join link through the share SDK, whose stand-in answers that it failed.
     */
    @Test
    @Config(instrumentedPackages = ["com.hpplay.waterrabbit.control", "com.hpplay.waterrabbit.view.dialog"]) // a sandbox of its own
    fun theContentSheetsInviteShowsTheRoomCodeAndCopiesOrSharesTheInvitation() {
        val home = Robolectric.buildActivity(ChatUiActivity::class.java).setup()
        LeboEvent.getDefault().post(ParseQrCodeEvent("https://cast-link.example/qr?u=tv-1&n=Living%20Room&cname=Living%20Room" +
            "&ip=${tv.host}&lelinkport=${tv.port}&remotePort=${tv.port}"))
        await { SDKManager.getInstance().onConnectServiceInfo?.port == tv.port }
        openMeetingCard()
        click("发起会议", idling = false)
        val open = shadowOf(home.get()).nextStartedActivity
        home.pause().stop()
        val page = Robolectric.buildActivity(CreateDiscussActivity::class.java, open).setup()
        val desk = page.get().supportFragmentManager.fragments.filterIsInstance<DeskFragment>().first()
        await { meetingId.isNotEmpty() && desk.pinCode != null }
        val code = meetingId
        val invite = {
            desk.mBinding.toolView.toolViewOne.ivAdd.performClick()
            await { desk.childFragmentManager.findFragmentByTag("AddCastContentDialog")?.view != null }
            desk.childFragmentManager.findFragmentByTag("AddCastContentDialog")!!.requireView().findViewById<View>(R.id.rlInviteMember)!!.performClick()
            await { desk.childFragmentManager.findFragmentByTag("ShareCloudRoomDialog")?.view != null }
            desk.childFragmentManager.findFragmentByTag("ShareCloudRoomDialog")!!.requireView()
        }

        val sheet = invite()
        assertEquals(code, sheet.findViewById<TextView>(R.id.tvPin)!!.text.toString())
        sheet.findViewById<View>(R.id.tvLink)!!.performClick()
        idle()
        val name = call("getRoomInfo", "code=$code").asJsonObject["name"].asString
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString()
        assertEquals("$name\n会议号：$code\n点击链接加入会议：", clip.substringBefore("http"))
        assertTrue(clip, clip.endsWith("/join?code=$code"))
        assertEquals(null, desk.childFragmentManager.findFragmentByTag("ShareCloudRoomDialog"))

        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        invite().findViewById<View>(R.id.ivWechat)!!.performClick()
        await { toast() == "分享失败，请检查网络后重试" }
    }

    /**
     * "已有会议码？加入会议": an empty code cannot be sent (the field shows the code's length), a code longer than a
     * meeting code says it is wrong, and a code no meeting has gets the server's answer; the dialog stays open.
     */
    @Test
    fun wrongMeetingCodesSaySoAndOpenNoMeeting() {
        val home = Robolectric.buildActivity(ChatUiActivity::class.java).setup()
        openMeetingCard()
        click("已有会议码？加入会议")
        await { nodes().any { it.text() == "输入会议码" } }
        assertTrue(nodes().any { it.text() == "4-10 位会议码" })
        assertNotNull(nodes().first { it.text() == "加入会议" }.config.getOrNull(SemanticsProperties.Disabled))

        "123456789".forEach { click(it.toString()) }
        click("加入会议")
        assertEquals("请输入正确的会议码", toast())

        repeat(5) { click("") } // the delete key: "1234"
        click("加入会议")
        await { toast() == "房间不存在" }
        assertTrue(nodes().any { it.text() == "输入会议码" })
        generateSequence { shadowOf(home.get()).nextStartedActivity }.forEach {
            assertNotEquals(CreateDiscussActivity::class.java.name, it.component?.className)
        }
        assertTrue(MeetingBridge.meetingState.value is MeetingBridge.MeetingState.Idle)
    }

    /** A room another phone created is joined by its code: the meeting page opens and the server adds this phone as a member. */
    @Test
    @Config(instrumentedPackages = ["com.hpplay.waterrabbit.control", "com.bytedance.sdk.commonsdk.biz.proguard.meeting"]) // own sandbox
    fun aGoodCodeJoinsAnotherPhonesMeeting() {
        val code = call("v2/createRoom", "createUser=other-phone&username=Other&name=Weekly&sendRaiAbility=0")
            .asJsonObject["roomInfo"].asJsonObject["code"].asString
        val home = Robolectric.buildActivity(ChatUiActivity::class.java).setup()
        openMeetingCard()
        click("已有会议码？加入会议")
        code.forEach { click(it.toString()) }
        click("加入会议", idling = false)
        var open: Intent? = null
        await { shadowOf(home.get()).nextStartedActivity?.also { open = it } != null }
        assertEquals(CreateDiscussActivity::class.java.name, open!!.component?.className)
        home.pause().stop()
        Robolectric.buildActivity(CreateDiscussActivity::class.java, open).setup()
        await { MeetingBridge.meetingState.value is MeetingBridge.MeetingState.Active }
        assertEquals(code, meetingId)
        assertEquals(listOf(1, 0), members(code).map { it.asJsonObject["ismain"].asInt })
    }

    /**
     * Another phone's room shows a document on its cloud desk; joined by its code, the page fetches the desk's state
     * from the server, which gives the document's page controls to this phone (it takes the desk, held by no one here),
     * and "下一页" reaches the room's desk as operation 2 on that document.
     */
    @Test
    @Config(instrumentedPackages = ["com.hpplay.waterrabbit.control", "com.hpplay.waterrabbit.view.desk"]) // own sandbox
    fun aJoinedRoomsDeskStateGivesItsDocumentsPageControlsWhichTurnTheDesksPage() {
        val code = call("v2/createRoom", "createUser=other-phone&username=Other&name=Weekly&sendRaiAbility=0")
            .asJsonObject["roomInfo"].asJsonObject["code"].asString
        call("saveRoomFileInfo", "code=$code&fileId=f1&fileName=plan.pdf&fileType=1&uid=other-phone&fileUrl=${server.url()}/files/plan.pdf")
        val home = Robolectric.buildActivity(ChatUiActivity::class.java).setup()
        openMeetingCard()
        click("已有会议码？加入会议")
        code.forEach { click(it.toString()) }
        click("加入会议", idling = false)
        var open: Intent? = null
        await { shadowOf(home.get()).nextStartedActivity?.also { open = it } != null }
        home.pause().stop()
        val page = Robolectric.buildActivity(CreateDiscussActivity::class.java, open).setup()
        val tabs = page.get().supportFragmentManager.fragments.filterIsInstance<DeskFragment>().first().mBinding.deskTabContentLayout
        tabs.findViewById<View>(R.id.tvLabelPlayControl)!!.performClick()
        val controls = tabs.portPlayControlView()
        await { listOf(R.id.clContainer, R.id.flBackForward).all { controls.findViewById<View>(it)!!.isShown } && CloudDesk.of(code) != null }
        controls.findViewById<View>(R.id.tvForward)!!.performClick()
        await { CloudDesk.of(code)!!.operated().isNotEmpty() }
        val operation = CloudDesk.of(code)!!.operated().single()
        assertEquals(listOf(2, "f1"), listOf(operation.getInt("cmd"), operation.getString("fId")))
    }

    /** With a TV connected, the meeting page from the card; the desk's "+" and its "手机文件" open the file list. */
    private fun openDeskFileList(): Pair<ActivityController<CreateDiscussActivity>, ShadowActivity.IntentForResult> {
        val home = Robolectric.buildActivity(ChatUiActivity::class.java).setup()
        LeboEvent.getDefault().post(ParseQrCodeEvent("https://cast-link.example/qr?u=tv-1&n=Living%20Room&cname=Living%20Room" +
            "&ip=${tv.host}&lelinkport=${tv.port}&remotePort=${tv.port}"))
        await { SDKManager.getInstance().onConnectServiceInfo?.port == tv.port }
        openMeetingCard()
        click("发起会议", idling = false)
        val open = shadowOf(home.get()).nextStartedActivity
        home.pause().stop()
        val page = Robolectric.buildActivity(CreateDiscussActivity::class.java, open).setup()
        await { meetingId.isNotEmpty() }

        val desk = page.get().supportFragmentManager.fragments.filterIsInstance<DeskFragment>().first()
        desk.mBinding.toolView.toolViewOne.ivAdd.performClick()
        val sheet = { desk.childFragmentManager.findFragmentByTag("AddCastContentDialog") }
        val tile = { sheet()?.view?.findViewById<RecyclerView>(R.id.rvSuperCast)?.let { list ->
            (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.tvName)?.text?.toString() == "手机文件" } } }
        await { tile() != null }
        tile()!!.performClick()
        idle()
        val files = shadowOf(page.get()).nextStartedActivityForResult
        assertEquals(WpsFileActivity::class.java.name, files.intent.component?.className)
        assertEquals(100, files.requestCode)
        assertEquals(2, files.intent.getIntExtra("from", 0))
        assertEquals(null, sheet())
        return page to files
    }

    /** The all-features sheet's meeting tile: its row scrolled to, it lies as many tiles before the last one as follow it. */
    private fun openMeetingCard() {
        await { nodes().any { it.tag() == "home__chip__all_features" } }
        nodes().first { it.tag() == "home__chip__all_features" }.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
        val sheet = roots.last()
        val list = { all(sheet.semanticsOwner.rootSemanticsNode).firstOrNull { it.config.getOrNull(SemanticsActions.ScrollToIndex) != null } }
        await { list() != null }
        val rows = HomeFeatureMenu.rowConfigs.value
        val row = rows.indexOfFirst { r -> r.rowInfo.any { it.type == 9 } }
        val after = rows.drop(row).flatMap { it.rowInfo }.filter { it.type != 0 }.let { it.size - 1 - it.indexOfFirst { item -> item.type == 9 } }
        list()!!.config[SemanticsActions.ScrollToIndex].action!!.invoke(row)
        idle()
        val tiles = all(sheet.semanticsOwner.rootSemanticsNode).filter {
            it.config.getOrNull(SemanticsActions.OnClick) != null && it.config.getOrNull(SemanticsProperties.ContentDescription) == null
        }.sortedWith(compareBy({ it.boundsInRoot.top }, { it.boundsInRoot.left }))
        tiles[tiles.size - 1 - after].config[SemanticsActions.OnClick].action!!.invoke()
        await { nodes().any { it.text() == "已有会议码？加入会议" } }
    }

    private fun floatWindow(): MeetingFloatView? {
        val wm = app.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        return (Shadow.extract<ShadowWindowManagerImpl>(wm)).views.filterIsInstance<MeetingFloatView>().firstOrNull()
    }

    /** A tap on a float window's button (the window is dragged by its buttons, so they take touches, not clicks). */
    private fun tap(button: View) {
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            button.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1f, 1f, 0))
        }
        idle()
    }

    /** This phone's mic as the server holds it. */
    private fun mic(code: String): Int =
        members(code).map { it.asJsonObject }.first { it["ismain"].asInt == 1 }["isMic"].asInt

    private fun members(code: String): JsonArray = call("getRoomMemberInfoList", "code=$code").asJsonArray

    /** A meeting call of another phone to the server stand-in (or a call to [name] when it is a path); the answer's data. */
    private fun call(name: String, form: String): JsonElement {
        val path = if (name.startsWith("/")) name else "/api/lebo-rabbit/sdk/app/$name"
        val connection = URL(server.url() + path).openConnection() as HttpURLConnection
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        connection.outputStream.use { it.write(form.toByteArray()) }
        val answer = connection.inputStream.use { JsonParser.parseString(String(it.readBytes())).asJsonObject }
        assertEquals(answer.toString(), 0, answer["code"].asInt)
        return answer["data"]
    }

    /** The text of the app's toast (its own view), or null. */
    private fun toast(): String? {
        idle()
        val view = ShadowToast.getLatestToast()?.view ?: return null
        return view.findViewById<TextView>(com.hpplay.common.R.id.hint_text_Tv)!!.text.toString()
    }

    private fun nodes(): List<SemanticsNode> =
        roots.filter { it.view.isAttachedToWindow }.flatMap { all(it.semanticsOwner.rootSemanticsNode) }

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }

    private fun SemanticsNode.tag() = config.getOrNull(SemanticsProperties.TestTag)

    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString("") { it.text }.orEmpty()

    /** Taps the clickable whose text is [label] ("" for the code dialog's delete key, which shows an icon). */
    private fun click(label: String, idling: Boolean = true) {
        val target = { nodes().lastOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null && it.text() == label
            && it.config.getOrNull(SemanticsProperties.ContentDescription) == null } }
        await { target() != null }
        target()!!.config[SemanticsActions.OnClick].action!!.invoke()
        if (idling) idle()
    }

    /** 20 ms of the main looper, at most 500 of its tasks: a spinner's infinite animation takes a task a frame. */
    private fun idle() {
        Snapshot.sendApplyNotifications()
        val looper = shadowOf(Looper.getMainLooper())
        val end = SystemClock.uptimeMillis() + 20
        repeat(500) {
            val next = looper.nextScheduledTaskTime.toMillis()
            if (next == 0L || next > end) return@repeat
            if (next > SystemClock.uptimeMillis()) ShadowSystemClock.advanceBy(Duration.ofMillis(next - SystemClock.uptimeMillis()))
            looper.runOneTask()
        }
        if (SystemClock.uptimeMillis() < end) ShadowSystemClock.advanceBy(Duration.ofMillis(end - SystemClock.uptimeMillis()))
    }

    private fun await(done: () -> Boolean) {
        repeat(1500) {
            idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }
}
