/*
 * Binds cast records into list rows that show a file-type icon picked from the file name's
 * extension, the file name, and, for a record that is casting, a blue name with a looping
 * animation. The animation parser is created on first use and reused for later rows. Each playback
 * gets its own callback, which puts the parsed item on that row's view and starts it. setData
 * swaps in a whole new list and redraws every row.
 */
package com.hpplay.externalscreen.doc

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bytedance.sdk.commonsdk.biz.proguard.cast.CastRecord
import com.bytedance.sdk.commonsdk.biz.proguard.videoanim.SvgaParseHelper
import com.bytedance.sdk.commonsdk.biz.proguard.videoanim.VideoDrawable
import com.bytedance.sdk.commonsdk.biz.proguard.videoanim.VideoItem
import com.hpplay.common.base.BaseRecyclerViewAdapter
import com.hpplay.externalscreen.R
import com.opensource.svgaplayer.SVGAImageView
import java.util.Locale

class DocCastFileItemAdapter(context: Context, list: List<CastRecord?>) :
  BaseRecyclerViewAdapter<CastRecord?>(context, list, R.layout.item_doc_cast_file) {
  private var svgaParser: SvgaParseHelper? = null
  
  /**
   * Keeps the text after the last dot, so "report.PDF" gives "PDF"; a name with no dot gives
   * "ext", which falls through to the text icon in onBindData.
   */
  private fun getFileExtension(path: String): String {
    val point = path.lastIndexOf('.')
    return if (point >= 0) path.substring(point + 1) else "ext"
  }
  
  /**
   * The parser is built once with the adapter's context and kept in svgaParser for every later
   * bind.
   */
  private fun showAnimator(name: String, svgaImageView: SVGAImageView?) {
    if (svgaParser == null) {
      svgaParser = SvgaParseHelper(mContext)
    }
    if (svgaParser != null) {
      svgaParser!!.play(name, SvgaLoadCallback(svgaImageView))
    }
  }
  
  override fun onBindData(
    holder: RecyclerViewHolder?,
    bean: CastRecord?,
    position: Int
  ) {
    val ivType: ImageView = holder!!.getView<View>(R.id.ivType) as ImageView
    // Both the record and its file name are asserted non-null, so a null record or name throws
    // here.
    val type = getFileExtension(bean!!.getFileName()!!)
    // The match ignores case, so "DOCX" gets the doc icon; any other extension, including "ext",
    // gets the txt icon.
    when (type.lowercase(Locale.getDefault())) {
      "doc", "docx" -> ivType.setImageResource(R.drawable.wr_file_ic_doc)
      "pdf" -> ivType.setImageResource(R.drawable.wr_file_ic_pdf)
      "ppt", "pptx" -> ivType.setImageResource(R.drawable.wr_file_ic_ppt)
      "xls", "xlsx" -> ivType.setImageResource(R.drawable.wr_file_ic_xls)
      else -> ivType.setImageResource(R.drawable.wr_file_ic_txt)
    }
    val tvName = holder.getView<View>(R.id.tvName) as TextView
    tvName.text = bean.getFileName()
    val ivAnim = holder.getView<View>(R.id.ivAnim)
    if (bean.isCasting()) {
      tvName.setTextColor(ContextCompat.getColor(tvName.context, R.color.blue_3388ff))
      ivAnim.visibility = View.VISIBLE
      // A new parse and playback starts each time a casting row is bound.
      showAnimator("desk_casting.svga", ivAnim as SVGAImageView)
    } else {
      // Colour and visibility are reset here because a recycled row may still show the previous
      // record's casting state.
      tvName.setTextColor(ContextCompat.getColor(tvName.context, R.color.white))
      ivAnim.visibility = View.GONE
    }
    // The row's selected state follows the casting flag, so selector drawables on the item can
    // react to it.
    holder.itemView.isSelected = bean.isCasting()
  }
  
  override fun setData(data: List<CastRecord?>?) {
    mData = data
    notifyDataSetChanged()
  }
  
  /**
   * onError does nothing, so after a failed parse the animation view stays visible with no new
   * drawable.
   */
  internal class SvgaLoadCallback(private val view: SVGAImageView?) : SvgaParseHelper.Callback {
    override fun onComplete(videoItem: VideoItem) {
      view?.setImageDrawable(VideoDrawable(videoItem))
      view?.startAnimation()
    }
    
    override fun onError() {}
  }
}
