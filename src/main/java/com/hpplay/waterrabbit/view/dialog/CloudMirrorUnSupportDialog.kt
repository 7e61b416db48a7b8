/*
 * Shows a bottom sheet offering two actions: an upgrade help page, or the system Wi-Fi settings.
 * onCreate inflates the view binding and starts a request for the
 * "sdk_reminder"/"sdk_reminder_app" resource. The success callback may replace the image and both
 * button labels at any time after that. onCreateView tints the navigation bar and calls initView,
 * which reports a card view and wires the two buttons. Each click navigates, dismisses the sheet
 * and reports a result code of 1 or 2. The companion show adds the fragment with
 * commitAllowingStateLoss, and any exception is logged instead of thrown.
 */
package com.hpplay.waterrabbit.view.dialog

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.hpplay.arouter.ARouterUtils
import com.hpplay.common.AppUrl
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.StatusBarUtil
import com.hpplay.common.util.Utils
import com.hpplay.helper.DataReportBaseHelper
import com.hpplay.helper.Glide4Helper
import com.hpplay.net.base.AppReSourceSingleDataBean
import com.hpplay.net.datasource.AbstractDataSource
import com.hpplay.net.datasource.CommonDataSource
import com.hpplay.waterrabbit.R
import com.hpplay.waterrabbit.databinding.DialogCloudMirrorUnsupportBinding
import org.json.JSONArray
import org.json.JSONObject
import java.util.Locale

class CloudMirrorUnSupportDialog : BottomSheetDialogFragment() {

    companion object {
        private const val TAG = "CloudMirrorUnSupportDialog"

        /**
         * commitAllowingStateLoss lets the add go through even after the activity has saved its
         * state. A failure is caught and logged, so the caller simply gets no dialog.
         */
        fun show(activity: FragmentActivity) {
            try {
                CloudMirrorUnSupportDialog().apply {
                    activity.supportFragmentManager
                        .beginTransaction()
                        .add(this, TAG)
                        .commitAllowingStateLoss()
                }

            } catch (e: Exception) {

                LePlayLog.w(TAG, "show dialog failed", e)
            }
        }

    }

    /**
     * Inflated in onCreate, before getResource starts its request and before onCreateView returns
     * the root view.
     */
    private lateinit var binding: DialogCloudMirrorUnsupportBinding

    /**
     * On failure the sheet keeps the image and labels from its layout; only a log line is written.
     */
    private fun getResource() {
        CommonDataSource.getInstance().getAppResource(
            "sdk_reminder",
            "sdk_reminder_app",
            object : AbstractDataSource.HttpCallBack<AppReSourceSingleDataBean>() {
                override fun onFail(msg: String) {
                    LePlayLog.w(TAG, msg)
                }

                override fun onSuccess(entity: AppReSourceSingleDataBean?) {
                    entity?.data?.image?.let {
                        // The check ignores case, so "banner.GIF" goes through loadGif, while
                        // "banner.png" uses loadImageNormal.
                        if (it.lowercase(Locale.getDefault()).endsWith(".gif")) {
                            Glide4Helper.getInstance().loadGif(binding.ivImage, entity.data.image)
                        } else {
                            Glide4Helper.getInstance()
                                .loadImageNormal(binding.ivImage, entity.data.image)
                        }
                    }

                    entity?.data?.richText.let {
                        // A null or empty value leaves the layout's default label in place.
                        if (!TextUtils.isEmpty(it)) {
                            binding.tvActionLeft.text = it
                        }
                    }

                    entity?.data?.descInfo.let {
                        if (!TextUtils.isEmpty(it)) {
                            binding.tvActionRight.text = entity?.data?.descInfo
                        }
                    }
                }
            })
    }

    /**
     * Runs from onCreateView, so the view report and the listeners are set whenever the view is
     * created.
     */
    private fun initView() {
        reportPageViewCard()
        val clickListener =
            View.OnClickListener { view ->
                when (view.id) {
                    R.id.tvActionLeft -> {
                        val bundle = Bundle()
                        bundle.putString("h5title", Utils.getContext().getString(R.string.how_to_update))
                        bundle.putString("h5url", AppUrl.H5_UPGRADE_TV)
                        ARouterUtils.navigation("/app/HelpH5Activity", bundle)
                        // The sheet is dismissed after navigation starts, and then result 1 is
                        // reported.
                        dismiss()

                        reportPageViewCardResult(1)
                    }
                    R.id.tvActionRight -> {
                        // 跳转系统wifi页
                        val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
                        // If the fragment is detached, context is null and no settings page opens.
                        // The sheet is still dismissed and result 2 is reported.
                        context?.startActivity(intent)
                        dismiss()

                        reportPageViewCardResult(2)
                    }
                }
            }

        binding.tvActionLeft.setOnClickListener(clickListener)
        binding.tvActionRight.setOnClickListener(clickListener)
    }

    /**
     * Builds a one-element array carrying card_type "209". Any exception from JSON building or
     * reporting is logged and swallowed, so reporting cannot break the dialog.
     */
    private fun reportPageViewCard() {
        try {
            val jsonArray = JSONArray()
            jsonArray.put(
                JSONObject().apply {
                    put("card_type", "209")
                }
            )
            DataReportBaseHelper.getInstance().pageCardEvent(
                "home_page", "upgrade_card", jsonArray.toString())
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
        }
    }

    private fun reportPageViewCardResult(resultType: Int) {
        try {
            val jsonArray = JSONArray()
            jsonArray.put(
                JSONObject().apply {
                    put("card_type", "209")
                    // Callers pass 1 for the left action and 2 for the right action.
                    put("card_result_type", resultType)
                }
            )
            DataReportBaseHelper.getInstance().pageCardEventResult(
                "home_page", "upgrade_card", jsonArray.toString())
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogCloudMirrorUnsupportBinding.inflate(layoutInflater)
        // Started before any view exists. This works because the binding is already inflated when
        // the callback writes into it.
        getResource()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Supplies the sheet with the UnFloatBottomSheetStyle theme; the dialog exists before
        // onCreateView runs, so the window below is available.
        return BottomSheetDialog(requireContext(), R.style.UnFloatBottomSheetStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        StatusBarUtil.setNavigationBarColor(
            dialog?.window,
            Color.parseColor("#EFF1F5"),
            true
        )
        initView()

        // Returns the view already inflated in onCreate rather than inflating it with the given
        // inflater.
        return binding.root
    }
}
