/*
 * Declares a media service: SDK presence and init checks, init, and two optional fragments.
 */
package com.hpplay.pangrowth.init

import androidx.fragment.app.Fragment

interface IMediaService {
    fun hasDpSDK(): Boolean
    fun isDPInited(): Boolean
    fun init()
    fun getRecommendFragment(): Fragment?
    fun getFollowFragment(): Fragment?
}
