/*
 * Event carrying only an integer reason code for releasing space.
 */
package com.hpplay.waterrabbit.event

class ReleaseSpaceEvent(var reason: Int)
