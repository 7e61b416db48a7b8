/*
 * Shows a bottom sheet of actions for one remembered cast device: rename it, delete it from
 * history, or open an upgrade page when the device is not flagged as on the latest version. The
 * two-argument constructor must be used so that the host activity and device are set before
 * onCreateView runs. The upgrade resource is fetched from the network and cached in the companion
 * object, so every later sheet reuses it. Each action first dismisses the sheet, then opens a
 * follow-up dialog or jump on the stored activity, and reports a numbered button type through
 * buttonClickEvent.
 */
package com.hpplay.happycast.share.dialog

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.bytedance.sdk.commonsdk.biz.proguard.screenshare.EditDialog
import com.bytedance.sdk.commonsdk.biz.proguard.recast.HistoryDeviceHelper
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.hpplay.common.MyLelinkServiceInfo
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.SpUtils
import com.hpplay.common.util.StatusBarUtil
import com.hpplay.common.util.ToastUtils
import com.hpplay.common.util.Utils
import com.hpplay.happycast.R
import com.hpplay.happycast.databinding.DialogDeviceOperationBinding
import com.hpplay.helper.DataReportBaseHelper
import com.hpplay.helper.ResourceEventHelper
import com.hpplay.net.base.AppReSourceSingleDataBean
import com.hpplay.net.base.ResourceDataBaseBean
import com.hpplay.net.datasource.AbstractDataSource
import com.hpplay.net.datasource.CommonDataSource
import com.hpplay.view.dialog.CommonDialog
import com.hpplay.view.utils.dp
import com.hpplay.view.utils.roundCorner
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 功能描述：设备操作
 */
class DeviceOperationDialog() : BottomSheetDialogFragment() {

    /**
     * Host for the follow-up dialogs, which are shown after this sheet has already been dismissed.
     */
    private lateinit var activity: FragmentActivity
    private lateinit var lelinkServiceInfo: MyLelinkServiceInfo

    constructor(activity: FragmentActivity, lelinkServiceInfo: MyLelinkServiceInfo) : this() {
        this.activity = activity
        this.lelinkServiceInfo = lelinkServiceInfo
    }

    companion object {
        private const val TAG = "DeviceOperationDialog"

        /**
         * Shared by all instances for the life of the process and never cleared here, so once a
         * matching resource is stored no further requests are made.
         */
        var resourceData: ResourceDataBaseBean? = null
    }

    private lateinit var binding: DialogDeviceOperationBinding

    private lateinit var historyDeviceHelper: HistoryDeviceHelper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated here rather than in onCreateView, so onCreateView can still return binding.root
        // when it dismisses without calling initView.
        binding = DialogDeviceOperationBinding.inflate(layoutInflater)

        historyDeviceHelper = HistoryDeviceHelper()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireActivity(), R.style.UnFloatBottomSheetStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // 设置底部导航栏颜色
        StatusBarUtil.setNavigationBarColor(dialog?.window, Color.parseColor("#EFF1F5"), true)
        // A sheet the system re-creates (rotation, process restore) has no device to act on, so it
        // closes before it shows.
        if (!::lelinkServiceInfo.isInitialized) dismiss() else initView()
        return binding.root
    }

    private fun initView() {
        binding.bgEditName.roundCorner(8.dp,false)
        binding.bgDel.roundCorner(8.dp,false)
        binding.bgUpgrade.roundCorner(8.dp,false)

        binding.ivClose.setOnClickListener(listener)
        binding.bgEditName.setOnClickListener(listener)
        binding.bgDel.setOnClickListener(listener)
        binding.bgUpgrade.setOnClickListener(listener)

        // A null or empty deviceName falls back to the wrapped service info's name; for example,
        // null becomes "" and the title shows that name.
        val deviceName = lelinkServiceInfo.deviceName ?: ""
        binding.tvTitle.text = deviceName.ifEmpty { lelinkServiceInfo.lelinkServiceInfo.name }

        // Any value other than 1, including 0, shows the upgrade row and prefetches the resource,
        // so a later tap can usually jump without waiting.
        if(lelinkServiceInfo.isLatestVersion != 1) {
            binding.groupUpgrade.visibility = View.VISIBLE
            getGuideResource()
        } else {
            binding.groupUpgrade.visibility = View.GONE
        }
    }

    private val listener = View.OnClickListener { v ->
        if (!Utils.isFastClick()) return@OnClickListener
        // Each branch maps one clicked view to its action; 14, 15 and 16 are the button types
        // reported for rename, delete and upgrade.
        when(v){
            binding.ivClose->{
                dismiss()
            }
            binding.bgEditName->{
                dismiss()
                editDeviceName()
                buttonClickEvent(14)
            }
            binding.bgDel->{
                dismiss()
                deleteHistoryDevice()
                buttonClickEvent(15)
            }
            binding.bgUpgrade->{
                dismiss()
                upgradeDevice()
                buttonClickEvent(16)
            }
        }
    }

    /**
     * 功能描述：升级
     */
    private fun upgradeDevice(){
        // The companion var is copied to a local val so the null check can smart-cast it.
        val data = resourceData
        if(data != null) {
           ResourceEventHelper.jumpByEvent(data, "connect_page", "link_setting_upgrade")
        } else {
            // On a cache miss the fetch runs with a callback. onSuccess re-reads the cache, which
            // the inner callback in getGuideResource fills before it forwards the result, so a
            // response with a non-matching code ends in the toast.
            getGuideResource(object : AbstractDataSource.HttpCallBack<AppReSourceSingleDataBean?>() {
                override fun onFail(msg: String?) {
                    ToastUtils.toastMessage(if (msg.isNullOrEmpty()) "网络异常" else msg)
                }

                override fun onSuccess(entity: AppReSourceSingleDataBean?) {
                    val data = resourceData
                    if(data != null) {
                        ResourceEventHelper.jumpByEvent(data, "connect_page", "link_setting_upgrade")
                    } else {
                        ToastUtils.toastMessage("网络异常")
                    }
                }

            })
        }

    }

    /**
     * 功能描述：获取引导页推荐数据
     */
    private fun getGuideResource(callback: AbstractDataSource.HttpCallBack<AppReSourceSingleDataBean?> ?= null) {
        // This early return also skips the callback, so a caller that passes one must only do so
        // while the cache is empty, as upgradeDevice does.
        if (resourceData != null) {
            return
        }
        CommonDataSource.getInstance()
            .getAppResource(
                "link_setting", "link_setting_upgrade",
                object : AbstractDataSource.HttpCallBack<AppReSourceSingleDataBean?>() {

                    override fun onFail(msg: String?) {
                        LePlayLog.w(TAG, msg)
                        callback?.onFail(msg)
                    }

                    override fun onSuccess(entity: AppReSourceSingleDataBean?) {
                        // Only an entry whose code matches the requested one is cached; anything
                        // else leaves the cache null, so the next call retries.
                        if (entity?.data?.code == "link_setting_upgrade") {
                            resourceData = entity.data
                        }
                        callback?.onSuccess(entity)
                    }
                })
    }

    private fun editDeviceName() {
        // The current alias is prefilled and the lambda receives the entered text; the rename is
        // sent only when a non-empty "mobile" value is stored in preferences, but type 17 is
        // reported either way.
        EditDialog(activity, "添加备注名", lelinkServiceInfo.historyAlias ?: "", "请输入备注名", 10, {
            val mobile = SpUtils.getString("mobile", "")
            if (!TextUtils.isEmpty(mobile)) {
                historyDeviceHelper.renameDevice(lelinkServiceInfo, it, mobile)
            }
            buttonClickEvent(17)
        }).show()
    }

    private fun deleteHistoryDevice(){
        // Confirm reports type 18, then a connect event with 1 for a local device or 2 otherwise,
        // then deletes the entry; cancel only reports 19.
        CommonDialog(activity, null, "是否删除设备", "取消", "确定", {
            buttonClickEvent(18)
            DataReportBaseHelper.getInstance().connectButtonClickEvent(5, if (lelinkServiceInfo.isLocalDevice) 1 else 2)
            historyDeviceHelper.deleteHistory(lelinkServiceInfo.lelinkServiceInfo)
        }, { buttonClickEvent(19) }).show()
    }

    /**
     * 功能描述：按钮点击事件
     */
    private fun buttonClickEvent(buttonType: Int) {
        try {
            // The payload is a one-element array, for example [{"pub_button_type":15}]. A
            // JSONException is logged rather than thrown, so a reporting failure never breaks the
            // click action.
            val jsonArray = JSONArray()
            val jsonObj = JSONObject()
            jsonObj.put("pub_button_type", buttonType)
            jsonArray.put(jsonObj)
            DataReportBaseHelper.getInstance().buttonClickEvent(
                "connect_page",
                "pub_button",
                jsonArray.toString()
            )
        } catch (e: JSONException) {
            LePlayLog.w(TAG, e)
        }
    }
}
