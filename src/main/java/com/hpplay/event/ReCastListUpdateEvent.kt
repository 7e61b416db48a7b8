/*
 * Event payload holding a nullable list of recast entries for list updates.
 */
package com.hpplay.event

import com.hpplay.common.manager.ReCastInfo

class ReCastListUpdateEvent(val castInfoList: MutableList<ReCastInfo>?)
