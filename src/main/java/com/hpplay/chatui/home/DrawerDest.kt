/*
 * Names twelve fixed destinations that a drawer entry can open.
 */
package com.hpplay.chatui.home

/** 抽屉菜单目的地 */
enum class DrawerDest {
    PROFILE, MEMBERSHIP, MY_ORDERS, MESSAGE_CENTER, DEVICE_MANAGE,
    CAST_STICKER, MY_WALLET, SETTINGS, CUSTOMER_SERVICE,
    HELP, FEEDBACK, ABOUT
}
