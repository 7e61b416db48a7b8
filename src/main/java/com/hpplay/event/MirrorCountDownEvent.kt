/*
 * Event holding a view container, which may be null.
 */
package com.hpplay.event

import android.view.ViewGroup

class MirrorCountDownEvent(val container:ViewGroup?) {
}
