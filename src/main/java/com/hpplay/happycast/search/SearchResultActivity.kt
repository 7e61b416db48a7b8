/*
 * Shows search results for the keyword in the launching intent and hosts a card fragment below
 * them. It reports page view, search clicks and page leave as analytics events. initView wires the
 * input field: a double tap or long press offers to paste clipboard text, typing toggles the
 * search and clear buttons, and scrolling removes focus so the keyboard hides. The search and
 * clear buttons go through widgetClick to search, which passes the keyword to the SearchCardView.
 */
package com.hpplay.happycast.search

import android.annotation.SuppressLint
import android.content.ClipboardManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.hpplay.common.base.BaseActivity
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.event.LeboEvent
import com.hpplay.event.MirrorEvent
import com.hpplay.happycast.R
import com.hpplay.happycast.fragment.HomeCardFragment
import com.hpplay.happycast.view.SearchCardView
import com.hpplay.helper.DataReportBaseHelper
import com.hpplay.waterrabbit.helper.DataReportHelper
import com.hpplay.waterrabbit.helper.SystemHelper
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class SearchResultActivity : BaseActivity() {
    private var searchInput: EditText? = null

    private var cleanButton: ImageView? = null
    /**
     * Event time (uptime, ms) of the last ACTION_DOWN on the input, used to detect a double tap.
     */
    private var lastTouchTime: Long = 0
    /**
     * Largest gap in ms between two presses that still counts as a double tap; for example,
     * presses at 1000 and 1400 give 400 < 500 and open the paste popup.
     */
    private val doubleClickInterval = 500
    private var scrollView: NestedScrollView? = null
    private var searchCardView: SearchCardView? = null

    private var titleView: TextView? = null

    private var searchButton: TextView? = null

    /**
     * Builds one JSON object wrapped in a one-element array and sends it as a button-click event;
     * a null argument leaves its field out. JSON errors are logged, not thrown.
     */
    private fun reportSearchClick(keyWords: String? = null, hotWords: String? = null) {
        val itemObject = JSONObject()
        try {
            itemObject.put("content_type", "19")
            keyWords?.let {
                itemObject.put("key_word", it)
            }
            hotWords?.let {
                itemObject.put("hot_word", it)
            }
            val array = JSONArray()
            array.put(itemObject)
            DataReportBaseHelper.getInstance()
                .buttonClickEvent(
                    "content_search_page",
                    "select_content_button",
                    null,
                    null,
                    array.toString(),
                    null
                )
        } catch (e: JSONException) {
            LePlayLog.w(TAG, e)
        }
    }

    /**
     * Sends the same content_type "19" payload as a page-leave event; this runs from onDestroy.
     */
    private fun reportPageLeave() {
        val itemObject = JSONObject()
        try {
            itemObject.put("content_type", "19")
            val array = JSONArray()
            array.put(itemObject)
            DataReportHelper
                .pageLeaveEvent(
                    "content_search_page",
                    array.toString()
                )
        } catch (e: JSONException) {
            LePlayLog.w(TAG, e)
        }
    }

    /**
     * Offers a one-item paste menu, anchored to the input and filled from the first clipboard
     * item's text.
     */
    private fun showPastePopup() {
        val clipboardManager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        val primaryClip = clipboardManager.primaryClip
        var text: CharSequence? = ""

        if (primaryClip != null && primaryClip.itemCount > 0) {
            // The item's text can be null for clips that hold no text, and the check below treats
            // that as blank.
            text = primaryClip.getItemAt(0).text
        }
        // Only missing or blank clipboard text suppresses the popup
        if (text?.trim().isNullOrEmpty()) {
            return
        }

        val popupMenu = PopupMenu(this, searchInput)
        popupMenu.menuInflater.inflate(R.menu.paste_menu, popupMenu.menu)

        // 设置菜单项的点击监听器
        popupMenu.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.action_paste -> {
                    // Replaces the whole input rather than inserting at the cursor; the
                    // TextWatcher then enables the search button.
                    searchInput?.setText(text)
                    true
                }

                else -> false
            }
        }

        // 显示菜单
        popupMenu.show()
    }

    /**
     * Only logs the keyword and hands it to the card view; null and "" are passed on unchanged.
     */
    private fun search(keyWords: String?) {
        LePlayLog.i(TAG, "gotoSearchResultByKey:$keyWords")
        searchCardView?.searchKeyword(keyWords)

    }

    /**
     * Sends the page-view event with the same one-item payload; initData calls it.
     */
    private fun reportViewPageEvent() {
        val itemObject = JSONObject()
        try {
            itemObject.put("content_type", "19")
            val array = JSONArray()
            array.put(itemObject)
            DataReportHelper.pageViewEvent(
                "content_search_page",
                "home_page",
                null,
                array.toString(),
                null
            )
        } catch (e: JSONException) {
            LePlayLog.w(TAG, e)
        }
    }

    companion object {
        const val TAG = "SearchResultActivity"
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_search_result
    }

    override fun initData() {
        reportViewPageEvent()
    }

    @SuppressLint("CommitTransaction", "ClickableViewAccessibility")
    override fun initView() {
        titleView = findViewById<View>(R.id.card_fragment_title_tv) as TextView
        cleanButton = findViewById<View>(R.id.clean_iv) as ImageView
        searchInput = findViewById<View>(R.id.search_input) as EditText
        // Returning false lets the EditText still handle the touch for focus, cursor and long
        // click.
        searchInput?.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                val currentTime = event.eventTime

                if (currentTime - lastTouchTime < doubleClickInterval) {
                    // 双击事件
                    showPastePopup()
                }
                // Updated on every press, so three quick presses open the popup twice.
                lastTouchTime = currentTime
            }
            false
        }



        searchInput?.setOnLongClickListener {

            showPastePopup()
            true
        }

        searchInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Non-empty text enables search and shows the clear icon, while empty text
                // reverses both. The !! throws if s is null.
                if (s?.length!! > 0) {
                    searchButton?.isEnabled = true
                    cleanButton?.visibility = View.VISIBLE
                } else {
                    searchButton?.isEnabled = false
                    cleanButton?.visibility = View.GONE
                }
            }
        })
        searchInput?.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                // Hides the keyboard whenever the input loses focus, which the scroll listener
                // below causes.
                SystemHelper.hiddenKeyBroad(searchInput)
            }
        }
        searchCardView = findViewById<View>(R.id.search_card_view) as SearchCardView
        scrollView = findViewById<View>(R.id.nestedScrollView) as NestedScrollView
        scrollView?.viewTreeObserver?.addOnScrollChangedListener {
            searchInput?.clearFocus()
        }

        val contentFragment = HomeCardFragment()
        val bundle = Bundle()
        bundle.putString("displayPage", "7")
        contentFragment.arguments = bundle
        // The title stays hidden until the fragment calls this load callback.
        contentFragment.setLoadCallback {
            titleView?.visibility = View.VISIBLE
        }
        // commitAllowingStateLoss still commits after state has been saved, but the change may
        // then be lost if the activity is restored.
        supportFragmentManager.beginTransaction()
            .replace(R.id.card_fragment_view, contentFragment)
            .commitAllowingStateLoss()

        scrollView?.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(
                v: NestedScrollView,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                // Passes the vertical offset to the fragment on every scroll change.
                contentFragment.scheduleScrollCheck(scrollY)
            }
        })
        // setText fires the TextWatcher, so a non-empty keyword updates the buttons before the
        // first search runs.
        val keyWords = intent.getStringExtra("keyWords")
        searchInput?.setText(keyWords)
        search(keyWords)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Hides the keyboard again while leaving, then reports the page leave.
        SystemHelper.hiddenKeyBroad(searchInput)
        reportPageLeave()
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Posts MirrorEvent(1) once request 5000 finishes, whatever the grant results are.
        if (requestCode == 5000) {
            LeboEvent.getDefault().post(MirrorEvent(1))
        }
    }

    override fun setListener() {
        findViewById<View>(R.id.back_ib)!!.setOnClickListener(this)
        // searchButton is only assigned here; until then the TextWatcher's ?. calls skip it.
        searchButton = findViewById<View>(R.id.search_button) as TextView
        searchButton?.setOnClickListener(this)
        cleanButton?.setOnClickListener(this)
    }

    override fun widgetClick(v: View?) {
        when (v?.id) {
            R.id.back_ib -> {
                finish()
            }
            R.id.search_button -> {

                val s = searchInput?.text.toString()
                search(s)
                // Reported after the search, with the typed text as key_word and no hot_word.
                reportSearchClick(s)
            }

            R.id.clean_iv -> {
                // Clearing fires the TextWatcher, which disables search and hides this icon;
                // search("") then sends an empty keyword to the card view.
                searchInput?.text?.clear()
                search("")
            }

        }

    }
}
