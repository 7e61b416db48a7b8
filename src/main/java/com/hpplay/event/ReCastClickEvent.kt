/*
 * Event payload that carries a mutable list of recast entries.
 */
package com.hpplay.event

import com.hpplay.common.manager.ReCastInfo

class ReCastClickEvent(val castInfoList: MutableList<ReCastInfo>)
