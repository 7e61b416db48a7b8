/*
 * Top-level names for the report category, the step names and the ad sources. ad_type_csj is a
 * var, so reassigning it changes later reports.
 */
package com.hpplay.advertisement

var ad_type_csj = "1"  //广告提供方
const val app_ad = "app_ad"
const val on_ad_start_before = "on_ad_start_before"
const val on_ad_start_after = "on_ad_start_after"
const val on_ad_show = "on_ad_show"
const val on_ad_video_barclick = "on_ad_video_barclick"
const val on_video_complete = "on_video_complete"
const val on_video_error = "on_video_error"
const val on_reward_arrived = "on_reward_arrived"
const val on_skipped_video = "on_skipped_video"

const val ad_source_reward = "1"
const val ad_source_splash = "2"
