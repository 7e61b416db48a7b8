/*
 * Pairs a count with a meeting message; Java serialization also needs SendMeetingMsgBean to be
 * serializable.
 */
package com.hpplay.waterrabbit.bean

import com.hpplay.sdk.source.common.mpi.meeting.bean.SendMeetingMsgBean
import java.io.Serializable

data class MsgBean(var count: Int, var bean: SendMeetingMsgBean):Serializable
