/*
 * Opens the VIP cashier from the remaining-times entry and tags the event by whether the quota is
 * spent.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

import com.bytedance.sdk.commonsdk.biz.proguard.vip.VipPaymentTrack
import com.hpplay.chatui.home.CloudCarouselController
import com.hpplay.chatui.home.CloudCarouselTrack
import com.hpplay.chatui.home.LegacyAuth

internal class RemainingTimesLambda(
    private val uiState: CloudCarouselController.UiState,
    private val onBack: () -> Unit
) : () -> Unit {
    override fun invoke() {
        // The limit counts as reached if rights are false or exactly 0 remain. A null flag with 2
        // left logs "remaining_times". A null flag with -1 left is also not reached, and it logs 0
        // after clamping.
        val reachedLimit = uiState.rightsFlag == false || uiState.remainingCount == 0
        val eventName = if (reachedLimit) "quota_exhausted" else "remaining_times"
        val remainingCount = uiState.remainingCount.coerceAtLeast(0)
        CloudCarouselTrack.instance.trackOpenVip(eventName, remainingCount)
        VipPaymentTrack.trackAlbumCarouselQuota(reachedLimit)
        // onBack runs before the cashier opens, as in QuotaExhaustedLambda.
        onBack()
        LegacyAuth.openCashier()
    }
}
