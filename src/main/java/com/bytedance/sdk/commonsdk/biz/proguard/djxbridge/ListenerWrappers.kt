/*
 * Adapts optional host listeners to the SDK's listener base classes. Each wrapper subclasses the
 * SDK type, overrides the events it relays, and passes them with unchanged arguments to the
 * wrapped listener, or drops them when there is none. Events a wrapper does not override keep the
 * base class's behaviour. DramaUnlockConfig pairs the episodes-per-unlock count with an optional
 * host handler and implements the unlock interface itself.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.djxbridge

import com.bytedance.sdk.djx.interfaces.listener.IDJXAdListener
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaListener
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener
import com.bytedance.sdk.djx.interfaces.listener.IDJXDrawListener

/**
 * The short-drama SDK takes its listeners as non-null objects; these wrappers hand each event on
 * to the host's listener when there is one.
 */
class DramaListenerWrapper(private val listener: IDJXDramaListener?) : IDJXDramaListener() {
    /**
     * The safe call makes each callback a no-op when no host listener was given, so the SDK can
     * always be handed a wrapper.
     */
    override fun onDJXVideoPlay(params: Map<String, Any>) { listener?.onDJXVideoPlay(params) }
    override fun onDJXVideoPause(params: Map<String, Any>) { listener?.onDJXVideoPause(params) }
    override fun onDJXVideoContinue(params: Map<String, Any>) { listener?.onDJXVideoContinue(params) }
    override fun onDJXVideoOver(params: Map<String, Any>) { listener?.onDJXVideoOver(params) }
    override fun onDJXVideoCompletion(params: Map<String, Any>) { listener?.onDJXVideoCompletion(params) }
    override fun onDJXRequestStart(params: Map<String, Any>) { listener?.onDJXRequestStart(params) }
    override fun onDJXRequestSuccess(list: List<Map<String, Any>>) { listener?.onDJXRequestSuccess(list) }
    /**
     * The failure code, message and params are passed through as received, with nothing logged or
     * altered.
     */
    override fun onDJXRequestFail(code: Int, msg: String, params: Map<String, Any>) { listener?.onDJXRequestFail(code, msg, params) }
}

/**
 * Same forwarding as DramaListenerWrapper, with onDurationChange added.
 */
class DrawListenerWrapper(private val listener: IDJXDrawListener?) : IDJXDrawListener() {
    override fun onDJXVideoPlay(params: Map<String, Any>) { listener?.onDJXVideoPlay(params) }
    override fun onDJXVideoPause(params: Map<String, Any>) { listener?.onDJXVideoPause(params) }
    override fun onDJXVideoContinue(params: Map<String, Any>) { listener?.onDJXVideoContinue(params) }
    override fun onDJXVideoOver(params: Map<String, Any>) { listener?.onDJXVideoOver(params) }
    override fun onDJXVideoCompletion(params: Map<String, Any>) { listener?.onDJXVideoCompletion(params) }
    override fun onDJXRequestStart(params: Map<String, Any>) { listener?.onDJXRequestStart(params) }
    override fun onDJXRequestSuccess(list: List<Map<String, Any>>) { listener?.onDJXRequestSuccess(list) }
    override fun onDJXRequestFail(code: Int, msg: String, params: Map<String, Any>) { listener?.onDJXRequestFail(code, msg, params) }
    /**
     * The duration is passed on as the SDK reports it, with no unit conversion.
     */
    override fun onDurationChange(duration: Long) { listener?.onDurationChange(duration) }
}

/**
 * Relays the request, result, show and click events; events not overridden here keep the base
 * class's behaviour.
 */
class AdListenerWrapper(private val listener: IDJXAdListener?) : IDJXAdListener() {
    override fun onDJXAdRequest(params: Map<String, Any>) { listener?.onDJXAdRequest(params) }
    override fun onDJXAdRequestSuccess(params: Map<String, Any>) { listener?.onDJXAdRequestSuccess(params) }
    override fun onDJXAdRequestFail(code: Int, msg: String, params: Map<String, Any>) { listener?.onDJXAdRequestFail(code, msg, params) }
    override fun onDJXAdShow(params: Map<String, Any>) { listener?.onDJXAdShow(params) }
    override fun onDJXAdClicked(params: Map<String, Any>) { listener?.onDJXAdClicked(params) }
}

/** How many episodes one unlock opens, with the host's unlock handler if it has one. */
class DramaUnlockConfig(
    val unlockSeries: Int,
    val listener: IDJXDramaUnlockListener?,
) : IDJXDramaUnlockListener
