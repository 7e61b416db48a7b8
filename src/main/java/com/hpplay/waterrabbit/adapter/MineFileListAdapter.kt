/*
 * Shows the user's files as a RecyclerView list and hands taps back to the hosting screen through
 * two listeners. Each row's icon is picked from the type code that fileType returns for the file
 * name, and the row shows the file name and creation time. Taps on the cast button or the row go
 * to OnItemClickListener. Taps on delete or preview go to OperateListener. Both listeners are
 * optional, so a tap does nothing until the matching setter has been called.
 */
package com.hpplay.waterrabbit.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.hpplay.waterrabbit.R
import com.hpplay.waterrabbit.bean.fileType
import com.hpplay.waterrabbit.bean.UserFileBean

class MineFileListAdapter(
    private val mContext: Context,
    var mList: ArrayList<UserFileBean>
) : RecyclerView.Adapter<MineFileListAdapter.MyViewHolder>() {

    /**
     * When this is null, taps on the row and on the cast button are ignored, because the calls
     * below use safe calls.
     */
    private var mOnItemClickListener: OnItemClickListener? = null
    fun interface OnItemClickListener {
        fun onFileCheck(position: Int)
    }

    /**
     * Only one listener is kept, so each call replaces the previous one; passing null turns these
     * clicks off.
     */
    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        mOnItemClickListener = onItemClickListener
    }

    /**
     * Stays null until setOperateListener is called, and until then delete and preview taps do
     * nothing.
     */
    private var mOperationListener: OperateListener? = null
    interface OperateListener {
        fun onDelete(position: Int)
        fun onPreviewItemClick(position: Int)
    }

    fun setOperateListener(operationListener: OperateListener) {
        mOperationListener = operationListener
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * Runs each time a row is bound or rebound, so the click listeners are reassigned to this
     * holder's views every time.
     */
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val bean = mList[position]
        // 根据文件类型设置图标
        when (fileType(bean.fileBean.fileName)) {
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
            "9" -> {
                holder.fileTypeIv.setImageResource(R.drawable.wr_file_ic_web)
            }
            "7" -> {
                holder.fileTypeIv.setImageResource(R.drawable.wr_file_ic_video)
            }
            "11" -> {
                holder.fileTypeIv.setImageResource(R.drawable.wr_file_ic_screen)
            }
            else -> {
                // Any code not listed above, such as "8" or "10", falls back to the unknown-file
                // icon.
                holder.fileTypeIv.setImageResource(R.drawable.wr_file_ic_unknown)
            }
        }
        holder.fileNameTv.text = bean.fileBean.fileName
        holder.fileSizeTv.text = bean.fileBean.createTime

        // The cast button and the whole row both report onFileCheck. They read adapterPosition at
        // click time, so the index follows moves made after binding, and it can be
        // RecyclerView.NO_POSITION (-1) if the row is being removed.
        holder.castBtn.setOnClickListener {
            mOnItemClickListener?.onFileCheck(holder.adapterPosition)
        }

        holder.itemView.setOnClickListener {
            mOnItemClickListener?.onFileCheck(holder.adapterPosition)
        }

        // Delete and preview pass the position captured when this row was bound, not the position
        // at click time.
        holder.deleteTv.setOnClickListener {
            mOperationListener?.onDelete(position)
        }

        holder.preview.setOnClickListener {
            mOperationListener?.onPreviewItemClick(position)
        }
    }

    /**
     * Passing the parent with attachToRoot false gives the item the parent's layout params, and
     * RecyclerView attaches it later itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val inflater = LayoutInflater.from(mContext)
        val view = inflater.inflate(R.layout.item_mine_file, parent, false)
        return MyViewHolder(view)
    }


    /**
     * Looks up the row's views once per holder so that binding does not search again. The !! makes
     * creation fail if item_mine_file lacks any of these ids.
     */
    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val fileTypeIv: ImageView = itemView.findViewById(R.id.file_type_iv)!!
        val fileNameTv: TextView = itemView.findViewById(R.id.file_name_tv)!!
        val fileSizeTv: TextView = itemView.findViewById(R.id.file_size_tv)!!
        val castBtn: RelativeLayout = itemView.findViewById(R.id.upload_cast_btn)!!
        val deleteTv: TextView = itemView.findViewById(R.id.delete_tv)!!
        val preview: TextView = itemView.findViewById(R.id.preview_tv)!!
    }
}
