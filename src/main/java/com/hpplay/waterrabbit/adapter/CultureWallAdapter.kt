/*
 * Shows a list of culture wall records as RecyclerView rows, each with a title and either an image
 * thumbnail loaded with Glide or a file-type icon picked from the record's type code. The adapter
 * works directly on the list passed to its constructor. setData replaces that list's contents and
 * redraws every row. Taps, long presses and taps on the operate icon go to the optional listener
 * as adapter positions. The operate icon reports through the long-press callback.
 */
package com.hpplay.waterrabbit.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.hpplay.waterrabbit.R
import com.hpplay.waterrabbit.bean.CultureWallBeanListData

import java.util.ArrayList

class CultureWallAdapter(private var context: Context, private var data: ArrayList<CultureWallBeanListData>) :
    RecyclerView.Adapter<CultureWallAdapter.ViewHolder>() {

    val TAG = "CultureWallAdapter"

    /**
     * Clears and refills the same list object the constructor received, so the caller's list
     * changes too. If records is that same list, clear() empties it first and addAll then adds
     * nothing.
     */
    fun setData(records: ArrayList<CultureWallBeanListData>) {
        data.clear()
        data.addAll(records)
        notifyDataSetChanged()
    }

    interface ItemClickListener {
        fun onItemClick(position: Int)
        fun onItemLongClick(position: Int)
    }

    /**
     * Stays null until setOnItemClickListener is called. Until then, clicks and long presses do
     * nothing.
     */
    var mListener: ItemClickListener? = null

    fun setOnItemClickListener(listener: ItemClickListener) {
        this.mListener = listener
    }



    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var previewIv: ImageView = itemView.findViewById(R.id.preview_iv)!!
        var titleTv: TextView = itemView.findViewById(R.id.title_tv)!!

        var editIv: ImageView = itemView.findViewById(R.id.operate_iv)!!
        var fileTypeIv: ImageView = itemView.findViewById(R.id.file_type_iv)!!
    }

    /**
     * Hides the preview and shows the generic image icon. Other branches then replace that
     * drawable. Rows are recycled, so every branch has to set both visibilities again.
     */
    private fun showDefaultBg(holder: ViewHolder) {
        holder.previewIv.visibility = View.GONE
        holder.fileTypeIv.visibility = View.VISIBLE
        holder.fileTypeIv.setImageResource(R.drawable.wr_file_ic_image)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        var title = data[position].title

        // Fall back to the stored file name, then the original file name
        if (TextUtils.isEmpty(data[position].title)){
            title = data[position].ossFileName

            if (TextUtils.isEmpty(title)){
                title = data[position]. originFileName
            }
        }

        holder.titleTv.text = title
        // Saves the resolved title back into the record. For example, a record with an empty
        // title, an empty ossFileName and originFileName "a.pdf" is stored and shown as "a.pdf".
        data[position].title = title

        // Type codes are compared as strings. Any code not listed here, such as "8", "10" or null,
        // gets the unknown icon.
        when (data[position].type) {
            "1" -> { // pdf
                showDefaultBg(holder)
                holder.fileTypeIv.setImageResource(R.drawable.wr_file_ic_pdf)
            }
            "2" -> { // word
                showDefaultBg(holder)
                holder.fileTypeIv.setImageResource(R.drawable.wr_file_ic_doc)
            }
            "3" -> { // ppt
                showDefaultBg(holder)
                holder.fileTypeIv.setImageResource(R.drawable.wr_file_ic_ppt)
            }
            "4" -> {// Excel
                showDefaultBg(holder)
                holder.fileTypeIv.setImageResource(R.drawable.wr_file_ic_xls)
            }
            "5" -> {// text
                showDefaultBg(holder)
                holder.fileTypeIv.setImageResource(R.drawable.wr_file_ic_txt)
            }
            "6" -> {// 图片
                // A null or empty thumbnail URL falls back to the generic image icon instead of
                // loading.
                if (TextUtils.isEmpty(data[position].thumbnailPicUrl)){
                    showDefaultBg(holder)
                }else{
                    holder.previewIv.visibility = View.VISIBLE
                    holder.fileTypeIv.visibility = View.GONE

                    Glide.with(context)
                        .load(data[position].thumbnailPicUrl)
                        .into(holder.previewIv)
                }
            }
            "7" -> {// 视频
                showDefaultBg(holder)
                holder.fileTypeIv.setImageResource(R.drawable.wr_file_ic_video)
            }
            "9" -> {// web
                showDefaultBg(holder)

                holder.fileTypeIv.setImageResource(R.drawable.wr_file_ic_web)
            }
            "11" -> {
                showDefaultBg(holder)
                holder.fileTypeIv.setImageResource(R.drawable.wr_file_ic_screen)
            }
            else -> {
                showDefaultBg(holder)
                holder.fileTypeIv.setImageResource(R.drawable.wr_file_ic_unknown)
            }
        }

        // Each lambda captures the position given when this row was bound, and that is the value
        // reported.
        holder.itemView.setOnClickListener {
            mListener?.onItemClick(position)
        }

        holder.itemView.setOnLongClickListener {
            // Returning true consumes the long press, so no ordinary click fires after it.
            mListener?.onItemLongClick(position)
            true
        }

        holder.editIv.setOnClickListener {
            mListener?.onItemLongClick(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        val view = LayoutInflater.from(context).inflate(R.layout.item_culture_wall, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

}
