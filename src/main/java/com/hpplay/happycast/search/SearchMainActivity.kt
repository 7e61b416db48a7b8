/*
 * Runs the search screen: a search box above one fragment container whose content follows the
 * input. Non-empty typed text fetches suggestions into a keyword fragment, and clearing the box
 * brings back the main fragment. A submitted query goes to a pin-code fragment, a result list, a
 * meeting join or a web cast, or to a no-network fragment when offline. Each of these navigations
 * bumps suggestRequestSeq so that a late suggestion response cannot replace the fragment now
 * shown. Event-bus registration in setListener is paired with unregistration in onDestroy, and
 * page-view and page-leave reports bracket the screen's lifetime.
 */
package com.hpplay.happycast.search

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import com.bytedance.sdk.commonsdk.biz.proguard.lg.CastConflictChecker
import com.bytedance.sdk.commonsdk.biz.proguard.lg.SearchHistoryStore
import com.hpplay.arouter.ARouterUtils
import com.hpplay.common.base.BaseActivity
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.CastModel
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.util.StatusBarUtil
import com.hpplay.common.util.StringUtils
import com.hpplay.common.util.ToastUtils
import com.hpplay.common.util.UrlUtils
import com.hpplay.common.util.Utils
import com.hpplay.event.CastEvent
import com.hpplay.event.ConnectEvent
import com.hpplay.event.LeboEvent
import com.hpplay.event.LeboSubscribe
import com.hpplay.event.MirrorEvent
import com.hpplay.happycast.R
import com.hpplay.happycast.fragment.SearchKeyWordFragment
import com.hpplay.happycast.fragment.SearchMainFragment
import com.hpplay.happycast.fragment.SearchNoNetWorkFragment
import com.hpplay.happycast.fragment.SearchPinCodeFragment
import com.hpplay.happycast.fragment.SearchResultFragment
import com.hpplay.happycast.view.widget.SearchView
import com.hpplay.helper.CheckTvSupportFucHelper
import com.hpplay.helper.DataReportBaseHelper
import com.hpplay.helper.VerificationHelperFactory
import com.hpplay.waterrabbit.WrApplication
import com.hpplay.waterrabbit.activity.CreateDiscussActivity
import com.hpplay.waterrabbit.bean.KeyWordsBean
import com.hpplay.waterrabbit.bean.TvStateBean
import com.hpplay.waterrabbit.control.CastContentData
import com.hpplay.waterrabbit.control.DiscussTools
import com.hpplay.waterrabbit.control.MeetingController
import com.hpplay.waterrabbit.event.MeetingEvent
import com.hpplay.waterrabbit.helper.DataReportHelper
import com.hpplay.waterrabbit.helper.TvStatusManager
import com.hpplay.waterrabbit.helper.roomName
import com.hpplay.waterrabbit.helper.useName
import com.hpplay.waterrabbit.http.AppUrl
import com.hpplay.waterrabbit.http.HttpCallBack
import com.hpplay.waterrabbit.http.HttpTool
import com.hpplay.waterrabbit.view.dialog.ConfirmDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.net.URLEncoder
import java.util.ArrayList

/**
 * 搜索主界面
 */
class SearchMainActivity : BaseActivity() {

    private var searchView: SearchView? = null
    private var mainFragment: SearchMainFragment? = null
    /**
     * When true, the next text-change callback is ignored once and the flag is reset, so text set
     * from code does not start a suggestion request.
     */
    private var skipTextChange = false
    /**
     * Generation counter for suggestion requests: each request captures the incremented value, and
     * any later bump makes an older response stale, so it is dropped.
     */
    private var suggestRequestSeq = 0
    /**
     * Kept so that only one conflict dialog is shown at a time.
     */
    private var confirmDialog: ConfirmDialog? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_search_main
    }

    override fun initData() {
        reportPageView(intent.getStringExtra("pageSourceId"))
        // The same main fragment instance is kept and shown again by showMainFragment instead of
        // being recreated.
        mainFragment = SearchMainFragment()
        showFragment(mainFragment)
    }

    @SuppressLint("CommitTransaction")
    private fun showFragment(fragment: Fragment?) {
        fragment?.let {
            supportFragmentManager.beginTransaction()
                .replace(R.id.search_fragment, fragment)
                .commitAllowingStateLoss()
        }
    }

    @SuppressLint("ClickableViewAccessibility", "CommitTransaction")
    override fun initView() {
        StatusBarUtil.setNavigationBarColor(
            this,
            Color.parseColor("#F2F5F9"), true
        )
        searchView = findViewById<View>(R.id.search_view) as SearchView
        searchView?.hideSearchIcon()
        // Focus is requested 200 ms after the view is set up, on the main thread, and the
        // null-safe call covers a missing searchView.
        GlobalScope.launch(Dispatchers.Main) {
            delay(200)
            searchView?.requestSearchFocus()
        }
    }

    @LeboSubscribe
    fun onMeetingEvent(event: MeetingEvent) {
        // Only status 0 sends the screen back to the main fragment, and other statuses are
        // ignored.
        if (event.status == 0) {
            showMainFragment()
        }
    }

    private fun showMainFragment() {
        // Bumping the counter first makes any pending suggestion response stale, so it cannot
        // overwrite the main fragment after it is shown.
        suggestRequestSeq++
        showFragment(mainFragment)
    }

    fun applyKeyWords(keyWords: String?, isReport: Boolean? = false) {
        // Set before setText so the text change it causes does not trigger fetchSuggestions,
        // because searchKeyWords already handles this text.
        skipTextChange = true
        searchView?.setText(keyWords)
        searchKeyWords(keyWords)
        if (isReport == true) {
            reportSearchClick(keyWords, clickPosition = 1)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // From a result list, back returns to the main fragment and keeps the activity open; from
        // any other fragment it clears focus and leaves.
        val currentFragment = supportFragmentManager.findFragmentById(R.id.search_fragment)
        if (currentFragment is SearchResultFragment) {
            showMainFragment()
        } else {
            searchView?.clearSearchFocus()
            super.onBackPressed()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        searchView?.clearSearchFocus()
        // Undoes the register call made in setListener, so this activity stops receiving
        // MeetingEvent after it is destroyed.
        LeboEvent.getDefault().unRegister(this)
        reportPageLeave()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Request code 5000 posts MirrorEvent(1) whatever grantResults holds.
        if (requestCode == 5000) {
            LeboEvent.getDefault().post(MirrorEvent(1))
        }
    }

    override fun setListener() {
        LeboEvent.getDefault().register(this)
        findViewById<View>(R.id.back_ib)!!.setOnClickListener(this)
        searchView?.setOnSearchClickListener {
            val searchKey = searchView?.getText()
            if (!TextUtils.isEmpty(searchKey)) {
                searchKeyWords(searchKey)
                reportSearchClick(searchKey, clickPosition = 2)
            }
        }
        searchView?.setOnTextChangeListener {
            // Consumes the one-shot skip armed by applyKeyWords.
            if (skipTextChange) {
                skipTextChange = false
                return@setOnTextChangeListener
            }
            if (!TextUtils.isEmpty(it)) {
                fetchSuggestions(it)
            } else {
                showMainFragment()
            }
        }
    }

    /**
     * Used as the retry action of the no-network fragment, so a retry re-runs the whole routing in
     * searchKeyWords on the current box text.
     */
    fun searchCurrentText() {
        val searchKey = searchView?.getText()
        if (!TextUtils.isEmpty(searchKey)) {
            searchKeyWords(searchKey)
        }
    }

    override fun widgetClick(v: View?) {
        when (v?.id) {
            R.id.back_ib -> {
                onBackPressed()
            }
        }
    }

    /**
     * Checks run in a fixed order, and the first that fails ends the call: an active cast, then no
     * connected device, then TV support for web casting, then a screen cast already running. With
     * no device, the URL is stored on the current cast with cast type 23 and passed to the device
     * list, so casting can continue after connecting.
     */
    private fun castWeb(url: String) {
        if (CastConflictChecker.isAnyCastActive()) {
            return
        }
        if (SDKManager.getInstance().onConnectServiceInfo == null) {
            CastModel.setCastType(23)
            val currentCast = CastModel.currentCast
            currentCast.castWebUrl = url
            currentCast.connectedContinue = true
            val bundle = Bundle()
            bundle.putString("castWebContent", url)
            ARouterUtils.navigation("/app/DeviceListActivity", bundle)
            return
        }
        if (!CheckTvSupportFucHelper.checkSupportCastWeb()) {
            return
        }
        if (SDKManager.getInstance().isCastScreening(TAG)) {
            showCastConflictDialog(
                Utils.getContext().getString(R.string.exit_casting),
                Utils.getContext().getString(R.string.close_mirror_cast)
            )
            return
        }
        checkTvMeetingAndCast(url)
    }

    private fun checkTvMeetingAndCast(content: String) {
        // Cast type, space type and web link are stored on shared controllers before the TV check,
        // because the callback only carries the content string.
        MeetingController.mInstance.setCastType(3)
        MeetingController.mInstance.spaceType = 0
        CastContentData.INSTANCE.setWebLink(content)
        TvStatusManager.mInstance.checkTvInMeeting(true, MeetingStateCallback(content, this))
    }

    /**
     * A null state or a TV not in a meeting creates a new room. In a meeting, space type 0 posts a
     * ConnectEvent with the meeting id, and space type 4 creates a room only if quick cast is
     * supported, otherwise showing the busy toast. Any other space type does nothing.
     */
    class MeetingStateCallback(private val content: String, private val activity: SearchMainActivity) : TvStatusManager.TvStatusCallback {
        override fun inMeeting(state: TvStateBean?) {
            if (state != null && state.isInMeeting) {
                if (state.spaceType == 0) {
                    LeboEvent.getDefault().post(ConnectEvent(state.meetingId, content))
                } else if (state.spaceType == 4) {
                    if (state.isSupportQuickCast) {
                        activity.createRoom(DiscussTools.INSTANCE.generateUrlParams(content))
                    } else {
                        activity.showTvBusyToast()
                    }
                }
            } else {
                activity.createRoom(DiscussTools.INSTANCE.generateUrlParams(content))
            }
        }
    }

    private fun isPinCodeLike(keyWords: String?): Boolean {
        // Only digit strings of length 5 to 10 count: "123456" (length 6) passes, while "1234" and
        // "12345678901" fail on length and "12a45" fails on digits. Null and empty input are
        // rejected.
        if (keyWords == null || !TextUtils.isDigitsOnly(keyWords)) return false
        val len = keyWords.length
        return len > 4 && len < 11
    }

    private fun createRoom(fileParam: String? = null) {
        LePlayLog.online(TAG, "createRoom:$fileParam")
        // Sets the shared roomName to useName followed by the create_name string before the
        // verification flow opens the create screen.
        roomName = useName + Utils.getContext().getString(R.string.create_name)
        MeetingController.mInstance.setFileParam(fileParam)
        verifyAndCreateDiscuss()
    }

    private fun searchKeyWords(keyWords: String?) {
        // Bumping the counter here drops any suggestion response still in flight, so it cannot
        // replace the fragment chosen below.
        suggestRequestSeq++
        if (Utils.isNetworkAvailable(this)) {
            // Routing order is pin-code check first, then URL extraction. Only the pin-code and
            // plain-keyword branches add the query to search history, and the URL branches do not.
            if (isPinCodeLike(keyWords)) {
                val fragment = SearchPinCodeFragment()
                val bundle = Bundle()
                bundle.putString("keyWords", keyWords)
                fragment.arguments = bundle
                SearchHistoryStore.addKeyword(this, keyWords)
                showFragment(fragment)
            } else {
                val url = UrlUtils.getUrlFromText(keyWords)
                if (url == null || url.isEmpty()) {
                    // No URL was extracted, but StringUtils still detects one, so the raw text
                    // itself is passed to castWeb.
                    if (StringUtils.isContainsUrl(keyWords)) {
                        keyWords?.let { castWeb(keyWords) }
                    } else {
                        SearchHistoryStore.addKeyword(this, keyWords)
                        val fragment = SearchResultFragment()
                        val bundle = Bundle()
                        bundle.putString("keyWords", keyWords)
                        fragment.arguments = bundle
                        showFragment(fragment)
                    }
                } else {
                    val roomId = UrlUtils.getLeboMeetingIdFromUrl(url)
                    // A URL with a meeting id joins that meeting, and any other URL is cast as a
                    // web page.
                    if (roomId == null || roomId.isEmpty()) {
                        castWeb(url)
                    } else {
                        joinMeeting(roomId)
                    }
                }
            }
        } else {
            val fragment = SearchNoNetWorkFragment()
            fragment.setRetryListener(object : SearchNoNetWorkFragment.RetryListener {
                override fun onRetry() {
                    searchCurrentText()
                }
            })
            showFragment(fragment)
        }
    }

    private fun joinMeeting(roomId: String) {
        LePlayLog.online(TAG, "joinMeeting roomId:$roomId")
        // Verification and the create screen follow only when setCode reports true, and a false
        // response ends the join silently.
        MeetingController.mInstance.setCode(roomId) { response ->
            if (response) {
                verifyAndCreateDiscuss()
            }
        }
    }

    /**
     * @param clickPosition 点击位置，2 为搜索确定按钮
     */
    private fun reportSearchClick(
        keyWords: String? = null,
        recommendWords: String? = null,
        clickPosition: Int
    ) {
        // Builds a one-element array such as
        // [{"content_type":"19","key_word":"abc","click_pos":2}]. key_word and hot_word are added
        // only when non-null, and a JSONException is logged, so no report is sent.
        val obj = JSONObject()
        try {
            obj.put("content_type", "19")
            if (keyWords != null) {
                obj.put("key_word", keyWords)
            }
            if (recommendWords != null) {
                obj.put("hot_word", recommendWords)
            }
            obj.put("click_pos", clickPosition)
            val array = JSONArray()
            array.put(obj)

            DataReportBaseHelper.getInstance().buttonClickEvent(
                "content_search_page",
                "select_content_button", "home_page", null,
                array.toString(), null
            )
        } catch (e: JSONException) {
            LePlayLog.w(TAG, e)
        }
    }

    private fun reportPageView(currentPageSourceId: String?) {
        // Same one-element content_type payload as the click report, sent with the page source id
        // taken from the launching intent.
        val obj = JSONObject()
        try {
            obj.put("content_type", "19")
            val array = JSONArray()
            array.put(obj)
            DataReportHelper.pageViewEvent("content_search_page", currentPageSourceId, null, array.toString(), null)
        } catch (e: JSONException) {
            LePlayLog.w(TAG, e)
        }
    }

    /**
     * Called from onDestroy so that each page view reported in initData gets a matching leave
     * event.
     */
    private fun reportPageLeave() {
        val obj = JSONObject()
        try {
            obj.put("content_type", "19")
            val array = JSONArray()
            array.put(obj)
            DataReportHelper.pageLeaveEvent("content_search_page", array.toString())
        } catch (e: JSONException) {
            LePlayLog.w(TAG, e)
        }
    }

    private fun showCastConflictDialog(title: String?, message: String?) {
        try {
            // An open dialog makes this call a no-op, so repeated cast attempts do not stack
            // dialogs.
            if (confirmDialog != null && confirmDialog!!.isShowing) {
                return
            }
            confirmDialog = ConfirmDialog(
                this,
                title,
                null,
                message,
                Utils.getContext().getString(R.string.cancel),
                CastConfirmListener()
            )
            confirmDialog?.let {
                it.show()
            }
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
        }
    }

    /**
     * Confirming posts CastEvent(13) on the event bus, and cancelling does nothing beyond closing
     * the dialog.
     */
    class CastConfirmListener: ConfirmDialog.ButtonOnclickListener {
        override fun onOk() {
            LeboEvent.getDefault().post(CastEvent(13))
        }

        override fun onCancel() {
        }
    }

    private fun fetchSuggestions(text: String) {
        // The counter is bumped before the digits-only check, so typing a number still makes older
        // suggestion responses stale even though no request is sent.
        val requestSeq = ++suggestRequestSeq
        if (TextUtils.isDigitsOnly(text)) {
            return
        }
        val beans = ArrayList<KeyWordsBean>()
        // The text is URL-encoded and 20 results are asked for; for example "hello world" becomes
        // "?text=hello+world&size=20".
        val url = AppUrl.GET_SUGGEST + "?text=" + URLEncoder.encode(text, "UTF-8") + "&size=20"
        HttpTool.httpGet(
            WrApplication.application,
            url,
            null,
            null,
            object : HttpCallBack<List<String>?>() {
                override fun onSuccess(result: List<String>?) {
                    LePlayLog.i(TAG, "onSuccess result: $result")
                    // Drops the response if any navigation or newer request has bumped the counter
                    // since this request was sent.
                    if (requestSeq != suggestRequestSeq) {
                        return
                    }
                    // An empty or null result leaves the current fragment in place rather than
                    // showing an empty suggestion list.
                    if (result.isNullOrEmpty()) {
                        LePlayLog.i(TAG, " result is empty")
                        return
                    }
                    for (str in result) {
                        val bean = KeyWordsBean()
                        bean.words = str
                        beans.add(bean)
                    }
                    val fragment = SearchKeyWordFragment()
                    val bundle = Bundle()
                    bundle.putString("keyWords", text)
                    bundle.putParcelableArrayList("data", beans)
                    fragment.arguments = bundle
                    showFragment(fragment)
                }

                override fun onFailure(code: Int, msg: String?) {
                    LePlayLog.i(TAG, "onFail msg: $msg")
                }
            }
        )
    }

    private fun showTvBusyToast() {
        ToastUtils.toastMessage("请先结束TV投屏之后，再发起投屏")
    }

    /**
     * The callback passed to setILogin is what opens CreateDiscussActivity, so both the join path
     * and the create path reach that screen only through this helper.
     */
    private fun verifyAndCreateDiscuss() {
        val verificationHelper =
            VerificationHelperFactory.getInstance()
        verificationHelper.setILogin({ openCreateDiscuss(this@SearchMainActivity) }, this)
    }

    private fun openCreateDiscuss(activity: SearchMainActivity) {
        val intent = Intent(activity, CreateDiscussActivity::class.java)
        activity.startActivity(intent)
    }

    companion object {
        const val TAG = "SearchMainActivity"
    }
}
