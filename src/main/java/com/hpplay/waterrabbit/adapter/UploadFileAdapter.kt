/*
 * Shows a RecyclerView list of files being uploaded, with an icon chosen from the file name, the
 * sharer's name, a progress bar and state controls picked by each bean's numeric type.
 * onBindViewHolder sets each row up and registers type 1 rows in mProgressHolders. updateProgress
 * then pushes percentages into registered holders whose progressBar tag equals the bean id, and
 * records each percent under the row's adapter position. Type 4 rows read that percent back to
 * draw a red bar and offer retry. Removing a row edits the shared list, shifts the recorded
 * percents to match, and reports through callback whether the list is now empty.
 */
package com.hpplay.waterrabbit.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bytedance.sdk.commonsdk.biz.proguard.gr.MediaSelection
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.waterrabbit.R
import com.hpplay.waterrabbit.bean.DeskFileBean
import com.hpplay.waterrabbit.bean.fileType
import com.hpplay.waterrabbit.bean.isDoc
import com.hpplay.waterrabbit.helper.getUseName
import com.hpplay.waterrabbit.http.alioss.OSSHelper
import com.hpplay.waterrabbit.http.wps.WpsHelper
import com.hpplay.waterrabbit.utils.Logger

import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/**
 * mList is shared with the caller and edited here by removeItem, so positions held by the caller
 * shift whenever a row is removed.
 */
class UploadFileAdapter(
    private val mContext: Context, private val mList: CopyOnWriteArrayList<DeskFileBean>
) : RecyclerView.Adapter<UploadFileAdapter.MyViewHolder>() {
    private val TAG = "FileUploadAdapter"
    private var mListener: ItemClickListener? = null
    /**
     * Receives mList.isEmpty() after every removeItem call, whether or not a matching bean was
     * found.
     */
    var callback: ((Boolean) -> Unit)? = null
    /**
     * Receives a File built from the bean's localUrl plus the isDoc result for its fileType when
     * retry is tapped on a type 4 row.
     */
    var retryCallback: ((File, Boolean) -> Unit)? = null

    //保存正在显示进度的ViewHolder
    private val mProgressHolders = ArrayList<MyViewHolder>()

    //按条目位置保存最近一次的上传百分比，上传失败时用来显示进度
    private val mFailedProgressMap = HashMap<Int, Int>()

    /**
     * onRemove is called after the row is already gone from mList, with the position read before
     * removal.
     */
    interface ItemClickListener {
        fun onItemClick(info: DeskFileBean, position: Int)
        fun onRemove(info: DeskFileBean, position: Int)
    }

    /**
     * Each lookup uses !!, so a layout missing any of these ids fails with a NullPointerException
     * when the holder is created.
     */
    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val fileTypeIv: ImageView = itemView.findViewById(R.id.file_type_iv)!!
        val fileNameTv: TextView = itemView.findViewById(R.id.file_name_tv)!!
        val fileSizeTv: TextView = itemView.findViewById(R.id.file_size_tv)!!
        val progressBar: ProgressBar = itemView.findViewById(R.id.progressBar)!!
        val uploadProgress: TextView = itemView.findViewById(R.id.upload_progress)!!
        val uploadReTryIv: ImageView = itemView.findViewById(R.id.upload_file_retry_iv)!!
        val uploadStateIv: ImageView = itemView.findViewById(R.id.upload_state_iv)!!

        //上传进度图标，文件上传时动画展示，成功、失败、等待状态隐藏
        val uploadProgressIv: ImageView = itemView.findViewById(R.id.upload_progress_iv)!!
    }

    //取消上传任务
    private fun canUpload(id: String?) {
        // Documents are cancelled through WPS when personal WPS support is reported, otherwise
        // through the OSS multipart cancel.
        if (WpsHelper.isSupportWpsPersonal()) {
            WpsHelper.cancelUpload(id)
        } else {
            OSSHelper.cancelMultipartUpload(id)
        }
    }

    fun setOnItemClickListener(listener: ItemClickListener) {
        mListener = listener
    }

    /**
     * Returns the percent recorded for the holder's current position, or 0 when none is stored or
     * the position is NO_POSITION, because the !! throws and is caught; e.g. map {2=45} gives 45
     * at position 2 and 0 at position 3.
     */
    private fun getFailedProgress(holder: MyViewHolder): Int {
        return try {
            val item = holder.adapterPosition
            mFailedProgressMap[item]!!
        } catch (e: Exception) {
            LePlayLog.w(TAG, "getFailedProgress exception")
            0
        }
    }

    private fun onItemClicked(info: DeskFileBean, position: Int) {
        mListener?.onItemClick(info, position)
    }

    /**
     * 刷新上传中条目的进度显示
     */
    fun updateProgress(fileBean: DeskFileBean) {
        // Holders whose tag differs from the bean id, or beans whose type is not 2, are left
        // untouched.
        mProgressHolders.forEach { holder ->
            if (fileBean.id == holder.progressBar.tag && fileBean.type == 2) {
                val position = holder.adapterPosition
                // A null progressBean or percent throws here, and nothing in this method catches
                // it.
                val percent = fileBean.progressBean?.percent!!
                // Keeping the percent, e.g. 45, under the position lets a later type 4 binding
                // show a red bar stopped at 45.
                mFailedProgressMap[position] = percent
                holder.uploadStateIv.setImageResource(R.drawable.wr_file_ic_close)
                holder.uploadReTryIv.visibility = View.GONE
                holder.progressBar.progressDrawable =
                    mContext.getDrawable(R.drawable.progress_bar_blue)
                // Label is the upload_file_ing string followed by the percent and "%", e.g. the
                // string then "45%".
                holder.uploadProgress.text = mContext.getString(R.string.upload_file_ing) + "${fileBean.progressBean?.percent}" + "%"
                holder.uploadProgressIv.visibility = View.VISIBLE

                //更新滑动条，正在上传中，可以点击X
                holder.progressBar.setProgress(fileBean.progressBean?.percent!!)
            }
        }
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val fileBean = mList[position]
        val fileType = fileType(fileBean.fileName)
        // Codes not listed here fall to the unknown icon.
        when (fileType) {
            "1" -> {
                holder.fileTypeIv.setImageResource(R.drawable.wr_file_ic_pdf)
            }

            "2" -> {
                holder.fileTypeIv.setImageResource(R.drawable.wr_file_ic_doc)
            }

            "3" -> {
                holder.fileTypeIv.setImageResource(R.drawable.wr_file_ic_ppt)
            }

            "4" -> {
                holder.fileTypeIv.setImageResource(R.drawable.wr_file_ic_xls)
            }

            "5" -> {
                holder.fileTypeIv.setImageResource(R.drawable.wr_file_ic_txt)
            }

            "6" -> {
                holder.fileTypeIv.setImageResource(R.drawable.wr_file_ic_image)
            }

            "7" -> {
                holder.fileTypeIv.setImageResource(R.drawable.wr_file_ic_video)
            }

            "9" -> {
                holder.fileTypeIv.setImageResource(R.drawable.wr_file_ic_web)
            }

            "11" -> {
                holder.fileTypeIv.setImageResource(R.drawable.wr_file_ic_screen)
            }

            else -> {
                holder.fileTypeIv.setImageResource(R.drawable.wr_file_ic_unknown)
            }
        }

        holder.fileNameTv.text = fileBean.fileName

        // The size field shows the share_who format filled with getUseName(), not a file size.
        holder.fileSizeTv.text = String.format(
            mContext.getString(R.string.share_who), getUseName()
        )

        when (fileBean.type) {
            1 -> {
                // The tag is the key updateProgress uses to find this row's holder.
                holder.progressBar.tag = fileBean.id

                //文档正常上传
                mProgressHolders.add(holder)

                holder.uploadReTryIv.visibility = View.GONE

                holder.uploadProgressIv.visibility = View.GONE
                holder.progressBar.progressDrawable =
                    mContext.getDrawable(R.drawable.progress_bar_blue)
                // Reset to 0 because a recycled holder may still show a previous row's progress.
                holder.progressBar.setProgress(0)
                holder.uploadProgress.text = mContext.getString(R.string.upload_file_ing) + "0%"
                holder.uploadStateIv.setImageResource(R.drawable.wr_file_ic_close)
                // Reads the position when clicked, not at bind time, since earlier removals may
                // have moved the row.
                holder.uploadStateIv.setOnClickListener {
                    Logger.i(TAG, "remove click++++")
                    // Passes the current adapter position, read before the item is removed.
                    val currentPosition = holder.adapterPosition
                    removeItemAndCancelTask(fileBean)
                    mListener?.onRemove(fileBean, currentPosition)
                }
            }

            // Removing the holder stops updateProgress from overwriting the finished state.
            3 -> {
                //上传成功

                mProgressHolders.remove(holder)

                holder.progressBar.progressDrawable =
                    mContext.getDrawable(R.drawable.progress_bar_blue)

                holder.uploadProgress.text = "\u4e0a\u4f20\u6210\u529f"
                holder.progressBar.progress = 100
                holder.uploadStateIv.setImageResource(R.drawable.wr_file_ic_dui)

                //通过把监听器置空，把当前View在界面上的点击效果屏蔽掉
                holder.uploadStateIv.setOnClickListener(null)
                holder.uploadReTryIv.visibility = View.GONE
                holder.uploadProgressIv.visibility = View.GONE
            }

            // Also unregistered, so progress events cannot turn the red bar back to blue.
            4 -> {
                //上传失败

                mProgressHolders.remove(holder)

                holder.uploadStateIv.setImageResource(R.drawable.wr_file_ic_close)
                holder.uploadStateIv.setOnClickListener {
                    Logger.i(TAG, "remove click++++")
                    val currentPosition = holder.adapterPosition
                    removeItemAndCancelTask(fileBean)
                    mListener?.onRemove(fileBean, currentPosition)
                }
                holder.progressBar.progressDrawable =
                    mContext.getDrawable(R.drawable.progress_bar_red)
                // Restores the last recorded percent so the bar shows how far the upload got
                // before failing.
                holder.progressBar.progress = getFailedProgress(holder)
                holder.uploadProgress.text = "\u4e0a\u4f20\u5931\u8d25"

                //上传失败时不展示动画效果
                holder.uploadProgressIv.visibility = View.GONE
                holder.uploadReTryIv.visibility = View.VISIBLE

                // Retry clears the recorded percent and drops the row without cancelling any task,
                // then hands the file back through retryCallback to be queued again.
                holder.uploadReTryIv.setOnClickListener {
                    //重试点击的时候，把之前失败记录的百分比清空
                    Logger.i(TAG, "retry  click++++")
                    mFailedProgressMap.remove(holder.adapterPosition)

                    //删除本地对应的item信息
                    removeItem(fileBean)

                    //放置到上传结果列表中
                    retryCallback?.invoke(File(fileBean.localUrl), isDoc(fileBean.fileType))
                }
            }
        }
    }


    /**
     * Finds the bean by id rather than by reference, so a bean copy with the same id still
     * matches.
     */
    private fun removeItem(fileBean: DeskFileBean) {
        var index = -1
        // Removing inside forEach is possible because CopyOnWriteArrayList iterates over a
        // snapshot and does not throw ConcurrentModificationException.
        mList.forEach {
            if (fileBean.id == it.id) {
                index = mList.indexOf(it)
                mList.remove(it)
            }
        }
        callback?.invoke(mList.isEmpty())
        // Shifting and notifying happen only when a match was found; the percent map must be
        // shifted before notifyItemRemoved so rebinds read keys that match the new positions.
        if (index >= 0) {
            shiftFailedProgress(index)
            notifyItemRemoved(index)
        }
    }

    /**
     * Drops the entry at the removed position and moves later keys down by one; e.g. {0=10, 2=30,
     * 3=50} with removed 2 becomes {0=10, 2=50}.
     */
    private fun shiftFailedProgress(removed: Int) {
        val shifted = HashMap<Int, Int>()
        mFailedProgressMap.forEach { (key, value) ->
            if (key < removed) shifted[key] = value else if (key > removed) shifted[key - 1] = value
        }
        mFailedProgressMap.clear()
        mFailedProgressMap.putAll(shifted)
    }

    /**
     * The row is removed first; documents are cancelled through canUpload, while other files are
     * also dropped from the media selection and cancelled through OSS.
     */
    private fun removeItemAndCancelTask(fileBean: DeskFileBean) {
        removeItem(fileBean)
        if (isDoc(fileBean.fileType)) {
            canUpload(fileBean.id)
        } else {
            //已经选择了列表的点击，取消选择列表的选中
            removeSelect(fileBean.localUrl)
            OSSHelper.cancelMultipartUpload(fileBean.id)
        }

    }

    /**
     * Removes every selected media whose path equals localUrl from both the selected media list
     * and the selected paths, so the two collections stay in step; any exception is logged and
     * ignored.
     */
    private fun removeSelect(localUrl: String?) {
        try {
            val list1 = ArrayList<com.bytedance.sdk.commonsdk.biz.proguard.br.MediaFile>()
            val delUrlList = ArrayList<String>()
            for (media in MediaSelection.getInstance().getSelectedMedia()) {
                if (media.getPath() == localUrl) {
                    list1.add(media)
                    delUrlList.add(media.getPath())
                }
            }
            if (list1.isNotEmpty()) {
                MediaSelection.getInstance().getSelectedMedia().removeAll(list1.toSet())
                MediaSelection.getInstance().getSelectedPaths().removeAll(delUrlList.toSet())
            }
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
        }

    }

    /**
     * attachToRoot is false so the RecyclerView attaches the row itself while the parent's layout
     * params still apply.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val inflater = LayoutInflater.from(mContext)
        val inflate = inflater.inflate(R.layout.item_uplod_file_new, parent, false)
        return MyViewHolder(inflate)
    }

    /**
     * Same effect as assigning the public callback property directly.
     */
    fun handleEmptyDataCallback(callback: ((Boolean) -> Unit)?) {
        this.callback = callback
    }

    /**
     * Same effect as assigning retryCallback directly.
     */
    fun handleRetryCallback(callback: ((File, Boolean) -> Unit)?) {
        this.retryCallback = callback
    }
}
