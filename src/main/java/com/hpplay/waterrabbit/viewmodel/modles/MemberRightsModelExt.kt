package com.hpplay.waterrabbit.viewmodel.modles

/**
 * 小屏会员类型
 */
const val SMALL_SCREEN_MEMBER_TYPE = "1"

/**
 * 会员用户
 */
const val VIP_USER = "2"

/**
 * 大屏会员类型
 */
const val LARGE_SCREEN_MEMBER_TYPE = "2"

/**
 * SDK会员类型
 */
const val SDK_MEMBER_TYPE = "3"

/**
 * 登录用户
 */
const val LOGIN_USER = "1"

/**
 * 本地镜像投屏特权码
 */
const val LOCAL_MIRROR_RIGHTS_CODE = "lan_mirror"

/**
 * 云镜像投屏特权码
 */
const val CLOUD_MIRROR_RIGHTS_CODE = "cloud_mirror"

/**
 * 投屏空间特权码
 */
const val CAST_SPACE_RIGHTS_CODE = "cast_space"

/**
 * 办公会议特权码
 */
const val MEETING_RIGHTS_CODE = "office_meeting"
