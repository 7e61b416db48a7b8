/*
 * Declares a route path constant that Java code reaches through the class RouteConstants.
 */
@file:JvmName("RouteConstants")

package com.bytedance.sdk.commonsdk.biz.proguard.screenshare

const val waitShareScreenPath = "/app/wait_share_screen"
