/*
 * Event wrapping an optional PassDataObject, a load flag that defaults to true, a manifest version
 * that defaults to zero, and message code constants.
 */
package com.hpplay.event

class PassMsgEvent {
    var data:PassDataObject?=null
    var tvIsLoadSo:Boolean = true
    var manifestVer:Int=0
    companion object {
        const val TV_IS_IN_ROOM = 1007
        const val TV_IS_LOGIN = 209
        const val TV_ON_FOREGROUND = 206
        //触发查询TV端是否在超厅内
        const val QUERY_TV_ROOM = 2001
        //手机端查询TV接口返回
        const val GET_TV_ROOM = 2002
    }
}
