/*
 * Searches for a keyword over HTTP, shows the results in a list or an empty layout, and routes a
 * tapped result by its resource type. searchKeyword sets the adapter's highlight query and sends
 * the request. The callback then swaps the two layouts, refills the shared list and reports
 * analytics. Some tapped items go into a login-gated cast flow: the item is kept in selectedBean,
 * and startSelectedCast consumes it once the login callback, a connection or the dismissal of this
 * view's device list calls it. The view listens for connection and bus events only while it is
 * attached to a window.
 */
package com.hpplay.happycast.view

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.commonsdk.biz.proguard.capture.DeviceListLauncher
import com.bytedance.sdk.commonsdk.biz.proguard.capture.HotVideoHelper
import com.hpplay.common.listeners.ConnectListener
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.CastModel
import com.hpplay.common.manager.ObserverManager
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.util.ActivityUtils
import com.hpplay.common.util.Utils
import com.hpplay.event.DismissDevicesEvent
import com.hpplay.event.LeboEvent
import com.hpplay.event.LeboSubscribe
import com.hpplay.happycast.R
import com.hpplay.happycast.activitys.HuashiActivity
import com.hpplay.happycast.activitys.VideoGuideActivity
import com.hpplay.happycast.adapter.SearchResultAdapter
import com.hpplay.helper.DataReportBaseHelper
import com.hpplay.helper.VerificationHelperFactory
import com.hpplay.helper.card_type_app
import com.hpplay.helper.cast_list_page_source_id
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo
import com.hpplay.view.utils.MyLinearLayoutManager
import com.hpplay.view.widget.MarginDividerItemDecoration
import com.hpplay.waterrabbit.WrApplication
import com.hpplay.waterrabbit.bean.NewHotPlayDataBean
import com.hpplay.waterrabbit.http.AppUrl
import com.hpplay.waterrabbit.http.HttpCallBack
import com.hpplay.waterrabbit.http.HttpTool
import com.hpplay.waterrabbit.utils.NetDiskUtil
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.net.URLEncoder

class SearchCardView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener, ConnectListener {

  private var searchResultLayout: LinearLayout? = null
  private var searchEmptyLayout: LinearLayout? = null
  private var recyclerView: RecyclerView? = null

  private var resultAdapter: SearchResultAdapter? = null

  /**
   * Set on every accepted tap and cleared only in startSelectedCast, so a later connect or
   * device-list dismissal acts on the most recently tapped item.
   */
  private var selectedBean: NewHotPlayDataBean? = null
  private var keyword: String? = null

  private val logTag = "SearchCardView"

  /**
   * The same instance is handed to the adapter and indexed by tap position. Each non-empty search
   * result clears and refills it in place.
   */
  private val resultList = ArrayList<NewHotPlayDataBean>()

  init {
    initView()
  }

  /**
   * The registered callback runs later through the verification helper. It sets cast type 17, then
   * opens the device list tagged with logTag if no service is connected, otherwise casts at once.
   * The context must be an Activity or the casts throw.
   */
  private fun setupLoginHelper() {
    VerificationHelperFactory.getInstance().setILogin({
      CastModel.setCastType(17)
      if (SDKManager.getInstance().onConnectServiceInfo == null) {
        DeviceListLauncher.showDeviceActivity(context as Activity, logTag)
      } else {
        startSelectedCast()
      }
    }, context as Activity)
  }

  /**
   * Marks the chosen item to show its description and opens its detail page, then clears it so
   * repeated connect or dismiss events do nothing until the next tap.
   */
  private fun startSelectedCast() {
    selectedBean?.let {
      it.isShowDesc = true
      HotVideoHelper.showHotDetailPage(it)
    }
    selectedBean = null
  }

  private fun initView() {
    val view = inflate(context, R.layout.search_card_view, this)
    searchResultLayout = view.findViewById(R.id.search_result_ll)
    searchEmptyLayout = view.findViewById(R.id.search_empty_ll)
    recyclerView = view.findViewById(R.id.recycler_view)

    val space = resources.getDimensionPixelSize(R.dimen.dp_positive_12)
    val verticalSpace = resources.getDimensionPixelSize(R.dimen.dp_positive_12)
    recyclerView?.run {
      addItemDecoration(MarginDividerItemDecoration(this@SearchCardView.context, space, verticalSpace))
    }

    val manager = MyLinearLayoutManager(context, RecyclerView.VERTICAL, false)
    resultAdapter = SearchResultAdapter()
    // The adapter receives resultList itself, so later in-place refills and resubmits keep it and
    // the tap positions aligned.
    resultAdapter?.submitList(resultList)
    resultAdapter?.setOnItemClickListener(object : SearchResultAdapter.OnItemClickListener {
      override fun onItemClick(adapter: RecyclerView.Adapter<*>?, v: View?, position: Int) {
        // A tap is logged and dropped when Utils.isFastClick() returns false.
        if (!Utils.isFastClick()) {
          LePlayLog.i(logTag, "onItemClick is Fast")
          return
        }
        selectedBean = resultList[position]
        val type = selectedBean?.resourceType
        // Type 2 opens a share page from appLink. Type 3 opens VideoGuideActivity with appLink as
        // "videoUrl". Type 5 opens HuashiActivity with the third-party media id and title. Any
        // other type, including null, is reported as a card click and enters the cast flow.
        if (type == 2) {
          NetDiskUtil.toNetDiskSharePage(selectedBean?.appLink)
        } else if (type == 3) {
          val bundle = Bundle()
          bundle.putString("videoUrl", selectedBean?.appLink)
          ActivityUtils.startActivity(context as Activity, VideoGuideActivity::class.java, bundle, false)
        } else if (type == 5) {
          val data = Bundle()
          data.putString("code", selectedBean?.thirdPartyMediaId)
          data.putString("title", selectedBean?.title)
          ActivityUtils.startActivity(context as Activity, HuashiActivity::class.java, data, false)
        } else {
          selectedBean?.isFromMediaData = true
          reportCardEvent(selectedBean)
          setupLoginHelper()
        }
      }
    })
    recyclerView?.adapter = resultAdapter
    recyclerView?.layoutManager = manager
  }

  /**
   * Builds a one-element JSON array. key_word and hot_word are included only when non-null, so a
   * call with only type sends just content_type.
   */
  private fun reportSearchEvent(keyWords: String? = null, hotWords: String? = null, type: String) {
    val jsonObject = JSONObject()
    try {
      jsonObject.put("content_type", type)
      if (keyWords != null) {
        jsonObject.put("key_word", keyWords)
      }
      if (hotWords != null) {
        jsonObject.put("hot_word", hotWords)
      }
      val jsonArray = JSONArray()
      jsonArray.put(jsonObject)
      DataReportBaseHelper.getInstance().buttonClickEvent(
        "content_search_page", "select_content_button", null, null, jsonArray.toString(), null
      )
    } catch (e: JSONException) {
      LePlayLog.w(logTag, e)
    }
  }

  private fun reportCardEvent(bean: NewHotPlayDataBean?) {
    try {
      // Sets shared report fields before the card event is sent.
      cast_list_page_source_id = "content_search_page"
      card_type_app = "71"
      JSONArray().apply {
        JSONObject().apply {
          put("search_page_type", "1")
          put("card_type", "71")
          put("media_id", bean?.id)
          put("media_source_type", bean?.appId)
          // JSONObject has no one-argument put, so this call resolves to the enclosing JSONArray
          // and adds this object as its only element.
          put(this)
        }
        DataReportBaseHelper.getInstance().pageCardEventResult(
          "content_search_page",
          "content_search_card", toString()
        )
      }
    } catch (e: Exception) {
      LePlayLog.w(logTag, e)
    }
  }

  /**
   * hit_tag joins each result's resourceType with commas. Results of types 1, 3, 3 give "1,3,3",
   * and a null list gives "-1".
   */
  private fun reportHitTags(list: List<NewHotPlayDataBean>?) {
    try {
      JSONArray().apply {
        JSONObject().apply {
          put("content_type", "19")
          val typeSb = StringBuffer()
          if (list != null) {
            for (i in list.indices) {
              typeSb.append(list[i].resourceType)
              typeSb.append(",")
            }
            // Removes the comma left after the last type.
            if (typeSb.isNotEmpty() && typeSb.last() == ',') {
              typeSb.deleteCharAt(typeSb.length - 1)
            }
            put("hit_tag", typeSb)
          } else {
            put("hit_tag", "-1")
          }
          // As in reportCardEvent, this adds the object to the outer array.
          put(this@apply)
        }
        DataReportBaseHelper.getInstance().pageViewEvent(
          "content_search_page", null, null, toString()
        )
      }
    } catch (e: Exception) {
      LePlayLog.w(logTag, e)
    }
  }

  override fun beforeConnect(lelinkServiceInfo: LelinkServiceInfo?) {
    super.beforeConnect(lelinkServiceInfo)
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    ObserverManager.getInstance().add(this)
    LeboEvent.getDefault().register(this)
  }

  override fun onClick(v: View?) {
    when (v?.id) {
      else -> {}
    }
  }

  override fun onConnect(lelinkServiceInfo: LelinkServiceInfo?, what: Int) {
    (context as Activity).runOnUiThread {
      startSelectedCast()
    }
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    // Unregistering here means a detached view receives neither connect nor dismiss callbacks.
    ObserverManager.getInstance().remove(this)
    LeboEvent.getDefault().unRegister(this)
  }

  override fun onDisConnect(lelinkServiceInfo: LelinkServiceInfo?, what: Int, extra: Int) {

  }

  @LeboSubscribe
  fun onDismissDevicesEvent(dismissDevicesEvent: DismissDevicesEvent) {
    // Reacts only to the device list opened by setupLoginHelper, whose source tag is logTag. It
    // proceeds whether or not a device was connected, and does nothing if selectedBean is null.
    if (DeviceListLauncher.currentFrom == logTag) {
      startSelectedCast()
    }
  }

  /** 搜索关键词 */
  fun searchKeyword(keyword: String?) {
    this.keyword = keyword
    // A null or empty keyword is stored but sends no request and leaves the current layout and
    // results in place.
    if (this.keyword.isNullOrEmpty()) return
    resultAdapter?.setSearchQuery(this.keyword)
    // The keyword is URL-encoded as UTF-8 into the text parameter.
    val getSearchResultUrl = AppUrl.GET_SEARCH_RESULT + "?text=" + URLEncoder.encode(keyword.orEmpty(), "UTF-8")
    DataReportBaseHelper.getInstance().customEvent("keyword_search", "search_before")
    HttpTool.httpGet(WrApplication.application, getSearchResultUrl, null, null, object : HttpCallBack<List<NewHotPlayDataBean>>() {
      override fun onFailure(code: Int, msg: String?) {
        LePlayLog.i(logTag, "onFail msg: $msg")
        // On failure the previous results stay in the adapter but are hidden, and no hit tags are
        // reported.
        searchResultLayout?.visibility = View.GONE
        searchEmptyLayout?.visibility = View.VISIBLE
        DataReportBaseHelper.getInstance().customEvent(
          "keyword_search", "search_after", "0"
        )
      }

      override fun onSuccess(result: List<NewHotPlayDataBean>?) {
        // A null or empty result leaves resultList untouched and reports hit_tag "-1".
        if (result.isNullOrEmpty()) {
          searchResultLayout?.visibility = View.GONE
          searchEmptyLayout?.visibility = View.VISIBLE
          DataReportBaseHelper.getInstance().customEvent(
            "keyword_search", "search_after", "0"
          )
          reportHitTags(null)
        } else {
          searchResultLayout?.visibility = View.VISIBLE
          searchEmptyLayout?.visibility = View.GONE
          resultList.clear()
          resultList.addAll(result)
          resultAdapter?.submitList(resultList)
          reportHitTags(resultList)
          DataReportBaseHelper.getInstance().customEvent(
            "keyword_search", "search_after", "1"
          )
        }
      }

    })
  }

}
