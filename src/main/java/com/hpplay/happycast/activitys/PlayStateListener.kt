/*
 * Reports the help-page video outcome for help type 6: an error sends result "0", and play state 3
 * sends result "1". Both paths build the same one-element JSON array as the details string; player
 * state changes are ignored.
 */
package com.hpplay.happycast.activitys

import com.bytedance.sdk.commonsdk.biz.proguard.player.PlayerStateListener
import com.hpplay.helper.DataReportBaseHelper
import org.json.JSONArray
import org.json.JSONObject

/**
 * <h1>帮助页播放器状态监听</h1>
 */
class PlayStateListener : PlayerStateListener {
    override fun onPlayerStateChanged(playerState: Int) {
    }

    override fun onError(what: Int, extra: Int) {
        val errorArray = JSONArray()
        val errorObject = JSONObject()
        errorObject.put("help_type", 6)
        errorArray.put(errorObject)
        val instance: DataReportBaseHelper = DataReportBaseHelper.getInstance()
        instance.buttonClickEventResult("help_page_hotel", "help_button",
                errorArray.toString(), "0")
    }

    override fun onPlayStateChanged(playState: Int) {
        // Other play states report nothing; only state 3 counts as a success.
        if (playState == 3) {
            val array = JSONArray()
            val jsonObject = JSONObject()
            jsonObject.put("help_type", 6)
            array.put(jsonObject)
            val instance: DataReportBaseHelper = DataReportBaseHelper.getInstance()
            instance.buttonClickEventResult("help_page_hotel", "help_button",
                    array.toString(), "1")
        }
    }
}
