/*
 * Shows a list of CastContentBean entries, each as an icon and a title inflated from
 * item_cast_content, and forwards row taps to an ItemClickListener set through
 * setOnItemClickListener. The list passed to the constructor is the one read on every bind.
 */
package com.hpplay.waterrabbit.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.hpplay.waterrabbit.R
import com.hpplay.waterrabbit.bean.CastContentBean

class CastContentAdapter(private var data: ArrayList<CastContentBean>) :
    RecyclerView.Adapter<CastContentAdapter.ViewHolder>() {

    var mListener: ItemClickListener? = null

    override fun getItemCount(): Int = data.size

    fun setOnItemClickListener(listener: ItemClickListener) {
        mListener = listener
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = data[position]
        holder.iv.setImageResource(item.icon)
        holder.tv.text = item.title

        // The listener is read when the tap happens, so one set after binding still gets taps; the
        // position passed is the one captured at this bind.
        holder.itemView.setOnClickListener {
            mListener?.onItemClick(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_cast_content, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tv: TextView = itemView.findViewById(R.id.item_cast_content_tv)!!
        var iv: ImageView = itemView.findViewById(R.id.item_cast_content_iv)!!
    }

    interface ItemClickListener {
        fun onItemClick(position: Int)
    }
}
