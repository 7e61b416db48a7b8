package com.hpplay.event

//设备备注修改
class DeviceRemarkEvent
