/*
 * Handles the reply to one bottom-banner request and writes it into BottomPromoRepo, acting only
 * while the repo's user version still equals the one captured when the request started.
 */
package com.hpplay.chatui.home.cards

import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.net.base.AppReSourceDataBean
import com.hpplay.net.base.ResourceDataBaseBean
import com.hpplay.net.datasource.AbstractDataSource

private const val TAG = "BottomPromoBanner"

class BannerFetchCallback(
    private val requestedVersion: Int
) : AbstractDataSource.HttpCallBack<AppReSourceDataBean>() {

    override fun onSuccess(data: AppReSourceDataBean?) {
        if (requestedVersion != BottomPromoRepo.userVersion) return
        BottomPromoRepo.setFetching(false)
        BottomPromoRepo.shownState.value = true
        // Items with a null or empty icon are dropped, so a reply made up only of such items still
        // marks the banner shown, with an empty list.
        val items: List<ResourceDataBaseBean> = data?.data.orEmpty().filter { BottomPromoRepo.iconOf(it) != null }
        LePlayLog.i(TAG, "fetch ok, items=${items.map { it.code }}")
        BottomPromoRepo.itemsState.value = items
    }

    override fun onFail(errorMsg: String?) {
        if (requestedVersion != BottomPromoRepo.userVersion) return
        // Shown stays false here, so a later fetchOnce call can retry.
        BottomPromoRepo.setFetching(false)
        LePlayLog.w(TAG, "fetch fail: $errorMsg")
    }
}
