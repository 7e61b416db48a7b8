package com.hpplay.event

//H5点击显示"生命时"选择对话框
class H5ShowGetFreeTimeEvent
