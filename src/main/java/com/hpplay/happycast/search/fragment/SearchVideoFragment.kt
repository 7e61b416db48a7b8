/*
 * Hosts a video page that plays one search result in an embedded player, lists its sibling
 * episodes as a 4-column grid and hands playback to a screen-cast SDK. Playback starts in
 * onViewCreated from the parcelable argument. Tapping another episode fetches its info over HTTP
 * through checkWebUrl, and the callback re-enters bindVideo on the main thread. The selection
 * fields, pendingUrl and videoInfo are shared between the click handler, the HTTP callback and the
 * cast callbacks. pendingUrl is the link between local playback and casting: onCastStarted pushes
 * it, and onCastStopped decides from it whether to restart local playback.
 */
package com.hpplay.happycast.search.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.commonsdk.biz.proguard.content.IEventCallback
import com.bytedance.sdk.commonsdk.biz.proguard.player.PlayerStateListener
import com.hpplay.common.DataCacheUtil
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.util.ToastUtils
import com.hpplay.externalscreen.doc.SimpleItemDecoration
import com.hpplay.happycast.R
import com.hpplay.happycast.databinding.FragmentSearchBinding
import com.hpplay.happycast.search.SearchActivity
import com.hpplay.happycast.search.bean.ChildData
import com.hpplay.happycast.search.bean.WebVideoBean
import com.hpplay.happycast.search.item.SegmentAdapter
import com.hpplay.happycast.search.item.SegmentShortcutAdapter
import com.hpplay.happycast.search.video.SearchVideoController
import com.hpplay.helper.cast_list_page_source_id
import com.hpplay.picturelib.decoration.GridSpacingItemDecoration
import com.hpplay.view.utils.MyGridLayoutManager
import com.hpplay.waterrabbit.WrApplication
import com.hpplay.waterrabbit.helper.DataReportHelper
import com.hpplay.waterrabbit.http.AppUrl
import com.hpplay.waterrabbit.http.HttpCallBack
import com.hpplay.waterrabbit.http.HttpTool
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.net.URLEncoder

class SearchVideoFragment : Fragment(), IEventCallback {
    /**
     * Nulled in onDestroy; every later access goes through ?. so that late callbacks become
     * no-ops.
     */
    private var binding: FragmentSearchBinding? = null
    private var controller: SearchVideoController? = null
    /**
     * The bean currently bound; onCastStopped replays its playUrl and reportPageView reads its
     * pageUrl.
     */
    private var videoInfo: WebVideoBean? = null
    private var selectedSegmentView: View? = null
    private var selectedItemView: View? = null
    /**
     * Set only when playUrl plays locally and cleared when it casts directly, so it is non-null
     * only when there is something to push on onCastStarted.
     */
    private var pendingUrl: String? = null
    /**
     * These three describe the highlighted episode tile: the data flag, the view and the adapter
     * position, which must be updated together.
     */
    private var selectedChild: ChildData? = null
    private var selectedIndex: Int? = null
    private val segmentAdapter by lazy { SegmentAdapter() }
    private val shortcutAdapter by lazy { SegmentShortcutAdapter() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSearchBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Releases the player before dropping the binding; after this the binding is null.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding?.ikjVideoView?.release()
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // Leaves the player alone while the controller cover is visible or the SDK reports
        // casting, so casting is not disturbed.
        if (!isInMeeting() && !isCasting()) {
            binding?.ikjVideoView?.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (!isInMeeting() && !isCasting()) {
            binding?.ikjVideoView?.resume()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The controller must exist before it is attached to the player below; its cast button
        // routes through handleCastEvent.
        controller = SearchVideoController(requireContext()).apply {
            setOnCastEvent { handleCastEvent(this, it) }
        }
        val arg: WebVideoBean? = arguments?.getParcelable(KEY_DATA)
        binding?.ikjVideoView?.apply {
            setPlayOnMobileNetwork(true)
            setVideoController(controller)
            setEnableMediaCodec(true)
            setEnableAccurateSeek(true)
            setLooping(false)
            setDisplayMode(4)
            addPlayerListener(PlayerEventListener)
        }
        controller?.setLoadingVisible(View.VISIBLE)
        // With no argument, only the loading indicator is shown. The selection flags are set
        // before setupSegments so the adapter renders the playing tile highlighted, and playList
        // must be non-null here.
        arg?.let {
            bindVideo(it)
            markPlayingIndex(it)
            setupSegments(it.playList!!)
            reportPageView()
        }
    }

    /**
     * Called both on first load and from the HTTP success callback. It assumes the host activity
     * is a SearchActivity, and it skips local playback when that activity reports the URL is
     * already being pushed.
     */
    private fun bindVideo(result: WebVideoBean?) {
        videoInfo = result
        (activity as SearchActivity).setTitle(result?.title.toString())
        controller?.setTitle(result?.title.toString())
        binding?.tvAlbum?.text = result?.title
        if (!(activity as SearchActivity).isPushingUrl(result?.playUrl)) {
            playUrl(result?.playUrl)
        }
    }

    private fun setupSegments(list: ArrayList<ChildData>) {
        binding?.rvSegments?.let {
            segmentAdapter.setData(list)
            // A tap on the already selected tile only resumes playback if it is stopped; any other
            // tap tears down the player and loads the tapped episode.
            segmentAdapter.setOnItemClickListener { pos, data, view ->
                if (data?.select == true) {
                    if (binding?.ikjVideoView?.isPlaying != true) {
                        binding?.ikjVideoView?.start()
                    }
                    return@setOnItemClickListener
                } else {
                    controller?.setLoadingVisible(View.VISIBLE)
                    binding?.ikjVideoView?.apply {
                        pause()
                        stopPlayback()
                        reset()
                    }
                    // Clears the old selection and notifies its old position before recording the
                    // new one, so both tiles are redrawn.
                    selectedChild?.select = false
                    selectedItemView?.isSelected = false
                    view.isSelected = true
                    selectedIndex?.let { i -> segmentAdapter.notifyItemChanged(i) }
                    data?.select = true
                    selectedChild = data
                    selectedItemView = view
                    selectedIndex = pos
                    segmentAdapter.notifyItemChanged(pos)
                    // pageUrl must be non-null here; the result arrives asynchronously in
                    // WebVideoInfoCallback.
                    checkWebUrl(data?.pageUrl!!)
                    DataReportHelper.contentSearchButtonClick(
                        "select_content_page",
                        1,
                        data.pageUrl
                    )
                }
            }
            it.adapter = segmentAdapter
            it.layoutManager = MyGridLayoutManager(context, 4)
            it.addItemDecoration(GridSpacingItemDecoration(4, dpToPx(SPACING.toFloat()), false))
        }
    }

    private fun setupShortcuts(total: Int) {
        if (total > PAGE_SIZE) {
            val list = ArrayList<Pair<String, Boolean>>()
            var i = PAGE_SIZE
            var index = 1
            while (i < total) {
                list.add(Pair("${index}-$i", false))
                index = i + 1
                i *= 2
            }
            if (i >= total) {
                list.add(Pair("${index}-$total", false))
            }
            binding?.rvSegmentShortcut?.let {
                shortcutAdapter.setData(list)
                shortcutAdapter.setOnItemClickListener { pos, data, view ->
                    selectedSegmentView?.isSelected = false
                    view.isSelected = true
                    selectedSegmentView = view
                    binding?.rvSegments?.smoothScrollToPosition(pos * PAGE_SIZE)
                }
                it.adapter = shortcutAdapter
                it.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                it.addItemDecoration(SimpleItemDecoration(dpToPx(SPACING.toFloat()), 0))
                it.visibility = View.VISIBLE
            }
        } else {
            binding?.rvSegmentShortcut?.visibility = View.GONE
        }
    }

    /**
     * Asks the SDK whether this tag is currently cast-screening.
     */
    private fun isCasting() = SDKManager.getInstance().isCastScreening(TAG)

    /**
     * True whenever the controller's cover is showing.
     */
    private fun isInMeeting() = controller?.isCoverVisible() == true

    /**
     * Blocks casting with a toast while the cover is visible.
     */
    private fun handleCastEvent(target: SearchVideoController, view: View) {
        if (controller?.isCoverVisible() == true) {
            ToastUtils.toastMessage(target.context?.getString(R.string.tv_in_meeting))
            return
        }
        startCast()
    }

    private fun playUrl(url: String?) {
        LePlayLog.i(TAG, "url：$url")
        // A null URL is logged and ignored, leaving the player and pendingUrl unchanged.
        url ?: kotlin.run {
            LePlayLog.i(TAG, "empty url")
            return
        }
        // While the cover is visible the URL goes straight to the cast SDK from position 0 instead
        // of the local player.
        if (isInMeeting()) {
            pendingUrl = null
            SDKManager.getInstance().startCastVideo(url, 0)
        } else {
            // Kept so onCastStarted() can push the same URL later from the current playback position.
            pendingUrl = url
            binding?.ikjVideoView?.apply {
                setUrl(url)
                start()
            }
        }
    }

    private fun reportPageView() {
        // Sends a one-element array such as [{"search_page_type":2,"domain":"…"}]; with org.json a
        // null pageUrl leaves out the domain key.
        val segmentInfo = JSONObject()
        try {
            segmentInfo.put("search_page_type", 2)
            segmentInfo.put("domain", videoInfo?.pageUrl)
            val page = JSONArray()
            page.put(segmentInfo)
            DataReportHelper.pageViewEvent(
                "content_search_page",
                cast_list_page_source_id, null, page.toString(), null
            )
        } catch (e: JSONException) {
            LePlayLog.w(TAG, e)
        }
    }

    /**
     * Flags every playList entry whose pageUrl equals the bean's and unflags the rest. If several
     * match, the last one becomes selectedChild and selectedIndex; if none match, those fields
     * keep their previous values.
     */
    private fun markPlayingIndex(bean: WebVideoBean) {
        var i = 0
        bean.playList?.forEach {
            if (bean.pageUrl == it.pageUrl) {
                LePlayLog.i(TAG, "playing index:${i}")
                it.select = true
                selectedChild = it
                selectedIndex = i
            } else {
                it.select = false
            }
            i++
        }
    }

    /**
     * Rounds to the nearest pixel, for example 8 dp at density 2.75 gives 22 + 0.5 = 22.5,
     * truncated to 22. It needs the fragment to be attached.
     */
    private fun dpToPx(dp: Float): Int {
        val density = context!!.resources.displayMetrics.density
        return (dp * density + 0.5f).toInt()
    }

    override fun onSync() {

    }

    /**
     * Pauses local playback and continues on the cast target from the controller's current
     * position, or 0 if there is no controller. The pushed URL is cached under "search_push_url".
     */
    override fun onCastStarted() {
        binding?.ikjVideoView?.pause()
        controller?.setCasting(true)
        val pro = controller?.getPosition()
        pendingUrl?.let {
            SDKManager.getInstance().startCastVideo(it, pro ?: 0)
            DataCacheUtil.getInstance().strCache["search_push_url"] = it
        }
    }

    /**
     * With no pendingUrl, for example after a direct cast while the cover was visible, local
     * playback restarts from videoInfo; otherwise only the spinner is hidden. The whole strCache
     * is cleared, not just the key set in onCastStarted.
     */
    override fun onCastStopped() {
        controller?.setCasting(false)
        if (pendingUrl.isNullOrEmpty()) {
            playUrl(videoInfo?.playUrl)
        } else {
            controller?.setLoadingVisible(View.GONE)
        }
        DataCacheUtil.getInstance().strCache.clear()
    }

    override fun startCast() {
        Bundle()
    }

    override fun goForward() {

    }

    /**
     * Returns to the web page inside the host activity, which must be a SearchActivity.
     */
    override fun goBack() {
        (activity as SearchActivity).openWebFragment()
    }

    fun q() {
    }

    /**
     * The page URL is URL-encoded into the query, for example "a b&c" becomes "a+b%26c". Any
     * exception while building or sending the request is only logged.
     */
    fun checkWebUrl(webUrl: String) {
        LePlayLog.i(TAG, "checkUrl:$webUrl")
        try {
            val url = AppUrl.GET_WEB_VIDEO_INFO + "?url=" + URLEncoder.encode(webUrl, "UTF-8")
            HttpTool.httpGet(
                WrApplication.application,
                url, null, null, WebVideoInfoCallback(webUrl, this)
            )
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
        }
    }

    /**
     * Holds the fragment strongly. Both callbacks post to the root view, so the work runs on the
     * main thread and is skipped once the binding is gone.
     */
    private class WebVideoInfoCallback(
        private val url: String,
        private val fragment: SearchVideoFragment
    ) :
        HttpCallBack<WebVideoBean>() {

        override fun onSuccess(result: WebVideoBean?) {
            LePlayLog.i(TAG, "checkUrl:success")
            // Overwrites pageUrl with the requested URL so the new videoInfo keeps the page it was
            // fetched for.
            result?.pageUrl = url
            //主线程刷新url
            fragment.binding?.root?.post {
                fragment.bindVideo(result)
            }
        }

        override fun onFailure(code: Int, msg: String?) {
            // Hides the loading indicator and clears the tapped segment's selection so it can be tapped again.
            LePlayLog.w(TAG, "onFailure,code: $code, msg: $msg")
            fragment.binding?.root?.post {
                fragment.controller?.setLoadingVisible(View.GONE)
                fragment.selectedChild?.select = false
                fragment.selectedItemView?.isSelected = false
                fragment.selectedIndex?.let { i -> fragment.segmentAdapter.notifyItemChanged(i) }
                if (!msg.isNullOrEmpty()) {
                    ToastUtils.toastMessage(msg)
                }
            }
        }
    }

    /**
     * A single shared listener with no fragment state; it only logs, and only for the error code
     * -120.
     */
    private object PlayerEventListener : PlayerStateListener {

        override fun onPlayStateChanged(playState: Int) {
        }

        override fun onPlayerStateChanged(playerState: Int) = Unit

        override fun onError(what: Int, extra: Int) {
            if (what == -120) {
                LePlayLog.online(TAG, "onErrorReason:player force abort")
            }
        }
    }

    companion object {
        const val TAG = "SearchVideo"
        const val KEY_DATA = "data"
        /**
         * Number of episodes per shortcut range.
         */
        const val PAGE_SIZE = 20
        /**
         * Item spacing in dp, converted by dpToPx.
         */
        private const val SPACING = 8
    }

}
