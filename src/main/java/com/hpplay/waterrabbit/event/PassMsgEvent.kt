package com.hpplay.waterrabbit.event

/**
 * Carries an optional PassDataObject with the so-loading flag and manifest version, and defines
 * the message code constants.
 */
class PassMsgEvent{
    companion object{
        const val TV_ON_FOREGROUND = 206
        const val TV_IS_LOGIN = 209
        const val TV_IS_IN_ROOM = 1007
        const val GET_TV_ROOM = 2002
    }
    var data: PassDataObject? = null
    var tvIsLoadSo  = true    //true 加载了 tv的 so
    var manifestVer = 0
}
