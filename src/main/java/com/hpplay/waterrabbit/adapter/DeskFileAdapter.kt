/*
 * Binds a list of DeskFileBean entries into RecyclerView rows inflated from item_desk_file. Each
 * row gets a file-type icon and an operate-area width, either the upload button or the full-state
 * views with an SVGA animation, and optionally a GIF switch hint on the first row. Callers supply
 * data through the constructor or setData and register an ItemClickListener, which receives row
 * positions from delete, preview and whole-row taps. showSwitchGuide is read during each bind, so
 * changing it only shows after rows are rebound. One SVGA parser is created lazily and shared by
 * all rows.
 */
package com.hpplay.waterrabbit.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bytedance.sdk.commonsdk.biz.proguard.videoanim.SvgaParser
import com.bytedance.sdk.commonsdk.biz.proguard.videoanim.VideoItem
import com.hpplay.common.util.DesityUtils
import com.hpplay.helper.Glide4Helper
import com.hpplay.waterrabbit.R
import com.hpplay.waterrabbit.bean.DeskFileBean
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView

class DeskFileAdapter(
    private val mContext: Context,
    var mList: ArrayList<DeskFileBean>
) :
    RecyclerView.Adapter<DeskFileAdapter.MyViewHolder>() {
    val TAG = "DeskFileAdapter"
    /**
     * Stays null until the first full entry is bound; showAnimator then creates it once and reuses
     * it for every later parse.
     */
    private var svgaParser: SvgaParser? = null
    private var mListener: ItemClickListener? = null
    /**
     * The JVM getter is named isShowingSwitchGuide, so Java callers use that name instead of
     * getShowSwitchGuide.
     */
    @get:JvmName("isShowingSwitchGuide")
    var showSwitchGuide = false // 是否显示切换分享投屏来源弓箭头

    /**
     * Edits the view's existing LayoutParams, so the view must already have them, as rows inflated
     * with a parent do; assigning them back requests a new layout with the width.
     */
    private fun setWidth(view: View, width: Int) {
        val params: ViewGroup.LayoutParams = view.layoutParams
        params.width = width
        view.layoutParams = params
    }

    /**
     * Each callback gets the adapter position that was captured when the row was last bound.
     */
    interface ItemClickListener {
        fun onDeleteItemClick(position: Int)
        fun onPreviewItemClick(position: Int)
        fun onItemClick(position: Int)
    }

    /**
     * Parses the named animation asynchronously and puts it on the given view only on success; a
     * failed parse leaves the view's current drawable as it is.
     */
    private fun showAnimator(name: String, imageView: SVGAImageView?) {
        if (svgaParser == null) {
            svgaParser = SvgaParser(mContext)
        }
        svgaParser?.parse(name, object : SvgaParser.ParseCompletion {
            override fun onComplete(videoItem: VideoItem) {
                imageView?.setImageDrawable(SVGADrawable(videoItem))
                imageView?.y()
            }

            override fun onError() {

            }
        })
    }

    /**
     * Shows the preview action and widens the operate area to 180dp to fit it.
     */
    private fun showPreviewView(holder: MyViewHolder) {
        holder.preViewTv.visibility = View.VISIBLE
        setWidth(holder.operateView, DesityUtils.dip2px(mContext, 180f))
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * Replaces the list reference rather than copying it, then rebinds every row.
     */
    fun setData(mData: ArrayList<DeskFileBean>){
        this.mList = mData
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: ItemClickListener) {
        mListener = listener
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val bean: DeskFileBean = mList[position]
        // Types "9" and "11" hide preview and shrink the operate area to 98dp, and the other
        // listed types show preview at 180dp. A fileType that matches no branch leaves the icon,
        // preview visibility and width as a recycled holder last had them.
        when (bean.fileType) {
            "3" -> {
                holder.fileTypeIv.setImageResource(R.drawable.wr_file_ic_ppt)
                showPreviewView(holder)
            }
            "1" -> {
                holder.fileTypeIv.setImageResource(R.drawable.wr_file_ic_pdf)
                showPreviewView(holder)
            }
            "2" -> {
                holder.fileTypeIv.setImageResource(R.drawable.wr_file_ic_doc)
                showPreviewView(holder)
            }
            "5" -> {
                holder.fileTypeIv.setImageResource(R.drawable.wr_file_ic_txt)
                showPreviewView(holder)
            }
            "7" -> {
                holder.fileTypeIv.setImageResource(R.drawable.wr_file_ic_video)
                showPreviewView(holder)
            }
            "6" -> {
                holder.fileTypeIv.setImageResource(R.drawable.wr_file_ic_image)
                showPreviewView(holder)
            }
            "4" -> {
                holder.fileTypeIv.setImageResource(R.drawable.wr_file_ic_xls)
                showPreviewView(holder)
            }
            "9" -> {
                holder.preViewTv.visibility = View.GONE
                holder.fileTypeIv.setImageResource(R.drawable.wr_file_ic_web)
                setWidth(holder.operateView, DesityUtils.dip2px(mContext, 98f))
            }
            "11" -> {
                holder.preViewTv.visibility = View.GONE
                holder.fileTypeIv.setImageResource(R.drawable.wr_file_ic_screen)
                setWidth(holder.operateView, DesityUtils.dip2px(mContext, 98f))
            }
        }
        holder.fileNameTv.text = bean.fileName
        holder.userNameTv.text =
            String.format(mContext.getString(R.string.share_who), bean.userName)
        // Both branches set both views, so a recycled holder never keeps the other state's
        // visibility.
        if (bean.isFull) {
            holder.fullFileLL.visibility = View.VISIBLE
            holder.uploadBtn.visibility = View.GONE
            showAnimator("desk_casting.svga", holder.deskFileSVGAImageView)
        } else {
            holder.fullFileLL.visibility = View.GONE
            holder.uploadBtn.visibility = View.VISIBLE
        }
        // The lambdas capture the bind-time position, so they report whatever index this row had
        // when it was last bound.
        holder.deleteTv.setOnClickListener { mListener?.onDeleteItemClick(position) }
        holder.preViewTv.setOnClickListener { mListener?.onPreviewItemClick(position) }
        holder.itemView.setOnClickListener {
            mListener?.onItemClick(position)
        }

        // 第一条切换的引导图标
        if (showSwitchGuide && 0 == position) {
            // A hidden full-state layout is switched to INVISIBLE rather than left GONE, so it
            // keeps its space while the hint icon is shown.
            if (View.VISIBLE != holder.fullFileLL.visibility) {
                holder.fullFileLL.visibility = View.INVISIBLE
            }
            holder.ivSwitchTips.visibility = View.VISIBLE
            // Loads the GIF from the app's raw resource through an android.resource URI built from
            // the package name and the resource id.
            Glide4Helper.getInstance().loadGif(holder.ivSwitchTips, "android.resource://" + mContext.packageName + "/" + R.raw.cloud_desk_file_switch)
        }else{
            // Non-first rows, or all rows when the guide is off, hide the hint so a recycled
            // first-row holder does not carry it elsewhere.
            holder.ivSwitchTips.visibility = View.GONE
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view =
            LayoutInflater.from(mContext).inflate(R.layout.item_desk_file, parent, false)
        return MyViewHolder(view)
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Every lookup is asserted non-null, so a layout missing any of these ids fails when the
         * holder is created.
         */
        val fileTypeIv: ImageView = itemView.findViewById(R.id.file_type_iv)!!
        val fileNameTv: TextView = itemView.findViewById(R.id.file_name_tv)!!
        val userNameTv: TextView = itemView.findViewById(R.id.user_name_tv)!!
        val fullFileLL: LinearLayout = itemView.findViewById(R.id.full_file_ll)!!
        val deleteTv: TextView = itemView.findViewById(R.id.delete_tv)!!
        val preViewTv: TextView = itemView.findViewById(R.id.preview_tv)!!
        val operateView: LinearLayout = itemView.findViewById(R.id.operate_view)!!
        val deskFileSVGAImageView: SVGAImageView = itemView.findViewById(R.id.full_file_svga)!!
        val uploadBtn: RelativeLayout = itemView.findViewById(R.id.upload_cast_btn)!!
        val ivSwitchTips : ImageView= itemView.findViewById(R.id.ivSwitchTips)!!
    }

}
