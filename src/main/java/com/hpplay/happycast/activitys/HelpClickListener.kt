/*
 * Reports a help-page click event for help type 6 each time the help video starts playing;
 * completion is ignored.
 */
package com.hpplay.happycast.activitys

import com.hpplay.playerlib.controller.SimpleVideoController
import com.hpplay.waterrabbit.helper.DataReportHelper

/**
 * help page video player callback
 *
 * <h1>帮助页播放器回调</h1>
 */
class HelpClickListener : SimpleVideoController.SimpleControllerListener {
    override fun onComplete() {

    }

    override fun onPlay() {
        DataReportHelper.helpButtonClickEvent("help_page_hotel", 6)
    }
}
