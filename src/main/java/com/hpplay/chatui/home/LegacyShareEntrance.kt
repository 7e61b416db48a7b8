package com.hpplay.chatui.home

import android.content.Context
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.helper.DataReportBaseHelper
import com.hpplay.helper.ResourceEventHelper
import com.hpplay.net.base.AppReSourceSingleDataBean
import com.hpplay.net.base.ResourceDataBaseBean
import com.hpplay.net.datasource.AbstractDataSource
import com.hpplay.net.datasource.CommonDataSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.json.JSONArray
import org.json.JSONObject

/**
 * 分享投屏入口: AppResource mypage_share/share_entrance.
 *
 * - Disabled when AppResource response fails; no hardcoded fallback.
 * - When AppResource data with a non-empty eventBody is present, use data.title/code/icon.
 * - On success, report card exposure with "space_homepage"/"banner_card"; a tap reports
 *   the card result the same way. Business navigation uses ResourceEventHelper.jumpByEvent
 *   with "mypage_share,$resourceCode" event id.
 */
object LegacyShareEntrance {

    private const val TAG = "LegacyShareEntrance"
    private const val RESOURCE_ID = "mypage_share"
    private const val ENTRANCE_CODE = "share_entrance"

    /** One resolved AppResource entry. */
    data class Ui(
        val title: String,
        val icon: String,
        val code: String,
        val data: ResourceDataBaseBean,
    )

    /**
     * Starts at null, so the entrance stays disabled until a response with a non-empty eventBody
     * arrives.
     */
    private val mutableUi: MutableStateFlow<Ui?> = MutableStateFlow(null)
    /** Null means the surface is disabled. */
    val uiState: StateFlow<Ui?> = mutableUi

    /**
     * Loads share_entrance from AppResource using mypage_share as the card context.
     */
    fun loadEntrance() {
        // Anything thrown while starting the request is only logged, and uiState keeps whatever it
        // held before.
        try {
            CommonDataSource.getInstance().getAppResource(
                RESOURCE_ID,
                ENTRANCE_CODE,
                ShareEntranceCallback(),
            )
        } catch (throwable: Throwable) {
            LePlayLog.w(TAG, throwable)
        }
    }

    /**
     * Routes through ResourceEventHelper.jumpByEvent("space_homepage", "mypage_share,$resourceCode"),
     * then reports the banner tap.
     *
     * If not logged in, starts account login instead.
     * If entrance data is absent, this is a no-op.
     */
    fun openShare(context: Context) {
        // Nothing happens until a load has succeeded. This check runs before the login check, so a
        // disabled entrance never opens login.
        val ui = mutableUi.value ?: return
        if (!LegacyAuth.isLoggedIn()) {
            // Unauthenticated share opens account login.
            LegacyAuth.openLogin(context)
            return
        }

        // The event id joins the resource id and code, e.g. code "share_entrance" gives
        // "mypage_share,share_entrance".
        ResourceEventHelper.jumpByEvent(
            ui.data,
            "space_homepage",
            "mypage_share,${ui.code}",
        )

        // Only a logged-in jump is reported; a redirect to login reports nothing.
        reportTap(ui.code)
    }

    /** Reports card exposure for a successfully-resolved resource code. */
    private fun reportExposure(resourceCode: String) {
        try {
            // A one-element array, e.g.
            // [{"resource_id":"mypage_share","resource_code":"share_entrance"}].
            val eventBody = JSONArray()
                .put(
                    JSONObject()
                        .put("resource_id", RESOURCE_ID)
                        .put("resource_code", resourceCode)
                )
                .toString()
            DataReportBaseHelper
                .getInstance()
                .pageCardEvent("space_homepage", "banner_card", eventBody)
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
        }
    }

    private fun reportTap(resourceCode: String) {
        try {
            val eventBody = JSONArray()
                .put(
                    JSONObject()
                        .put("resource_id", RESOURCE_ID)
                        .put("resource_code", resourceCode)
                )
                .toString()
            DataReportBaseHelper
                .getInstance()
                .pageCardEventResult("space_homepage", "banner_card", eventBody)
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
        }
    }

    private class ShareEntranceCallback : AbstractDataSource.HttpCallBack<AppReSourceSingleDataBean>() {
        override fun onSuccess(entity: AppReSourceSingleDataBean?) {
            val data = entity?.data
            // Absent support leaves the surface disabled, with no fallback card.
            if (data != null && !data.eventBody.isNullOrEmpty()) {
                // A null title, icon or code becomes "", so Ui fields are never null.
                mutableUi.value = Ui(
                    title = data.title ?: "",
                    icon = data.icon ?: "",
                    code = data.code ?: "",
                    data = data,
                )
                reportExposure(data.code)
                return
            }
            // A success without data or eventBody also clears an entry from an earlier load.
            mutableUi.value = null
        }

        override fun onFail(msg: String?) {
            LePlayLog.i(TAG, "$ENTRANCE_CODE onFail: $msg")
            // Failure clears any earlier entry instead of keeping it.
            mutableUi.value = null
        }
    }
}
