/*
 * Loads the short-drama tips image address through CommonDataSource and publishes it as a
 * read-only StateFlow. fetch starts a request only when none is in flight and none has already
 * succeeded. On a non-blank image the callback stores the address; on an empty or failed result it
 * clears the loading flag so fetch can try again.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.appcast

import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.net.base.AppReSourceSingleDataBean
import com.hpplay.net.datasource.AbstractDataSource
import com.hpplay.net.datasource.CommonDataSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 短剧提示图资源仓库，维护图片地址与加载状态。
 */
object ShortDramaTipsRepository {

    private const val TAG = "ShortDramaTipsResource"
    private const val RESOURCE_GROUP = "app_image_list"
    private const val RESOURCE_KEY = "duanju_tips_img"

    /**
     * Stays true after a successful load, so later fetch calls make no further request.
     */
    private val loading = AtomicBoolean(false)
    /**
     * Holds an empty string until a non-blank image address arrives.
     */
    private val imageState = MutableStateFlow("")

    val imageFlow: StateFlow<String> = imageState.asStateFlow()

    fun fetch() {
        if (!loading.compareAndSet(false, true)) {
            return
        }
        CommonDataSource.getInstance().getAppResource(
            RESOURCE_GROUP,
            RESOURCE_KEY,
            ImageLoadCallback()
        )
    }

    private class ImageLoadCallback : AbstractDataSource.HttpCallBack<AppReSourceSingleDataBean>() {
        override fun onSuccess(entity: AppReSourceSingleDataBean?) {
            // A null entity, data or image all end up as an empty string and take the else branch.
            val image = entity?.data?.image.orEmpty()
            if (image.isNotBlank()) {
                imageState.value = image
            }else{
                loading.set(false)
                LePlayLog.w(TAG, "load $RESOURCE_GROUP/$RESOURCE_KEY success but image is empty")
            }
        }

        override fun onFail(msg: String?) {
            loading.set(false)
            LePlayLog.w(TAG, "load $RESOURCE_GROUP/$RESOURCE_KEY fail: $msg")
        }
    }
}
