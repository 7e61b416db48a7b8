/*
 * Shows a bottom sheet listing ReCastInfo entries through a nested adapter, which picks each row's
 * name and type text from castType. Entries arrive through showCastList, or through a
 * ReCastListUpdateEvent while the sheet is registered between onStart and onStop. A null or empty
 * list from the event closes the sheet. Tapping a row reports a button-click event and then passes
 * the row view and entry to the listener set with setItemClickListener. The binding is inflated in
 * onCreate and only returned from onCreateView, and the list's height is capped at half the
 * screen.
 */
package com.hpplay.happycast.fragment

import android.app.Dialog
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.ReCastInfo
import com.hpplay.common.util.StatusBarUtil
import com.hpplay.event.LeboEvent
import com.hpplay.event.LeboSubscribe
import com.hpplay.event.ReCastListUpdateEvent
import com.hpplay.happycast.R
import com.hpplay.happycast.databinding.DialogRecastItemBinding
import com.hpplay.happycast.databinding.DialogRecastListBinding
import com.hpplay.view.utils.ScreenUtils
import com.hpplay.waterrabbit.helper.DataReportHelper
import org.json.JSONArray
import org.json.JSONObject

class ReCastListDialog : BottomSheetDialogFragment() {

    /**
     * Inflated in onCreate rather than onCreateView, so onCreate must have run before onCreateView
     * reads it.
     */
    private lateinit var binding: DialogRecastListBinding

    /**
     * Created with the fragment, so showCastList and setItemClickListener can be called before the
     * view exists; they only store into the adapter.
     */
    private val adapter = ReCastListAdapter()

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun reportPageViewEvent() {
        try {
            val pageParams = JSONArray()
            val pageParamObj = JSONObject()
            // Same page type as the one sent with each button click in reportButtonClick.
            pageParamObj.put("cast_page_type", "102")
            pageParams.put(pageParamObj)
            DataReportHelper.pageViewEvent(
                "cast_page",
                "home_page",
                pageExtData = pageParams.toString()
            )
        } catch (e: Exception) {
            // A failure while building or sending the report is only logged and never stops the
            // sheet from showing.
            LePlayLog.w("ReCastListDialog", e)
        }
    }

    /**
     * Delivered only while registered, that is between onStart and onStop.
     */
    @LeboSubscribe
    fun onReCastListUpdate(reCastEvent: ReCastListUpdateEvent) {
        val castInfoList = reCastEvent.castInfoList
        // An empty update closes the sheet instead of leaving an empty list on screen.
        if (castInfoList.isNullOrEmpty()) {
            dismiss()
        } else {
            showCastList(castInfoList)
        }
    }

    fun showCastList(castInfoList: MutableList<ReCastInfo>) {
        adapter.setCastInfoList(castInfoList)
    }

    fun setItemClickListener(listener: ((view: View, reCastInfo: ReCastInfo) -> Unit)?) {
        adapter.setOnItemClickListener(listener)
    }

    class ReCastListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Held by reference as passed in; null counts as zero items in getItemCount.
         */
        private var castInfoList: MutableList<ReCastInfo>? = null
        private var itemClickListener: ((view: View, reCastInfo: ReCastInfo) -> Unit)? = null

        private fun onItemClick(reCastInfo: ReCastInfo, view: View) {
            // The click is reported before the listener runs, so it is recorded even when no
            // listener is set.
            reportButtonClick(reCastInfo.roomId)
            itemClickListener?.invoke(view, reCastInfo)
        }

        private fun reportButtonClick(roomId: String?) {
            try {
                val buttonParams = JSONArray()
                val buttonParamObj = JSONObject()
                buttonParamObj.put("cast_page_type", "102")
                buttonParamObj.put(
                    "cast_button_type",
                    8
                )
                buttonParamObj.put("room_id", roomId)
                buttonParams.put(buttonParamObj)
                DataReportHelper.buttonClickEvent(
                    "cast_page",
                    "cast_button",
                    buttonParams.toString()
                )
            } catch (e: Exception) {
                LePlayLog.w("ReCastListDialog", e)
            }
        }

        fun setCastInfoList(castInfoList: MutableList<ReCastInfo>?) {
            this.castInfoList = castInfoList
            // Every set redraws the whole list.
            notifyDataSetChanged()
        }

        fun setOnItemClickListener(listener: ((view: View, reCastInfo: ReCastInfo) -> Unit)?) {
            itemClickListener = listener
        }

        override fun getItemCount(): Int {
            return castInfoList?.size ?: 0
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The binding comes from the tag stored in onCreateViewHolder; a view without it is
            // left unbound.
            val binding = holder.itemView.tag as? DialogRecastItemBinding ?: return
            val castInfo = castInfoList?.get(position) ?: return
            // A castType matching none of the branches sets no text on either view.
            when (castInfo.castType) {
                "movie" -> {
                    binding.tvCastName.text = castInfo.lelinkServiceInfo?.name
                    binding.tvCastType.text = "追剧投屏"
                }

                "screen",
                "album",
                "netdisk" -> {
                    binding.tvCastName.text = castInfo.lelinkServiceInfo?.name
                    // Only these three types reach here, so the else branch yields an empty label
                    // for none of them; netdisk with resType 3 is labelled as wallpaper casting.
                    val castTypeText = when (castInfo.castType) {
                        "screen" -> "共享屏幕"
                        "album" -> "相册投屏"
                        "netdisk" -> if (castInfo.resType == 3) "壁纸投屏" else "网盘投屏"
                        else -> ""
                    }
                    binding.tvCastType.text = castTypeText
                }

                "share_screen" -> {
                    binding.tvCastType.text = "共享屏幕"
                    // The creator of a shared screen sees fixed text in place of the room name.
                    if (castInfo.isShareScreenCreator) {
                        binding.tvCastName.text = "正在共享屏幕给好友"
                    } else {
                        binding.tvCastName.text = castInfo.roomName
                    }
                }

                "document" -> {
                    binding.tvCastName.text = castInfo.roomName
                    binding.tvCastType.text = "文件&网页投屏"
                }
            }
            // Set on each bind so the handler captures the entry now at this position.
            binding.root.setOnClickListener { onItemClick(castInfo, it) }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val binding = DialogRecastItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            binding.root.tag = binding
            // Margins are multiples of dp2px(4): one unit on top, two below, and four on the left
            // and right.
            binding.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                val margin = ScreenUtils.dp2px(parent.context, 4f)
                this.topMargin = margin
                bottomMargin = margin * 2
                leftMargin = margin * 4
                rightMargin = margin * 4
            }
            return object : RecyclerView.ViewHolder(binding.root) {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A sheet the system re-creates (rotation, process restore) has lost its list and item
        // listener, so it closes itself.
        if (savedInstanceState != null) dismiss()
        // Captured once so the measure callback does not need to call requireActivity later.
        val hostActivity = requireActivity()
        binding = DialogRecastListBinding.inflate(layoutInflater)
        // Re-measures with an AT_MOST height of half the screen; e.g. on a 2000 px tall screen the
        // list takes its content height up to 1000 px and scrolls beyond that.
        binding.rvList.layoutManager = object : LinearLayoutManager(context) {
            override fun setMeasuredDimension(childrenBounds: Rect?, wSpec: Int, hSpec: Int) {
                val height = ScreenUtils.getScreenHeight(hostActivity) / 2
                super.setMeasuredDimension(
                    childrenBounds,
                    wSpec,
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST)
                )
            }
        }
        binding.rvList.adapter = adapter
        binding.ivClose.setOnClickListener { onCloseClick(it) }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireActivity(), R.style.UnFloatBottomSheetStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The dialog window already exists here because the dialog is created before the view.
        StatusBarUtil.setNavigationBarColor(dialog?.window, Color.WHITE, true)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Paired with the unregister in onStop, so update events reach the sheet only while it is
        // started.
        LeboEvent.getDefault().register(this)
        // Sent on every start, so returning to a sheet that is already open reports another page
        // view.
        reportPageViewEvent()
    }

    override fun onStop() {
        super.onStop()
        LeboEvent.getDefault().unRegister(this)
    }
}
