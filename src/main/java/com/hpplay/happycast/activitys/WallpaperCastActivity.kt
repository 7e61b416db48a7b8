/*
 * Shows wallpaper categories fetched from the server as tabbed pages, lets the user pick
 * wallpapers, and either returns their URLs to the caller or hands them to the cast flow. Loading
 * starts from initData, shows a waiting dialog, and on success fills the shared
 * WallpaperSelectManager selection from intent URLs before building one WallpaperFragment per
 * category. Selection lives in WallpaperSelectManager, not here; this activity listens to it to
 * refresh the cast button and clears it on destroy. Failures and empty results swap the pager for
 * a status panel, and only the failure panel offers a retry that reruns the same load.
 */
package com.hpplay.happycast.activitys

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.commonsdk.biz.proguard.lg.WallpaperSelectManager
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.hpplay.common.asyncmanager.AsyncHttpParameter
import com.hpplay.common.asyncmanager.AsyncManager
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.ChannelUtil
import com.hpplay.common.util.StatusBarUtil
import com.hpplay.common.util.Utils
import com.hpplay.happycast.R
import com.hpplay.happycast.adapter.WallpaperPageAdapter
import com.hpplay.happycast.databinding.ActivityWallpaperCastBinding
import com.hpplay.happycast.fragment.WallpaperFragment
import com.hpplay.happycast.model.entity.WallpaperCategory
import com.hpplay.happycast.model.entity.WallpaperData
import com.hpplay.view.utils.DialogUtils
import com.hpplay.view.utils.dp
import com.hpplay.view.utils.roundCorner
import com.hpplay.view.utils.sp
import com.hpplay.waterrabbit.bean.QuarkPanBean
import com.hpplay.waterrabbit.helper.DataReportHelper
import com.hpplay.waterrabbit.http.AppUrl
import com.hpplay.waterrabbit.utils.NetDiskUtil
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class WallpaperCastActivity : BaseActivity() {

    private val logTag = "WallpaperCastActivity"
    private lateinit var binding: ActivityWallpaperCastBinding
    /**
     * Null until a successful response; setupViewPager, configureTab and preselectWallpapers all
     * read it, so it must be set before they run.
     */
    private var wallpaperCategories: List<WallpaperCategory>? = null
    private var pageAdapter: WallpaperPageAdapter? = null
    private var tabLayoutMediator: TabLayoutMediator? = null
    /**
     * Non-null only while a waiting dialog is shown; dismissLoadingDialog and onDestroy use it to
     * decide whether DialogUtils.dismissDialog must be called.
     */
    private var loadingDialog: Dialog? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_wallpaper_cast
    }

    override fun initData() {
        loadWallpapers()
    }

    override fun initView() {
        StatusBarUtil.setNavigationBarColor(this, Color.WHITE, true)
        // Binds to the view tree already inflated from getLayoutId rather than inflating a new
        // one, so initView must run after the content view is set.
        binding = ActivityWallpaperCastBinding.bind(requireViewById<View>(R.id.clRoot))
        binding.castText.roundCorner(CORNER_RADIUS_DP.dp)
        binding.loadErrorRetryText.roundCorner(CORNER_RADIUS_DP.dp)

        binding.actionBarBackImage.setOnClickListener(this)
        binding.castText.setOnClickListener(this)
        binding.loadErrorRetryText.setOnClickListener(this)

        // Every selection change in any page refreshes the cast button here; the listener is
        // dropped in onDestroy through clearListeners.
        WallpaperSelectManager.addListener(object : WallpaperSelectManager.SelectionListener {
            override fun onSelectionChanged() {
                updateCastButton()
            }
        })

        updateCastButton()
    }

    override fun setListener() {

    }

    override fun onDestroy() {
        // Removes any pending delayed hide first so it cannot run against a dialog already torn
        // down here.
        loadingDialog?.let {
            binding.root.removeCallbacks(hideLoadingRunnable)
            DialogUtils.dismissDialog()
            loadingDialog = null
        }
        super.onDestroy()
        // Runs after super so selection and listeners are reset for the next time this screen
        // opens.
        WallpaperSelectManager.clearListeners()
        WallpaperSelectManager.clearSelection()
    }

    override fun widgetClick(view: View?) {
        when (view?.id) {
            R.id.iv_actionBar_back -> finish()
            R.id.tvCast -> onCastClicked()
            R.id.tvLoadErrorRetry -> loadWallpapers()
        }
    }

    fun updateCastButton() {
        // Enabled with at least one selection; the label is cast_msg formatted with the count and
        // the manager's maximum. Disabled uses the same blue with alpha 0x7F (#AARRGGBB), roughly
        // half transparent.
        val count = WallpaperSelectManager.getSelectedWallpapers().size
        binding.castText.isEnabled = count > 0
        if (binding.castText.isEnabled) {
            binding.castText.setBackgroundColor(Color.parseColor("#2C6AFF"))
            binding.castText.text = String.format(
                getString(R.string.cast_msg),
                count,
                WallpaperSelectManager.getMaxSelection()
            )
        } else {
            binding.castText.setBackgroundColor(Color.parseColor("#7F2C6AFF"))
            binding.castText.text = "投屏到电视"
        }
    }

    private fun onCastClicked() {
        val selectedWallpapers = WallpaperSelectManager.getSelectedWallpapers()
        // Guards against a click racing with a deselection, since the button is disabled only
        // through the listener.
        if (selectedWallpapers.isEmpty()) return

        // When the caller set this extra, the selected image URLs are returned as the result and
        // nothing is reported or cast.
        if (intent.getBooleanExtra("chatui_return_urls", false)) {
            val urls = selectedWallpapers.map { it.imageUrl }
            setResult(RESULT_OK, Intent().putStringArrayListExtra("wallpaper_urls", ArrayList(urls)))
            finish()
            return
        }

        val ids = StringBuilder()
        // Builds one QuarkPanBean per selection, reusing the image URL as both link and icon, and
        // collects ids comma-joined; ids 3 and 7 give "3,7" once the trailing comma is removed.
        val beans = selectedWallpapers.mapTo(ArrayList()) {
            QuarkPanBean().apply {
                id = it.id
                title = it.imageName
                link = it.imageUrl
                iconUrl = it.imageUrl
            }.also { ids.append(it.id).append(",") }
        }
        if (ids.isNotEmpty()) ids.deleteCharAt(ids.length - 1)
        reportCastButtonClick(170, ids.toString())
        NetDiskUtil.castPreCheck(
            this, SaveAndCastCallback(beans, this),
            CastControlCallback(beans)
        )
    }

    private fun reportCastButtonClick(position: Int, picIds: String? = null) {
        val datas = JSONArray()
        val data = JSONObject()
        data.put("cast_button_type", position)
        // Android's JSONObject.put with a null value removes the key, so a call without picIds
        // reports no pic_id_list field.
        data.put("pic_id_list", picIds)
        datas.put(data)
        DataReportHelper.buttonClickEvent("cast_page", "cast_button", datas.toString())
    }

    /**
     * Kept as one instance so postDelayed and removeCallbacks refer to the same object.
     */
    private val hideLoadingRunnable = Runnable { dismissLoadingDialog() }

    private fun postDismissLoadingDialog(delayMs: Long = 0) {
        binding.root.postDelayed(hideLoadingRunnable, delayMs)
    }

    private fun loadWallpapers() {
        showLoadingDialog()
        val url = AppUrl.WALLPAPER_LIST + ChannelUtil.APP_KEY
        LePlayLog.i(logTag, "getWallpaperList request=$url")
        val parameter = AsyncHttpParameter(url, "")
        parameter.`in`.requestMethod = 0

        AsyncManager.getInstance("APP").exeHttpTaskMainCallback(
            "getWallpaperList",
            parameter
        ) { asyncHttpParameter ->
            LePlayLog.i(logTag, "getWallpaperList result:" + asyncHttpParameter.out.result)
            // Dismissal is posted before the finishing check; if the activity was destroyed,
            // onDestroy already nulled loadingDialog and the runnable does nothing.
            postDismissLoadingDialog(0)
            if (isFinishing || isDestroyed) {
                return@exeHttpTaskMainCallback
            }
            // A result type of 1 is treated as a transport failure, separate from a parsed
            // response whose success flag is false.
            if (asyncHttpParameter.out.resultType == 1) {
                showLoadError()
                return@exeHttpTaskMainCallback
            }
            val response = Utils.parseResult(parameter, WallpaperData::class.java)
            if (response == null) {
                showLoadError()
                return@exeHttpTaskMainCallback
            }
            if (!response.success) {
                showLoadError()
                return@exeHttpTaskMainCallback
            }
            wallpaperCategories = response.data
            // A null or empty category list shows the empty panel without a retry button, unlike
            // load errors.
            if (wallpaperCategories.isNullOrEmpty()) {
                showEmptyState()
                return@exeHttpTaskMainCallback
            }
            // Preselection runs before the pager is built so the manager already holds the
            // selection when pages are created.
            preselectWallpapers()
            hideStatusViews()
            setupViewPager()
        }
    }

    private fun showLoadingDialog() {
        // Cancels a hide still pending from an earlier load, so a retry's new dialog is not closed
        // by the old request's posted dismissal.
        binding.root.removeCallbacks(hideLoadingRunnable)
        if (loadingDialog != null && loadingDialog!!.isShowing) return
        loadingDialog = DialogUtils.showWaitingDialog(this, R.string.please_await)
    }

    private fun dismissLoadingDialog() {
        if (loadingDialog != null) {
            DialogUtils.dismissDialog()
            loadingDialog = null
        }
    }

    private fun hideStatusViews() {
        binding.errorBackgroundView.visibility = View.GONE
        binding.loadErrorImage.visibility = View.GONE
        binding.loadErrorText.visibility = View.GONE
        binding.loadErrorRetryText.visibility = View.GONE
    }

    private fun showEmptyState() {
        binding.errorBackgroundView.visibility = View.VISIBLE
        binding.loadErrorImage.visibility = View.VISIBLE
        binding.loadErrorText.visibility = View.VISIBLE
        binding.loadErrorText.text = "即将开放，敬请期待..."
        binding.loadErrorRetryText.visibility = View.GONE
    }

    private fun showLoadError() {
        binding.errorBackgroundView.visibility = View.VISIBLE
        binding.loadErrorImage.visibility = View.VISIBLE
        binding.loadErrorText.visibility = View.VISIBLE
        binding.loadErrorText.text = "网络异常，加载失败"
        binding.loadErrorRetryText.visibility = View.VISIBLE
    }

    private fun setupViewPager() {
        // Once tabs exist, a later successful load leaves the pager, adapter and mediator as they
        // are.
        if (binding.tabLayout.tabCount > 0) return
        try {
            // Enlarge the pager's inner RecyclerView touch slop so page swipes trigger less easily
            (binding.viewPager.getChildAt(0) as? RecyclerView)?.also {
                it.overScrollMode = View.OVER_SCROLL_NEVER
                it.itemAnimator = null
                val mRecyclerView = RecyclerView::class.java
                val mTouchSlop = mRecyclerView.getDeclaredField("mTouchSlop")
                mTouchSlop.isAccessible = true
                // The reflective write multiplies the system slop by 7; with a scaled slop of 8 px
                // a drag must pass 56 px before the pager claims it. Any reflection failure is
                // logged and the default slop stays.
                mTouchSlop[it] = ViewConfiguration.get(this).scaledTouchSlop * 7
            }
        } catch (e: Exception) {
            LePlayLog.w(logTag, e)
        }
        val fragments: MutableList<WallpaperFragment> = ArrayList()
        wallpaperCategories?.forEach { category ->
            fragments.add(WallpaperFragment.newInstance().also { fragment: WallpaperFragment ->
                fragment.setCategory(category)
            })
        }
        pageAdapter = WallpaperPageAdapter(this)
        pageAdapter?.fragments = fragments
        binding.viewPager.adapter = pageAdapter
        binding.viewPager.isNestedScrollingEnabled = true
        // With a single category the tab strip is hidden and only its page shows.
        if (fragments.size < 2) binding.tabLayout.visibility = View.GONE

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Restyles the selected tab's custom TextView, reports the tab name, and moves the
            // pager to that position, defaulting to page 0 if the tab is null.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                (tab?.customView as TextView?)?.apply {
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                    setTypeface(null, Typeface.BOLD)
                    setTextColor(Color.parseColor("#2C6AFF"))
                    reportTabSelected(text?.toString() ?: "")
                }
                binding.viewPager.currentItem = tab?.position ?: 0
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                (tab?.customView as TextView?)?.apply {
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                    setTypeface(null, Typeface.NORMAL)
                    setTextColor(Color.parseColor("#575D66"))
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        val tabPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
        tabPaint.textSize = 16.sp

        // The mediator calls configureTab for each page position, so tab count follows the
        // adapter's fragment list.
        tabLayoutMediator = TabLayoutMediator(
            binding.tabLayout, binding.viewPager,
            { tab, position -> configureTab(tab, position) }
        ).apply { attach() }
    }

    private fun reportTabSelected(tabName: String) {
        val data = JSONObject()
        try {
            data.put("content_type", "42")
            data.put("tab", tabName)
            val datas = JSONArray()
            datas.put(data)
            DataReportHelper.pageViewEvent(
                "select_content_page", "home_page", null, datas.toString(), null
            )
        } catch (e: JSONException) {
            LePlayLog.w(logTag, e)
        }
    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        val textView = TextView(this)
        // A position beyond the category list yields an empty label instead of throwing.
        val text = wallpaperCategories?.getOrNull(position)?.firstCategoryName ?: ""
        textView.text = text
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        tab.customView = textView
    }

    private fun preselectWallpapers() {
        // Only acts when the launching intent carries a non-empty URL list; otherwise any existing
        // selection is left untouched.
        val urls = intent.getStringArrayListExtra("chatui_preselect_urls") ?: return
        if (urls.isEmpty()) return
        WallpaperSelectManager.clearSelection()
        // Flattens every image of every second-level category into one list, treating null
        // category or image lists as empty.
        val allWallpapers = wallpaperCategories?.flatMap { cat ->
            cat.secondCategories?.flatMapTo(mutableListOf()) { it.images ?: emptyList() }
                ?: emptyList()
        } ?: emptyList()
        // Each URL selects the first wallpaper whose imageUrl matches; unmatched URLs are skipped,
        // and a URL listed twice toggles the same wallpaper twice, leaving it unselected.
        for (url in urls) {
            allWallpapers.find { it.imageUrl == url }?.let {
                WallpaperSelectManager.toggleWallpaper(it)
            }
        }
    }

    companion object {
        private const val CORNER_RADIUS_DP = 8
    }
}
