/*
 * Connects the document-casting screen's bound views to callbacks that the caller supplies. Check
 * boxes act as mutually exclusive toggles, buttons choose graffiti tools or turn pages, and pushes
 * from StateStore drive the page toolbar, the hint and the tips text. onCheckedChanged uses
 * checkedToolBox to keep at most one box checked and hides the toolbar while a box is checked,
 * then dispatches by view id. onClick maps each tool button to a graffitiToolCallback code. Every
 * set…Callback must be called before the user touches a control, because reading an unset lateinit
 * callback throws.
 */
package com.hpplay.externalscreen.doc

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bytedance.sdk.commonsdk.biz.proguard.doc2.DocCastFilePopView
import com.bytedance.sdk.commonsdk.biz.proguard.cast.CastRecord
import com.bytedance.sdk.commonsdk.biz.proguard.selection.StateStore
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.externalscreen.R
import com.hpplay.externalscreen.databinding.ActivityNewDocExternalBinding
import com.hpplay.helper.DataReportBaseHelper
import com.hpplay.view.utils.AnimationUtil
import org.json.JSONArray
import org.json.JSONObject

class DocExternalToolbar(var binding: ActivityNewDocExternalBinding) : CompoundButton.OnCheckedChangeListener,
    View.OnClickListener {

    companion object {
        val TAG = "DocExternalOperate"
        /**
         * Tool codes are sent as the first argument of graffitiToolCallback. The second argument
         * is a color int for pens and the wrong mark, and 0 for the others.
         */
        val penTool = 0
        val eraserTool = 1
        val undoTool = 2
        val wrongTool = 3
        val clearTool = 4
    }

    private lateinit var laserCallback: (Boolean) -> Unit
    private lateinit var graffitiBoxCallback: (Boolean) -> Unit
    private lateinit var graffitiToolCallback: (Int, Int) -> Unit
    private lateinit var itemFileCallback: (CastRecord, Int) -> Unit
    private lateinit var preAndNextCallback: (Boolean) -> Unit
    private lateinit var launchMeetingCallback: () -> Unit

    /**
     * Holds the box that is currently checked, or null. onCheckedChanged reads it to uncheck the
     * previous box when another one is checked.
     */
    private var checkedToolBox: CompoundButton? = null
    /**
     * Holds the last toolbar visibility pushed by StateStore under codeOne. Closing a box restores
     * the toolbar only when this is VISIBLE, so toggling a box never shows a toolbar that the
     * store hid.
     */
    private var toolsVisibility: Int = View.GONE
    private var hintText: TextView? = null
    private var stopCastBox: CheckBox? = null
    private var fileToCastBox: CheckBox? = null
    private var launchMeetingBox: CheckBox? = null
    private var laserPenBox: CheckBox? = null
    private var graffitiBox: CheckBox? = null
    private var filePopup: DocCastFilePopView? = null
    private var graffitiButton: ImageButton? = null
    private var toolbar: LinearLayout? = null
    private var tipsText: TextView? = null
    private var selectedTool: View? = null
    /**
     * Posted with a 3000 ms delay to hide the hint automatically. It is removed before every
     * visibility change, so an older post cannot hide a newly shown hint too early.
     */
    private val hideHintRunnable: Runnable = Runnable { hintText?.visibility = View.GONE }


    init {
        // Assumes the button's context is an Activity; any other context makes the cast throw.
        binding.backButton.setOnClickListener { (it.context as Activity).finish() }
        tipsText = binding.docText
        stopCastBox = binding.stopCastCheckBox
        stopCastBox?.setOnCheckedChangeListener(this)
        fileToCastBox = binding.fileToCastCheckBox
        fileToCastBox?.setOnCheckedChangeListener(this)
        // The label is formatted once, from the store's item count at construction; for example, 3
        // items gives the file_in_cast string with 3.
        fileToCastBox?.text = fileToCastBox?.context?.getString(
            R.string.file_in_cast, StateStore.instance.items.size
        )
        launchMeetingBox = binding.launchMeetingCheckBox
        launchMeetingBox?.setOnCheckedChangeListener(this)
        laserPenBox = binding.laserPenCheckBox
        laserPenBox?.setOnCheckedChangeListener(this)
        graffitiBox = binding.graffitiCheckBox
        graffitiBox?.setOnCheckedChangeListener(this)
        hintText = binding.finalText
        toolbar = binding.preNextLayout
        binding.preText.setOnClickListener(this)
        binding.nextText.setOnClickListener(this)

        graffitiButton = binding.penBlueButton
        graffitiButton?.setOnClickListener(this)
        binding.penRedButton.setOnClickListener(this)
        binding.penYellowButton.setOnClickListener(this)
        binding.eraserButton.setOnClickListener(this)
        binding.undoButton.setOnClickListener(this)
        binding.wrongView.setOnClickListener(this)
        binding.clearView.setOnClickListener(this)

        // Reacts to state pushed by the store: tool visibility, hint visibility and tips text
        StateStore.instance.setCallback { inputObj: Int, resultObj: Any? ->
            if (inputObj == StateStore.codeOne) {
                if (resultObj is Int) {
                    toolsVisibility = resultObj
                    toolbar?.visibility = resultObj
                    hintText?.visibility = View.GONE
                    // A toolbar visibility push always hides the hint and cancels its pending
                    // auto-hide.
                    hintText?.removeCallbacks(hideHintRunnable)
                }
            } else if (inputObj == StateStore.codeTwo) {
                if (resultObj is Int) {
                    hintText?.visibility = resultObj
                    hintText?.removeCallbacks(hideHintRunnable)
                    if (resultObj == View.VISIBLE) {
                        // Each VISIBLE push restarts the full 3 s timer, because the earlier post
                        // was just removed.
                        hintText?.postDelayed(hideHintRunnable, 3000)
                    }
                }
            } else if (inputObj == StateStore.codeThree && resultObj is String) {
                tipsText?.text = resultObj
            }
        }
    }

    private fun setGraffitiPanelVisible(visible: Boolean) {
        if (visible) {
            binding.graffitiToolLayout.visibility = View.VISIBLE
        } else {
            binding.graffitiToolLayout.visibility = View.GONE
        }
    }

    /**
     * Reports one click event with cast_button_type 6, sent as a one-element JSON array string.
     * Any exception is logged as a warning, not rethrown.
     */
    private fun reportCastButtonClick() {
        try {
            val reportArr = JSONArray()
            val reportObj = JSONObject()
            reportObj.put("cast_button_type", 6)
            reportArr.put(reportObj)

            DataReportBaseHelper.getInstance().buttonClickEvent(
                "cast_page", "cast_button", reportArr.toString()
            )
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
        }
    }

    private fun selectTool(clickView: View?) {
        // Starts the animation on the new tool and clears it on the old one. Clicking the tool
        // that is already selected, or passing null, leaves the current selection and its
        // animation unchanged.
        if (clickView != null && (selectedTool == null || !(selectedTool?.id == clickView.id))) {
            selectedTool?.clearAnimation()
            clickView.startAnimation(AnimationUtil.paintAnimV2(-14f))
            selectedTool = clickView
        }
    }

    fun exitActivity() {
        (stopCastBox?.context as NewDocExternalActivity).stopCastAndFinish()
    }

    fun toggleFilePopup(show: Boolean) {
        if (show) {
            // The popup is built once and reused. Its listeners uncheck the file box, which
            // re-enters onCheckedChanged with false and so calls this method again to dismiss the
            // popup.
            if (filePopup == null) {
                filePopup = DocCastFilePopView(binding.root.context)
                filePopup?.setItemSelectListener { castRecord: CastRecord, position: Int ->
                    fileToCastBox?.isChecked = false
                    // itemFileCallback runs after the box has been unchecked, so the chosen record
                    // and position arrive after the dismiss path has run.
                    itemFileCallback(castRecord, position)
                }
                filePopup?.setOnDismissListener {
                    fileToCastBox?.isChecked = false
                }
            }
            filePopup?.showAtLocation(binding.root, Gravity.END, 0, 0)
            // Runs on every show, so a reused popup refreshes its highlighted entry.
            filePopup?.refreshSelectedItem()
        } else {
            filePopup?.dismiss()
        }
    }

    fun setGraffitiBoxCallback(callback: (Boolean) -> Unit) {
        graffitiBoxCallback = callback
    }

    fun setGraffitiToolCallback(callback: (Int, Int) -> Unit) {
        graffitiToolCallback = callback
    }

    fun setItemFileCallback(callback: (CastRecord, Int) -> Unit) {
        itemFileCallback = callback
    }

    fun setLaserCallback(callback: (Boolean) -> Unit) {
        laserCallback = callback
    }

    fun setLaunchMeetingCallback(callback: () -> Unit) {
        launchMeetingCallback = callback
    }

    fun setPreAndNextCallback(callback: (Boolean) -> Unit) {
        preAndNextCallback = callback
    }


    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        LePlayLog.i(TAG, "${buttonView?.text} $isChecked vs ${checkedToolBox?.text}")
        // Checking a box unchecks the previous one first. Example: laser is checked, then graffiti
        // is checked. Laser's nested call arrives with false while checkedToolBox is still laser,
        // so the second branch clears it and may show the toolbar. This branch then stores
        // graffiti and hides the toolbar again. Laser's own dispatch below also runs, with false.
        when {
            isChecked -> {
                checkedToolBox?.isChecked = false
                checkedToolBox = buttonView
                if (toolsVisibility == View.VISIBLE) {
                    toolbar?.visibility = View.GONE
                }
            }

            // An uncheck matters here only for the box on record; unchecks of other boxes skip
            // straight to dispatch.
            checkedToolBox?.id == buttonView?.id -> {
                checkedToolBox = null
                if (toolsVisibility == View.VISIBLE) {
                    toolbar?.visibility = View.VISIBLE
                }
            }
        }

        // Dispatch runs for checks and unchecks alike. Stop-cast exits on either, and
        // launch-meeting calls its callback on either but reports the click only on a check.
        when (buttonView?.id) {
            R.id.cbStopCast -> {
                exitActivity()
            }

            R.id.cbLaserPen -> laserCallback(isChecked)
            R.id.cbFileToCast -> toggleFilePopup(isChecked)
            R.id.cbGraffiti -> {
                setGraffitiPanelVisible(isChecked)
                graffitiBoxCallback(isChecked)
                // Goes through onClick as if the blue pen was tapped, which selects it and sends
                // the pen code with blue.
                onClick(graffitiButton)
            }

            R.id.cbLaunchMeeting -> {
                if (isChecked) {
                    reportCastButtonClick()
                }
                launchMeetingCallback()
            }
        }
    }

    override fun onClick(v: View?) {
        // Pens and the eraser become the animated selection. Undo, the wrong mark and clear pass
        // null, so they act once without changing which tool is shown as selected.
        when (v?.id) {
            R.id.ibPenBlue -> {
                selectTool(v)
                graffitiToolCallback(penTool, ContextCompat.getColor(v.context, R.color.blue_41))
            }

            R.id.ibPenRed -> {
                selectTool(v)
                graffitiToolCallback(penTool, ContextCompat.getColor(v.context, R.color.red_30))
            }

            R.id.ibPenYellow -> {
                selectTool(v)
                graffitiToolCallback(
                    penTool, ContextCompat.getColor(v.context, R.color.yellow_ff9c01)
                )
            }

            R.id.ibEraser -> {
                selectTool(v)
                graffitiToolCallback(eraserTool, 0)
            }

            R.id.ibUndo -> {
                selectTool(null)
                graffitiToolCallback(undoTool, 0)
            }

            R.id.vWrong -> {
                selectTool(null)
                graffitiToolCallback(
                    wrongTool, ContextCompat.getColor(v.context, R.color.yellow_ff9c01)
                )
            }

            R.id.vClear -> {
                selectTool(null)
                graffitiToolCallback(clearTool, 0)
            }

            R.id.tvPre -> {
                // preAndNextCallback gets true for previous and false for next. Only previous
                // hides the hint right away.
                hintText?.visibility = View.GONE
                preAndNextCallback(true)
            }

            R.id.tvNext -> {
                preAndNextCallback(false)
            }
        }
    }
}
