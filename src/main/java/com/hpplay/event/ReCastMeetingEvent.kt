/*
 * Event whose only payload is the room identifier string for a meeting.
 */
package com.hpplay.event

class ReCastMeetingEvent(val roomId: String)
