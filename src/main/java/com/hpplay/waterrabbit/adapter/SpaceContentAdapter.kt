/*
 * Shows a shared-space file list where each row is a file or a phone-mirror entry, with an upload
 * progress strip and controls for mirror pause and stop. Callers change rows through setData,
 * removeItem, setFailedBecauseCreateRoom and setMirrorState, then the rows are rebuilt in
 * onBindViewHolder. Live upload percentages skip rebinding: updateProgress writes straight into
 * the holders listed in mProgressHolders, matched by the bean id stored in each progress bar's
 * tag. The pause state lives in mIsPause and is shared by the bind code, the pause button and
 * setMirrorPause/setMirrorResume, which act only on the holder saved in mPauseOrResumeHolder.
 */
package com.hpplay.waterrabbit.adapter

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.commonsdk.biz.proguard.videoanim.SvgaParser
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.util.DesityUtils
import com.hpplay.common.util.ToastUtils
import com.hpplay.common.util.Utils
import com.hpplay.waterrabbit.R
import com.hpplay.waterrabbit.bean.DeskFileBean
import com.hpplay.waterrabbit.bean.isWeb
import com.hpplay.waterrabbit.helper.LelinkHelper
import com.hpplay.waterrabbit.helper.getUseName
import com.hpplay.waterrabbit.http.alioss.OSSUtils
import com.opensource.svgaplayer.SVGAImageView
import java.io.File

/**
 * mList is the caller's ArrayList, kept by reference, so setData and removeItem change that same
 * list in place.
 */
class SpaceContentAdapter(private val mContext: Context, private val mList: ArrayList<DeskFileBean>) : RecyclerView.Adapter<SpaceContentAdapter.MyViewHolder>() {

    /**
     * Every delayed UI step runs on the main thread through this one handler: progress hiding and
     * the 500 ms pause delay.
     */
    private var mHandler = Handler(mContext.mainLooper)
    /**
     * Holders that show an upload in progress, tracked so updateProgress can reach them without a
     * rebind.
     */
    private var mProgressHolders = ArrayList<MyViewHolder>()
    private var mListener: ItemClickListener? = null
    /**
     * Value 1 makes mirror rows (fileType "11") show their pause and stop controls; any other
     * value hides them.
     */
    private var mMirrorState: Int = 0
    /**
     * Set by pauseMirrorUI and resumeMirrorUI and read by getMirrorState and the pause button, so
     * each UI refresh also moves the logical state.
     */
    private var mIsPause: Boolean = false
    private var mPauseOrResumeHolder: MyViewHolder? = null
    /**
     * When false, updateProgress shows a waiting text on every row except the first in place of a
     * percentage.
     */
    private var mIsJoined: Boolean = false
    /**
     * Chooses what the failed-row retry button does: true calls onReTryClick, false re-uploads the
     * bean's local file.
     */
    var mCreateRoomFailed: Boolean = false


    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * 获取点播的状态，有两种：播放中，暂停中
     */
    fun getMirrorState(): Int {
        // Reads only mIsPause, not mMirrorState: 0 when paused, 1 otherwise.
        if (mIsPause) {
            return 0
        } else {
            return 1
        }
    }

    /**
     * Marks the first row as type 4, so its next bind shows the red bar and the retry button. On
     * an empty list only the flag is set.
     */
    fun setFailedBecauseCreateRoom() {
        mCreateRoomFailed = true
        if (mList.isEmpty()) {
            return
        }
        mList[0].type = 4
        notifyDataSetChanged()
    }

    /**
     * Any join result clears the create-room failure, so later retries go back to re-uploading the
     * file.
     */
    fun setJoined(isJoined: Boolean) {
        this.mCreateRoomFailed = false
        this.mIsJoined = isJoined
    }

    /**
     * Receives true once the list becomes empty after a removal that checks for it.
     */
    var callback: ((isEmpty: Boolean) -> Unit)? = null

    fun handleEmptyDataCallback(callback: ((isEmpty: Boolean) -> Unit)?) {
        this.callback = callback
    }

    /**
     * 1. checkIsEmpty 为 true 时会触发空数据回调
     */
    fun removeItem(info: DeskFileBean, checkIsEmpty: Boolean? = true) {
        // dex is read before iterator.remove(), so it is the row's position before removal. For
        // [A, B, C], removing B gives dex 1 and notifyItemRemoved(1).
        var dex = -1
        val iterator = mList.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            if (info.fileId == next.fileId) {
                dex = mList.indexOf(next)
                iterator.remove()
            }
        }
        // If no fileId matches, nothing is notified, but the empty check below still runs.
        if (dex >= 0) {
            notifyItemRemoved(dex)
        }
        // The parameter is nullable; null acts like false and skips the callback.
        if (checkIsEmpty == true) {
            callback?.invoke(mList.isEmpty())
        }

    }

    private fun delayRemoveItem(info: DeskFileBean, delay: Long = 500L) {
        mHandler.postDelayed({
            removeItem(info)
        }, delay)
    }

    /**
     * 1. 该函数不会触发空数据回调
     */
    fun removeItemByFileId(fileId: String, list: ArrayList<DeskFileBean>) {

        var dex = 0
        val iterator = list.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            if (fileId == next.fileId) {
                dex = mList.indexOf(next)
                iterator.remove()
            }
        }
        notifyItemRemoved(dex)
    }

    /**
     * Rebinds every row so each mirror row shows or hides its controls again for the new state.
     */
    fun setMirrorState(state: Int) {
        mMirrorState = state
        notifyDataSetChanged()
    }

    /**
     * data must not be mList itself, because clear() would empty it before addAll copies from it.
     */
    fun setData(data: ArrayList<DeskFileBean>) {
        LePlayLog.i("TAG", "mList size=${mList.size} data size=${data.size}")
        mList.clear()
        mList.addAll(data)
        notifyDataSetChanged()
    }

    private fun setFileName(holder: MyViewHolder, deskFileBean: DeskFileBean) {
        // Mirror rows get a fixed label, web rows keep their full name, and other files are
        // shortened.
        if (deskFileBean.fileType == "11") {
            holder.fileNameTv.text = mContext.getString(R.string.phone_mirror)
        } else if (isWeb(deskFileBean.fileType)) {
            holder.fileNameTv.text = deskFileBean.fileName
        } else {
            // Names longer than 8 characters keep their first 8, then "...", then what
            // OSSUtils.getSuffixName returns. "quarterly.pdf" becomes "quarterl..." plus that
            // suffix. An empty or null name leaves whatever text the recycled holder already had.
            var fileName = deskFileBean.fileName
            if (!TextUtils.isEmpty(fileName)) {
                var suffixName = OSSUtils.getSuffixName(fileName)
                if (fileName!!.length > 8) {
                    fileName = fileName.substring(0, 8) + "..." + suffixName
                }
                holder.fileNameTv.text = fileName
            }
        }
    }

    private fun setMirrorStateUI(holder: MyViewHolder) {
        LePlayLog.i("setMirrorStateUI==", "$mIsPause")
        if (mIsPause) {
            pauseMirrorUI(holder)
        } else {
            resumeMirrorUI(holder)
        }
    }


    private fun onItemClicked(info: DeskFileBean, position: Int) {
        mListener?.onItemClick(info, position)
    }

    /**
     * Only holders whose tag equals the bean id change, and only for type 2 beans. A bean found at
     * index 0 always shows its percent; one at index 2 shows the waiting text until
     * setJoined(true).
     */
    fun updateProgress(fileBean: DeskFileBean) {
        var index = getIndex(fileBean)
        for (viewHolder in mProgressHolders) {
            if (fileBean.id == viewHolder.progressBar.tag && fileBean.type == 2) {
                viewHolder.uploadStateIv.setImageResource(R.drawable.wr_file_ic_close)
                viewHolder.uploadReTryIv.visibility = View.GONE
                viewHolder.progressBar.progressDrawable = ContextCompat.getDrawable(mContext, R.drawable.progress_bar_blue)
                viewHolder.uploadProgress.setTextColor(Color.parseColor("#6D7480"))
                if (!mIsJoined && index > 0) {
                    LePlayLog.i("TAG", "index========$index")
                    viewHolder.uploadProgress.text = "投屏等待中"
                } else {
                    viewHolder.uploadProgress.text = "正在为你准备投屏空间内容${fileBean.progressBean?.percent}" + "%"
                    viewHolder.progressBar.progress = fileBean.progressBean?.percent!!
                }
            }
        }

    }

    /**
     * Returns the position of the last row with the same id, or -1 if there is none.
     */
    private fun getIndex(deskFileBean: DeskFileBean): Int {
        if (mList.isEmpty()) {
            return -1
        }
        var index: Int = -1
        for (bean in mList) {
            if (deskFileBean.id == bean.id) {
                index = mList.indexOf(bean)
            }
        }
        return index
    }

    /**
     * Holders are recycled, so every branch sets each view it uses. The operate area is 164 dp for
     * files that can be previewed, 82 dp for web rows and 0 for the mirror row.
     */
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val bean = mList[position]

        setFileName(holder = holder, deskFileBean = bean)

        // A fileType not listed here keeps the icon, visibility and width from the holder's
        // previous bean.
        when (bean.fileType) {
            "1" -> {
                holder.mirrorOperateView.visibility = View.GONE
                holder.cloudMirrorIv.visibility = View.GONE
                holder.preViewTv.visibility = View.VISIBLE
                holder.fileTypeIv.setImageResource(R.drawable.wr_file_ic_pdf)
                setWidth(holder.operateView, DesityUtils.dip2px(mContext, 164f))
            }
            "2" -> {
                holder.mirrorOperateView.visibility = View.GONE
                holder.cloudMirrorIv.visibility = View.GONE
                holder.preViewTv.visibility = View.VISIBLE
                holder.fileTypeIv.setImageResource(R.drawable.wr_file_ic_doc)
                setWidth(holder.operateView, DesityUtils.dip2px(mContext, 164f))
            }
            "3" -> {
                holder.mirrorOperateView.visibility = View.GONE
                holder.cloudMirrorIv.visibility = View.GONE
                holder.preViewTv.visibility = View.VISIBLE
                holder.fileTypeIv.setImageResource(R.drawable.wr_file_ic_ppt)
                setWidth(holder.operateView, DesityUtils.dip2px(mContext, 164f))
            }

            "4" -> {
                holder.mirrorOperateView.visibility = View.GONE
                holder.cloudMirrorIv.visibility = View.GONE
                holder.preViewTv.visibility = View.VISIBLE
                holder.fileTypeIv.setImageResource(R.drawable.wr_file_ic_xls)
                setWidth(holder.operateView, DesityUtils.dip2px(mContext, 164f))
            }
            "5" -> {
                holder.mirrorOperateView.visibility = View.GONE
                holder.cloudMirrorIv.visibility = View.GONE
                holder.preViewTv.visibility = View.VISIBLE
                holder.fileTypeIv.setImageResource(R.drawable.wr_file_ic_txt)
                setWidth(holder.operateView, DesityUtils.dip2px(mContext, 164f))
            }
            "6" -> {
                holder.mirrorOperateView.visibility = View.GONE
                holder.cloudMirrorIv.visibility = View.GONE
                holder.preViewTv.visibility = View.VISIBLE
                holder.fileTypeIv.setImageResource(R.drawable.wr_file_ic_image)
                setWidth(holder.operateView, DesityUtils.dip2px(mContext, 164f))
            }

            "7" -> {
                holder.mirrorOperateView.visibility = View.GONE
                holder.cloudMirrorIv.visibility = View.GONE
                holder.preViewTv.visibility = View.VISIBLE
                setWidth(holder.operateView, DesityUtils.dip2px(mContext, 164f))
                holder.fileTypeIv.setImageResource(R.drawable.wr_file_ic_video)
            }


            "9" -> {
                holder.mirrorOperateView.visibility = View.GONE
                holder.cloudMirrorIv.visibility = View.GONE
                holder.preViewTv.visibility = View.GONE
                setWidth(holder.operateView, DesityUtils.dip2px(mContext, 82f))
                holder.fileTypeIv.setImageResource(R.drawable.wr_file_ic_web)
            }
            "11" -> {
                // Mirror controls show only while setMirrorState(1) is in effect.
                if (mMirrorState == 1) {
                    holder.mirrorOperateView.visibility = View.VISIBLE
                } else {
                    holder.mirrorOperateView.visibility = View.GONE
                }
                // The cloud-mirror icon shows only when the SDK reports cloud mirroring and the
                // mirror is not running in the desk.
                holder.cloudMirrorIv.visibility = if (SDKManager.getInstance().isCloudMirror && !LelinkHelper.getInstance().isMirrorInDesk) View.VISIBLE else View.GONE
                setMirrorStateUI(holder)
                setWidth(holder.operateView, DesityUtils.dip2px(mContext, 0f))
                holder.fileTypeIv.setImageResource(R.drawable.wr_file_ic_screen)
                // Outside a meeting desk the mirror row never shows a progress strip; it is hidden
                // on the next main-loop pass.
                if (!LelinkHelper.getInstance().isInMeetingDesk) {
                    delayHiddenProgressBar(holder = holder, mills = 0L)
                }
            }
        }

        // Example: a user name of 6 characters shows as its first 4 followed by "...".
        var userName = getUseName()
        if (userName.length > 4) {
            userName = userName.substring(0, 4) + "..."
        }
        holder.fileSizeTv.text = String.format(mContext.getString(R.string.share_who), userName)
        // The holder now shows a different bean, so it is dropped from progress tracking and
        // updateProgress no longer writes into it.
        if (holder.progressBar.tag != bean.id) {
            mProgressHolders.remove(holder)
        }
        // type 1 shows a blue bar at 0 and tracks the holder for updates. type 3 shows a full bar
        // with a check icon. type 4 shows a red bar with retry. type 6 hides the strip. type 2
        // rows are filled in only by updateProgress.
        when (bean.type) {
            1 -> {
                showProgressBar(holder)
                // The tag is what updateProgress and the check above compare against the bean id.
                holder.progressBar.tag = bean.id
                if (!mProgressHolders.contains(holder)) {
                    mProgressHolders.add(holder)
                }
                holder.uploadReTryIv.visibility = View.GONE
                holder.progressBar.progressDrawable = ContextCompat.getDrawable(mContext, R.drawable.progress_bar_blue)
                holder.progressBar.progress = 0
                holder.uploadProgress.setTextColor(Color.parseColor("#6D7480"))
                holder.uploadStateIv.setImageResource(R.drawable.wr_file_ic_close)
            }
            3 -> {
                mProgressHolders.remove(holder)
                showProgressBar(holder)
                holder.progressBar.progressDrawable = ContextCompat.getDrawable(mContext, R.drawable.progress_bar_blue)
                holder.uploadProgress.setTextColor(Color.parseColor("#6D7480"))
                holder.uploadProgress.text = "正在为你准备投屏空间内容${100}" + "%"
                holder.progressBar.progress = 100
                holder.uploadStateIv.setImageResource(R.drawable.wr_file_ic_dui)
            }
            6 -> {
                delayHiddenProgressBar(holder = holder, 0L)

            }
            4 -> {

                mProgressHolders.remove(holder)
                holder.uploadStateIv.setImageResource(R.drawable.wr_file_ic_close)
                holder.progressBar.progressDrawable = ContextCompat.getDrawable(mContext, R.drawable.progress_bar_red)
                showProgressBar(holder)
                holder.uploadProgress.setTextColor(Color.parseColor("#FFFE4433"))
                holder.uploadProgress.text = "投屏失败"
                holder.progressBar.progress = 0
                holder.uploadReTryIv.visibility = View.VISIBLE

                // The failed row is removed with checkIsEmpty false, so the empty callback does
                // not fire while the retry sets up its replacement.
                holder.uploadReTryIv.setOnClickListener {
                    if (!Utils.isNetworkAvailable(mContext)) {
                        ToastUtils.toastMessage(R.string.check_net_work_setting)
                    } else {
                        removeItem(bean, false)
                        //当创建房间失败导致的重试
                        if (mCreateRoomFailed) {
                            mListener?.onReTryClick()
                        } else {
                            bean.localUrl?.let { it1 -> mListener?.onRetryUpload(File(it1)) }
                        }
                    }
                }
            }
        }

        // The index is looked up at click time, not taken from position, because rows may have
        // moved since this bind. The strip is hidden after the default 500 ms.
        holder.uploadStateIv.setOnClickListener {
            delayHiddenProgressBar(holder = holder)
            mProgressHolders.remove(holder)
            mListener?.onCancel(bean)
            val index = mList.indexOf(bean)
            mList.remove(bean)
            if (index >= 0) {
                notifyItemRemoved(index)
            }
            callback?.invoke(mList.isEmpty())
        }

        // Only informs the listener (delete, then cancel) and does not change mList; it passes the
        // position from bind time.
        holder.deleteTv.setOnClickListener {
            mListener?.onDelete(bean, position)
            mListener?.onCancel(bean)

        }

        holder.preViewTv.setOnClickListener {
            mListener?.onPreview(bean)
        }

        // Resets mIsPause first, so a mirror started later begins unpaused.
        holder.stopMirrorBtn.setOnClickListener {
            mIsPause = false
            mListener?.stopMirrorBySelf(bean)
        }
        // The last mirror holder bound wins. setMirrorPause and setMirrorResume act only on this holder.
        if (bean.fileType == "11") {
            mPauseOrResumeHolder = holder
        } else if (mPauseOrResumeHolder == holder) {
            mPauseOrResumeHolder = null
        }
        // Outside the desk, pausing waits 500 ms and resuming is immediate.
        // removeCallbacksAndMessages(null) clears every pending post on mHandler, including queued
        // progress hides. Two taps within 500 ms both see mIsPause false, so the first pause is
        // cancelled and only one pausePlay runs.
        holder.pauseMirrorBtn.setOnClickListener {
            if (!mIsPause) {
                if (!LelinkHelper.getInstance().isMirrorInDesk) {
                    mHandler.removeCallbacksAndMessages(null)
                    mHandler.postDelayed({
                        mIsPause = true
                        SDKManager.getInstance().pausePlay()
                        setMirrorStateUI(holder)
                    }, 500)
                } else {
                    // In the desk, LelinkHelper pauses at once and the UI follows without delay.
                    LelinkHelper.getInstance().pauseMirror()
                    pauseMirrorUI(holder)
                }
            } else {
                if (!LelinkHelper.getInstance().isMirrorInDesk) {
                    mHandler.removeCallbacksAndMessages(null)
                    SDKManager.getInstance().resumePlay()
                    mIsPause = false
                    setMirrorStateUI(holder)
                } else {
                    LelinkHelper.getInstance().resumeMirror()
                    resumeMirrorUI(holder)
                }
            }
        }

        //全屏播放模式展示：isFull == 1 表示当前文件全屏化
        if (bean.isFull == 1) {
            holder.llFileItemBg.setBackgroundResource(R.drawable.rect_gray_round_8_blue_frame)
            if (bean.fileType != "11"){
                holder.fullFileLL.visibility = View.VISIBLE
                showAnimator(holder.deskFileSVGAImageView)
            }else{
                holder.fullFileLL.visibility = View.GONE
            }

        }else{
            holder.llFileItemBg.setBackgroundResource(R.drawable.rect_blue_round_8)
            holder.fullFileLL.visibility = View.GONE
        }


        // Passes the position from this bind, not a fresh lookup.
        holder.itemView.setOnClickListener {
            onItemClicked(bean, position)
        }


    }

    /**
     * Created on the first full-screen bind and reused afterward.
     */
    private var svgaParser: SvgaParser? = null

    private fun showAnimator(imageView: SVGAImageView) {
        if (svgaParser == null) {
            svgaParser = SvgaParser(mContext)
        }
        // Parsing runs again on every bind of a full-screen row, and the callback gets the
        // holder's animation view.
        svgaParser?.parse("desk_casting.svga", AnimatorCallback(imageView))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val inflater = LayoutInflater.from(mContext)
        return MyViewHolder(inflater.inflate(R.layout.itme_space_file, parent, false))
    }


    /**
     * 暂停镜像UI
     */
    private fun pauseMirrorUI(holder: MyViewHolder) {
        // Besides changing icons, this sets mIsPause to true, so calling it from setMirrorPause
        // also changes getMirrorState.
        mIsPause = true
        holder.pauseMirrorIv.setImageResource(R.drawable.icon_mirror_resume)
        holder.pauseMirrorBtn.setBackgroundResource(R.drawable.rect_blueround_150)

        holder.stopMirrorIv.setImageResource(R.drawable.icon_mirror_stop_red)
        holder.stopMirrorBtn.setBackgroundResource(R.drawable.rect_trance10_red_round_150)
    }

    /**
     * 开启镜像UI
     */
    private fun resumeMirrorUI(holder: MyViewHolder) {
        // Sets mIsPause to false as well as restoring the playing icons and backgrounds.
        mIsPause = false
        holder.pauseMirrorIv.setImageResource(R.drawable.icon_mirror_pause)
        holder.pauseMirrorBtn.setBackgroundResource(R.drawable.rect_trance10_blueround_150)
        holder.stopMirrorIv.setImageResource(R.drawable.icon_mirror_stop_white)
        holder.stopMirrorBtn.setBackgroundResource(R.drawable.rect_red_round_150)
    }

    /**
     * With the default delay the strip stays visible for 500 ms after a cancel. Passing 0 hides it
     * on the next main-loop pass.
     */
    private fun delayHiddenProgressBar(holder: MyViewHolder, mills: Long = 500L) {
        mHandler.postDelayed({
            holder.uploadRl.visibility = View.GONE
            holder.line.visibility = View.GONE
        }, mills)
    }

    /**
     * Writing layoutParams back is what makes the view lay out again with the new width.
     */
    private fun setWidth(view: View, width: Int) {
        val layoutParams = view.layoutParams
        layoutParams.width = width
        view.layoutParams = layoutParams
    }

    private fun showProgressBar(holder: MyViewHolder) {
        holder.uploadRl.visibility = View.VISIBLE
        holder.line.visibility = View.VISIBLE
    }

    /**
     * Each lookup uses !!, so inflating a layout without one of these ids throws at creation.
     */
    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val fileTypeIv: ImageView = itemView.findViewById(R.id.file_type_iv)!!
        val fileNameTv: TextView = itemView.findViewById(R.id.file_name_tv)!!
        val fileSizeTv: TextView = itemView.findViewById(R.id.file_size_tv)!!
        val progressBar: ProgressBar = itemView.findViewById(R.id.progressBar)!!
        val uploadProgress: TextView = itemView.findViewById(R.id.upload_progress)!!
        val uploadReTryIv: ImageView = itemView.findViewById(R.id.upload_file_retry_iv)!!
        val uploadStateIv: ImageView = itemView.findViewById(R.id.upload_state_iv)!!
        val preViewTv: TextView = itemView.findViewById(R.id.preview_tv)!!
        val deleteTv: TextView = itemView.findViewById(R.id.delete_tv)!!
        val line: View = itemView.findViewById(R.id.line)!!
        val uploadRl: RelativeLayout = itemView.findViewById(R.id.file_upload_progress_rl)!!
        val operateView: LinearLayout = itemView.findViewById(R.id.operate_view)!!
        val mirrorOperateView: LinearLayout = itemView.findViewById(R.id.mirror_operate_view)!!
        val pauseMirrorBtn: RelativeLayout = itemView.findViewById(R.id.pause_btn)!!
        val pauseMirrorIv: ImageView = itemView.findViewById(R.id.mirror_pause_iv)!!

        val stopMirrorBtn: RelativeLayout = itemView.findViewById(R.id.stop_btn)!!
        val stopMirrorIv: ImageView = itemView.findViewById(R.id.mirror_stop_iv)!!
        val llFileItemBg: ViewGroup = itemView.findViewById(R.id.ll_file_item_bg)!!
        val fullFileLL: LinearLayout = itemView.findViewById(R.id.full_file_ll)!!
        val deskFileSVGAImageView: SVGAImageView = itemView.findViewById(R.id.full_file_svga)!!
        val cloudMirrorIv: ImageView = itemView.findViewById(R.id.cloud_mirror_iv)!!
    }

    fun setOnItemClickListener(listener: ItemClickListener) {
        this.mListener = listener
    }

    /**
     * The adapter calls these callbacks from clicks but leaves list changes for delete and retry
     * to the implementation.
     */
    interface ItemClickListener {
        fun onItemClick(info: DeskFileBean, position: Int)
        fun onPreview(info: DeskFileBean)
        fun onDelete(info: DeskFileBean, position: Int)
        fun onRetryUpload(file: File)
        fun onCancel(info: DeskFileBean)
        fun stopMirrorBySelf(info: DeskFileBean)
        fun onReTryClick()
    }

    /**
     * Shows the paused look and disables the pause button, so the user cannot resume from the row.
     * If no mirror row is bound, nothing changes, not even mIsPause.
     */
    fun setMirrorPause() {
        mPauseOrResumeHolder?.let { pauseMirrorUI(it) }
        mPauseOrResumeHolder?.pauseMirrorBtn?.isEnabled = false
    }

    /**
     * Restores the playing look and enables the pause button again. It does nothing when no mirror
     * holder is bound.
     */
    fun setMirrorResume() {
        mPauseOrResumeHolder?.let { resumeMirrorUI(it) }
        mPauseOrResumeHolder?.pauseMirrorBtn?.isEnabled = true
    }
}
