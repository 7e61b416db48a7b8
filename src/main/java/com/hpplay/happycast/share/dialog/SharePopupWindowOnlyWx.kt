/*
 * Shows a popup card with one WeChat share action and a close button, and reports which one the
 * user taps. The constructor stores the initial share title, text and image and wires the buttons.
 * Callers may then call contentHasMember or contentNoMember. These fetch the remote resource list,
 * fill the visible card from the entry that matches the chosen code, and replace the share fields
 * from the wechat_card entry. The last requested code stays in currentCode so that click reports
 * carry the matching card type. Showing the popup also dims the window behind it once it is laid
 * out.
 */
package com.hpplay.happycast.share.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.ShareUtils
import com.hpplay.happycast.R
import com.hpplay.helper.DataReportBaseHelper
import com.hpplay.helper.Glide4Helper
import com.hpplay.net.base.AppReSourceDataBean
import com.hpplay.net.datasource.AbstractDataSource
import com.hpplay.net.datasource.CommonDataSource

import org.json.JSONArray
import org.json.JSONObject

class SharePopupWindowOnlyWx(
    private val context: Context, title: String, content: String, imgUrl: String, url: String,
    private val onShare: (() -> Unit)? = null
) : PopupWindow() {

    private var shareTitle: String? = null
    private var shareContent: String? = null
    private var shareImg: String? = null

    private var ivTop: ImageView? = null
    private var tvTile: TextView? = null
    private var tvContent: TextView? = null

    companion object {
        const val SHARE_WX = 1
        const val SHARE_WX_FRIEND = 2
        const val SHARE_QQ = 3
        const val SHARE_COPY = 4
        private const val TAG = "SharePopupWindowOnlyWx"
    }

    private var copyContent: String? = null
    private var iShareListener: IShareListener? = null

    /**
     * Starts as the regular card, so a click before any fetch is reported with card type 141.
     */
    private var currentCode: String = "share_card_regular"
    private val share_card_regular = "share_card_regular"
    private val share_card_nopeople = "share_card_nopeople"
    private val wechat_card = "wechat_card"

    /**
     * The popup only ever passes SHARE_WX to this listener.
     */
    interface IShareListener {
        fun onClickShareOption(shareType: Int)
    }

    init {
        height = WindowManager.LayoutParams.WRAP_CONTENT
        width = WindowManager.LayoutParams.MATCH_PARENT
        // Outside touches don't dismiss it, and without focus it does not take key events.
        isOutsideTouchable = false
        isFocusable = false
        setBackgroundDrawable(ColorDrawable(0x00))
        val inflater = LayoutInflater.from(context)
        val contentView = inflater.inflate(R.layout.share_pop_layout_only_wx, null, false)
        initView(contentView, title, content, imgUrl, url)
        setContentView(contentView)
    }

    fun contentHasMember() {
        getResource(share_card_regular)
    }

    fun contentNoMember() {
        getResource(share_card_nopeople)
    }

    private fun initView(contentView: View, title: String, content: String, imgUrl: String, url: String) {
        this.shareTitle = title
        this.shareContent = content
        this.shareImg = imgUrl

        // The listener is notified first, then the callback runs. The share then uses the current
        // fields, which getResource may have replaced, and result type 1 is reported before the
        // popup is dismissed.
        contentView.findViewById<View>(R.id.wechat_friend_btn)!!.setOnClickListener {
            setShareOption(SHARE_WX)
            onShare?.invoke()
            ShareUtils.shareWx(shareTitle, shareContent, shareImg, url)
            cardPageViewEventResult(currentCode,1)
            dismiss()
        }
        // Closing reports result type 2.
        contentView.findViewById<View>(R.id.ivClose)!!.setOnClickListener {
            cardPageViewEventResult(currentCode,2)
            dismiss()
        }
        tvTile = contentView.findViewById(R.id.tvTitle)
         tvContent = contentView.findViewById(R.id.tvContent)
         ivTop = contentView.findViewById(R.id.ivTop)
    }

    /**
     * Builds a one-element JSON array for the report. For example, a share tap after
     * contentNoMember gives card_type 142, content_type 40 and card_result_type 1. Any other code
     * leaves card_type out.
     */
    private fun cardPageViewEventResult(code: String, type: Int) {
        val jsonArray = JSONArray()
        val json = JSONObject()
        if(code == share_card_regular) {
            json.put("card_type", 141);
        } else if(code == share_card_nopeople) {
            json.put("card_type", 142);
        }
        json.put("content_type", 40);
        json.put("card_result_type", type);
        jsonArray.put(json);
        DataReportBaseHelper.getInstance().pageCardEventResult(
            "cast_page", // 当前所在的页面的code
            "share_link_card", //需要打标的card的code
            jsonArray.toString()
        );
    }

    /**
     * Adds FLAG_DIM_BEHIND with a 0.4 dim amount to the root window params and applies them
     * through WindowManager. Any failure, such as the params not being WindowManager params, is
     * only logged.
     */
    private fun setDimBehind() {
        try {
            val container: View = this.contentView.rootView
            val p = container.layoutParams as WindowManager.LayoutParams
            p.flags = p.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
            p.dimAmount = 0.4f
            val m = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            m.updateViewLayout(container, p)
        } catch (e: Throwable) {
            LePlayLog.w("SharePopupWindowOnlyWx", "setDimBehind failed: $e")
        }
    }

    private fun setShareOption(shareType: Int) {
        iShareListener?.onClickShareOption(shareType)
    }

    fun setCopyContent(content: String?) {
        this.copyContent = content
    }

    fun setShareListener(shareListener: IShareListener?) {
        this.iShareListener = shareListener
    }

    override fun showAtLocation(parent: View, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)
        // The dimming is posted so that it runs after the popup window is attached. The isShowing
        // check skips it if the popup was dismissed before the post ran.
        contentView.post {
            if (isShowing) {
                setDimBehind()
            }
        }
    }

    private fun getResource(code: String) {
        // The code is set before the request, so clicks report the new card type even while the
        // response is pending.
        currentCode = code;
        CommonDataSource.getInstance().getAppResource(
                "app_show_screen",
                object : AbstractDataSource.HttpCallBack<AppReSourceDataBean>() {
                    override fun onSuccess(bean: AppReSourceDataBean?) {
                        bean?.let {
                            // A null bean or an empty list leaves the card as it was.
                            if(it.data.isEmpty()) {
                                return
                            }
                            for (item in it.data) {
                                // Each matching item rewrites the visible card, so the last
                                // duplicate wins.
                                if (item.code == code) {
                                    tvTile!!.setText(item.title);
                                    tvContent!!.setText(item.descInfo);
                                    Glide4Helper.getInstance().loadImageNormal(ivTop, item.image);
                                }
                                // The wechat_card entry sets the text and image sent when sharing,
                                // whichever card is shown. The share url from the constructor is
                                // kept.
                                if (item.code == wechat_card) {
                                    shareTitle = item.title
                                    shareContent = item.descInfo
                                    shareImg = item.image
                                }
                            }

                        }
                    }

                    override fun onFail(msg: String) {
                        // On failure the card keeps its previous content.
                        LePlayLog.w(TAG, "getResource onFail:$msg");
                    }
                }
        );
    }
}
