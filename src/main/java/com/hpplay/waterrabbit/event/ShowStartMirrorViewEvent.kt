/*
 * Event telling whether the start-mirror view should be shown or hidden.
 */
package com.hpplay.waterrabbit.event

class ShowStartMirrorViewEvent(var isShow: Boolean)
