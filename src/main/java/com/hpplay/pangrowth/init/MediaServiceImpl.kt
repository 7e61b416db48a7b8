/*
 * Implements IDramaService by delegating to MediaInitHelper: init starts the SDK with the
 * AdApplication instance, isDPInited reports MediaInitHelper.isDPStarted, and each
 * getDramaDrawFragment call returns a new fragment from DramaDrawFragment.create().
 */
package com.hpplay.pangrowth.init

import androidx.annotation.Keep

import com.bytedance.sdk.commonsdk.biz.proguard.uh.IDramaService
import com.hpplay.advertisement.AdApplication
import com.hpplay.pangrowth.DramaDrawFragment

@Keep
class MediaServiceImpl : IDramaService {

    companion object {
        /**
         * Created eagerly. The constructor stays public, so other instances can still be made.
         */
        val instance: MediaServiceImpl = MediaServiceImpl()
    }

    /**
     * Always true, because this implementation ships with the SDK.
     */
    override fun hasDpSDK(): Boolean {
        return true
    }

    override fun init() {
        // When AdApplication.getInstance() returns null, init is skipped without any log.
        AdApplication.getInstance()?.let { MediaInitHelper.init(it) }
    }

    override fun isDPInited(): Boolean {
        return MediaInitHelper.isDPStarted
    }

    override fun getDramaDrawFragment(): DramaDrawFragment {
        return DramaDrawFragment.create()
    }
}
