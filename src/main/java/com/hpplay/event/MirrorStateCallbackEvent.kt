/*
 * Holds an untyped callback object, which may be null.
 */
package com.hpplay.event

class MirrorStateCallbackEvent(val callback: Any?) {
}
