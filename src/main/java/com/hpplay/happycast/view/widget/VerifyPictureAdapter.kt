/*
 * Shows a list of VerifyPictureBean items as images in a RecyclerView. onCreateViewHolder inflates
 * the item layout, ViewHolder finds its ImageView once, and onBindViewHolder loads each item's URL
 * into that view with Glide and routes row taps to itemClickListener. The constructor's list is
 * read on every bind and count, so its size must match what the adapter was last told.
 */
package com.hpplay.happycast.view.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bytedance.sdk.commonsdk.biz.proguard.dialog.VerifyPictureBean
import com.hpplay.happycast.R

class VerifyPictureAdapter(private var context: Context, private var data: List<VerifyPictureBean>) :
    RecyclerView.Adapter<VerifyPictureAdapter.ViewHolder>() {
    companion object {
        const val TAG = "VerifyPictureAdapter"
    }

    var itemClickListener: ((VerifyPictureBean) -> Unit)? = null

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val resultBean = data[position]
        // If loading the URL fails, Glide shows icon_verify_place_holder instead of leaving the
        // image empty.
        Glide.with(context)
            .load(resultBean.getUrl())
            .error(R.drawable.icon_verify_place_holder)
            .into(holder.imageView)

        // The lambda reads itemClickListener at tap time, so a listener set after binding still
        // gets clicks, and a null listener makes taps do nothing.
        holder.itemView.setOnClickListener {
            itemClickListener?.invoke(resultBean)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_verify_picture, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return data.size
    }

    fun setOnItemClickListener(listener: ((VerifyPictureBean) -> Unit)?) {
        itemClickListener = listener
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var imageView: ImageView = view.findViewById(R.id.ivPicture)!!
    }
}
