package com.bytedance.sdk.commonsdk.biz.proguard.appcast

import android.app.Activity
import com.hpplay.chatui.videocast.VideoCastController
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.waterrabbit.bean.CardResponseEntity
import com.hpplay.waterrabbit.bean.NewHotPlayDataBean
import com.hpplay.waterrabbit.http.HttpCallBack
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * APP 卡片投屏：卡片缓存、picker 状态与卡片拉取回调。
 */
object AppCastController {

    private const val TAG = "AppCastController"

    /** 进程级内存缓存。 */
    @Volatile private var cachedCards: List<AppCard> = emptyList()
    @Volatile private var cachedAt: Long = 0L

    private var _pickerStateFlow = MutableStateFlow<CardsState?>(null)

    private class CastBeanLambda(
        private val activity: Activity,
        private val bean: NewHotPlayDataBean,
    ) : () -> Unit {
        override fun invoke() {
            VideoCastController.castApp(activity, bean)
        }
    }

    private class CardsFetchedLambda(
        private val appId: String,
        private val activity: Activity,
    ) : (List<AppCard>) -> Unit {
        override fun invoke(cards: List<AppCard>) {
            val hit = lookupApp(cards, appId)
            if (hit != null) {
                LePlayLog.i(TAG, "castAppById: hit after fetch id=$appId → ${hit.appName}")
                startAppCast(activity, hit)
            } else {
                // A miss opens the picker with the fetched list instead of casting.
                LePlayLog.i(TAG, "castAppById: id=$appId not found → open picker")
                showPickerFrom(cards)
            }
        }
    }

    private object CardsFailedLambda : () -> Unit {
        override fun invoke() {
            LePlayLog.i(TAG, "castAppById: cards load failed → open picker")
            // Reads cachedCards when invoked, so it shows whatever was last cached, possibly an
            // empty list.
            showPickerFrom(cachedCards, allowRetry = true)
        }
    }

    /** 空回调。 */
    private object NoOpLambda : () -> Unit {
        override fun invoke() {}
    }

    private class CardsFetchCallback(
        private val onLoaded: ((List<AppCard>) -> Unit)?,
        private val onFailed: (() -> Unit)?
    ) : HttpCallBack<ArrayList<CardResponseEntity.Card>>() {
        override fun onSuccess(result: ArrayList<CardResponseEntity.Card>?) {
            // 只保留 type=3 且含 app 的卡片
            val cards = result?.filter { it.type == 3 && it.apps.isNotEmpty() }
                ?.map { AppCard(it.title ?: "", it.apps.toList()) }.orEmpty()
            // The cache is replaced only by a non-empty list, and cachedAt marks that moment.
            if (cards.isNotEmpty()) {
                cachedCards = cards
                cachedAt = System.currentTimeMillis()
            }
            // An empty fetch keeps serving the last non-empty cache rather than clearing it.
            val finalCards = cards.ifEmpty { cachedCards }
            // Logs the fetched count, which can be 0 even when cached cards are served.
            LePlayLog.i(TAG, "app cards loaded: ${cards.size} groups")
            (_pickerStateFlow.value as? CardsState.Picker)?.let {
                // Only an open picker is updated; any other state is left unchanged.
                _pickerStateFlow.value = it.copy(loading = false, cards = finalCards, loadFailed = false)
            }
            onLoaded?.invoke(finalCards)
        }

        override fun onFailure(code: Int, msg: String?) {
            LePlayLog.i(TAG, "app cards load failed: code=$code msg=$msg")
            (_pickerStateFlow.value as? CardsState.Picker)?.let {
                // Keeps the picker's existing cards, only clearing loading and flagging the
                // failure.
                _pickerStateFlow.value = it.copy(loading = false, loadFailed = true)
            }
            onFailed?.invoke()
        }
    }

}
