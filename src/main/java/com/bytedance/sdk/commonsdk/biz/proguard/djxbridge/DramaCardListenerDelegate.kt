/*
 * Adapts the drama card listener so that video-play callbacks reach an optional wrapped listener
 * after the base handling runs. The other overridden callbacks only call the base implementation
 * and are not forwarded.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.djxbridge

import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaCardListener

/**
 * 剧集卡片监听器，onDJXVideoPlay 回调会转发给 [delegate]。
 */
internal class DramaCardListenerDelegate(
    private val delegate: IDJXDramaCardListener? = null,
) : IDJXDramaCardListener() {

    /**
     * Runs the base handling first, then passes the same params map to the wrapped listener. When
     * no delegate was given (the default null), forwarding is skipped.
     */
    override fun onDJXVideoPlay(params: MutableMap<String?, Any?>?) {
        super.onDJXVideoPlay(params)
        delegate?.onDJXVideoPlay(params)
    }

    /**
     * Pause, continue, over and completion events stop here, so the delegate never receives them
     * through this class.
     */
    override fun onDJXVideoPause(params: MutableMap<String?, Any?>?) {
        super.onDJXVideoPause(params)
    }

    override fun onDJXVideoContinue(params: MutableMap<String?, Any?>?) {
        super.onDJXVideoContinue(params)
    }

    override fun onDJXVideoOver(params: MutableMap<String?, Any?>?) {
        super.onDJXVideoOver(params)
    }

    override fun onDJXVideoCompletion(params: MutableMap<String?, Any?>?) {
        super.onDJXVideoCompletion(params)
    }

    override fun onDJXRequestSuccess(dramaList: MutableList<MutableMap<String?, Any?>>?) {
        super.onDJXRequestSuccess(dramaList)
        dramaList?.forEach {
        }
    }

    override fun onDJXRequestFail(code: Int, msg: String?, params: MutableMap<String?, Any?>?) {
        super.onDJXRequestFail(code, msg, params)
    }
}
