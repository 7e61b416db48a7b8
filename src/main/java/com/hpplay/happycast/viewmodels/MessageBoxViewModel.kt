/*
 * Drives a paged message list for a Compose screen. loadPage, loadMore and refresh ask
 * getMessageList for a page. MessageListCallBack unwraps the server's MessageData into its message
 * list, and PageLoadCallBack writes the result into the observable state. The state shared by
 * these is loadingPageIndex, loading, refreshing, hasMore, pageIndexState and messages, and a
 * callback applies its result only while its page still matches loadingPageIndex. Once a page is
 * applied, its unread messages (status 1) are posted as read (status 2) and each id is reported as
 * a card exposure. A successful mark-read for the first page then posts a red-dot event.
 */
package com.hpplay.happycast.viewmodels

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.ToastUtils
import com.hpplay.common.util.Utils
import com.hpplay.event.LeboEvent
import com.hpplay.event.MsgBoxRedDotEvent
import com.hpplay.happycast.R
import com.hpplay.happycast.model.entity.MessageData
import com.hpplay.happycast.model.entity.MessageInfo
import com.hpplay.helper.DataReportBaseHelper
import com.hpplay.waterrabbit.http.AppUrl
import com.hpplay.waterrabbit.http.HttpCallBack
import com.hpplay.waterrabbit.http.HttpTool
import org.json.JSONArray
import org.json.JSONObject

class MessageBoxViewModel : ViewModel() {
    companion object {
        const val FIRST_PAGE_INDEX = 1
        const val PAGE_SIZE = 20
        private const val TAG = "MessageBoxViewModel"
        /**
         * The counter lives in the companion object, so mock ids keep rising across calls and
         * across view model instances.
         */
        private var messageSeq = 0
        /**
         * Wraps the single id in a one-element JSON array, the same shape the exposure report
         * uses; id 7 is sent as [{"message_id":7}].
         */
        fun reportMessageEventResult(msgId: Int) {
            val array = JSONArray()
            val messageItem = JSONObject()
            messageItem.put("message_id", msgId)
            array.put(messageItem)
            DataReportBaseHelper.getInstance().pageCardEventResult(
                "message_page",
                "message_card",
                array.toString()
            )
        }

        private fun reportMessageIds(msgIds: List<Int>) {
            // Sends one pageCardEvent per id, each with its own one-element array, rather than one
            // array holding all ids.
            for (msgId in msgIds) {
                val array = JSONArray()
                val messageItem = JSONObject()
                messageItem.put("message_id", msgId)
                array.put(messageItem)
                DataReportBaseHelper.getInstance().pageCardEvent(
                    "message_page",
                    "message_card",
                    array.toString()
                )
            }
        }

        fun getMessageList(pageIndex: Int, pageSize: Int, callBack: HttpCallBack<List<MessageInfo>>) {
            LePlayLog.i(TAG, "getMessageList:$pageIndex/$pageSize")
            val requestParams: MutableMap<String, Any?> = LinkedHashMap()
            requestParams["index"] = pageIndex
            requestParams["pageSize"] = pageSize
            // The raw response is typed as MessageData, and MessageListCallBack passes only its
            // msgList on to callBack.
            HttpTool.httpGet(
                Utils.getContext(),
                AppUrl.GET_MESSAGE_LIST,
                requestParams,
                null,
                MessageListCallBack(pageIndex, callBack)
            )
        }

        // 将未读消息标记为已读并上报曝光
        private fun markMessagesRead(page: Int, messages: List<MessageInfo>?) {
            // Collects only messages with status 1. A null list yields null, and the early return
            // below then skips both the request and the report.
            val msgIds = messages?.mapNotNull { message ->
                if (message.messageStatus == 1) {
                    message.msgId
                } else {
                    null
                }
            }
            if (msgIds.isNullOrEmpty()) {
                return
            }
            val requestParams: MutableMap<String, Any?> = LinkedHashMap()
            requestParams["status"] = 2
            requestParams["msgIds"] = msgIds
            HttpTool.httpPost(
                Utils.getContext(),
                AppUrl.SET_MESSAGE_STATUS,
                requestParams,
                null,
                MarkReadCallBack(page)
            )
            // The exposure report is sent right after the post and does not wait for the mark-read
            // result.
            reportMessageIds(msgIds)
        }
        fun createMockMessages(size: Int = 5): List<MessageInfo> {
            // Each mock takes the next shared sequence number, so two calls with size 5 give ids
            // 1–5 and then 6–10; only even ids get an image.
            return List(size) {
                messageSeq++
                val id = messageSeq
                MessageInfo().apply{
                    msgId=id
                    title = "标题#$id"
                    content = "您的星光会员连续包月服务将于5天后到期，我们会在到期当天尝试自动续费并延长您的会员有效期，您可星光投屏APP我的订单中进行管理！"
                    createTime = "2025-11-26"
                    iconUrl = "https://picsum.photos/200/200?random=$id"
                    imageUrl = if (id % 2 == 0) iconUrl else null
                    imageWidth=200
                    imageHeight=200
                }
            }
        }
    }

    /**
     * Holds the last page that loaded successfully and is -1 before any page has arrived; loadMore
     * requests this value plus one.
     */
    var pageIndexState = mutableIntStateOf(-1)
    val refreshing = mutableStateOf(false)
    val hasMore = mutableStateOf(true)
    val loading = MutableLiveData<Boolean>()
    /**
     * Stays null until a first page returns, and an empty first page sets an empty list, so "not
     * loaded" and "no messages" remain distinct.
     */
    val messages = mutableStateOf<MutableList<MessageInfo>?>(null)

    // 正在加载的页码，-1 表示空闲；用于忽略过期的回调
    @Volatile
    private var loadingPageIndex = -1

    fun loadPage(pageIndex: Int, pageSize: Int) {
        // Allows only one request at a time; a call made while a load is running is dropped, not
        // queued.
        if (loading.value == true) {
            return
        }
        // Set before the request so the callbacks can tell whether they still belong to the
        // current load.
        loadingPageIndex = pageIndex
        loading.value = true
        getMessageList(pageIndex, pageSize, PageLoadCallBack(pageIndex, this,pageSize))
    }

    fun loadMore() {
        if (!hasMore.value || loading.value == true) {
            return
        }
        LePlayLog.i(TAG, "loadMore")
        val currentMessages = messages.value
        // With nothing shown yet there is no page to continue from, so the first page has to come
        // from refresh.
        if (currentMessages.isNullOrEmpty()) {
            return
        }
        loadPage(pageIndexState.intValue + 1, PAGE_SIZE)
    }

    fun refresh() {
        LePlayLog.i(TAG, "refreshMessageList")
        pageIndexState.intValue = -1
        hasMore.value = true
        refreshing.value = true
        // Clears loading so page 1 always starts even if an older request is still running. That
        // older request's callback is then ignored unless it was also for page 1.
        loading.value = false
        loadPage(FIRST_PAGE_INDEX, PAGE_SIZE)
    }

    private class PageLoadCallBack(
        private val pageIndex: Int, private val model: MessageBoxViewModel, private val pageSize: Int
    ) : HttpCallBack<List<MessageInfo>>() {
        override fun onSuccess(info: List<MessageInfo>?) {
            // Drops a reply for a page that is no longer current; for example, a page-3 reply that
            // arrives after refresh has set loadingPageIndex to 1.
            if (pageIndex != model.loadingPageIndex) {
                LePlayLog.i(
                    TAG, "getMessageList:success ignore, pageIndex:$pageIndex != loadingPageIndex:${model.loadingPageIndex}"
                )
                return
            }
            model.loading.value = false
            model.refreshing.value = false
            model.loadingPageIndex=-1
            // Only a full page keeps paging open: with PAGE_SIZE 20, a reply of 20 items leaves
            // hasMore true, while 13 items or null sets it false.
            model.hasMore.value = info?.size == pageSize
            model.pageIndexState.intValue = pageIndex
            // An empty later page leaves the list unchanged, while an empty first page clears it.
            if (info.isNullOrEmpty()) {
                if (pageIndex == FIRST_PAGE_INDEX) {
                    model.messages.value = mutableListOf()
                }
                return
            }
            // Later pages are appended, while the first page, or any page when the list is empty,
            // replaces the list. A new list is always assigned so the state sees a change.
            if (pageIndex != FIRST_PAGE_INDEX && !model.messages.value.isNullOrEmpty()) {
                model.messages.value = (model.messages.value.orEmpty() + info).toMutableList()
            } else {
                model.messages.value = info.toMutableList()
            }
            markMessagesRead(pageIndex, info)
        }

        override fun onFailure(code: Int, msg: String?) {
            if (pageIndex != model.loadingPageIndex) {
                LePlayLog.i(
                    TAG, "getMessageList:fail ignore, pageIndex:$pageIndex != loadingPageIndex:${model.loadingPageIndex}"
                )
                return
            }
            model.loading.value = false
            model.refreshing.value = false
            model.loadingPageIndex=-1
            val displayMsg = if (msg.isNullOrEmpty()) Utils.getContext().getString(R.string.server_busy) else msg
            ToastUtils.toastMessage(displayMsg)
        }
    }

    private class MessageListCallBack(
        private val pageIndex: Int, private val callBack: HttpCallBack<List<MessageInfo>>
    ) : HttpCallBack<MessageData?>() {
        override fun onSuccess(data: MessageData?) {
            LePlayLog.i(TAG, "getMessageList:onSuccess:page:$pageIndex size:${data?.msgList?.size}")
            callBack.onSuccess(data?.msgList)
        }

        override fun onFailure(code: Int, msg: String?) {
            LePlayLog.i(TAG, "getMessageList:onFail:page:$pageIndex msg: $msg")
            // The server's own message is only logged; callers always receive the fixed
            // server-busy text.
            callBack.onFailure(code, Utils.getContext().getString(R.string.server_busy))
        }
    }

    private class MarkReadCallBack(private val page: Int) : HttpCallBack<Any>() {
        override fun onSuccess(result: Any?) {
            LePlayLog.i(TAG, "markRead:onSuccess")
            // Only a first-page mark-read fires the red-dot event.
            if (page == FIRST_PAGE_INDEX) {
                LeboEvent.getDefault().post(MsgBoxRedDotEvent())
            }
        }

        override fun onFailure(code: Int, msg: String?) {
            LePlayLog.i(TAG, "markRead:onFail: $msg")
        }
    }
}
