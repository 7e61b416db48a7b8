/*
 * Marker event with no fields, so receivers react to its type alone.
 */
package com.hpplay.event

class ShareGetFreeTimeEvent
