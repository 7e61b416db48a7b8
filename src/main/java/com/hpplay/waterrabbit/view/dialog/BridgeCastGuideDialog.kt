/*
 * Shows a bottom sheet that guides the user to open another app and pick content to cast there,
 * and caches each app's resource configuration for reuse. The companion tracks the current
 * instance: show() creates it, fills its fields and adds it through the fragment manager, and
 * dismiss() closes it. onDetach clears that reference only if it still points to the detaching
 * instance. The text and image fields go into the saved-state bundle, so a recreated fragment
 * keeps them. The binding exists only between onCreateView and onDestroyView, and views are filled
 * in onViewCreated. Page view, page leave and action clicks are reported through the data-report
 * helper.
 */
package com.hpplay.waterrabbit.view.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.DmrUtil
import com.hpplay.common.util.SpUtils
import com.hpplay.common.util.StatusBarUtil
import com.hpplay.common.util.Utils
import com.hpplay.helper.DataReportBaseHelper
import com.hpplay.helper.Glide4Helper
import com.hpplay.net.base.AppReSourceSingleDataBean
import com.hpplay.net.base.ResourceDataBaseBean
import com.hpplay.net.datasource.AbstractDataSource
import com.hpplay.net.datasource.CommonDataSource
import com.hpplay.waterrabbit.R
import com.hpplay.waterrabbit.databinding.DialogBridgeCastGuideBinding
import com.hpplay.waterrabbit.utils.WRVideoUtils
import org.json.JSONArray
import org.json.JSONObject
import java.util.Locale

/**
 * 投屏引导弹窗
 */
class BridgeCastGuideDialog : BottomSheetDialogFragment() {

    companion object {
        /**
         * The most recently created instance, read by dismiss() and cleared in onDetach.
         */
        private var dialog: BridgeCastGuideDialog? = null
        /**
         * Configuration cache keyed by appId. It is created on the first successful fetch and has
         * no removal path, so it lasts as long as the class rather than any one dialog.
         */
        private var configData: MutableMap<String, ResourceDataBaseBean>? = null

        /**
         * 获取配置信息
         */
        fun getConfigData(appId: String?, callback: (ResourceDataBaseBean?) -> Unit) {
            // A null or empty appId answers null at once, with no cache lookup or request.
            if (appId.isNullOrEmpty()) {
                callback(null)
                return
            }
            // A cache hit calls back synchronously, before getConfigData returns. Otherwise the
            // callback runs from the request's success or failure handler.
            configData?.get(appId)?.let {
                callback(it)
                return
            }
            // Requests the resource under the fixed key bridgingHomepage. Failures and null data
            // are not cached, so the next call for the same appId requests again.
            CommonDataSource.getInstance()
                .getAppResource("bridgingHomepage", appId,
                    object : AbstractDataSource.HttpCallBack<AppReSourceSingleDataBean>() {
                        override fun onSuccess(entity: AppReSourceSingleDataBean?) {
                            val data = entity?.data
                            LePlayLog.i(WRVideoUtils.TAG, "getConfigData: $data")
                            if (data == null) {
                                callback(null)
                                return
                            }
                            if (configData == null) {
                                configData = mutableMapOf()
                            }
                            configData?.put(appId, data)
                            callback(data)
                        }

                        override fun onFail(msg: String) {
                            callback(null)
                        }
                    })
        }

        /**
         * 显示弹窗
         */
        fun show(
            activity: FragmentActivity,
            appName: String?,
            appId: String?,
            bridgeName: String?,
            image: String,
            icon: String,
            listener: View.OnClickListener? = null,
        ) {
            try {
                // The static reference is replaced even when the activity is not living, in which
                // case the new instance is never added.
                dialog = BridgeCastGuideDialog().apply {
                    this.appName = appName
                    this.appId = appId
                    this.bridgeName = bridgeName
                    this.image = image
                    this.icon = icon
                    this.clickListener = listener
                }
                if (Utils.isLiving(activity)) {
                    // commitAllowingStateLoss lets the add go through even after the activity has
                    // saved its state, at the cost of the transaction not surviving a state
                    // restore.
                    activity.supportFragmentManager.beginTransaction().add(
                        dialog!!, "BridgeCastGuideDialog"
                    ).commitAllowingStateLoss()
                }
            } catch (e: Exception) {
                LePlayLog.w("BridgeCastGuideDialog", "show dialog failed", e)
            }
        }

        /**
         * 关闭引导弹窗
         */
        fun dismiss() {
            dialog?.let {
                // Only a visible instance is dismissed; one that is added but not yet showing is
                // left open.
                if (it.isVisible) {
                    it.dismissAllowingStateLoss()
                }
            }
        }
    }

    private var _binding: DialogBridgeCastGuideBinding? = null
    /**
     * Throws if read outside the onCreateView to onDestroyView span, because _binding is null
     * there.
     */
    private val binding get() = _binding!!

    private var appName: String? = null
    private var appId: String? = null
    private var bridgeName: String? = null
    private var image: String? = null
    private var icon: String? = null
    private var clickListener: View.OnClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null bundle means a first creation; the fields then keep the values set by show().
        savedInstanceState?.let {
            appName = it.getString("appName")
            appId = it.getString("appId")
            bridgeName = it.getString("bridgeName")
            image = it.getString("image")
            icon = it.getString("icon")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("appName", appName)
        outState.putString("appId", appId)
        outState.putString("bridgeName", bridgeName)
        outState.putString("image", image)
        outState.putString("icon", icon)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), R.style.UnFloatBottomSheetStyle)
        // Once shown, the sheet is forced to the expanded state so the whole guide appears without
        // dragging. The sheet view is found by the Material library's design_bottom_sheet id.
        dialog.setOnShowListener { dialog1: DialogInterface ->
            // 寻找BottomSheet视图
            val bottomSheet =
                (dialog1 as BottomSheetDialog).findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)

            // 设置BottomSheet的行为
            bottomSheet?.let {
                val behavior = BottomSheetBehavior.from(it)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        // DialogFragment builds the dialog before onCreateView, so its window is already available
        // to tint here.
        StatusBarUtil.setNavigationBarColor(dialog?.window, Color.WHITE, true)
        _binding = DialogBridgeCastGuideBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDetach() {
        super.onDetach()
        // The identity check stops an older instance that detaches late from clearing a newer one
        // created by a later show().
        if (BridgeCastGuideDialog.dialog === this) {
            BridgeCastGuideDialog.dialog = null
        }
        // Sends the leave event with the same payload as the page-view event sent from
        // onViewCreated.
        reportPageLeave()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        reportPageViewEvent()
    }

    private fun initView() {
        binding.tvTitle.text = "前往${appName}选择投屏内容"
        binding.tvAction.text = "立即前往${appName}"
        binding.tvDmrName.text = DmrUtil.getInstance().deviceName
        // A non-empty icon replaces the text action with an image action. Both views share the
        // click handling set up below.
        if(!TextUtils.isEmpty(icon)){
            binding.tvAction.visibility = View.GONE
            binding.ivAction.visibility = View.VISIBLE
            Glide4Helper.getInstance().loadImageNormal(binding.ivAction, icon)
        }
        // Picks GIF loading by a case-insensitive extension check. For example, guide.GIF goes to
        // loadGif, while a null image compares false and goes to loadImageNormal.
        val isGif = image?.lowercase(Locale.ROOT)?.endsWith(".gif") == true
        if (isGif) {
            Glide4Helper.getInstance().loadGif(binding.ivImage, image)
        } else {
            Glide4Helper.getInstance().loadImageNormal(binding.ivImage, image)
        }

        binding.apply {

            // 关闭、立即前往、不再提示的点击事件
            val clickListener = View.OnClickListener {
                when (it.id) {
                    R.id.ivClose -> {
                        dismissAllowingStateLoss()
                    }

                    R.id.tvAction, R.id.ivAction -> {
                        // First calls the listener passed to show(). The sheet then closes only
                        // while DmrUtil reports playing, and the click is reported with button
                        // type 3 in either case.
                        this@BridgeCastGuideDialog.clickListener?.onClick(it)
                        if (DmrUtil.getInstance().isPlaying) {
                            dismissAllowingStateLoss()
                        }
                        buttonClickEvent(3)
                    }

                    R.id.ivCheckBox, R.id.tvNoMore -> {
                        // Both the box and its label toggle the same state.
                        toggleCheckBox()
                    }

                    else -> {}
                }
            }
            ivClose.setOnClickListener(clickListener)
            tvAction.setOnClickListener(clickListener)
            ivAction.setOnClickListener(clickListener)
            ivCheckBox.setOnClickListener(clickListener)
            tvNoMore.setOnClickListener(clickListener)
        }
    }

    // 埋点常用按钮点击事件
    private fun buttonClickEvent(commonButtonType: Int) {
        try {
            val dataArr = JSONArray()
            val saveData = JSONObject()
            saveData.put("help_type", 56)
            saveData.put("common_button_type", commonButtonType)
            saveData.put("video_name", this.appId)
            dataArr.put(saveData)
            DataReportBaseHelper.getInstance()
                .buttonClickEvent("help_page", "common_button", dataArr.toString())
        } catch (ignored: Throwable) {
            throw ignored
        }
    }

    /**
     * Same payload as the button report but without a button type, sent as a page view for
     * help_page.
     */
    private fun reportPageViewEvent() {
        try {
            val dataArr = JSONArray()
            val saveData = JSONObject()
            saveData.put("help_type", 56)
            saveData.put("video_name", this.appId)
            dataArr.put(saveData)
            DataReportBaseHelper.getInstance()
                .pageViewEvent("help_page", null, null, dataArr.toString(), null)
        } catch (ignored: Throwable) {
            throw ignored
        }
    }

    private fun reportPageLeave() {
        try {
            val dataArr = JSONArray()
            val saveData = JSONObject()
            saveData.put("help_type", 56)
            saveData.put("video_name", this.appId)
            dataArr.put(saveData)
            DataReportBaseHelper.getInstance().pageLeaveEvent("help_page", dataArr.toString())
        } catch (ignored: Throwable) {
            throw ignored
        }
    }

    /**
     * 切换复选框选中状态
     */
    private fun toggleCheckBox() {
        // Flips the selection first, then chooses the drawable from the new state.
        binding.ivCheckBox.isSelected = !binding.ivCheckBox.isSelected
        binding.ivCheckBox.setImageResource(
            if (binding.ivCheckBox.isSelected) R.drawable.cb_tip_once_checked
            else R.drawable.cb_tip_once_uncheck
        )
        // Stores the inverse of the box: checking it saves false under bridge_cast_guide, and
        // unchecking saves true.
        SpUtils.putBoolean("bridge_cast_guide", !binding.ivCheckBox.isSelected)
    }
}
