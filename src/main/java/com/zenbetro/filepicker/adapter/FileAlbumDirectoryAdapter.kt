/*
 * Shows selectable folder entries, each with a name, an icon and a check mark. setFolders supplies
 * the list, and onBindViewHolder draws each row from its isCheck flag. A click clears every flag,
 * sets the clicked one, redraws the whole list and reports the position and name to the listener
 * set by setSelectListener, so only the clicked item is checked afterwards.
 */
package com.zenbetro.filepicker.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bytedance.sdk.commonsdk.biz.proguard.callbacks.OnResultListener
import com.bytedance.sdk.commonsdk.biz.proguard.selectable.SelectableItem
import com.zenbetro.filepicker.R

class FileAlbumDirectoryAdapter : RecyclerView.Adapter<FileAlbumDirectoryAdapter.ViewHolder>() {
    /**
     * Starts empty, so getItemCount returns 0 until setFolders is called.
     */
    private var folders = mutableListOf<SelectableItem>()
    private var selectListener: OnResultListener? = null

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each lookup uses !!, so the album_folder_item layout must contain all three ids or
         * creating a holder throws.
         */
        var folderName: TextView = itemView.findViewById<TextView>(R.id.tv_folder)!!
        var folderIcon: ImageView = itemView.findViewById<ImageView>(R.id.iv_folder)!!
        var checkIcon: ImageView = itemView.findViewById<ImageView>(R.id.iv_item_check)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.album_folder_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = folders[position]
        val folderName = item.name
        val isChecked = item.isCheck
        holder.checkIcon.visibility = if (isChecked) View.VISIBLE else View.GONE
        // isSelected follows the same flag as the check icon, so any selected-state styling on the
        // row matches the check.
        holder.itemView.isSelected = isChecked
        holder.folderIcon.setImageResource(item.sourceId)
        holder.folderName.text = folderName
        // The handler captures this bind's position and item, and it clears every flag before
        // setting this one.
        holder.itemView.setOnClickListener { v: View ->
            val count = folders.size
            for (i in 0 until count) {
                folders[i].isCheck = false
            }
            // 更新勾选状态
            item.isCheck = true
            // A full refresh is needed because the previously checked row, which can be anywhere
            // in the list, must hide its check icon.
            notifyDataSetChanged()
            // The listener is optional; with none set, a click still changes the checks.
            selectListener?.onResult(position, item.name)
        }
    }

    override fun getItemCount(): Int {
        return folders.size
    }

    /**
     * 设置数据
     *
     * @param folders folders
     */
    fun setFolders(folders: MutableList<SelectableItem>) {
        // The list is kept by reference, so clicks change isCheck on the caller's own items.
        this.folders = folders
        notifyDataSetChanged()
    }

    /**
     * 设置点击监听事件
     */
    fun setSelectListener(listener: OnResultListener?) {
        selectListener = listener
    }
}
