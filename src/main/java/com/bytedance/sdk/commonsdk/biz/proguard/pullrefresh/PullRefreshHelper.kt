/*
 * Answers whether a pull-to-refresh state is refreshing; it returns false for any state given.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.pullrefresh

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshState

@ExperimentalMaterial3Api
fun isRefreshing(state: PullToRefreshState): Boolean {
    return false
}
