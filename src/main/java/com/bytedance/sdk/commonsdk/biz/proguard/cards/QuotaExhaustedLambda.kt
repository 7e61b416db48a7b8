/*
 * Opens the VIP cashier once the quota is used up, after logging the event twice and running
 * onBack.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

import com.bytedance.sdk.commonsdk.biz.proguard.vip.VipPaymentTrack
import com.hpplay.chatui.home.CloudCarouselController
import com.hpplay.chatui.home.CloudCarouselTrack
import com.hpplay.chatui.home.LegacyAuth

internal class QuotaExhaustedLambda(
    private val uiState: CloudCarouselController.UiState,
    private val onBack: () -> Unit
) : () -> Unit {
    override fun invoke() {
        // Negative counts are clamped for the log, so -1 logs 0.
        val remainingCount = uiState.remainingCount.coerceAtLeast(0)
        CloudCarouselTrack.instance.trackOpenVip("quota_exhausted", remainingCount)
        // The limit is always reported as reached here, whereas RemainingTimesLambda works it out.
        VipPaymentTrack.trackAlbumCarouselQuota(true)
        // onBack runs before the cashier opens.
        onBack()
        LegacyAuth.openCashier()
    }
}
