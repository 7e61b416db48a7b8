/*
 * Shows a file in a WebView inside a screen titled with the file name. onCreate reads the "fName"
 * and "url" extras. A document-type name on SDK below 24 gets a toast and a finish() call.
 * Otherwise the URL goes to loadUrl, which configures the WebView first. On leaving, finish()
 * empties the window's decor view, and onDestroy then tears down the WebView.
 */
package com.hpplay.waterrabbit.activity

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebViewClient
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.ToastUtils
import com.hpplay.waterrabbit.R
import com.hpplay.waterrabbit.base.BaseActivity
import com.hpplay.waterrabbit.bean.fileType
import com.hpplay.waterrabbit.bean.isDoc
import com.hpplay.waterrabbit.databinding.ActivityFilePreviewBinding

class FilePreviewActivity: BaseActivity() {
    companion object {
        const val TAG = "FilePreviewActivity"
    }

    /**
     * Set in onCreate before loadUrl runs. loadUrl, onDestroy and the back button all depend on it
     * being initialised.
     */
    private lateinit var mBinding: ActivityFilePreviewBinding

    @SuppressLint("SetJavaScriptEnabled")
    private fun loadUrl(url: String?) {
        // JavaScript and DOM storage are on. Wide viewport plus overview mode scale the page to
        // fit the screen width, and built-in zoom lets the user enlarge it.
        mBinding.webView.settings.apply {
            javaScriptEnabled = true
            //support zoom
            setSupportZoom(true)
            //enable DOM storage
            domStorageEnabled = true
            //cache dir path is read but not used
            applicationContext.cacheDir.absolutePath
            //allow file access
            allowFileAccess = true
            layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            //zoom out to fit content width
            loadWithOverviewMode = true
            //set content scaled to web page
            useWideViewPort = true
            //show zoom button
            builtInZoomControls = true
        }
        //no horizontal scrollbar
        mBinding.webView.isHorizontalScrollBarEnabled = false
        //no vertical scrollbar
        mBinding.webView.isVerticalScrollBarEnabled = false
        // A plain WebViewClient keeps link navigation inside this WebView.
        mBinding.webView.webViewClient = WebViewClient()
        // With a null URL nothing is loaded, but the null is still logged.
        url?.let {
            mBinding.webView.loadUrl(it)
        }
        LePlayLog.i(TAG,"load url=$url")
    }

    override fun finish() {
        val mWindow = window
        val mWindowDecorView = mWindow.decorView as ViewGroup
        // Detaches all window content, including the WebView, before the activity finishes.
        mWindowDecorView.removeAllViews()
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityFilePreviewBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        val title = intent.getStringExtra("fName")
        // Applies only when a name was passed and fileType of that name is classed by isDoc.
        if(title!=null&&isDoc(fileType(title))){
            if(Build.VERSION.SDK_INT<24){
                ToastUtils.toastMessage(R.string.android_system_low_not_support)
                finish()
            }
        }
        mBinding.titleTv.text = title
        loadUrl(intent.getStringExtra("url"))

        mBinding.backIb.setOnClickListener {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Child views are removed before destroy() releases the WebView.
        mBinding.webView.apply {
            removeAllViews()
            destroy()
            visibility = View.GONE
        }
    }

    override fun useDart(): Boolean {
        return true
    }
}
