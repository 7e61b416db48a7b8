/*
 * Keeps the cloud desk's remote state and its on-screen controls in step, in both directions. User
 * taps on the play control view or either graffiti view go to realPlayAction or
 * realGraffitiAction. Those handlers report a click event and call a small wrapper, which hands a
 * numeric command to operateCloudDesk; that method checks the network and host status, builds a
 * JSON message and sends it through notifyCloudDeskOperate. State flows back through
 * roomFileStateChanged: it drops stale messages by their lts, updates currentMode, currentFullFid
 * and currentCloudShowTools, and passes an OperateDeskFileBean to changeOperateUI. The initial
 * state is fetched once, when room creation reports 1.
 */
package com.hpplay.waterrabbit.control

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.ToastUtils
import com.hpplay.common.util.Utils
import com.hpplay.waterrabbit.R
import com.hpplay.waterrabbit.bean.OperateDeskFileBean
import com.hpplay.waterrabbit.databinding.FragmentDeskBinding
import com.hpplay.waterrabbit.helper.DataReportHelper
import com.hpplay.waterrabbit.helper.getDeskControlId
import com.hpplay.waterrabbit.helper.getRoomId
import com.hpplay.waterrabbit.helper.getUid
import com.hpplay.waterrabbit.helper.notifyCloudDeskOperate
import com.hpplay.waterrabbit.view.desk.CloudDeskGraffitiView
import com.hpplay.waterrabbit.view.desk.CloudDeskPlayControlView
import com.hpplay.waterrabbit.viewmodel.CreateDiscussViewModel
import com.hpplay.waterrabbit.vm.observeState
import org.json.JSONObject
import java.util.HashMap

/**
 * actionListener receives every play-control action that realPlayAction does not handle itself,
 * with mode and data passed through unchanged.
 */
class OperateCloudDeskController(
    val mContext: FragmentActivity,
    private val mBinding: FragmentDeskBinding,
    val viewModel: CreateDiscussViewModel,
    private val actionListener: (mode: Int, action: String, data: Any?) -> Unit
) {
    var TAG = "OperateCloudDeskController"
    /**
     * True while this side has graffiti mode on. Set by enterGraffitiMode, or by changeOperateUI
     * when the host receives annotation state 1; cleared only by exitGraffitiMode. changeOperateUI
     * reads it to decide whether to close graffiti locally.
     */
    private var isEditing = false
    /**
     * Mirrors the "mode" field of the last accepted state message and starts at 1.
     * enterGraffitiMode refuses to start when it is 2.
     */
    private var currentMode = 1
    /**
     * Set from the fId of the last accepted message that carries fileinfo, and sent as "fId" with
     * every outgoing command.
     */
    private var currentFullFid = ""
    /**
     * One-shot callback: isFullScreen(true) runs it, then clears it so it cannot run a second
     * time.
     */
    private var changeToFullScreenAction: (() -> Unit)? = null
    /**
     * Holds the lts string of the last accepted state message. While it is empty, the next message
     * is accepted without any ordering check. Volatile so a write is visible to any thread that
     * calls roomFileStateChanged.
     */
    @Volatile
    private var lastMsgLt = ""

    companion object {
        private const val ANIM_DURATION = 300L
    }

    /**
     * initView runs first so every listener is wired before any state can arrive.
     */
    init {
        initView()
        // Uses an anonymous object rather than a lambda so the observer can remove itself through
        // this. As a result getRoomFileState runs only once, the first time createRoomState
        // reaches 1; any other value is ignored.
        viewModel.createRoomState.observe(mContext, object : Observer<Int> {
            override fun onChanged(value: Int) {
                if (value == 1) {
                    viewModel.createRoomState.removeObserver(this)
                    getRoomFileState()
                }
            }
        })
    }

    /**
     * Each wrapper like this only logs, in some cases, and forwards a fixed command code with
     * value 0. The network and host checks in operateCloudDesk therefore apply to every one of
     * them.
     */
    private fun addVolume() {
        LePlayLog.i(TAG, "addVolume")
        operateCloudDesk(33)
    }

    private fun annotationAddPage() {
        operateCloudDesk(18)
    }

    private fun annotationClear() {
        LePlayLog.i(TAG, "annotationClear")
        operateCloudDesk(21)
    }

    private fun annotationClose() {
        LePlayLog.i(TAG, "annotationClose")
        operateCloudDesk(23)
    }

    private fun annotationDeletePage() {
        operateCloudDesk(19)
    }

    private fun annotationNext() {
        operateCloudDesk(17)
    }

    private fun annotationOpen() {
        LePlayLog.i(TAG, "annotationOpen")
        operateCloudDesk(22)
    }

    private fun annotationPre() {
        operateCloudDesk(16)
    }

    private fun annotationRedo() {
        LePlayLog.i(TAG, "annotationRedo")
        operateCloudDesk(36)
    }

    private fun annotationUndo() {
        LePlayLog.i(TAG, "annotationUndo")
        operateCloudDesk(20)
    }

    /**
     * Reports the option under "cast_page" with the current castPageType. The report is
     * independent of operateCloudDesk, so it is still sent when the command itself is dropped.
     */
    private fun buttonClickEvent(option: Int) {
        DataReportHelper.castButtonClickEvent(
            "cast_page", option,
            DiscussTools.INSTANCE.castPageType
        )
    }

    private fun cancelFullScreen() {
        LePlayLog.i(TAG, "cancelFullScreen")
        operateCloudDesk(7)
    }

    /**
     * Order matters here. cloudShowTools 1 short-circuits: graffiti is hidden, the mode becomes 0
     * and nothing else changes. Otherwise the steps run in turn: pen type, page info, editing
     * state, then the mode from deskCloudMode, then the mode from fType.
     */
    private fun changeOperateUI(roomFile: OperateDeskFileBean) {
        LePlayLog.i(
            TAG,
            "changeOperateUI cloudShowTools:${roomFile.cloudShowTools}"
        )
        if (roomFile.cloudShowTools == 1) {
            LePlayLog.i(TAG, "cloud show tools")
            setGraffitiVisible(false)
            portPlayControlView().setMode(0)
        } else {
            // annotationType 1 picks a pen only for colors 1 to 3; any other color leaves the
            // current pen as it is. Type 2 selects the eraser.
            if (roomFile.annotationType == 1) {
                when (roomFile.annotationColor) {
                    1 -> {
                        setGraffitiPenType("pen_red")
                    }

                    2 -> {
                        setGraffitiPenType("pen_blue")
                    }

                    3 -> {
                        setGraffitiPenType("pen_yellow")
                    }
                }
            } else if (roomFile.annotationType == 2) {
                setGraffitiPenType("eraser")
            }
            // Page info is pushed only while annotation is on.
            if (roomFile.annotationState == 1) {
                mBinding.portGraffitiView.setPageInfo(
                    roomFile.annotationCurPage,
                    roomFile.annotationTotalPage
                )
            }
            LePlayLog.i(TAG, "is host:${isHost()}, is editing:${isEditing}")
            // A non-host, or annotation state 0, closes graffiti locally with sendCmd false, so no
            // close command goes out. This also covers a host who lost control while editing. The
            // early return skips both mode updates below.
            if (!isHost() || roomFile.annotationState == 0) {
                if (isEditing) {
                    exitGraffitiMode(false)
                    return
                }
            } else {
                // Reached only by the host with a state other than 0. Only state 1 turns editing
                // on; any other state leaves the view unchanged.
                if (roomFile.annotationState == 1 && isHost()) {
                    isEditing = true
                    setGraffitiVisible(true)
                }
            }

            // deskCloudMode 0 and 1 both map to control mode 0, and 2 maps to 9.
            when (roomFile.deskCloudMode) {
                0 -> {
                    portPlayControlView().setMode(0)
                }

                1 -> {
                    portPlayControlView().setMode(0)
                }

                2 -> {
                    portPlayControlView().setMode(9)
                }
            }

            // This runs after the deskCloudMode mapping, so a matching fType overrides it. For
            // example, deskCloudMode 2 with fType 3 ends in mode 2, while an unmatched fType such
            // as 10 keeps the 9 set above.
            when (roomFile.fType) {
                2, 5 -> {
                    portPlayControlView().setMode(3)
                }

                3 -> {
                    portPlayControlView().setMode(2)
                }

                4 -> {
                    portPlayControlView().setMode(4)
                }

                7, 8 -> {
                    portPlayControlView().setMode(5)
                }

                9 -> {
                    portPlayControlView().setMode(7)
                }

                1 -> {
                    portPlayControlView().setMode(1)
                }

                6 -> {
                    portPlayControlView().setMode(6)
                }

                11 -> {
                    portPlayControlView().setMode(8)
                }
                else->{}
            }

        }
    }

    /**
     * choosePaint and openEraser send the same command and differ only in value: 1 here, 2 in
     * openEraser.
     */
    private fun choosePaint() {
        LePlayLog.i(TAG, "choosePaint")
        operateCloudDesk(15, 1)
    }

    private fun closeScreenShare() {
        LePlayLog.i(TAG, "closeScreenShare")
        operateCloudDesk(30)
    }

    private fun down() {
        LePlayLog.i(TAG, "down")
        operateCloudDesk(25)
    }

    /**
     * sendCmd is nullable, and only true sends the close command; false or null just clear the
     * flag and hide both graffiti views.
     */
    private fun exitGraffitiMode(sendCmd: Boolean? = true) {
        isEditing = false
        if (sendCmd == true) {
            annotationClose()
        }
        setGraffitiVisible(false)
    }

    private fun fullScreen() {
        LePlayLog.i(TAG, "fullScreen")
        operateCloudDesk(6)
    }

    /**
     * 获取文件信息
     */
    private fun getRoomFileState() {
        // The request is keyed by the room id under "code". A successful result goes through
        // roomFileStateChanged, so it passes the same lts ordering check as pushed messages.
        val param = HashMap<String, Any>()
        param["code"] = getRoomId()
        viewModel.getRoomFileStateByCode(param).observeState(mContext) {
            onSuccess { data ->
                roomFileStateChanged(JSONObject(data))
            }
            onFailure {
                LePlayLog.i(TAG, "getRoomFileState failure")
            }
        }
    }


    private fun initView() {
        // Returning true consumes every touch on the layout, so touches never reach the views
        // beneath it.
        mBinding.graffitiLayout.setOnTouchListener { v, event -> true }
        // Host status from the view model is pushed into the control view each time it changes.
        viewModel.canControlDesk.observe(mContext) {
            portPlayControlView().setIsHost(it)
        }
        portPlayControlView().setup(0, false, -1, mBinding.deskLandPlayControl)
        portPlayControlView()
            .setOnActionListener(object : CloudDeskPlayControlView.OnActionListener {
                override fun onAction(view: View, mode: Int, action: String, data: Any?) {
                    realPlayAction(action, mode, data)
                }

            })
        // One listener serves both graffiti views, so landscape and portrait actions take the same
        // path.
        val actionListener = object : CloudDeskGraffitiView.OnActionListener {
            override fun onAction(view: View, action: String, data: Any?) {
                realGraffitiAction(view, action, data)
            }
        }
        mBinding.portGraffitiView.setOnActionListener(
            actionListener
        )
        mBinding.graffitiLayout.setOnActionListener(
            actionListener
        )
        // Acts only in full screen. While the landscape graffiti is visible, it hides the
        // landscape controls, the reopen guide and the host icon. When the graffiti is hidden it
        // restores them; the host icon shows only if isMeeting is true and is left untouched when
        // isMeeting is null.
        mBinding.graffitiLayout.setOnVisibleListener(object : CloudDeskGraffitiView.OnVisibleListener {
            override fun onVisible(visible: Boolean) {
                if (viewModel.fullScreen.value == true) {
                    if (visible) {
                        mBinding.deskLandPlayControl.setVisible(false)
                        mBinding.cloudDeskGuideIvReopen.visibility = View.GONE
                        mBinding.ivLandHost.visibility = View.GONE
                    } else {
                        mBinding.deskLandPlayControl.setVisible(true)
                        mBinding.cloudDeskGuideIvReopen.visibility = View.VISIBLE
                        viewModel.isMeeting.value?.let {
                            if (it) {
                                mBinding.ivLandHost.visibility = View.VISIBLE
                            } else {
                                mBinding.ivLandHost.visibility = View.GONE
                            }
                        }

                    }
                }
            }

        })
        // Portrait counterpart, which acts only when fullScreen is false. A null fullScreen value
        // makes neither listener act.
        mBinding.portGraffitiView.setOnVisibleListener(object : CloudDeskGraffitiView.OnVisibleListener {
            override fun onVisible(visible: Boolean) {
                if (viewModel.fullScreen.value == false) {
                    if (visible) {
                        mBinding.ivTuya.visibility = View.GONE
                        mBinding.ivLandscape.visibility = View.GONE
                    } else {
                        mBinding.ivTuya.visibility = View.VISIBLE
                        mBinding.ivLandscape.visibility = View.VISIBLE
                    }
                }
            }

        })
    }

    /**
     * Host means the local uid equals the desk control id; TextUtils.equals also treats two nulls
     * as equal.
     */
    private fun isHost(): Boolean {
        return TextUtils.equals(
            getUid(),
            getDeskControlId()
        )
    }


    private fun left() {
        LePlayLog.i(TAG, "left")
        operateCloudDesk(26)
    }


    private fun nextStep() {
        LePlayLog.i(TAG, "nextStep")
        operateCloudDesk(2)
    }

    private fun ok() {
        LePlayLog.i(TAG, "ok")
        operateCloudDesk(28)
    }

    private fun openEraser() {
        LePlayLog.i(TAG, "openEraser")
        operateCloudDesk(15, 2)
    }

    /**
     * 操作云桌面
     */
    private fun operateCloudDesk(cmdType: Int, param: Int = 0) {
        // The network is checked before host status, and either failure shows a toast and returns
        // without telling the caller. For example, setSpeed(150) with fId f1 sends
        // {"cmd":12,"fId":"f1","value":150,"lts":<local time in ms>}.
        if (!Utils.isNetworkAvailable(Utils.getContext())) {
            ToastUtils.toastMessage(R.string.net_work_is_unvailable)
            return
        }
        if (!isHost()) {
            ToastUtils.toastMessage(R.string.please_become_host_firt)
            return
        }
        val msg = JSONObject()
        msg.put("cmd", cmdType)
        msg.put("fId", currentFullFid)
        msg.put("value", param)
        msg.put("lts", System.currentTimeMillis())
        LePlayLog.online(TAG, "operateCloudDesk:$msg")
        val msgString = msg.toString()
        notifyCloudDeskOperate(msgString)
    }

    private fun pause() {
        LePlayLog.i(TAG, "pause")
        operateCloudDesk(9)
    }

    private fun play() {
        LePlayLog.i(TAG, "play")
        operateCloudDesk(8)

    }

    /**
     * Looked up through the binding on every call rather than cached.
     */
    private fun portPlayControlView() = mBinding.deskTabContentLayout.portPlayControlView()


    private fun preStep() {
        LePlayLog.i(TAG, "preStep")
        operateCloudDesk(1)
    }

    /**
     * Pen actions send the color command but do not change the local pen; the local pen follows
     * the next state message through changeOperateUI. Unknown actions are ignored.
     */
    private fun realGraffitiAction(penView: View, action: String, data: Any?) {
        when (action) {
            "pen_red" -> {
                buttonClickEvent(134)
                setPenColor(1)
            }

            "pen_blue" -> {
                buttonClickEvent(134)
                setPenColor(2)
            }

            "pen_yellow" -> {
                buttonClickEvent(134)
                setPenColor(3)
            }

            "undo" -> {
                annotationUndo()
                buttonClickEvent(133)
            }

            "redo" -> {
                annotationRedo()
                buttonClickEvent(133)
            }

            "clear" -> {
                annotationClear()
                buttonClickEvent(131)
            }

            "eraser" -> {
                buttonClickEvent(134)
                openEraser()
            }

            "page_add" -> {
                buttonClickEvent(135)
                annotationAddPage()
            }

            "page_remove" -> {
                buttonClickEvent(136)
                annotationDeletePage()
            }

            "page_left" -> {
                buttonClickEvent(82)
                annotationPre()
            }

            "page_right" -> {
                buttonClickEvent(81)
                annotationNext()
            }

            "close" -> {
                exitGraffitiMode()
                buttonClickEvent(132)
            }
        }
    }

    /**
     * Speed is sent exactly as received. The report code depends on it: 200 gives 305, 150 gives
     * 304, 100 gives 303, 50 gives 302 and any other value 301. Actions not listed here, such as
     * "redo" or the pen colors, fall through to actionListener.
     */
    private fun realPlayAction(action: String, mode: Int, data: Any?) {
        when (action) {
            "play_speed" -> {
                setSpeed(data as Int)
                when (data) {
                    200 -> {
                        buttonClickEvent(305)
                    }

                    150 -> {
                        buttonClickEvent(304)
                    }

                    100 -> {
                        buttonClickEvent(303)
                    }

                    50 -> {
                        buttonClickEvent(302)
                    }

                    else -> {
                        buttonClickEvent(301)
                    }
                }
            }

            "stop" -> {
                if (mode == 8) {
                    closeScreenShare()
                    buttonClickEvent(23)
                }
            }

            "play" -> {
                // In mode 1 or 2, "play" sends the full-screen command instead of play.
                if (mode == 1 || mode == 2) {
                    fullScreen()
                    return
                }
                play()
            }

            "pause" -> pause()
            "play_pause" -> {
                // The report code depends on the mode: 21 in mode 8, 85 otherwise.
                toggle()
                if (mode == 8) {
                    buttonClickEvent(21)
                } else {
                    buttonClickEvent(85)
                }
            }

            "pre_step" -> {
                preStep()
                buttonClickEvent(82)
            }

            "next_step" -> {
                nextStep()
                buttonClickEvent(81)
            }

            "key_left" -> {
                left()
                buttonClickEvent(82)
            }

            "key_right" -> {
                right()
                buttonClickEvent(81)
            }

            "key_up" -> {
                up()
                buttonClickEvent(861)
            }

            "key_down" -> {
                down()
                buttonClickEvent(862)
            }

            "zoom_in" -> {
                zoomIn()
                buttonClickEvent(87)
            }

            "zoom_out" -> {
                zoomOut()
                buttonClickEvent(88)
            }

            "submit" -> {
                // "submit" sends its command but reports no click event.
                ok()
            }

            "refresh" -> {
                refresh()
                buttonClickEvent(83)
            }

            "volume_down" -> {
                subVolume()
                buttonClickEvent(66)
            }

            "volume_up" -> {
                addVolume()
                buttonClickEvent(65)
            }

            "edit" -> {
                enterGraffitiMode()
                buttonClickEvent(13)
            }

            "undo" -> {
                annotationUndo()
                buttonClickEvent(133)
            }

            "clear" -> {
                annotationClear()
                buttonClickEvent(131)
            }

            "page_add" -> {
                buttonClickEvent(135)
                annotationAddPage()
            }

            "page_remove" -> {
                buttonClickEvent(136)
                annotationDeletePage()
            }

            "page_left" -> {
                buttonClickEvent(82)
                annotationPre()
            }

            "page_right" -> {
                buttonClickEvent(81)
                annotationNext()
            }

            "close" -> {
                exitGraffitiMode()
                buttonClickEvent(132)
            }

            else -> {
                actionListener(mode, action, data)
            }
        }
    }

    private fun refresh() {
        LePlayLog.i(TAG, "refresh")
        operateCloudDesk(29)
    }

    private fun right() {
        LePlayLog.i(TAG, "right")
        operateCloudDesk(27)
    }

    /**
     * Both views are updated so whichever one is shown matches.
     */
    private fun setGraffitiPenType(penType: String) {
        mBinding.graffitiLayout.setPenType(penType)
        mBinding.portGraffitiView.setPenType(penType)
    }

    /**
     * 设置批注颜色
     */
    private fun setPenColor(color: Int) {
        LePlayLog.i(TAG, "setColor:$color")
        operateCloudDesk(14, color)
    }

    private fun setSpeed(speed: Int) {
        LePlayLog.i(TAG, "setSpeed:$speed")
        operateCloudDesk(12, speed)
    }

    private fun subVolume() {
        LePlayLog.i(TAG, "subVolume")
        operateCloudDesk(34)
    }

    private fun toggle() {
        LePlayLog.i(TAG, "toggle")
        operateCloudDesk(32)
    }

    private fun up() {
        LePlayLog.i(TAG, "up")
        operateCloudDesk(24)
    }

    private fun zoomIn() {
        LePlayLog.i(TAG, "zoomIn")
        operateCloudDesk(3)
    }

    private fun zoomOut() {
        LePlayLog.i(TAG, "zoomOut")
        operateCloudDesk(4)
    }


    /**
     * Persists across messages. It is updated from annotationinfo when that is present, and from
     * fileinfo only when the annotation state is 0; otherwise the previous value carries into the
     * bean.
     */
    private var currentCloudShowTools = 0
    /**
     * Both refusals return before any state changes. On success the editing flag is set before the
     * open command is sent and the view is shown.
     */
    fun enterGraffitiMode() {
        if (currentMode == 2) {
            ToastUtils.toastMessage(R.string.un_support_annotation)
            return
        }
        if (!isHost()) {
            ToastUtils.toastMessage(R.string.please_become_host_firt)
            return
        }
        isEditing = true
        annotationOpen()
        setGraffitiVisible(true)
    }

    /**
     * Sets the bottom margin of the graffiti layout to 24dp in full screen and 12dp otherwise.
     * Reassigning layoutParams is what applies the change.
     */
    fun isFullScreen(isFullScreen: Boolean) {
        if (isFullScreen) {
            val graffitiLayout = mBinding.graffitiLayout
            val params = graffitiLayout.layoutParams as ViewGroup.MarginLayoutParams
            params.bottomMargin = Utils.dip2px(mContext, 24f)
            graffitiLayout.layoutParams = params
            changeToFullScreenAction?.invoke()
            changeToFullScreenAction = null
        } else {
            val graffitiLayout = mBinding.graffitiLayout
            val params = graffitiLayout.layoutParams as ViewGroup.MarginLayoutParams
            params.bottomMargin = Utils.dip2px(mContext, 12f)
            graffitiLayout.layoutParams = params
        }
    }

    /**
     * 处理云桌面状态消息
     */
    fun roomFileStateChanged(json: JSONObject?) {
        LePlayLog.i(TAG, "roomFileStateChanged:$json")
        // A null json is ignored.
        json?.let { msg ->
            val msgLts = msg.optString("lts")
            // A message is dropped only when it is strictly older than the last accepted one. For
            // example, after 5000, an lts of 4999 is dropped, while 5000 or 5001 is accepted.
            if (lastMsgLt.isNotEmpty()) {
                // timestamps are milliseconds and do not fit in an Int
                val lts = java.lang.Long.parseLong(lastMsgLt)
                val msgTs = java.lang.Long.parseLong(msgLts)
                if (lts > msgTs) {
                    LePlayLog.online(
                        TAG,
                        "ignore msg:$json"
                    )
                    return
                }
            }
            val bean = OperateDeskFileBean()
            // Recorded as soon as the ordering check passes, before any field is read.
            lastMsgLt = msgLts
            bean.lts = msgLts
            // optInt yields 0 for a missing key, so a message without "mode" sets currentMode to
            // 0.
            currentMode = msg.optInt("mode")
            bean.deskCloudMode = currentMode
            bean.annotationState = msg.optInt("annotationstate")
            val annotationInfo = msg.optJSONObject("annotationinfo")
            if (annotationInfo != null) {
                currentCloudShowTools = annotationInfo.optInt("cloudShowTools")
                bean.annotationColor = annotationInfo.optInt("annotationColor")
                bean.annotationType = annotationInfo.optInt("annotationType")
                bean.annotationCurPage = annotationInfo.optInt("annotationCurPage")
                bean.annotationTotalPage = annotationInfo.optInt("annotationTotalPage")
            }
            val fileInfo = msg.optJSONObject("fileinfo")
            if (fileInfo != null) {
                bean.fId = fileInfo.optString("fId")
                // optString never returns null, so whenever fileinfo exists its fId replaces
                // currentFullFid, including when the key is missing.
                bean.fId?.let {
                    currentFullFid = it
                }
                bean.fType = fileInfo.optInt("fType")
                bean.playstate = fileInfo.optInt("playstate")
                bean.duration = fileInfo.optLong("duration")
                if (bean.annotationState == 0) {
                    currentCloudShowTools = fileInfo.optInt("cloudShowTools")
                }
            }
            bean.cloudShowTools = currentCloudShowTools
            changeOperateUI(bean)
        }
    }

    /**
     * At most one graffiti view is ever visible. fullScreen true picks the landscape layout; false
     * or null picks the portrait view.
     */
    fun setGraffitiVisible(visible: Boolean) {
        if (visible) {
            if (viewModel.fullScreen.value == true) {
                mBinding.graffitiLayout.setVisible(true)
                mBinding.portGraffitiView.setVisible(false)
            } else {
                mBinding.graffitiLayout.setVisible(false)
                mBinding.portGraffitiView.setVisible(true)
            }
        } else {
            mBinding.graffitiLayout.setVisible(false)
            mBinding.portGraffitiView.setVisible(false)
        }
    }
}
