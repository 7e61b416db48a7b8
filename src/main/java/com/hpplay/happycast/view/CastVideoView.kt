/*
 * Shows a two-tab panel of horizontal video strips, one for cast records and one for favorites,
 * both loaded over HTTP. loadData stores a refresh callback, copies a saved token into the shared
 * header manager when the header token is missing, then starts both fetches. Each fetch result
 * replaces its list, goes to that list's adapter and ends in updateEmptyState, which uses
 * castSelected to choose whether to show the cast strip, the favorite strip or the empty layout.
 * Tab clicks flip castSelected and restyle the tabs. Long-press opens a confirm dialog whose OK
 * either deletes a cast record or unmarks a favorite, then fetches that list again.
 */
package com.hpplay.happycast.view

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.ActivityUtils
import com.hpplay.common.util.SpUtils
import com.hpplay.common.util.ToastUtils
import com.hpplay.happycast.R
import com.hpplay.happycast.activitys.VideoListActivity
import com.hpplay.happycast.adapter.VideoResourceAdapter
import com.hpplay.view.utils.MyLinearLayoutManager
import com.hpplay.waterrabbit.WrApplication
import com.hpplay.waterrabbit.bean.EmptyBean
import com.hpplay.waterrabbit.bean.VideoData
import com.hpplay.waterrabbit.bean.VideoListBean
import com.hpplay.waterrabbit.helper.DataReportHelper
import com.hpplay.waterrabbit.http.AppUrl
import com.hpplay.waterrabbit.http.HttpCallBack
import com.hpplay.waterrabbit.http.HttpTool
import com.hpplay.waterrabbit.view.dialog.ConfirmDialog
import io.github.belvirel.rxhttp.RxHttpHeaderManager

/**
 * Registers itself as the click listener for both tab views and dispatches on the clicked view's
 * id.
 */
@Deprecated("废弃业务")
class CastVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {
    private val TAG = "CastVideoView"
    private var rootLayout: LinearLayout? = null
    private var emptyLayout: LinearLayout? = null
    private var castTab: TextView? = null
    private var favoriteTab: TextView? = null
    private var emptyTipText: TextView? = null

    private var castRecyclerView: RecyclerView? = null
    private var castAdapter: VideoResourceAdapter? = null
    private var favoriteRecyclerView: RecyclerView? = null
    private var favoriteAdapter: VideoResourceAdapter? = null

    /**
     * Eight-digit hex is parsed as AARRGGBB, so both tab colours share one RGB and differ only in
     * alpha: E5 is about 90% opaque, 99 about 60%.
     */
    private val selectedTextColor = Color.parseColor("#E5212121")
    private val unselectedTextColor = Color.parseColor("#99212121")
    private val selectedTextSize = 18f
    private val unselectedTextSize = 16f

    /**
     * Receives the tapped position and the value of castSelected at tap time, not an id of the
     * adapter that fired.
     */
    private var onSelectListener: ((Int, Boolean) -> Unit)? = null
    /**
     * Invoked when each fetch completes, whether it succeeds, fails or has no token, so one
     * loadData call normally fires it twice.
     */
    private var refreshCallback: (() -> Unit)? = null

    /**
     * Lists longer than this are cut to this many items plus one trailing "load more" tile.
     */
    private val maxPreviewCount = 6
    private val castData = ArrayList<VideoData>()
    private val favoriteData = ArrayList<VideoData>()

    /**
     * selectedName and selectedMediaId are overwritten from the tapped item just before
     * onSelectListener fires.
     */
    private var selectedName: String? = ""
    private var selectedMediaId: String? = ""
    /**
     * Starts true, so the cast tab is active. It drives the empty-state choice, the tab styling
     * and which action the dialog's OK runs.
     */
    private var castSelected = true

    init {
        initViews(context)
    }

    fun setOnSelectListener(callback: (Int, Boolean) -> Unit) {
        onSelectListener = callback
    }

    fun reportHomepageClick() {
        DataReportHelper.selectContentButtonClickEvent(
            "video_homepage",
            "11"
        )
    }

    /**
     * Replaces any earlier callback. If both the header token and the stored "token" value are
     * empty, both fetches take their no-token path and clear their lists without a request.
     */
    fun loadData(refreshCallback: (() -> Unit)?) {
        this.refreshCallback = refreshCallback
        val token = RxHttpHeaderManager.getInstance().token
        if (token.isNullOrEmpty()) {
            RxHttpHeaderManager.getInstance().token = SpUtils.getString("token", "")
        }
        getCastData()
        getFavoriteData()
    }

    /**
     * Each adapter is built around this view's own ArrayList, and the fetch callbacks later clear
     * and refill that same instance.
     */
    private fun initViews(context: Context) {
        inflate(context, R.layout.cast_video_layout, this)
        rootLayout = rootView.findViewById(R.id.root_layout)
        emptyLayout = rootView.findViewById(R.id.empty_layout)
        castTab = rootView.findViewById(R.id.cast_video)
        favoriteTab = rootView.findViewById(R.id.favorite_video)
        emptyTipText = rootView.findViewById(R.id.empty_tip_tv)
        castTab?.setOnClickListener(this)
        favoriteTab?.setOnClickListener(this)

        castRecyclerView = rootView.findViewById(R.id.cast_recycler_view)
        val castLayoutManager = MyLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        castAdapter = VideoResourceAdapter(context, castData)
        // position indexes castData. The loadMore tile from convertToVideoList opens
        // VideoListActivity with type 0, and favorites use type 1.
        castAdapter?.setOnItemClickListener { _, _, position ->
            val data = castData[position]
            if (data.loadMore) {
                val values = Bundle()
                values.putInt("type", 0)
                ActivityUtils.startActivity(context as Activity?, VideoListActivity::class.java, values, false)
            } else {
                selectedName = data.name
                selectedMediaId = data.mediaId
                onSelectListener?.invoke(position, castSelected)
            }
        }
        // The long-pressed VideoData itself is handed to the dialog and later supplies the ids for
        // the request.
        castAdapter?.setOnItemLongClickListener { data ->
            showConfirmDialog(context.getString(R.string.confirm_delete_cast_record), data)
        }
        castRecyclerView?.setLayoutManager(castLayoutManager)
        castRecyclerView?.setAdapter(castAdapter)

        favoriteRecyclerView = rootView.findViewById(R.id.favorite_recycler_view)
        val favoriteLayoutManager = MyLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        favoriteAdapter = VideoResourceAdapter(context, favoriteData)
        // Mirrors the cast click handler, but indexes favoriteData.
        favoriteAdapter?.setOnItemClickListener { _, _, position ->
            if (favoriteData[position].loadMore) {
                val values = Bundle()
                values.putInt("type", 1)
                ActivityUtils.startActivity(context as Activity?, VideoListActivity::class.java, values, false)
            } else {
                selectedName = favoriteData[position].name
                selectedMediaId = favoriteData[position].mediaId
                onSelectListener?.invoke(position, castSelected)
            }
        }
        favoriteAdapter?.setOnItemLongClickListener { data ->
            showConfirmDialog(context.getString(R.string.confirm_cancel_collect_record), data)
        }
        favoriteRecyclerView?.setLayoutManager(favoriteLayoutManager)
        favoriteRecyclerView?.setAdapter(favoriteAdapter)
    }

    /**
     * The report event is sent before the early-return guard, so tapping the tab that is already
     * active still reports but changes nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.cast_video -> {
                DataReportHelper.selectContentButtonClickEvent(
                    "video_homepage",
                    "13"
                )
                // Skips the restyle and the empty-state update when this tab is already active.
                if (castSelected) return
                castSelected = true
                updateEmptyState()

                // The background drawable swaps along with the text colour, size and weight to
                // mark the active tab.
                rootLayout?.setBackgroundResource(R.drawable.cast_video_tab)
                castTab?.setTextColor(selectedTextColor)
                favoriteTab?.setTextColor(unselectedTextColor)
                castTab?.setTextSize(selectedTextSize)
                favoriteTab?.setTextSize(unselectedTextSize)
                castTab?.setTypeface(Typeface.DEFAULT_BOLD)
                favoriteTab?.setTypeface(Typeface.DEFAULT)
            }

            R.id.favorite_video -> {
                DataReportHelper.selectContentButtonClickEvent(
                    "video_homepage",
                    "14"
                )
                if (!castSelected) return
                castSelected = false
                updateEmptyState()

                rootLayout?.setBackgroundResource(R.drawable.favorite_video_tab)
                castTab?.setTextColor(unselectedTextColor)
                favoriteTab?.setTextColor(selectedTextColor)
                castTab?.setTextSize(unselectedTextSize)
                favoriteTab?.setTextSize(selectedTextSize)
                castTab?.setTypeface(Typeface.DEFAULT)
                favoriteTab?.setTypeface(Typeface.DEFAULT_BOLD)
            }
        }
    }

    /**
     * Only one of the three areas is ever left visible. For example, with castSelected true and
     * castData empty, the tip text becomes empty_cast_video, the empty layout shows and both
     * strips are GONE.
     */
    private fun updateEmptyState() {
        if (castSelected) {
            if (castData.size == 0) {
                emptyTipText?.setText(R.string.empty_cast_video)
                emptyLayout?.setVisibility(View.VISIBLE)
                castRecyclerView?.setVisibility(View.GONE)
                favoriteRecyclerView?.setVisibility(View.GONE)
            } else {
                emptyLayout?.setVisibility(View.GONE)
                castRecyclerView?.setVisibility(View.VISIBLE)
                favoriteRecyclerView?.setVisibility(View.GONE)
            }
        } else {
            if (favoriteData.size == 0) {
                emptyTipText?.setText(R.string.empty_favorite_video)
                emptyLayout?.setVisibility(View.VISIBLE)
                castRecyclerView?.setVisibility(View.GONE)
                favoriteRecyclerView?.setVisibility(View.GONE)
            } else {
                emptyLayout?.setVisibility(View.GONE)
                castRecyclerView?.setVisibility(View.GONE)
                favoriteRecyclerView?.setVisibility(View.VISIBLE)
            }
        }
    }

    /**
     * Without a header token, no request is made: the list is cleared and the empty state
     * refreshed, but the adapter gets no setData call in this branch.
     */
    private fun getCastData() {
        var tokenHeader = RxHttpHeaderManager.getInstance().token
        LePlayLog.i(TAG, "getCastData tokenHeader present: ${!tokenHeader.isNullOrEmpty()}")
        if (tokenHeader.isNullOrEmpty()) {
            // The refresh callback runs before the list changes, on every path.
            refreshCallback?.invoke()
            castData.clear()
            updateEmptyState()
            return
        }
        HttpTool.httpGet(
            WrApplication.application,
            AppUrl.GET_CAST_RECORD_LIST,
            null, null,
            object : HttpCallBack<VideoListBean>() {
                override fun onSuccess(result: VideoListBean?) {
                    refreshCallback?.invoke()
                    castData.clear()
                    // A null result leaves castData empty. setData is called only when a result
                    // arrives.
                    result?.let {
                        castData.addAll(convertToVideoList(result))
                        castAdapter?.setData(castData)
                    }
                    updateEmptyState()
                }

                // A failed request discards any previously loaded records rather than keeping
                // them.
                override fun onFailure(code: Int, msg: String?) {
                    refreshCallback?.invoke()
                    LePlayLog.i(TAG, "getCastData onFailure,code: $code,msg: $msg")
                    castData.clear()
                    updateEmptyState()
                }
            })
    }

    /**
     * Same flow as getCastData, applied to the favorites endpoint, favoriteData and
     * favoriteAdapter.
     */
    private fun getFavoriteData() {
        var tokenHeader = RxHttpHeaderManager.getInstance().token
        LePlayLog.i(TAG, "getFavoriteData tokenHeader present: ${!tokenHeader.isNullOrEmpty()}")
        if (tokenHeader.isNullOrEmpty()) {
            refreshCallback?.invoke()
            favoriteData.clear()
            updateEmptyState()
            return
        }
        HttpTool.httpGet(WrApplication.application,
            AppUrl.GET_FAVORITE_RECORD_LIST,
            null,
            null,
            object : HttpCallBack<VideoListBean>() {
                override fun onSuccess(result: VideoListBean?) {
                    refreshCallback?.invoke()
                    favoriteData.clear()
                    result?.let {
                        favoriteData.addAll(convertToVideoList(result))
                        favoriteAdapter?.setData(favoriteData)
                    }
                    updateEmptyState()
                }

                override fun onFailure(code: Int, msg: String?) {
                    refreshCallback?.invoke()
                    LePlayLog.i(TAG, "getFavoriteData onFailure,code: $code,msg: $msg")
                    favoriteData.clear()
                    updateEmptyState()
                }
            })
    }

    // Keeps at most maxPreviewCount items and appends a "load more" entry when the list is longer
    private fun convertToVideoList(result: VideoListBean): ArrayList<VideoData> {
        var list = result.leboBillboardList
        val videoList = ArrayList<VideoData>(0)
        // Worked example: 10 items give the first 6 plus the load-more tile, 7 entries in all. A
        // list of 6 or fewer is returned unchanged, and a null list becomes an empty one.
        if (list != null && list.size > maxPreviewCount) {
            var index = 0
            while (index < maxPreviewCount) {
                videoList.add(list[index])
                index++
            }
            // A placeholder whose only meaningful field is loadMore = true, which both click
            // handlers check before reading name or mediaId.
            videoList.add(VideoData("", "", "", "", "", true))
            list = videoList
        }
        // When the bean's list is non-null and within the limit, that same list object is
        // returned, not a copy.
        return list ?: videoList
    }

    /**
     * Which request OK triggers depends on castSelected when OK is tapped, not on which strip was
     * long-pressed.
     */
    private fun showConfirmDialog(msg: String, videoData: VideoData) {
        try {
            // The host context must be a FragmentActivity. A failed cast or any other exception
            // while building or showing the dialog is caught below and only logged.
            val dialog = ConfirmDialog(
                context as FragmentActivity,
                msg,
                null,
                context.getString(R.string.confirm_use),
                context.getString(R.string.cancel),
                object : ConfirmDialog.ButtonOnclickListener {
                    // Cancel only dismisses, with no request.
                    override fun onCancel() {
                    }

                    override fun onOk() {
                        if (castSelected) {
                            deleteCastRecord(videoData.mediaId)
                        } else {
                            cancelFavorite(videoData.mediaId, videoData.msId, videoData.name)
                        }
                    }
                })
            dialog.show()
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
        }
    }

    /**
     * Sends a one-element list under "mediaIds". On success it fetches the whole cast list again;
     * on failure it shows a toast and leaves the list as it is.
     */
    private fun deleteCastRecord(mediaId: String) {
        val params = HashMap<String, Any>()
        val mediaList: ArrayList<String> = ArrayList()
        mediaList.add(mediaId)
        params["mediaIds"] = mediaList
        HttpTool.httpPost(context, AppUrl.REMOVE_CAST_RECORD, params, null,
            object : HttpCallBack<EmptyBean>() {
                override fun onSuccess(result: EmptyBean?) {
                    getCastData()
                }

                override fun onFailure(code: Int, msg: String?) {
                    ToastUtils.toastMessage(R.string.delete_record_fail)
                }
            })
    }

    /**
     * Posts isMark = 0 to the favorite endpoint with the item's mediaId, msId and name. Success
     * fetches the favorites again, and failure only shows a toast.
     */
    private fun cancelFavorite(mediaId: String, msId: String, name: String) {
        val params = HashMap<String, Any>()
        params["isMark"] = 0
        params["mediaId"] = mediaId
        params["msId"] = msId
        params["name"] = name
        HttpTool.httpPost(context, AppUrl.RECORD_FAVORITE, params, null,
            object : HttpCallBack<EmptyBean>() {
                override fun onSuccess(result: EmptyBean?) {
                    getFavoriteData()
                }
                override fun onFailure(code: Int, msg: String?) {
                    ToastUtils.toastMessage(R.string.cancel_record_fail)
                }
            })
    }
}
