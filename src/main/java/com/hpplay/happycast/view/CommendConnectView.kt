/*
 * Shows a closable guide image card whose picture and jump target come from the
 * "link_setting"/"homepage_guide" app resource. At construction the CommendConnectViewModel
 * reporter is created with this view and hide is called on it. loadGuideImage must be called
 * separately: it fetches the resource and loads the image as a GIF or a still picture. It then
 * calls the reporter's show and makes an image tap jump by the resource's event and report result
 * 1. The close button calls hide and reports result 2.
 */
package com.hpplay.happycast.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.bytedance.sdk.commonsdk.biz.proguard.connect.CommendConnectViewModel
import com.hpplay.happycast.R
import com.hpplay.helper.Glide4Helper
import com.hpplay.helper.ResourceEventHelper
import com.hpplay.net.base.AppReSourceSingleDataBean
import com.hpplay.net.datasource.AbstractDataSource
import com.hpplay.net.datasource.CommonDataSource
import java.util.Locale

class CommendConnectView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {
    val TAG = "CommendConnectView"
    private var reporter: CommendConnectViewModel? = null
    private var guideImageView: ImageView? = null
    init {
        initViews(context)
    }

    private fun initViews(context: Context) {
        inflate(context, R.layout.commend_connect_layout, this)
        reporter = CommendConnectViewModel(this)
        reporter?.hide("initView")

        // Only closeIv is given this as its click listener here.
        rootView.findViewById<ImageView>(R.id.closeIv).setOnClickListener(this)
        guideImageView = rootView.findViewById<ImageView>(R.id.guideConnectIv)
    }

    fun loadGuideImage() {
        CommonDataSource.getInstance().getAppResource("link_setting", "homepage_guide", object : AbstractDataSource.HttpCallBack<AppReSourceSingleDataBean>() {
            // A failed request is ignored, and the reporter's show is never called.
            override fun onFail(msg: String) {
            }

            override fun onSuccess(entity: AppReSourceSingleDataBean?) {
                val originImageUrl = entity?.data?.image
                if (!TextUtils.isEmpty(originImageUrl)) {
                    // The !! cannot fail here, because isEmpty above already excludes a null URL.
                    val imageUrl = entity?.data?.image!!
                    // The suffix check ignores case, so a URL ending in ".GIF" is loaded as a GIF.
                    if (imageUrl.lowercase(Locale.getDefault()).endsWith(".gif")) {
                        Glide4Helper.getInstance().loadGif(guideImageView, imageUrl)
                    } else {
                        Glide4Helper.getInstance().loadImageNormal(guideImageView, imageUrl)
                    }
                    reporter?.show()
                    // The !! above lets entity be used as non-null, and it is captured here for
                    // the click lambda.
                    val finalEntity: AppReSourceSingleDataBean = entity
                    // Setting this listener replaces any earlier one on the image, so image taps
                    // run this lambda rather than onClick.
                    guideImageView?.setOnClickListener {
                        ResourceEventHelper.jumpByEvent(finalEntity.data, "home_page", "link_setting")
                        reporter?.reportCardResult(1)
                    }

                }
            }
        })
    }

    override fun onClick(view: View?) {
        when(view?.id) {
            R.id.closeIv ->{
                reporter?.hide("click close")
                reporter?.reportCardResult(2)
            }
            R.id.guideConnectIv -> {
                reporter?.reportCardResult(1)
            }
        }

    }

}
