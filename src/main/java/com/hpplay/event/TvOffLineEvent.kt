/*
 * Event that wraps one nullable uid string, which can be changed after construction.
 */
package com.hpplay.event

class TvOffLineEvent(var uid:String?)
