/*
 * Shows a list of files that are uploading or whose upload failed, each row with a type icon, a
 * progress bar, a retry action and a close button. Rows bound as uploading (type 1) are kept in
 * mProgressHolders, with the bean id stored in the progress bar tag, so that updateProgress can
 * find the row by id and write the percent into it. Each reported percent is also cached by
 * adapter position in mFailedProgressMap, so a row later bound as failed (type 4) can show its
 * last progress in red. Whenever a row is removed, the cache's keys are shifted so they keep
 * matching positions, and removeItem reports through callback whether the list is now empty.
 */
package com.hpplay.waterrabbit.adapter

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.waterrabbit.R
import com.hpplay.waterrabbit.bean.DeskFileBean
import com.hpplay.waterrabbit.bean.fileType
import com.hpplay.waterrabbit.bean.isDoc
import com.hpplay.waterrabbit.control.DiscussTools
import com.hpplay.waterrabbit.http.alioss.OSSHelper
import com.hpplay.waterrabbit.http.wps.WpsHelper
import com.hpplay.waterrabbit.utils.Logger

import java.io.File
import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The list is a CopyOnWriteArrayList, so the loops in removeItem and removeUploaded walk a
 * snapshot and can remove entries while iterating without a ConcurrentModificationException.
 */
class FileUploadAdapter(
    private val mContext: Context,
    private val mList: CopyOnWriteArrayList<DeskFileBean>
) : RecyclerView.Adapter<FileUploadAdapter.MyViewHolder>() {

    /**
     * Receives true when the list became empty after a removeItem call; it can be set here
     * directly or through handleEmptyDataCallback.
     */
    var callback: ((Boolean) -> Unit)? = null

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val fileTypeIv: ImageView = itemView.findViewById(R.id.file_type_iv)!!
        val fileNameTv: TextView = itemView.findViewById(R.id.file_name_tv)!!

        val progressBar: ProgressBar = itemView.findViewById(R.id.progressBar)!!
        val uploadProgress: TextView = itemView.findViewById(R.id.upload_progress)!!
        val uploadReTryIv: TextView = itemView.findViewById(R.id.upload_file_retry_tv)!!
        val uploadStateIv: ImageView = itemView.findViewById(R.id.upload_state_iv)!!
    }

    private val TAG = "FileUploadAdapter"

    /**
     * Bound to the main looper, so the removal posted by delayRemoveItem runs on the UI thread,
     * where RecyclerView notifications are expected.
     */
    private val mHandler = Handler(mContext.mainLooper)

    /**
     * Holders currently showing an uploading row, matched to beans by comparing the bean id with
     * progressBar.tag.
     */
    private val mProgressHolders = ArrayList<MyViewHolder>()

    /**
     * Maps adapter position to the last percent reported for that row, read back when the row is
     * bound as failed.
     */
    private val mFailedProgressMap = hashMapOf<Int, Int>()

    private var mListener: ItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view =
            LayoutInflater.from(mContext).inflate(R.layout.itme_uplod_file, parent, false)

        return MyViewHolder(view)
    }

    /**
     * Cancels the upload with this id through WPS when WpsHelper reports personal support,
     * otherwise through an OSS multipart cancel.
     */
    private fun canUpload(s: String) {
        if (WpsHelper.isSupportWpsPersonal()) {
            WpsHelper.cancelUpload(s)
        } else {
            OSSHelper.cancelMultipartUpload(s)
        }
    }

    /**
     * Posts removeItem to the main thread after the delay in milliseconds, 500 by default.
     */
    private fun delayRemoveItem(info: DeskFileBean, delay: Long = 500) {
        mHandler.postDelayed({
            removeItem(info)
        }, delay)
    }

    /**
     * Drops the entry at the removed position and moves every later key down by one; for example,
     * {1:40, 3:70} with pos 1 becomes {2:70}.
     */
    private fun shiftFailedProgress(pos: Int) {
        val shifted = mFailedProgressMap.filterKeys { it != pos }
            .mapKeys { if (it.key > pos) it.key - 1 else it.key }
        mFailedProgressMap.clear()
        mFailedProgressMap.putAll(shifted)
    }

    /**
     * When the position has no cached entry, the !! throws, and the catch turns that into a
     * warning log and 0, so the bar starts empty.
     */
    private fun getFailedProgress(holder: MyViewHolder): Int {
        return try {
            mFailedProgressMap[holder.adapterPosition]!!
        } catch (e: Exception) {
            LePlayLog.w(TAG, "getFailedProgress exception")
            0
        }
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    fun handleEmptyDataCallback(callback: ((isEmpty: Boolean) -> Unit)?) {
        this.callback = callback
    }

    private fun onItemClicked(info: DeskFileBean, position: Int) {
        mListener?.onItemClick(info, position)
    }

    /**
     * Removes only the first row with a matching id and keeps the progress cache aligned; unlike
     * removeItem, it does not invoke the empty-list callback.
     */
    fun removeUploaded(fileBean: DeskFileBean) {
        for ((index, value) in mList.withIndex()) {
            if (fileBean.id == value.id) {
                mList.removeAt(index)
                shiftFailedProgress(index)
                notifyItemRemoved(index)
                break
            }
        }
        for (item in mProgressHolders) {
            if (fileBean.id == item.progressBar.tag) {
                mProgressHolders.remove(item)
                break
            }
        }
    }

    fun setOnItemClickListener(listener: ItemClickListener) {
        mListener = listener
    }

    interface ItemClickListener {
        fun onItemClick(info: DeskFileBean, position: Int)
    }

    /**
     * Only beans with type 2 change a row; their percent must be non-null, or the !! throws. The
     * percent is cached under the holder's current position so a later failed bind can show it.
     */
    fun updateProgress(fileBean: DeskFileBean) {
        for (item in mProgressHolders) {
            if (fileBean.id == item.progressBar.tag) {
                if (fileBean.type == 2) {
                    mFailedProgressMap[item.adapterPosition] = fileBean.progressBean?.percent!!
                    item.uploadStateIv.setImageResource(R.drawable.wr_file_ic_close)
                    item.progressBar.progressDrawable =
                        mContext.getDrawable(R.drawable.progress_bar_blue)
                    item.uploadProgress.setTextColor(Color.parseColor("#6D7480"))
                    item.uploadProgress.text = "${fileBean.progressBean?.percent}%"
                    item.progressBar.progress = fileBean.progressBean?.percent!!
                }
            }
        }
    }

    /**
     * pos ends as the index of the last matching entry, found in the list as it stands at that
     * moment. The callback fires even when nothing matched, but without a match the method returns
     * before shifting the cache or notifying.
     */
    private fun removeItem(info: DeskFileBean) {
        var pos = -1
        for (item in mList) {
            if (info.id == item.id) {
                pos = mList.indexOf(item)
                mList.remove(item)
            }
        }
        callback?.invoke(mList.isEmpty())
        if (pos < 0) return
        shiftFailedProgress(pos)
        notifyItemRemoved(pos)
    }


    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val uploadFile = mList[position]
        // Picks the icon from the code string that fileType returns for the file name; any code
        // not listed gets the unknown icon.
        when (fileType(uploadFile.fileName)) {
            "1" -> holder.fileTypeIv.setImageResource(R.drawable.wr_file_ic_pdf)
            "2" -> holder.fileTypeIv.setImageResource(R.drawable.wr_file_ic_doc)
            "3" -> holder.fileTypeIv.setImageResource(R.drawable.wr_file_ic_ppt)
            "4" -> holder.fileTypeIv.setImageResource(R.drawable.wr_file_ic_xls)
            "5" -> holder.fileTypeIv.setImageResource(R.drawable.wr_file_ic_txt)
            "6" -> holder.fileTypeIv.setImageResource(R.drawable.wr_file_ic_image)
            "7" -> holder.fileTypeIv.setImageResource(R.drawable.wr_file_ic_video)
            "9" -> holder.fileTypeIv.setImageResource(R.drawable.wr_file_ic_web)
            "11" -> holder.fileTypeIv.setImageResource(R.drawable.wr_file_ic_screen)
            else -> holder.fileTypeIv.setImageResource(R.drawable.wr_file_ic_unknown)
        }
        holder.fileNameTv.text = uploadFile.fileName
        // 1: uploading, 4: upload failed
        when (uploadFile.type) {
            // Registers the holder for progress updates and resets the row to 0% with a blue bar.
            1 -> {
                holder.progressBar.tag = uploadFile.id
                mProgressHolders.add(holder)
                holder.uploadReTryIv.visibility = View.VISIBLE
                holder.uploadReTryIv.setTextColor(Color.parseColor("#6D7480"))
                holder.uploadReTryIv.setText(R.string.uploading)
                // Clears any retry listener left on a recycled holder from an earlier failed bind,
                // since this row shows "uploading" text instead.
                holder.uploadReTryIv.setOnClickListener(null)
                holder.progressBar.progressDrawable = mContext.getDrawable(R.drawable.progress_bar_blue)
                holder.progressBar.progress = 0
                holder.uploadProgress.setTextColor(Color.parseColor("#6D7480"))
                holder.uploadProgress.text = "0%"
                holder.uploadStateIv.setImageResource(R.drawable.wr_file_ic_close)
            }
            4 -> {
                // Stops tracking the holder, so updateProgress no longer writes into a failed row.
                mProgressHolders.remove(holder)
                holder.uploadStateIv.setImageResource(R.drawable.wr_file_ic_close)
                holder.progressBar.progressDrawable =
                    mContext.getDrawable(R.drawable.progress_bar_red)
                // Shows the last cached percent in red, or 0 when none was recorded.
                holder.progressBar.progress = getFailedProgress(holder)
                holder.uploadProgress.setTextColor(mContext.resources.getColor(R.color.red_30))
                holder.uploadProgress.setText(R.string.upload_file_failed)
                holder.uploadReTryIv.visibility = View.VISIBLE
                holder.uploadReTryIv.setTextColor(Color.parseColor("#1A79FF"))
                holder.uploadReTryIv.setText(R.string.retry)
                // Retry drops the cached percent and the row, then uploads the local file again
                // through the document path or the general path, chosen by isDoc on the bean's
                // fileType.
                holder.uploadReTryIv.setOnClickListener {
                    Logger.i(TAG, "retry  click++++")
                    mFailedProgressMap.remove(holder.adapterPosition)
                    removeItem(uploadFile)
                    if (isDoc((uploadFile.fileType))) {
                        DiscussTools.INSTANCE.uploadDocFile(File(uploadFile.localUrl))
                    } else {
                        DiscussTools.INSTANCE.uploadFile(File(uploadFile.localUrl))
                    }
                }
            }
        }
        // The close button works in every state: it removes the row and cancels the upload.
        // Documents go through canUpload, so WPS or OSS is chosen there, while other files always
        // cancel through OSS.
        holder.uploadStateIv!!.setOnClickListener {
            Logger.i(TAG,"remove click++++")
            removeItem(uploadFile)
            if (isDoc((uploadFile.fileType))) {
                canUpload(uploadFile.id.orEmpty())
            } else {
                OSSHelper.cancelMultipartUpload(uploadFile.id)
            }
        }
    }
}
