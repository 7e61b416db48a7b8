/*
 * Mutable event holding a state type with optional meeting and room ids.
 */
package com.hpplay.waterrabbit.event

class CheckTvStatusJoinEvent(var stateType: Int, var meetingId: String?, var roomId: String?) {

}
