package com.hpplay.event

//检查是否在会议中
class CheckIsInMeetingEvent
