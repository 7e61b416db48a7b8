/*
 * Constants shared by MovieDataReportHelper: button type codes, the st value, and the sn event
 * names. currentPageId is a mutable page id read by buttonClick, defaulting to video_homepage.
 */
package com.hpplay.movies.helper

const val button_type_partner_icon = 1
const val button_type_cast = 3
const val button_type_unlock = 4
const val button_type_sub = 5

const val app_commercial_episode = "app_commercial_episode"

const val feed_start = "feed_start"
const val feed_play = "feed_play"
const val feed_interrupt = "feed_interrupt"
const val feed_end = "feed_end"

const val episode_start = "episode_start"
const val episode_page = "episode_page"
const val episode_play = "episode_play"
const val episode_interrupt = "episode_interrupt"
const val episode_end = "episode_end"

const val episode_button = "episode_button"

var currentPageId = "video_homepage"
