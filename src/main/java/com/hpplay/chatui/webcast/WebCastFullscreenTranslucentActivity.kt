package com.hpplay.chatui.webcast

/**
 * Declares a distinct activity class that inherits everything from WebCastFullscreenActivity
 * unchanged.
 */
class WebCastFullscreenTranslucentActivity : WebCastFullscreenActivity()
