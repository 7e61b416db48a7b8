package com.bytedance.sdk.commonsdk.biz.proguard.uh

import com.hpplay.pangrowth.DramaDrawFragment

/** The short-drama content service: whether its SDK is in the app, starting it, and its feed page. */
interface IDramaService {
    fun hasDpSDK(): Boolean

    fun init()

    fun isDPInited(): Boolean

    fun getDramaDrawFragment(): DramaDrawFragment
}
