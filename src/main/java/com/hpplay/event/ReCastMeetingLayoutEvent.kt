/*
 * Event holding a nullable list of recast entries used for meeting layout.
 */
package com.hpplay.event

import com.hpplay.common.manager.ReCastInfo

class ReCastMeetingLayoutEvent(val castInfoList: MutableList<ReCastInfo>?)
