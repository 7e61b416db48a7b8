/*
 * Shows a bottom sheet that guides the user to cast net-disk images and videos, with a picture
 * fetched from a remote app resource. onCreate inflates the binding and starts the fetch,
 * onCreateDialog supplies the themed sheet, and onCreateView colors the navigation bar, wires the
 * clicks and returns the root that is already inflated. The action button passes its click to the
 * listener given through setOnClickListener and then closes the sheet. The checkbox and its label
 * store, through NetDiskUtil, whether the guide should appear again.
 */
package com.hpplay.waterrabbit.view.dialog

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.StatusBarUtil
import com.hpplay.helper.Glide4Helper
import com.hpplay.net.base.AppReSourceSingleDataBean
import com.hpplay.net.datasource.AbstractDataSource
import com.hpplay.net.datasource.CommonDataSource
import com.hpplay.waterrabbit.R
import com.hpplay.waterrabbit.databinding.DialogNetdiskCastGuideBinding
import com.hpplay.waterrabbit.utils.NetDiskUtil
import java.util.Locale

/**
 * 网盘图片、视频投彩屏引导弹窗
 */
class NetDiskCastGuideDialog() : BottomSheetDialogFragment() {

    constructor(activity: FragmentActivity) : this()

    private lateinit var binding: DialogNetdiskCastGuideBinding
    private val TAG = "NetDiskCastGuideDialog"
    /**
     * Held only in memory. Null means the action button just dismisses the sheet.
     */
    private var clickListener: View.OnClickListener? = null
    /**
     * Asks CommonDataSource for the app resource stored under this key and loads its image into
     * ivImage. A failure is only logged, and the view keeps no fetched image.
     */
    private fun getGuideResource() {
        CommonDataSource.getInstance()
            .getAppResource("cloud_popuo", "cloud_popuo", object :
                AbstractDataSource.HttpCallBack<AppReSourceSingleDataBean>() {
                override fun onFail(msg: String) {
                    LePlayLog.w(TAG, msg)
                }

                override fun onSuccess(entity: AppReSourceSingleDataBean?) {
                    // A null entity, data or image skips loading. The extension check ignores
                    // case, so both a.gif and A.GIF go to loadGif, and any other name goes to
                    // loadImageNormal.
                    entity?.data?.image?.let { image ->
                        if (image.lowercase(Locale.getDefault()).endsWith(".gif")) {
                            Glide4Helper.getInstance().loadGif(binding.ivImage, entity.data.image)
                        } else {
                            Glide4Helper.getInstance()
                                .loadImageNormal(binding.ivImage, entity.data.image)
                        }
                    }
                }
            })
    }

    private fun initView() {

        // One listener serves all three views and branches on the view id. The checkbox and its
        // label toggle the same state.
        val onClickListener = View.OnClickListener {
            when (it.id) {
                R.id.tvAction -> {
                    clickListener?.onClick(it)
                    // The caller's listener runs first, and then the sheet closes.
                    dismiss()
                }
                R.id.ivCheckBox, R.id.tvNoMore -> {
                    toggleCheckBox()
                }
            }
        }
        binding.tvAction.setOnClickListener(onClickListener)
        binding.ivCheckBox.setOnClickListener(onClickListener)
        binding.tvNoMore.setOnClickListener(onClickListener)
    }

    /**
     * The view's selected flag is the only record of the toggle. Selected means "don't show
     * again", so setGuideEnable gets the inverse: selecting stores false, and clearing stores
     * true.
     */
    private fun toggleCheckBox() {
        if (binding.ivCheckBox.isSelected) {
            binding.ivCheckBox.isSelected = false
            binding.ivCheckBox
                .setImageResource(R.drawable.cb_tip_once_uncheck)
            NetDiskUtil.setGuideEnable(true)
        } else {
            binding.ivCheckBox.isSelected = true
            binding.ivCheckBox
                .setImageResource(R.drawable.cb_tip_once_checked)
            NetDiskUtil.setGuideEnable(false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A sheet the system re-creates (rotation, process restore) has lost its click listener,
        // so it closes itself.
        if (savedInstanceState != null) dismiss()
        // Inflated here rather than in onCreateView because getGuideResource's callback writes
        // into binding.ivImage, so the lateinit binding must exist before the request starts.
        binding = DialogNetdiskCastGuideBinding.inflate(layoutInflater)
        getGuideResource()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Builds the sheet on the host activity with the non-floating style. requireActivity
        // throws if the fragment is not attached.
        return BottomSheetDialog(requireActivity(), R.style.UnFloatBottomSheetStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The safe call skips the coloring when the fragment has no dialog.
        StatusBarUtil.setNavigationBarColor(dialog?.window, Color.parseColor("#EFF1F5"), true)
        initView()
        return binding.root
    }

    /**
     * Replaces any earlier listener. Passing null makes the action button only dismiss the sheet.
     */
    fun setOnClickListener(listener: View.OnClickListener?) {
        this.clickListener = listener
    }
}
