/*
 * Binds a list of UserFileBean items to item_wps_file rows, each showing a type icon, the name,
 * the createTime text, a check box and a local flag. Row events are only reported outward: check
 * clicks pass the row's current adapter position to OnItemClickListener, delete clicks pass the
 * position to OperateListener, and a tap on the row previews the file through DiscussTools. The
 * adapter never changes mList or the check state itself, so whoever does must notify it.
 */
package com.hpplay.waterrabbit.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.hpplay.waterrabbit.R
import com.hpplay.waterrabbit.bean.fileType
import com.hpplay.waterrabbit.bean.UserFileBean
import com.hpplay.waterrabbit.cache.WpsFileEntity
import com.hpplay.waterrabbit.control.DiscussTools

import java.util.ArrayList

/**
 * mList is read on every count and bind, so replacing or editing it shows up only once the adapter
 * is notified.
 */
class WpsFileListAdapter(private val mContext: Context, var mList: ArrayList<UserFileBean>) :
    RecyclerView.Adapter<WpsFileListAdapter.MyViewHolder>() {

    /**
     * Both listeners are optional, and the safe calls make clicks before they are set do nothing.
     */
    private var mOperationListener: OperateListener? = null
    private var mOnItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        mOnItemClickListener = onItemClickListener
    }

    fun setOperateListener(operationListener: OperateListener) {
        mOperationListener = operationListener
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_wps_file, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val userFileBean = mList[position]

        // fileType turns the file name into a string code; each listed code picks its icon, and 8,
        // 10 or any unlisted value falls to the unknown icon.
        val fileType = fileType(userFileBean.fileBean.fileName)
        when (fileType) {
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

        holder.fileNameTv.text = userFileBean.fileBean.fileName

        holder.fileSizeTv.text = userFileBean.fileBean.createTime

        // The check state is set on every bind because holders are recycled, and the clicks below
        // only report, so the bean stays as it is until a listener updates it.
        holder.fileChekBox.isChecked = userFileBean.isChecked
        // adapterPosition is read at click time, so the index follows later inserts and removals;
        // it is -1 (NO_POSITION) while the row is being removed.
        holder.checkboxParent.setOnClickListener { mOnItemClickListener?.onFileCheck(holder.adapterPosition) }
        holder.fileChekBox.setOnClickListener { mOnItemClickListener?.onFileCheck(holder.adapterPosition) }
        // Both branches set visibility so a recycled row never keeps the flag from an earlier
        // WpsFileEntity.
        if (userFileBean.fileBean !is WpsFileEntity) {
            holder.flagLocalTV.visibility = View.GONE
        } else {
            holder.flagLocalTV.visibility = View.VISIBLE
        }


        holder.itemView.setOnClickListener { DiscussTools.INSTANCE.previewFile(mContext, userFileBean.fileBean) }
        holder.deleteTv.setOnClickListener { mOperationListener?.onDelete(position) }
    }

    /**
     * The !! makes a layout lacking any of these ids fail when the holder is created, not later at
     * bind.
     */
    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val fileTypeIv: ImageView = itemView.findViewById(R.id.file_type_iv)!!
        val fileNameTv: TextView = itemView.findViewById(R.id.file_name_tv)!!
        val fileSizeTv: TextView = itemView.findViewById(R.id.file_size_tv)!!
        val fileChekBox: CheckBox = itemView.findViewById(R.id.checkbox_item_file_list)!!
        val checkboxParent: ViewGroup = itemView.findViewById(R.id.checkbox_parent)!!
        val deleteTv: TextView = itemView.findViewById(R.id.delete_tv)!!
        val flagLocalTV: TextView = itemView.findViewById(R.id.tvFlagLocal)!!
    }

    interface OperateListener {
        fun onDelete(position: Int)
    }

    interface OnItemClickListener {
        fun onFileCheck(position: Int)
    }

}
