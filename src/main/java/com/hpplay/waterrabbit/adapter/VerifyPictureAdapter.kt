/*
 * Shows a list of VerifyPictureBean items as images in a RecyclerView and reports taps on them to
 * one optional listener. Each row is inflated from item_verify_picture. Glide loads the item's
 * bizValue into the row's ImageView.
 */
package com.hpplay.waterrabbit.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.hpplay.waterrabbit.R
import com.hpplay.waterrabbit.bean.VerifyPictureBean

class VerifyPictureAdapter(
    private var context: Context,
    private var data: List<VerifyPictureBean>
) : RecyclerView.Adapter<VerifyPictureAdapter.ViewHolder>() {

    companion object {
        const val TAG = "VerifyPictureAdapter"
    }

    /**
     * The listener is read when a tap happens, not at bind time, so setting it after binding still
     * takes effect. While it is null, taps do nothing.
     */
    var mListener: ((VerifyPictureBean) -> Unit)? = null

    fun setOnItemClickListener(listener: (VerifyPictureBean) -> Unit){
        mListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View =
            LayoutInflater.from(context).inflate(R.layout.item_verify_picture, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bizBean = data[position]
        // If the image fails to load, Glide shows icon_verify_place_holder in its place.
        Glide.with(context).load(bizBean.bizValue)
            .error(R.drawable.icon_verify_place_holder).into(holder.ivPicture)

        // The click handler captures the bean from this bind, so a recycled holder reports its
        // current item.
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                mListener?.invoke(bizBean)
            }

        })
    }


    override fun getItemCount() = data.size

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The view lookup runs once per holder. The !! throws if the row layout has no ivPicture.
         */
        var ivPicture: ImageView = itemView.findViewById<ImageView>(R.id.ivPicture)!!
    }

}
