/*
 * A white column of a title, a scrolling result list and a close row fills this view.
 * searchNetDisk asks for one page of matches and posts the answer to onResults, which keeps the
 * linked videos in results and shows the panel. results is the list that the adapter binds and
 * that showIfHasResults checks. show and hide change visibility and then call the listener, so the
 * host page can follow the panel's state.
 */
package com.hpplay.happycast.search

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.happycast.R
import com.hpplay.waterrabbit.WrApplication
import com.hpplay.waterrabbit.bean.QuarkPanBean
import com.hpplay.waterrabbit.http.HttpCallBack
import com.hpplay.waterrabbit.http.HttpTool
import com.hpplay.waterrabbit.utils.NetDiskUtil
import java.net.URLEncoder

/**
 * The net-disk videos that match the page's search word, over the web page. A search that finds
 * videos shows the panel; closing it keeps the results, which showIfHasResults shows again. A
 * tapped video opens its share page.
 */
class NetDiskVideosLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface VisiableListener {
        fun onShown()

        fun onHiden()
    }

    /**
     * Refilled only in onResults, which runs through post, so the adapter never sees it change in
     * the middle of a bind.
     */
    private val results = ArrayList<QuarkPanBean>()
    private val adapter = VideoAdapter()
    private var listener: VisiableListener? = null
    /** The last word searched; an answer for an older word is dropped. */
    private var keyword: String? = null

    init {
        val column = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(0xFFFFFFFF.toInt())
        }
        column.addView(TextView(context).apply {
            setText(R.string.net_disk_videos)
            textSize = 16f
            setPadding(32, 24, 32, 16)
        })
        column.addView(RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@NetDiskVideosLayout.adapter
        }, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        column.addView(TextView(context).apply {
            setText(R.string.net_disk_videos_close)
            gravity = Gravity.CENTER
            setPadding(32, 24, 32, 24)
            setOnClickListener { hide() }
        })
        addView(column, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // Starts hidden: it becomes visible only through show, after a search that found videos or
        // through showIfHasResults.
        visibility = GONE
    }

    fun setVisibleListener(listener: VisiableListener?) {
        this.listener = listener
    }

    /** Looks the word up on the net disk; finding videos shows them. */
    fun searchNetDisk(keyword: String?) {
        // A null or blank word sends no request and leaves keyword and the earlier results as they
        // were.
        if (keyword.isNullOrBlank()) {
            return
        }
        this.keyword = keyword
        // Asks for page 1 with PAGE_SIZE (20) entries; the word is URL-encoded first, so "a b"
        // goes out as "a+b".
        val url = NetDiskUtil.getSearchUrl(URLEncoder.encode(keyword, "UTF-8"), 1, PAGE_SIZE)
        HttpTool.httpGet(WrApplication.application, url, null, null, object : HttpCallBack<List<QuarkPanBean>>() {
            override fun onSuccess(result: List<QuarkPanBean>?) {
                // post moves the work to the UI thread before results and the adapter are touched;
                // a null answer becomes an empty list, which clears the old results.
                post { onResults(keyword, result.orEmpty()) }
            }

            override fun onFailure(code: Int, msg: String?) {
                // A failure is only logged, so the panel and any earlier results stay as they
                // were.
                LePlayLog.w(TAG, "searchNetDisk failed: code=$code, msg=$msg")
            }
        })
    }

    /** Shows the videos of the last search again; false when there are none. */
    fun showIfHasResults(): Boolean {
        if (results.isEmpty()) {
            return false
        }
        show()
        return true
    }

    private fun onResults(word: String, videos: List<QuarkPanBean>) {
        // For example, if "cat" is searched and then "dog", an answer for "cat" that arrives late
        // finds keyword set to "dog" and is ignored.
        if (word != keyword) {
            return
        }
        results.clear()
        // Videos without a link are left out. If no match has one, results end up empty and show
        // is not called, but a panel that is already open stays open with an empty list.
        results.addAll(videos.filter { !it.link.isNullOrEmpty() })
        adapter.notifyDataSetChanged()
        if (results.isNotEmpty()) {
            show()
        }
    }

    private fun show() {
        visibility = VISIBLE
        listener?.onShown()
    }

    private fun hide() {
        visibility = GONE
        listener?.onHiden()
    }

    private inner class VideoAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val item = TextView(parent.context).apply {
                setPadding(32, 20, 32, 20)
                layoutParams = RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            }
            return object : RecyclerView.ViewHolder(item) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val video = results[position]
            (holder.itemView as TextView).text = video.title
            // The click handler captures the video of this bind, so a recycled row opens the video
            // it now shows.
            holder.itemView.setOnClickListener { NetDiskUtil.toNetDiskSharePage(video.link) }
        }

        override fun getItemCount(): Int = results.size
    }

    companion object {
        private const val TAG = "NetDiskVideosLayout"
        private const val PAGE_SIZE = 20
    }
}
