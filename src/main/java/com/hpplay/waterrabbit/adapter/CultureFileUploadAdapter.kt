/*
 * Shows one row per DeskFileBean being uploaded, with a type icon, name, size, progress bar and
 * state buttons. onBindViewHolder draws each row from the bean's type: 1 means started, 3 finished
 * and 4 failed. Rows bound with type 1 are registered in mProgressHolders. updateProgress later
 * finds those rows by the id stored in the progress bar's tag and redraws them for type-2 events
 * without a rebind. Finished rows remove themselves after a delay through the main-looper handler,
 * and the close and retry buttons remove a row at once; every removal goes through removeItem,
 * which matches by id and notifies the removed position.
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

import com.bytedance.sdk.commonsdk.biz.proguard.media.FileInfoUtils
import com.hpplay.waterrabbit.R
import com.hpplay.waterrabbit.bean.DeskFileBean
import com.hpplay.waterrabbit.http.alioss.OSSHelper
import com.hpplay.waterrabbit.utils.Logger

import java.io.File
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The adapter removes entries from this same list instance that the caller passed in, so the
 * caller's list and the adapter's list always stay one and the same.
 */
class CultureFileUploadAdapter(private val mContext: Context, private val mList: CopyOnWriteArrayList<DeskFileBean>) : RecyclerView.Adapter<CultureFileUploadAdapter.MyViewHolder>() {
    private val TAG = "CultureFileUploadAdapter"
    private var mListener: ItemClickListener? = null
    /**
     * Bound to the context's main looper, so delayed removals run on the UI thread where
     * RecyclerView notifications are made.
     */
    private var mHandler = Handler(mContext.mainLooper)
    /**
     * Holders currently showing an in-progress upload; updateProgress only touches rows in this
     * list.
     */
    private var mProgressHolders = ArrayList<MyViewHolder>()
    interface ItemClickListener {
        fun onRetry(info: DeskFileBean)
    }


    /**
     * Posts the removal after delay ms, 500 by default. removeItem looks the bean up by id, so if
     * the user already removed the row before the delay ends, nothing is found and nothing is
     * notified.
     */
    private fun delayRemoveItem(info: DeskFileBean, delay: Long = 500L) {
        mHandler.postDelayed({
            removeItem(info)
        }, delay)
    }

    /**
     * Iterating a CopyOnWriteArrayList walks a snapshot, so removing inside the loop does not
     * throw. The position is the index found just before removal: a matching id at index 2 of 5
     * gives notifyItemRemoved(2).
     */
    private fun removeItem(info: DeskFileBean) {
        var position = -1
        for (fileInfo in mList) {
            if (info.id == fileInfo.id) {
                position = mList.indexOf(fileInfo)
                mList.remove(fileInfo)
            }
        }
        // Only notify when the item was actually still in the list
        if (position >= 0) {
            notifyItemRemoved(position)
        }
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    fun setOnItemClickListener(listener: ItemClickListener) {
        mListener = listener
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val fileTypeIv: ImageView = itemView.findViewById(R.id.file_type_iv)!!
        val fileNameTv: TextView = itemView.findViewById(R.id.file_name_tv)!!
        val fileSizeTv: TextView = itemView.findViewById(R.id.file_size_tv)!!
        val progressBar: ProgressBar = itemView.findViewById(R.id.progressBar)!!
        val uploadProgress: TextView = itemView.findViewById(R.id.upload_progress)!!
        val uploadReTryIv: ImageView = itemView.findViewById(R.id.upload_file_retry_iv)!!
        val uploadStateIv: ImageView = itemView.findViewById(R.id.upload_state_iv)!!
    }

    /**
     * Called per progress event. A bean with type 2 and percent 42, whose id equals a registered
     * holder's progressBar tag, sets that row to "42%" and progress 42 with the blue bar and close
     * icon. Beans of any other type change nothing here.
     */
    fun updateProgress(fileBean: DeskFileBean) {
        for (holder in mProgressHolders) {
            // type 2: progress update for an item that is being uploaded
            if (fileBean.id == holder.progressBar.tag && fileBean.type == 2) {
                holder.uploadStateIv.setImageResource(R.drawable.wr_file_ic_close)
                holder.uploadReTryIv.visibility = View.GONE
                holder.progressBar.progressDrawable = mContext.getDrawable(R.drawable.progress_bar_blue)
                holder.uploadProgress.setTextColor(Color.parseColor("#FF006CFE"))
                holder.uploadProgress.text = "${fileBean.progressBean?.percent}%"
                holder.progressBar.progress = fileBean.progressBean?.percent!!
            }
        }
    }


    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val bean = mList[position]
        // The lowercased result of getExtension picks the icon; any value not listed falls through to the
        // video icon.
        when (FileInfoUtils.getExtension(bean.fileName).toLowerCase(Locale.getDefault())) {
            "bmp" -> {
                holder.fileTypeIv.setImageResource(R.drawable.wr_file_ic_image)
            }
            "gif" -> {
                holder.fileTypeIv.setImageResource(R.drawable.wr_file_ic_image)
            }
            "jpeg" -> {
                holder.fileTypeIv.setImageResource(R.drawable.wr_file_ic_image)
            }
            "jpg" -> {
                holder.fileTypeIv.setImageResource(R.drawable.wr_file_ic_image)
            }
            "png" -> {
                holder.fileTypeIv.setImageResource(R.drawable.wr_file_ic_image)
            }
            "docx" -> {
                holder.fileTypeIv.setImageResource(R.drawable.wr_file_ic_doc)
            }
            "doc" -> {
                holder.fileTypeIv.setImageResource(R.drawable.wr_file_ic_doc)
            }
            "xlsx" -> {
                holder.fileTypeIv.setImageResource(R.drawable.wr_file_ic_xls)
            }
            "xls" -> {
                holder.fileTypeIv.setImageResource(R.drawable.wr_file_ic_xls)
            }
            "pptx" -> {
                holder.fileTypeIv.setImageResource(R.drawable.wr_file_ic_ppt)
            }
            "ppt" -> {
                holder.fileTypeIv.setImageResource(R.drawable.wr_file_ic_ppt)
            }
            "txt" -> {
                holder.fileTypeIv.setImageResource(R.drawable.wr_file_ic_txt)
            }
            "pdf" -> {
                holder.fileTypeIv.setImageResource(R.drawable.wr_file_ic_pdf)
            }
            "x-ms-bmp" -> {
                holder.fileTypeIv.setImageResource(R.drawable.wr_file_ic_image)
            }
            else ->{
                holder.fileTypeIv.setImageResource(R.drawable.wr_file_ic_video)
            }
        }
        holder.fileNameTv.text = bean.fileName
        // File.length() yields 0 for a path that does not exist, so a missing local file shows a
        // size formatted from 0.
        val fileSize = FileInfoUtils.formatFileSize(File(bean.localUrl).length())
        holder.fileSizeTv.text = fileSize
        // Types other than 1, 3 and 4 leave the status views as they were last bound, which
        // matters because RecyclerView reuses holders for other beans.
        when (bean.type) {
            // upload started
            1 -> {
                // The tag links this view back to the bean so updateProgress can match rows by id;
                // a recycled holder gets a new tag on its next type-1 bind.
                holder.progressBar.tag = bean.id
                mProgressHolders.add(holder)
                holder.uploadReTryIv.visibility = View.GONE
                holder.progressBar.progressDrawable = mContext.getDrawable(R.drawable.progress_bar_blue)
                holder.progressBar.progress = 0
                holder.uploadProgress.setTextColor(Color.parseColor("#FF006CFE"))
                holder.uploadStateIv.setImageResource(R.drawable.wr_file_ic_close)
            }
            // upload finished
            3 -> {
                // Dropping the holder stops later progress events from overwriting the finished
                // display.
                mProgressHolders.remove(holder)
                holder.progressBar.progressDrawable = mContext.getDrawable(R.drawable.progress_bar_blue)
                holder.uploadProgress.setTextColor(Color.parseColor("#FF006CFE"))
                holder.uploadProgress.text = "100%"
                holder.progressBar.progress = 100
                holder.uploadStateIv.setImageResource(R.drawable.wr_file_ic_dui)
                // The check mark and 100% stay visible for the delay before the row is removed
                // from the list.
                delayRemoveItem(bean)
            }
            // upload failed
            4 -> {
                // As with type 3, dropping the holder keeps the red failed display from being
                // overwritten by progress events.
                mProgressHolders.remove(holder)
                holder.uploadStateIv.setImageResource(R.drawable.wr_file_ic_close)
                holder.progressBar.progressDrawable = mContext.getDrawable(R.drawable.progress_bar_red)
                holder.uploadProgress.setTextColor(Color.parseColor("#FFFE4433"))
                holder.uploadProgress.setText(R.string.upload_failed)
                holder.progressBar.progress = 0
                holder.uploadReTryIv.visibility = View.VISIBLE
                // Retry removes the failed row first, then passes the same bean to the listener if
                // one was set.
                holder.uploadReTryIv.setOnClickListener {
                    Logger.i(TAG, "retry  click++++")
                    removeItem(bean)
                    mListener?.onRetry(bean)
                }
            }
        }
        // The close icon is wired in every state: it removes the row immediately and asks
        // OSSHelper to cancel the multipart upload by the bean's fileId.
        holder.uploadStateIv.setOnClickListener {
            Logger.i(TAG, "remove click++++")
            removeItem(bean)
            OSSHelper.cancelMultipartUpload(bean.fileId)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.itme_uplod_file, parent, false))
    }
}
