/*
 * Holds a time value and a flag saying whether a limit was exceeded.
 */
package com.hpplay.event

class FreeCastEvent(var time: Int, var overLimit: Boolean)
