/*
 * Lays out server-driven rows of buttons. Each RowConfig becomes one horizontal LinearLayout
 * created in code, and every RowItem in it becomes an inflated item_button view with an equal
 * share of the row width. Tapping an item passes its RowItem to onItemClickListener, and items
 * flagged as input reveal an extra input layout that is handed to onInputShow. Rows are rebuilt
 * from scratch on every bind, and setData swaps the backing list and redraws everything.
 */
package com.hpplay.waterrabbit.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.hpplay.common.util.DesityUtils
import com.hpplay.helper.Glide4Helper
import com.hpplay.waterrabbit.R
import com.hpplay.waterrabbit.bean.configui.RowConfig
import com.hpplay.waterrabbit.bean.configui.RowItem

import java.util.Locale

class ConfigRowAdapter(
    private val context: Context,
    private var rows: List<RowConfig>,
    private var isUseDefault:Boolean=true
) : RecyclerView.Adapter<ConfigRowAdapter.RowViewHolder>() {

    var onInputShow: ((View) -> Unit)? = null
    var onItemClickListener: ((RowItem) -> Unit)? = null

    @SuppressLint("ClickableViewAccessibility")
    private fun createSingleView(context: Context, item: RowItem): View {
        // Inflated without a parent, so the layout's root size attributes are dropped;
        // onBindViewHolder sets the weighted params afterwards.
        val itemView =
            LayoutInflater.from(context).inflate(R.layout.item_button, null)
        val button: ImageView = itemView.findViewById(R.id.button)!!
        val layoutWebCast: View = itemView.findViewById(R.id.layoutWebCast)!!
        // Only isInput equal to 1 shows the input area; onInputShow is called with it on every
        // bind of that row, before the item is added to its row.
        if (item.isInput == 1)    {
            layoutWebCast.visibility = View.VISIBLE
            loadImage(itemView.findViewById(R.id.ivCastWebSubmit), item.icon, R.drawable.ic_go)
            itemView.findViewById<EditText>(R.id.etCastWeb)!!.hint = item.tip
            onInputShow?.invoke(layoutWebCast)
        } else {
            layoutWebCast.visibility = View.GONE
        }
        loadImage(button, item.img, item.localImageResource)
        itemView.setOnClickListener {
            onItemClickListener?.invoke(item)
        }
        return itemView
    }

    private fun loadImage(imageView: ImageView?, url: String?, placeHolder: Int) {
        if (imageView == null) return
        when {
            // The extension check is case-insensitive, so a url ending in ".GIF" goes to loadGif,
            // while a null or empty url goes to loadImage, which is passed the placeholder
            // resource.
            !url.isNullOrEmpty() && url.lowercase(Locale.getDefault()).endsWith(".gif") ->
                Glide4Helper.getInstance().loadGif(imageView, url)

            else -> Glide4Helper.getInstance().loadImage(
                imageView,
                url,
                placeHolder
            )
        }
    }

    override fun getItemCount(): Int = rows.size

    fun setData(serverConfigRow: List<RowConfig>?) {
        // A null list keeps the current rows, but the adapter still redraws all of them.
        serverConfigRow?.let {
            rows = serverConfigRow
        }
        notifyDataSetChanged()
    }


    override fun onBindViewHolder(holder: RowViewHolder, position: Int) {
        val row = rows[position]
        (holder.itemView as LinearLayout).apply {
            // Recycled rows still hold the previous row's item views, so they are cleared before
            // the new items are added.
            removeAllViews()
            row.rowInfo.forEach { item ->
                val itemView = createSingleView(context, item)
                // 1. 设置均分宽度（核心：layout_width=0dp + weight=1）
                val layoutParams = LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    weight = 1f
                }
                itemView.layoutParams = layoutParams
                addView(itemView)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowViewHolder {
        // 创建每行容器（水平 LinearLayout）
        val linearLayout = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutParams = RecyclerView.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            if (isUseDefault) {
                setPadding(
                    DesityUtils.dip2px(context, 16f),
                    DesityUtils.dip2px(context, 4f),
                    DesityUtils.dip2px(context, 16f),
                    DesityUtils.dip2px(context, 4f)
                ) // 行上下间距
            }
        }
        return RowViewHolder(linearLayout)
    }

    inner class RowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
