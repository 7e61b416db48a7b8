/*
 * Wires the toolbar of the external document-cast screen from a view binding and turns taps into
 * calls on lambdas the owner supplies. The checkboxes for stop cast, file list, launch meeting,
 * laser pen and graffiti act as one group where at most one stays checked. The image buttons
 * choose pen colour, eraser, undo, wrong mark and clear. Every register method must run before its
 * box or button can fire, because the lateinit callbacks throw when read unset.
 * DocExternalDataCenter pushes page-button visibility, the page-end hint and the file name into
 * the views through a callback set up in init.
 */
package com.hpplay.externalscreen.doc

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.externalscreen.R
import com.bytedance.sdk.commonsdk.biz.proguard.cast.CastRecord
import com.hpplay.externalscreen.databinding.ActivityNewDocExternalBinding
import com.hpplay.externalscreen.repository.DocExternalDataCenter
import com.hpplay.helper.DataReportBaseHelper
import com.hpplay.view.utils.AnimationUtil
import org.json.JSONArray
import org.json.JSONObject

class DocExternalOperate(
    var binding: ActivityNewDocExternalBinding
) : CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    companion object {
        val TAG = "DocExternalOperate"
        /**
         * Tool codes sent as the first argument of graffitiToolCallback; the second argument is a
         * colour int, or 0 where no colour applies.
         */
        val DRAW = 0
        val ERASE = 1
        val UNDO = 2
        val WRONG = 3
        val CLEAR = 4
    }

    /**
     * The single checked box of the group, or null when none is checked; onCheckedChanged uses it
     * to uncheck the previous box.
     */
    private var currentCheckedCB: CompoundButton? = null
    /**
     * Only exchangePen changes this, and it never sets it back to null, so undo, wrong and clear
     * keep the last pen highlighted.
     */
    private var currentPenView: View? = null

    private var stopCastCB: CheckBox? = null
    private var fileToCastCB: CheckBox? = null
    private var launchMeetingCB: CheckBox? = null
    private var laserPenCB: CheckBox? = null
    private var graffitiCB: CheckBox? = null

    private var defaultChoosePen: ImageButton? = null

    private var fileNameTV: TextView? = null

    private var popView: DocCastFilePopView? = null

    /**
     * Reading any of these before its register method has run throws
     * UninitializedPropertyAccessException. Toggling the graffiti box needs both
     * graffitiBoxCallback and graffitiToolCallback, because it also fires the default pen.
     */
    private lateinit var launchMeetingCallback: () -> Unit
    private lateinit var laserCallback: (Boolean) -> Unit
    private lateinit var graffitiBoxCallback: (Boolean) -> Unit
    private lateinit var graffitiToolCallback: (Int, Int) -> Unit
    private lateinit var preAndNextCallback: (Boolean) -> Unit
    private lateinit var itemFileCallback: (CastRecord, Int) -> Unit

    /**
     * The page buttons, assigned in init from the binding.
     */
    private var preNextLayout: LinearLayout? = null
    private var finalTV: TextView? = null
    /**
     * Holds the last visibility that the data center sent for the page buttons, so they can be
     * restored after a checked box is unchecked.
     */
    private var preNextVisible = View.GONE

    /**
     * Hides the page-end hint. PAGE_END posts it 3000 ms after the hint is shown.
     */
    private val hidePageEndTask = Runnable {
        finalTV?.visibility = View.GONE
    }

    init {
        //取消图标
        binding.backIb.setOnClickListener {
            (it.context as Activity).finish()
        }
        fileNameTV = binding.docTV
        //停止投屏
        stopCastCB = binding.cbStopCast.apply {
            setOnCheckedChangeListener(this@DocExternalOperate)
        }
        //投屏文档
        fileToCastCB = binding.cbFileToCast.apply {
            setOnCheckedChangeListener(this@DocExternalOperate)
            // The count is read once, at construction; nothing in this class updates the label
            // later.
            text = context.getString(
                R.string.file_in_cast,
                DocExternalDataCenter.instance.getCastFileList().size
            )
        }
        //发起会议
        launchMeetingCB = binding.cbLaunchMeeting.apply {
            setOnCheckedChangeListener(this@DocExternalOperate)
        }
        //激光笔
        laserPenCB = binding.cbLaserPen.apply {
            setOnCheckedChangeListener(this@DocExternalOperate)
        }
        //画笔
        graffitiCB = binding.cbGraffiti.apply {
            setOnCheckedChangeListener(this@DocExternalOperate)
        }
        //上一页、下一页
        finalTV = binding.tvFinal
        preNextLayout = binding.layoutPreNext
        binding.tvPre.setOnClickListener(this)
        binding.tvNext.setOnClickListener(this)


        //笔、橡皮擦、撤回、错误、清空
        defaultChoosePen = binding.ibPenBlue
        binding.ibPenBlue.setOnClickListener(this)
        binding.ibPenRed.setOnClickListener(this)
        binding.ibPenYellow.setOnClickListener(this)
        binding.ibEraser.setOnClickListener(this)
        binding.ibUndo.setOnClickListener(this)
        binding.vWrong.setOnClickListener(this)
        binding.vClear.setOnClickListener(this)

        // Each event type is applied only when its data has the expected type; data of any other
        // type is ignored.
        DocExternalDataCenter.instance.registerSimpleCallback { type, data ->
            if (type == DocExternalDataCenter.SHOW_PRE_NEXT) {
                if (data is Int) {
                    preNextVisible = data
                    preNextLayout?.visibility = data
                    finalTV?.visibility = View.GONE   //重置尾页状态
                    // Cancels a pending hide so that a hint shown later cannot be cut short by an
                    // old timer.
                    finalTV?.removeCallbacks(hidePageEndTask)
                }
            } else if (type == DocExternalDataCenter.PAGE_END) {
                if (data is Int) {
                    finalTV?.visibility = data
                    // Removing the task before each repost keeps at most one hide pending. For
                    // example, two PAGE_END VISIBLE events 2 s apart hide the hint 3 s after the
                    // second one.
                    finalTV?.removeCallbacks(hidePageEndTask)
                    if (data == View.VISIBLE) {
                        finalTV?.postDelayed(hidePageEndTask, 3000)
                    }
                }
            } else if (type == DocExternalDataCenter.FILE_NAME) {
                if (data is String) {
                    fileNameTV?.text = data
                }
            }
        }
    }

    /**
     * 停止投屏
     */
    fun stopCast() {
        (stopCastCB?.context as NewDocExternalActivity).stopCast()
    }

    /**
     * 展示投屏文档列表
     */
    fun setCastFileListVisible(show: Boolean) {
        if (show) {
            // The popup is built once and then reused; item selection and dismissal both uncheck
            // the file box.
            if (popView == null) {
                popView = DocCastFilePopView(binding.root.context).apply {
                    setOnItemSelectListener(object : (CastRecord, Int) -> Unit {
                        override fun invoke(bean: CastRecord, position: Int) {
                            // Unchecking first re-enters onCheckedChanged, which dismisses the
                            // popup, and only then is itemFileCallback called.
                            fileToCastCB?.isChecked = false
                            itemFileCallback(bean, position)
                        }
                    })
                    setOnDismissListener {
                        fileToCastCB?.isChecked = false
                    }
                }
            }
            popView?.showAtLocation(
                binding.root, Gravity.END, 0, 0
            )
            popView?.notifyWindowShow()
        } else {
            popView?.dismiss()
        }
    }

    /**
     * 展示画笔工具
     */
    private fun showGraffitiTool(isVisible: Boolean) {
        if (isVisible) {
            binding.layoutGraffitiTool.visibility = View.VISIBLE
        } else {
            binding.layoutGraffitiTool.visibility = View.GONE
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        LePlayLog.i(TAG, "${buttonView?.text} $isChecked vs ${currentCheckedCB?.text}")
        // Trace with laser checked, then graffiti checked. Unchecking laser re-enters this method
        // with false. That clears currentCheckedCB, restores the page buttons and calls
        // laserCallback(false). Back here, graffiti becomes current and the page buttons are
        // hidden again.
        if (isChecked) {
            //点击后变选中，取消之前选中
            currentCheckedCB?.isChecked = false
            currentCheckedCB = buttonView
            if (preNextVisible == View.VISIBLE) {
                preNextLayout?.visibility = View.GONE
            }
        } else {
            // The id check means only the current box clears the state; an unchecked box that was
            // not current leaves it alone.
            if (currentCheckedCB?.id == buttonView?.id) {
                //已选中的框取消选中后，不置空的话会重复取消，导致功能重复调用
                currentCheckedCB = null
                if (preNextVisible == View.VISIBLE) {
                    preNextLayout?.visibility = View.VISIBLE
                }
            }
        }
        // Actions run on both check and uncheck. stopCast is called either way, and
        // launchMeetingCallback too, but the meeting report is sent only on check.
        when (buttonView?.id) {
            //停止投屏
            R.id.cbStopCast -> stopCast()
            //投屏文件
            R.id.cbFileToCast -> setCastFileListVisible(isChecked)
            //发起会议
            R.id.cbLaunchMeeting -> {
                if (isChecked) {
                    submitLaunchMeeting()
                }
                launchMeetingCallback()
            }
            //激光笔
            R.id.cbLaserPen -> laserCallback(isChecked)
            //画笔
            R.id.cbGraffiti -> {
                showGraffitiTool(isChecked)
                graffitiBoxCallback(isChecked)
                // Reselects the blue pen and sends DRAW with blue whether the box was checked or
                // unchecked.
                onClick(defaultChoosePen)
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ibPenBlue -> {
                exchangePen(v)
                graffitiToolCallback(DRAW, ContextCompat.getColor(v.context, R.color.blue_41))
            }
            R.id.ibPenRed -> {
                exchangePen(v)
                graffitiToolCallback(DRAW, ContextCompat.getColor(v.context, R.color.red_30))
            }
            R.id.ibPenYellow -> {
                exchangePen(v)
                graffitiToolCallback(DRAW, ContextCompat.getColor(v.context, R.color.yellow_ff9c01))
            }
            R.id.ibEraser -> {
                exchangePen(v)
                graffitiToolCallback(ERASE, 0)
            }
            R.id.ibUndo -> {
                // A null view leaves the pen highlight unchanged.
                exchangePen(null)
                graffitiToolCallback(UNDO, 0)
            }
            R.id.vWrong -> {
                exchangePen(null)
                graffitiToolCallback(WRONG, ContextCompat.getColor(v.context, R.color.yellow_ff9c01))
            }
            R.id.vClear -> {
                exchangePen(null)
                graffitiToolCallback(CLEAR, 0)
            }
            //上一页
            R.id.tvPre -> {
                // Only the previous-page tap hides the page-end hint; the next-page tap leaves it
                // for the timer.
                finalTV?.visibility = View.GONE
                preAndNextCallback(true)
            }
            //下一页
            R.id.tvNext -> preAndNextCallback(false)
        }
    }

    fun registerLaserPen(callback: (Boolean) -> Unit) {
        laserCallback = callback
    }

    fun registerGraffitiBox(callback: (Boolean) -> Unit) {
        graffitiBoxCallback = callback
    }

    fun registerGraffitiTool(callback: (Int, Int) -> Unit) {
        graffitiToolCallback = callback
    }

    fun registerItemFileCallback(callback: (CastRecord, Int) -> Unit) {
        itemFileCallback = callback
    }

    fun registerPreNextCallback(callback: (Boolean) -> Unit) {
        preAndNextCallback = callback
    }

    fun registerLaunchMeeting(callback: () -> Unit) {
        launchMeetingCallback = callback
    }

    /**
     * 切换激活的笔V
     */
    private fun exchangePen(view: View?) {
        if (view != null) {
            if (currentPenView?.id != view.id) {
                //打开新的
                currentPenView?.clearAnimation()
                view.startAnimation(AnimationUtil.paintAnimV2(-14f) as Animation?)
                currentPenView = view
            }
        }
    }

    /**
     * Reports the meeting button click through DataReportBaseHelper. Any exception from building
     * the JSON or from the report call is logged as a warning and not rethrown.
     */
    private fun submitLaunchMeeting() {
        try {
            val jsonArray = JSONArray()
            val obj = JSONObject()
            obj.put("cast_button_type", 6)
            obj.put("cast_page_type", "31")
            jsonArray.put(obj)
            DataReportBaseHelper.instance.buttonClickEvent(
                "cast_page", "cast_button", null, null, jsonArray.toString()
            )
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
        }
    }
}
