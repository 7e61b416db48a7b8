/*
 * Lists the user's cast files: on construction it inflates its layout and fetches the file list
 * over HTTP, then rebuilds the adapter, divider and title from the response. Row actions come back
 * through the adapter's item-click and operate listeners. Delete posts a removal and then
 * refetches the whole list, cast hands one file to DiscussTools and then notifies the Callback,
 * and preview opens the file in the current activity. mData is the one list shared by the adapter
 * and every position lookup, so it must stay in step with what the adapter shows.
 */
package com.hpplay.waterrabbit.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.hpplay.common.activityevent.ActivityEventFrameLayout
import com.hpplay.common.base.ActivityLifecycle
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.DesityUtils
import com.hpplay.event.ShareLinkBean
import com.hpplay.view.utils.HiddenLastDiverItemDecoration
import com.hpplay.view.widget.SlideRecyclerView3
import com.hpplay.waterrabbit.R
import com.hpplay.waterrabbit.WrApplication
import com.hpplay.waterrabbit.adapter.MineFileListAdapter
import com.hpplay.waterrabbit.bean.DeskFileBean
import com.hpplay.waterrabbit.bean.EmptyBean
import com.hpplay.waterrabbit.bean.UserFileBean
import com.hpplay.waterrabbit.control.DiscussTools
import com.hpplay.waterrabbit.http.AppUrl
import com.hpplay.waterrabbit.http.HttpCallBack
import com.hpplay.waterrabbit.http.HttpTool
import com.hpplay.waterrabbit.utils.Logger

class CastFileRecordView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ActivityEventFrameLayout(context, attrs, defStyleAttr), View.OnClickListener, MineFileListAdapter.OnItemClickListener,
    MineFileListAdapter.OperateListener {

    private var mCastFileTitleTv: TextView? = null
    private var mRecyclerView: SlideRecyclerView3? = null

    /**
     * Refilled in place, never replaced, because each adapter built in initData holds this same
     * list and adapter positions index into it.
     */
    private val mData = ArrayList<UserFileBean>()
    private var mAdapter: MineFileListAdapter? = null
    private var mEmptyTextView: TextView? = null
    private var mCallback: Callback? = null
    /**
     * Remembers the divider currently attached so that a reload can remove it first; without it,
     * every refetch would stack one more divider line.
     */
    private var mDividerItemDecoration: HiddenLastDiverItemDecoration? = null

    private fun initView(context: Context) {
        inflate(context, R.layout.cast_file_record_layout, this)
        mCastFileTitleTv = rootView.findViewById<TextView>(R.id.mine_cast_file_tv)
        mRecyclerView = rootView.findViewById<SlideRecyclerView3>(R.id.recycler_view)
        mEmptyTextView = rootView.findViewById(R.id.empty_tv)
        initData()
    }

    /**
     * Runs after the property initializers declared above it, so mData and the other fields exist
     * before the first fetch starts.
     */
    init {
        initView(context)
    }


    /**
     * Optional; if never set, onFileCheck still casts but no one is notified.
     */
    fun handCallback(callback: Callback) {
        this.mCallback = callback
    }

    /**
     * Called once from init and again after every successful delete. A failure only logs, leaving
     * the previous list and title on screen.
     */
    fun initData() {
        HttpTool.httpGet(WrApplication.application, AppUrl.GET_USER_FILES, null, null, object : HttpCallBack<List<DeskFileBean>>() {
            override fun onFailure(code: Int, msg: String?) {
                LePlayLog.i(TAG, "get personal files $code $msg")
            }

            @SuppressLint("StringFormatMatches")
            override fun onSuccess(it: List<DeskFileBean>?) {
                // Clearing first stops a reload from appending duplicates; a null result is
                // treated like an empty one.
                mData.clear()
                LePlayLog.i(TAG, "result?.data=${it?.size}")
                it?.forEach { file -> mData.add(UserFileBean(file, false)) }
                if (mData.isEmpty()) {
                    //没有投屏文件
                    mEmptyTextView?.isVisible = true
                    mCastFileTitleTv?.text = "我的投屏文件"
                } else {
                    mEmptyTextView?.isVisible = false
                    // The mine_doc string is formatted with the file count, so three files yield
                    // that string with 3 filled in.
                    mCastFileTitleTv?.text = String.format(context.getString(R.string.mine_doc), mData.size)
                }
                mAdapter = MineFileListAdapter(context, mData)
                val manager = LinearLayoutManager(context)
                manager.orientation = LinearLayoutManager.VERTICAL
                //分割线
                val dividerItemDecoration = HiddenLastDiverItemDecoration(context, DividerItemDecoration.VERTICAL)
                val dividerDrawable = ContextCompat.getDrawable(context, R.drawable.custom_diviver)
                var drawable: Drawable? = null
                if (dividerDrawable != null) {
                    drawable = dividerDrawable.mutate()
                }
                // Insets the divider 16dp on the left and right so the lines stop short of the row
                // edges.
                drawable = InsetDrawable(drawable, DesityUtils.dip2px(context, 16f), 0, DesityUtils.dip2px(context, 16f), 0)
                dividerItemDecoration.setDrawable(drawable)
                mDividerItemDecoration?.let { old -> mRecyclerView?.removeItemDecoration(old) }
                mRecyclerView?.addItemDecoration(dividerItemDecoration)
                mDividerItemDecoration = dividerItemDecoration
                mAdapter?.setOnItemClickListener(this@CastFileRecordView)
                mAdapter?.setOperateListener(this@CastFileRecordView)

                mRecyclerView?.layoutManager = manager
                mRecyclerView?.adapter = mAdapter
            }
        })
    }

    override fun onClick(v: View) {

    }

    companion object {
        private const val TAG = "CastFileRecordView"
    }

    /**
     * The position comes from the adapter and indexes mData. fileId is sent only when it is
     * non-null. The list refreshes only after the server confirms; on failure the row stays.
     */
    override fun onDelete(position: Int) {
        val map = hashMapOf<String, String>()
        mData[position].fileBean.fileId?.let { map.put("fileId", it) }
        HttpTool.httpPost(WrApplication.application, AppUrl.REMOVE_USER_FILE, map, null, object : HttpCallBack<EmptyBean>() {

            override fun onFailure(code: Int, msg: String?) {
                LePlayLog.i(TAG, "onDelete files $code $msg")
            }

            override fun onSuccess(result: EmptyBean?) {
                initData()
            }
        })
    }

    override fun onFileCheck(position: Int) {
        // Wraps the single chosen file as a one-element parcelable list in an otherwise empty
        // Intent for castMineFile.
        val shareLinkBean = ShareLinkBean(mData[position].fileBean.fileId, mData[position].fileBean.fileName, mData[position].fileBean.fileUrl, mData[position].fileBean.etag)
        val arrayListOf = arrayListOf<ShareLinkBean>()
        arrayListOf.add(shareLinkBean)
        val intent = Intent()
        intent.putParcelableArrayListExtra("extra_result_selection", arrayListOf)
        DiscussTools.INSTANCE.castMineFile(intent)
        // The host hears of the cast only after castMineFile has been called.
        mCallback?.onCast()
    }

    override fun onPreviewItemClick(position: Int) {
        try {
            // Preview needs an Activity; if none is current, nothing happens. Any exception,
            // including a position outside mData, is logged instead of propagating.
            ActivityLifecycle.getInstance().currentActivity?.let {
                DiscussTools.INSTANCE.previewFile(it, mData[position].fileBean)
            }
        } catch (e: Exception) {
            Logger.w(TAG, e)
        }
    }

    /**
     * Implemented by the host to react once a file has been handed off for casting.
     */
    interface Callback {
        fun onCast()
    }
}
