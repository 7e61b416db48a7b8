package com.hpplay.event

//点消息按钮后，取消消息按钮的红点
class MsgBoxRedDotEvent {
}
