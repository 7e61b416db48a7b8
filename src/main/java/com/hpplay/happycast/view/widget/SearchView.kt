/*
 * Builds a search bar from an inflated layout with an input, a clear icon and a search button, and
 * fetches a hint text and button image once at construction. Each text edit toggles the button and
 * clear icon and goes to the text listener, while the keyboard's Go or Done key and the button
 * both pass the current text to the search listener. In read-only mode, taps open the search
 * activity behind a login check instead, tagged with a source taken from pageType. The context
 * must be an Activity, because those paths cast it to one.
 */
package com.hpplay.happycast.view.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.ActivityUtils
import com.hpplay.happycast.R
import com.hpplay.happycast.search.SearchMainActivity
import com.hpplay.helper.DataReportBaseHelper
import com.hpplay.helper.Glide4Helper
import com.hpplay.helper.VerificationHelperFactory
import com.hpplay.net.base.AppReSourceSingleDataBean
import com.hpplay.net.datasource.AbstractDataSource
import com.hpplay.net.datasource.CommonDataSource
import com.hpplay.waterrabbit.helper.SystemHelper
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class SearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {
    private val TAG = "SearchView"

    private val searchIcon: ImageView
    private val searchInput: CustomEditText
    private val cleanIcon: ImageView
    private val searchButton: ImageView
    private var onSearchClickListener: ((String) -> Unit)? = null
    private var onTextChangeListener: ((String) -> Unit)? = null
    /**
     * 1 is the home page; 2 and 3 share the video tag for navigation, but only 2 is reported;
     * other values, including the default 0, open the page with an empty bundle and send no
     * report.
     */
    private var pageType: Int = 0


    init {
        inflate(context, R.layout.search_view_layout, this)
        searchIcon = rootView.findViewById<ImageView>(R.id.search_icon)!!
        searchInput = rootView.findViewById<CustomEditText>(R.id.search_input)!!
        cleanIcon = rootView.findViewById<ImageView>(R.id.clean_iv)!!
        searchButton = rootView.findViewById<ImageView>(R.id.search_button)!!
        // Handler for the read-only input: it opens the search page and reports the click only for
        // pageType 1 or 2.
        searchInput.onDisabledClickListener = {
            LePlayLog.i(TAG, "searchInput.onDisabledClickListener")
            openSearchPage()
            when (pageType) {
                1 -> reportSearchClick("home_page", "301")
                2 -> reportSearchClick("video_homepage", "304")
            }
        }
        // Go and Done are routed through the button's click handler, so the keyboard and the
        // button share the read-only check.
        searchInput?.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_GO
                || actionId == EditorInfo.IME_ACTION_DONE
            ) {
                searchButton.performClick()
                return@setOnEditorActionListener true
            }
            false
        }
        searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(str: Editable?) {
                // Button enablement and clear-icon visibility follow emptiness on every change,
                // and the listener gets each new text, including the empty string after clearing.
                if (str!!.isNotEmpty()) {
                    searchButton.isEnabled = true
                    cleanIcon.visibility = VISIBLE
                } else {
                    searchButton.isEnabled = false
                    cleanIcon.visibility = GONE
                }
                onTextChangeListener?.invoke(str.toString())
            }
        })
        cleanIcon.setOnClickListener { onCleanClick() }
        searchButton.setOnClickListener { onSearchButtonClick() }
        loadHitText()
    }

    private fun onCleanClick() {
        // Clearing fires afterTextChanged, which hides this icon, disables the button and passes
        // the empty string on.
        searchInput.text?.clear()
    }

    private fun onSearchButtonClick() {
        // A disabled input means read-only mode; this path opens the page without sending the
        // click report.
        if (!searchInput.isEnabled) {
            openSearchPage()
            return
        }
        onSearchClickListener?.invoke(searchInput.text.toString())
    }

    private fun openSearchPage() {
        val bundle = Bundle()
        when (pageType) {
            1 -> {
                bundle.putString("pageSourceId", "home_page")
            }
            2, 3 -> {
                bundle.putString("pageSourceId", "video_homepage")
            }
        }
        // The activity is started from a callback given to the verification helper, not directly.
        VerificationHelperFactory.getInstance()
            .setILogin({ startSearchActivity(bundle) }, context as Activity)
    }

    private fun startSearchActivity(bundle: Bundle) {
        ActivityUtils.startActivity(
            context as Activity,
            SearchMainActivity::class.java,
            bundle,
            false
        );
    }

    private fun reportSearchClick(pid: String, contentType: String) {
        // The payload is a one-element JSON array holding content_type, sent as a string; if
        // building the JSON fails, the error is logged and nothing is reported.
        val jo = JSONObject()
        try {
            jo.put("content_type", contentType)
            val array = JSONArray()
            array.put(jo)
            DataReportBaseHelper.getInstance().buttonClickEvent(pid,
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

    private fun loadHitText() {
        // Title and image apply independently; an empty or missing field, or a failed request,
        // leaves the current hint or button image unchanged.
        CommonDataSource.getInstance()
            .getAppResource("app_homepage_2507", "search", object : AbstractDataSource.HttpCallBack<AppReSourceSingleDataBean>() {
                override fun onSuccess(singleDataBean: AppReSourceSingleDataBean?) {
                    LePlayLog.i(TAG, "getHitText onSuccess:"+singleDataBean?.data.toString())
                    singleDataBean?.data?.title?.let {
                        if (!it.isNullOrEmpty()) {
                            setHitText(singleDataBean?.data?.title)
                        }
                    }
                    singleDataBean?.data?.image?.let {
                             if (!it.isNullOrEmpty()) {
                                 setSearchButton(singleDataBean?.data?.image)
                             }
                         }
                }

                override fun onFail(msg: String) {
                    LePlayLog.w(TAG, "getHitText onFail:$msg")
                }
            })
    }

    fun getText(): String {
        return searchInput.text.toString()
    }

    fun requestSearchFocus() {
        searchInput.requestFocus()
        SystemHelper.showKeyBroad(searchInput)
    }

    fun clearSearchFocus() {
        searchInput.clearFocus()
        SystemHelper.hiddenKeyBroad(searchInput)
    }

    fun hideSearchIcon() {
        searchIcon.visibility = View.GONE
    }

    fun setHitText(hitText: String?) {
        searchInput.hint = hitText
    }

    fun setOnSearchClickListener(listener: (String) -> Unit) {
        onSearchClickListener = listener
    }

    fun setOnTextChangeListener(listener: (String) -> Unit) {
        onTextChangeListener = listener
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setReadOnly(readOnly: Boolean) {
        // onSearchButtonClick reads isEnabled to choose between searching and opening the search
        // page.
        searchInput.isEnabled = !readOnly
    }

    fun setSearchButton(url: String?) {
        if (url.isNullOrEmpty()) {
            return
        }
        Glide4Helper.getInstance().loadImageNormal(searchButton, url)
    }

    fun setText(keyWords: String?) {
        searchInput.setText(keyWords)
    }

    fun setPageType(position: Int) {
        // Should be set before the user taps, so the bundle and the report carry the right source.
        pageType = position
    }
}
