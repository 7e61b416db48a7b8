/*
 * Receives zoom, pan and zoom-reset events with scale values and limit or edge flags.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

interface ZoomListener {
    fun onZoom(gesture: String, scaleFrom: Float, scaleTo: Float, hitLimit: Boolean)
    fun onPan(scale: Float, hitEdge: Boolean)
    fun onZoomReset(scaleFrom: Float)
}
